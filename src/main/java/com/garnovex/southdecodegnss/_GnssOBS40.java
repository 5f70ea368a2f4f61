/*
 * Reads one observation entry's type code, tracking mode and value from native memory. In the
 * shown code, instances come from VectorGnssOBS40.get and never own the entry they read.
 */
package com.garnovex.southdecodegnss;

/**
 * One observation value of a satellite.
 */
public class _GnssOBS40 {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _GnssOBS40(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_GnssOBS40 obj) {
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
        SouthDecodeGNSSlibJNI.delete__GnssOBS40(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Type and tracking mode come back as raw native integers, and nothing in this class maps them
   * to named values.
   */
  public int getOBS_Type() {
    return SouthDecodeGNSSlibJNI._GnssOBS40_OBS_Type_get(swigCPtr, this);
  }

  public int getTrackMode() {
    return SouthDecodeGNSSlibJNI._GnssOBS40_trackMode_get(swigCPtr, this);
  }

  public double getValue() {
    return SouthDecodeGNSSlibJNI._GnssOBS40_value_get(swigCPtr, this);
  }
}
