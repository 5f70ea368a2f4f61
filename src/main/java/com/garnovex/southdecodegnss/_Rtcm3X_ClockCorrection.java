/*
 * Java handle on a native structure; the address and ownership flag set at construction decide
 * whether delete, called directly or by the finalizer, frees anything.
 */
package com.garnovex.southdecodegnss;

/**
 * SSR clock correction.
 */
public class _Rtcm3X_ClockCorrection {
  private transient long swigCPtr;
  /**
   * True only when this wrapper must free the native memory; a wrapper built with false leaves
   * that memory alone.
   */
  protected transient boolean swigCMemOwn;

  protected _Rtcm3X_ClockCorrection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_Rtcm3X_ClockCorrection obj) {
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
        SouthDecodeGNSSlibJNI.delete__Rtcm3X_ClockCorrection(swigCPtr);
      }
      // The address is cleared even when the memory was not owned.
      swigCPtr = 0;
    }
  }
}
