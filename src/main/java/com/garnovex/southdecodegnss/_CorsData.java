/*
 * Carries a native account record's address without any accessors. getCPtr hands that address on
 * and returns 0 for a null wrapper, and delete releases the record if this wrapper owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * CORS account data.
 */
public class _CorsData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _CorsData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_CorsData obj) {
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
        SouthDecodeGNSSlibJNI.delete__CorsData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
