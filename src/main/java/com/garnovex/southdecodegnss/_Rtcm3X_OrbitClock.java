/*
 * Keeps a native structure's address and an ownership flag; delete, or the finalizer through it,
 * releases owned memory exactly once and zeroes the address.
 */
package com.garnovex.southdecodegnss;

/**
 * SSR combined orbit and clock correction.
 */
public class _Rtcm3X_OrbitClock {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _Rtcm3X_OrbitClock(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_Rtcm3X_OrbitClock obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so two threads calling delete cannot both pass the checks and free the memory
   * twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete__Rtcm3X_OrbitClock(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
