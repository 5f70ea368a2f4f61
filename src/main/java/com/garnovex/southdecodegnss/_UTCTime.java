/*
 * Hour, minute and second of a native structure, read through SouthDecodeGNSSlibJNI on every call;
 * delete frees owned memory once and zeroes the address.
 */
package com.garnovex.southdecodegnss;

/**
 * UTC time of day.
 */
public class _UTCTime {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _UTCTime(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_UTCTime obj) {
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
        SouthDecodeGNSSlibJNI.delete__UTCTime(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getNHour() {
    return SouthDecodeGNSSlibJNI._UTCTime_nHour_get(swigCPtr, this);
  }

  public int getNMinute() {
    return SouthDecodeGNSSlibJNI._UTCTime_nMinute_get(swigCPtr, this);
  }

  public double getDSecond() {
    // Seconds come back as a double, so they can carry a fraction.
    return SouthDecodeGNSSlibJNI._UTCTime_dSecond_get(swigCPtr, this);
  }
}
