/*
 * Reads a native position record field by field, each through its own JNI call. The record holds
 * engine and solution codes, position, date and time, dilutions, per-axis errors, DHRms and age.
 * Date and time come back as non-owning wrappers, or as null when their address is 0.
 */
package com.garnovex.southdecodegnss;

/**
 * PST position sentence; latitude and longitude in radians.
 */
public class _PSTData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _PSTData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_PSTData obj) {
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
        SouthDecodeGNSSlibJNI.delete__PSTData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * nEngine and nSolution are raw integers, and this class gives them no named values.
   */
  public int getNEngine() {
    return SouthDecodeGNSSlibJNI._PSTData_nEngine_get(swigCPtr, this);
  }

  public int getNSolution() {
    return SouthDecodeGNSSlibJNI._PSTData_nSolution_get(swigCPtr, this);
  }

  /**
   * Multiply latitude and longitude by 180/π to get degrees, so 0.7 rad is about 40.11°.
   */
  public double getDLat() {
    return SouthDecodeGNSSlibJNI._PSTData_dLat_get(swigCPtr, this);
  }

  public double getDLon() {
    return SouthDecodeGNSSlibJNI._PSTData_dLon_get(swigCPtr, this);
  }

  public double getDAlt() {
    return SouthDecodeGNSSlibJNI._PSTData_dAlt_get(swigCPtr, this);
  }

  /**
   * Position, date and time read one after another come from separate JNI reads of the record, not
   * from a single snapshot.
   */
  public _UTCDate getUTCDate() {
    long cPtr = SouthDecodeGNSSlibJNI._PSTData_UTCDate_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _UTCDate(cPtr, false);
  }

  public _UTCTime getUTCTime() {
    long cPtr = SouthDecodeGNSSlibJNI._PSTData_UTCTime_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _UTCTime(cPtr, false);
  }

  public double getDPdop() {
    return SouthDecodeGNSSlibJNI._PSTData_dPdop_get(swigCPtr, this);
  }

  public double getDHdop() {
    return SouthDecodeGNSSlibJNI._PSTData_dHdop_get(swigCPtr, this);
  }

  public double getDVdop() {
    return SouthDecodeGNSSlibJNI._PSTData_dVdop_get(swigCPtr, this);
  }

  public double getDLatStd() {
    return SouthDecodeGNSSlibJNI._PSTData_dLatStd_get(swigCPtr, this);
  }

  public double getDLonStd() {
    return SouthDecodeGNSSlibJNI._PSTData_dLonStd_get(swigCPtr, this);
  }

  public double getDAltStd() {
    return SouthDecodeGNSSlibJNI._PSTData_dAltStd_get(swigCPtr, this);
  }

  /**
   * getDHRms reads the DHRms field directly; it is not computed here from getDLatStd and
   * getDLonStd.
   */
  public double getDHRms() {
    return SouthDecodeGNSSlibJNI._PSTData_DHRms_get(swigCPtr, this);
  }

  public double getDAge() {
    return SouthDecodeGNSSlibJNI._PSTData_dAge_get(swigCPtr, this);
  }
}
