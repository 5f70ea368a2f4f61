/*
 * Java handle holding the address of a native structure; delete frees the structure through
 * SouthDecodeGNSSlibJNI only when this object owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * SSR high-rate clock correction.
 */
public class _Rtcm3X_HighRateClockCorrection {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete frees the memory at cPtr or only forgets the address.
   */
  protected _Rtcm3X_HighRateClockCorrection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_Rtcm3X_HighRateClockCorrection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The finalizer runs only when the collector gets to this object; calling delete frees native
   * memory at a known time.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete__Rtcm3X_HighRateClockCorrection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
