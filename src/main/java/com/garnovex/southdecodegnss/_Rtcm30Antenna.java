/*
 * Lifetime-only wrapper for a native antenna record with no field readable from Java. delete,
 * which also runs from finalize, frees the record if this wrapper owns it and then zeroes its
 * address.
 */
package com.garnovex.southdecodegnss;

/**
 * Antenna description (RTCM 1007/1008/1033).
 */
public class _Rtcm30Antenna {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _Rtcm30Antenna(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_Rtcm30Antenna obj) {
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
        SouthDecodeGNSSlibJNI.delete__Rtcm30Antenna(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
