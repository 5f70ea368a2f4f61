/*
 * Java handle on a native structure with no accessors here; delete or the finalizer frees it only
 * when owned.
 */
package com.garnovex.southdecodegnss;

/**
 * GPS time (week and seconds).
 */
public class zGPST {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected zGPST(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(zGPST obj) {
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
        SouthDecodeGNSSlibJNI.delete_zGPST(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
