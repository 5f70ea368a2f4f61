/*
 * Exposes a native structure's position, attitude, bubble and flag fields as getters; each one
 * makes a native call with the stored address, so nothing is kept in Java. Three flag fields come
 * back as char, the rest as double. delete, or the finalizer, releases the structure only when
 * this wrapper owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * Tilt-compensated position and attitude.
 */
public class _TCMData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _TCMData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_TCMData obj) {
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
        SouthDecodeGNSSlibJNI.delete__TCMData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double getDLat() {
    // Values are read at call time, so a set of getter calls reflects the native structure as it
    // is during each call.
    return SouthDecodeGNSSlibJNI._TCMData_dLat_get(swigCPtr, this);
  }

  public double getDLon() {
    return SouthDecodeGNSSlibJNI._TCMData_dLon_get(swigCPtr, this);
  }

  public double getDAlt() {
    return SouthDecodeGNSSlibJNI._TCMData_dAlt_get(swigCPtr, this);
  }

  public double getDRoll() {
    return SouthDecodeGNSSlibJNI._TCMData_dRoll_get(swigCPtr, this);
  }

  public double getDPitch() {
    return SouthDecodeGNSSlibJNI._TCMData_dPitch_get(swigCPtr, this);
  }

  public double getDHeading() {
    return SouthDecodeGNSSlibJNI._TCMData_dHeading_get(swigCPtr, this);
  }

  public double getDBubbleX() {
    return SouthDecodeGNSSlibJNI._TCMData_dBubbleX_get(swigCPtr, this);
  }

  public double getDBubbleY() {
    return SouthDecodeGNSSlibJNI._TCMData_dBubbleY_get(swigCPtr, this);
  }

  public char getCAttitudeInitFlag() {
    // Returned as a Java char; compare it by code value.
    return SouthDecodeGNSSlibJNI._TCMData_cAttitudeInitFlag_get(swigCPtr, this);
  }

  public char getCTiltMeasureFlag() {
    return SouthDecodeGNSSlibJNI._TCMData_cTiltMeasureFlag_get(swigCPtr, this);
  }

  public char getCACALIProgress() {
    return SouthDecodeGNSSlibJNI._TCMData_CACALIProgress_get(swigCPtr, this);
  }
}
