/*
 * Reads latitude, longitude and altitude error figures from a native record through JNI. There is
 * one call per getter and no cached copy, so repeated reads reflect the native struct at that
 * moment.
 */
package com.garnovex.southdecodegnss;

/**
 * GST error statistics in metres.
 */
public class _GSTData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Because the constructor is protected, only this package and subclasses can call it; in the
   * shown code _NMEA0183Data.getM_GST creates instances.
   */
  protected _GSTData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_GSTData obj) {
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
        SouthDecodeGNSSlibJNI.delete__GSTData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double getDLatStd() {
    return SouthDecodeGNSSlibJNI._GSTData_dLatStd_get(swigCPtr, this);
  }

  public double getDLonStd() {
    return SouthDecodeGNSSlibJNI._GSTData_dLonStd_get(swigCPtr, this);
  }

  public double getDAltStd() {
    return SouthDecodeGNSSlibJNI._GSTData_dAltStd_get(swigCPtr, this);
  }
}
