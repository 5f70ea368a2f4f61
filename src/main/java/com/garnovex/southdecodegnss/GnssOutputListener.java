/*
 * Java handle for a native listener object. Each of its On methods forwards its arguments to the
 * matching native callback. The public constructor creates an owned native object and then links
 * it to this Java instance through GnssOutputListener_director_connect. swigReleaseOwnership and
 * swigTakeOwnership later move ownership, updating the Java flag and the native side together.
 */
package com.garnovex.southdecodegnss;

public class GnssOutputListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected GnssOutputListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GnssOutputListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native listener only while it is owned; otherwise it just forgets the address, and a
   * repeat call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete_GnssOutputListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership first, so the following delete only zeroes the address and leaves the native
   * object alive.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this, delete and finalize no longer free the native object; the native side is told of
   * the change as well.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    SouthDecodeGNSSlibJNI.GnssOutputListener_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    SouthDecodeGNSSlibJNI.GnssOutputListener_change_ownership(this, swigCPtr, true);
  }

  /**
   * These base forms forward to native code; a null argument is sent as address zero.
   */
  public void OnGnssLocationCallBack(_NMEA0183Data data) {
    SouthDecodeGNSSlibJNI.GnssOutputListener_OnGnssLocationCallBack(swigCPtr, this, _NMEA0183Data.getCPtr(data), data);
  }

  public void OnGnssRtcmProjectionCallBack(int nresult, _Rtcm_Projection ptrProjection) {
    SouthDecodeGNSSlibJNI.GnssOutputListener_OnGnssRtcmProjectionCallBack(swigCPtr, this, nresult, _Rtcm_Projection.getCPtr(ptrProjection), ptrProjection);
  }

  public void OnGnssStationCallBack(_Rtcm30Station ptrRtcm30Station) {
    SouthDecodeGNSSlibJNI.GnssOutputListener_OnGnssStationCallBack(swigCPtr, this, _Rtcm30Station.getCPtr(ptrRtcm30Station), ptrRtcm30Station);
  }

  public void OnGnssAntennaCallBack(_Rtcm30Antenna ptrRtcm30Antenna) {
    SouthDecodeGNSSlibJNI.GnssOutputListener_OnGnssAntennaCallBack(swigCPtr, this, _Rtcm30Antenna.getCPtr(ptrRtcm30Antenna), ptrRtcm30Antenna);
  }

  public void OnGnssDiffCallBack(_GnssDiffData data) {
    SouthDecodeGNSSlibJNI.GnssOutputListener_OnGnssDiffCallBack(swigCPtr, this, _GnssDiffData.getCPtr(data), data);
  }

  public void OnGnssEnhancedSolCallBack(zGPST nGpsTime, _EnhancedSolPosition pEnhancedSolPosition) {
    SouthDecodeGNSSlibJNI.GnssOutputListener_OnGnssEnhancedSolCallBack(swigCPtr, this, zGPST.getCPtr(nGpsTime), nGpsTime, _EnhancedSolPosition.getCPtr(pEnhancedSolPosition), pEnhancedSolPosition);
  }

  public void OnRegisterCallBack(_RegisterNetCode registerNetCode) {
    SouthDecodeGNSSlibJNI.GnssOutputListener_OnRegisterCallBack(swigCPtr, this, _RegisterNetCode.getCPtr(registerNetCode), registerNetCode);
  }

  /**
   * The connect call needs swigCPtr, which the this(...) call has just set.
   */
  public GnssOutputListener() {
    this(SouthDecodeGNSSlibJNI.new_GnssOutputListener(), true);
    SouthDecodeGNSSlibJNI.GnssOutputListener_director_connect(this, swigCPtr, true, true);
  }

}
