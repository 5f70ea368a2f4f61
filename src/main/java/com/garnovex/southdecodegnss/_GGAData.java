/*
 * Reads a native fix record field by field through JNI with no Java-side caching. The nested UTC
 * time comes back as a non-owning _UTCTime wrapper, or as null when its native address is 0.
 */
package com.garnovex.southdecodegnss;

/**
 * GGA fix; latitude and longitude in radians.
 */
public class _GGAData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _GGAData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_GGAData obj) {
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
        SouthDecodeGNSSlibJNI.delete__GGAData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Latitude and longitude are in radians; multiply by 180/π for degrees, so 0.5 rad is about
   * 28.65°.
   */
  public double getDLat() {
    return SouthDecodeGNSSlibJNI._GGAData_dLat_get(swigCPtr, this);
  }

  public double getDLon() {
    return SouthDecodeGNSSlibJNI._GGAData_dLon_get(swigCPtr, this);
  }

  public double getDAlt() {
    return SouthDecodeGNSSlibJNI._GGAData_dAlt_get(swigCPtr, this);
  }

  public double getDAge() {
    return SouthDecodeGNSSlibJNI._GGAData_dAge_get(swigCPtr, this);
  }

  public int getNSolution() {
    return SouthDecodeGNSSlibJNI._GGAData_nSolution_get(swigCPtr, this);
  }

  public _UTCTime getUTCTime() {
    long cPtr = SouthDecodeGNSSlibJNI._GGAData_UTCTime_get(swigCPtr, this);
    // Ownership false means the returned wrapper never frees the time record; calling delete on it
    // only zeroes its own address.
    return (cPtr == 0) ? null : new _UTCTime(cPtr, false);
  }
}
