/*
 * Wraps a native structure with a satellite system code and a text field; getters read them
 * through SouthDecodeGNSSlibJNI on every call, and the public constructor allocates an owned
 * structure.
 */
package com.garnovex.southdecodegnss;

/**
 * Satellite system and number within it of a decoder PRN.
 */
public class _SatelliteSV {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _SatelliteSV(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_SatelliteSV obj) {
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
        SouthDecodeGNSSlibJNI.delete__SatelliteSV(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getM_SatelliteSystem() {
    return SouthDecodeGNSSlibJNI._SatelliteSV_m_SatelliteSystem_get(swigCPtr, this);
  }

  public String getM_SystemSV() {
    // The text field is returned as a Java String by the native call.
    return SouthDecodeGNSSlibJNI._SatelliteSV_m_SystemSV_get(swigCPtr, this);
  }

  public _SatelliteSV() {
    // Allocates a new native structure that this wrapper owns and frees in delete.
    this(SouthDecodeGNSSlibJNI.new__SatelliteSV(), true);
  }
}
