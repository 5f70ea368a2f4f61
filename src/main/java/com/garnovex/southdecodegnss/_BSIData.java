/*
 * Read-only view of a native base station record. Each getter fetches one field through JNI on
 * every call with nothing cached in Java, and delete frees the record only when this wrapper owns
 * it.
 */
package com.garnovex.southdecodegnss;

/**
 * Base station information; latitude and longitude in radians.
 */
public class _BSIData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _BSIData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_BSIData obj) {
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
        SouthDecodeGNSSlibJNI.delete__BSIData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getStrBaseID() {
    return SouthDecodeGNSSlibJNI._BSIData_strBaseID_get(swigCPtr, this);
  }

  /**
   * To get degrees, multiply by 180/π as Math.toDegrees does; for example 0.5 rad gives about
   * 28.65°.
   */
  public double getDLat() {
    return SouthDecodeGNSSlibJNI._BSIData_dLat_get(swigCPtr, this);
  }

  public double getDLon() {
    return SouthDecodeGNSSlibJNI._BSIData_dLon_get(swigCPtr, this);
  }

  public double getDAlt() {
    return SouthDecodeGNSSlibJNI._BSIData_dAlt_get(swigCPtr, this);
  }
}
