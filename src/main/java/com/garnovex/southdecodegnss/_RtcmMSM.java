/*
 * Reads a native structure's fields through SouthDecodeGNSSlibJNI: each getter passes the stored
 * address and makes a fresh native call, so nothing is cached in Java. The observation map comes
 * back as a separate wrapper that does not own its memory. delete, or the finalizer, frees the
 * structure only when this object owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * RTCM MSM observations by satellite.
 */
public class _RtcmMSM {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _RtcmMSM(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_RtcmMSM obj) {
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
        SouthDecodeGNSSlibJNI.delete__RtcmMSM(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getM_SatelliteSystem() {
    // Passing this along with the address keeps the wrapper reachable while the native call runs.
    return SouthDecodeGNSSlibJNI._RtcmMSM_m_SatelliteSystem_get(swigCPtr, this);
  }

  public double getGNSS_EpochTime() {
    return SouthDecodeGNSSlibJNI._RtcmMSM_GNSS_EpochTime_get(swigCPtr, this);
  }

  public int getDayofWeek() {
    return SouthDecodeGNSSlibJNI._RtcmMSM_dayofWeek_get(swigCPtr, this);
  }

  public MapGnssSVObs getM_GnssSvObs() {
    long cPtr = SouthDecodeGNSSlibJNI._RtcmMSM_m_GnssSvObs_get(swigCPtr, this);
    // The map wrapper is built with ownership false, so deleting it frees nothing; address 0 gives
    // null.
    return (cPtr == 0) ? null : new MapGnssSVObs(cPtr, false);
  }
}
