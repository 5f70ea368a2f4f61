/*
 * Wraps a native structure with one field for each of six message types, from 1021_1022 through
 * 1027. Each setter sends the native side the given wrapper's address, and each getter builds a
 * new non-owning wrapper around the address it gets back, so deleting a returned wrapper frees
 * nothing. The public constructor allocates the structure and owns it; delete or the finalizer
 * releases it.
 */
package com.garnovex.southdecodegnss;

/**
 * Projection parameters received in RTCM 1021-1027.
 */
public class _Rtcm_Projection {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _Rtcm_Projection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_Rtcm_Projection obj) {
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
        SouthDecodeGNSSlibJNI.delete__Rtcm_Projection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setM_Rtcm31_1021_1022(_Rtcm31_1021_1022 value) {
    // getCPtr turns a null value into address 0; the value object is passed too, which keeps it
    // reachable during the call.
    SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1021_1022_set(swigCPtr, this, _Rtcm31_1021_1022.getCPtr(value), value);
  }

  public _Rtcm31_1021_1022 getM_Rtcm31_1021_1022() {
    long cPtr = SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1021_1022_get(swigCPtr, this);
    // Each call wraps the address in a new object, so two calls give two Java objects for the same
    // native data; address 0 gives null.
    return (cPtr == 0) ? null : new _Rtcm31_1021_1022(cPtr, false);
  }

  public void setM_Rtcm31_1023(_Rtcm31_1023 value) {
    SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1023_set(swigCPtr, this, _Rtcm31_1023.getCPtr(value), value);
  }

  public _Rtcm31_1023 getM_Rtcm31_1023() {
    long cPtr = SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1023_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _Rtcm31_1023(cPtr, false);
  }

  public void setM_Rtcm31_1024(_Rtcm31_1024 value) {
    SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1024_set(swigCPtr, this, _Rtcm31_1024.getCPtr(value), value);
  }

  public _Rtcm31_1024 getM_Rtcm31_1024() {
    long cPtr = SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1024_get(swigCPtr, this);
    // Built with ownership false, like every getter here: the returned wrapper's delete only
    // zeroes its own address.
    return (cPtr == 0) ? null : new _Rtcm31_1024(cPtr, false);
  }

  public void setM_Rtcm31_1025(_Rtcm31_1025 value) {
    SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1025_set(swigCPtr, this, _Rtcm31_1025.getCPtr(value), value);
  }

  public _Rtcm31_1025 getM_Rtcm31_1025() {
    long cPtr = SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1025_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _Rtcm31_1025(cPtr, false);
  }

  public void setM_Rtcm31_1026(_Rtcm31_1026 value) {
    SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1026_set(swigCPtr, this, _Rtcm31_1026.getCPtr(value), value);
  }

  public _Rtcm31_1026 getM_Rtcm31_1026() {
    long cPtr = SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1026_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _Rtcm31_1026(cPtr, false);
  }

  public void setM_Rtcm31_1027(_Rtcm31_1027 value) {
    SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1027_set(swigCPtr, this, _Rtcm31_1027.getCPtr(value), value);
  }

  public _Rtcm31_1027 getM_Rtcm31_1027() {
    long cPtr = SouthDecodeGNSSlibJNI._Rtcm_Projection_m_Rtcm31_1027_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _Rtcm31_1027(cPtr, false);
  }

  public _Rtcm_Projection() {
    // This wrapper owns what new__Rtcm_Projection allocates, so delete or the finalizer frees it.
    this(SouthDecodeGNSSlibJNI.new__Rtcm_Projection(), true);
  }
}
