/*
 * Two double fields of a native structure, each fetched through SouthDecodeGNSSlibJNI with the
 * stored address; delete releases owned memory.
 */
package com.garnovex.southdecodegnss;

/**
 * VTG speed (km/h) and true track.
 */
public class _VTGData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _VTGData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_VTGData obj) {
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
        SouthDecodeGNSSlibJNI.delete__VTGData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double getDSpeedkm() {
    // Read from native memory on each call; nothing is cached.
    return SouthDecodeGNSSlibJNI._VTGData_dSpeedkm_get(swigCPtr, this);
  }

  public double getDTracktrue() {
    return SouthDecodeGNSSlibJNI._VTGData_dTracktrue_get(swigCPtr, this);
  }
}
