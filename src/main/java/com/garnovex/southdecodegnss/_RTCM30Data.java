/*
 * Reads the message type number and the MSM part from a native record. Each call wraps the MSM
 * part without ownership, and the result is null when its address is 0.
 */
package com.garnovex.southdecodegnss;

/**
 * RTCM 3 message: its type number and, for MSM types, the observations.
 */
public class _RTCM30Data {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _RTCM30Data(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_RTCM30Data obj) {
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
        SouthDecodeGNSSlibJNI.delete__RTCM30Data(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Read the type before relying on getM_RtcmMSM, since the observations apply only to MSM message
   * types.
   */
  public int getType() {
    return SouthDecodeGNSSlibJNI._RTCM30Data_type_get(swigCPtr, this);
  }

  public _RtcmMSM getM_RtcmMSM() {
    long cPtr = SouthDecodeGNSSlibJNI._RTCM30Data_m_RtcmMSM_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _RtcmMSM(cPtr, false);
  }
}
