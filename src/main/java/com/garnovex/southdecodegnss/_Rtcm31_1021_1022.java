/*
 * Holds only the address of a native message body and whether this wrapper owns it. delete
 * releases owned memory once and zeroes the address, so later calls do nothing.
 */
package com.garnovex.southdecodegnss;

/**
 * RTCM 1021/1022 message body.
 */
public class _Rtcm31_1021_1022 {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _Rtcm31_1021_1022(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_Rtcm31_1021_1022 obj) {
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
        SouthDecodeGNSSlibJNI.delete__Rtcm31_1021_1022(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
