/*
 * Holds a native rights record's address and ownership flag with no accessors. getCPtr yields the
 * address, or 0 for null, and delete frees the record when this wrapper owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * Receiver rights.
 */
public class _RightsSet {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _RightsSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_RightsSet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete__RightsSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
