/*
 * Java handle for a native GNSS decoder object reached through SouthDecodeGNSSlibJNI. Every method
 * passes the stored native address plus this object to a JNI call and returns its result
 * unchanged. The object either owns its native decoder, freeing it in delete or on finalisation,
 * or only borrows it. The field getters return non-owning wrappers around data held inside the
 * decoder. After delete the stored address is zero, and later calls pass zero to the native side.
 */
package com.garnovex.southdecodegnss;

public class CGnssDecoderJava {
  /**
   * Native decoder address; zero once delete has run.
   */
  private transient long swigCPtr;
  /**
   * Only when true does delete free the native object; it is cleared before freeing, so the object
   * is freed at most once.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native pointer; with cMemoryOwn false the Java side never frees it.
   */
  protected CGnssDecoderJava(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to address zero, so JNI calls receive a null native pointer for absent
   * arguments.
   */
  protected static long getCPtr(CGnssDecoderJava obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees owned objects that were never deleted explicitly, but only when the collector finalises
   * them, at no fixed time; an explicit delete frees native memory sooner.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: a second call, such as finalize after an explicit delete, finds
   * the address already zero and does nothing. A borrowed object only drops its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete_CGnssDecoderJava(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Creates a fresh native decoder that this object owns.
   */
  public CGnssDecoderJava() {
    this(SouthDecodeGNSSlibJNI.new_CGnssDecoderJava(), true);
  }

  /**
   * buf and dw go to the decoder unchanged; the int result comes straight from native code.
   */
  public int JavaAppendData(byte[] buf, int dw) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_JavaAppendData(swigCPtr, this, buf, dw);
  }

  /**
   * The projection is passed both as its native address and as a Java object; the double arrays
   * are passed by reference, so native code can write values into them.
   */
  public int JavaTransform(_Rtcm_Projection ptrProjection, double[] nLongitude, double[] nLatitude) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_JavaTransform(swigCPtr, this, _Rtcm_Projection.getCPtr(ptrProjection), ptrProjection, nLongitude, nLatitude);
  }

  public int ResetProjection(_Rtcm_Projection projection) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_ResetProjection(swigCPtr, this, _Rtcm_Projection.getCPtr(projection), projection);
  }

  public int JavaDeGpsData() {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_JavaDeGpsData__SWIG_0(swigCPtr, this);
  }

  /**
   * Overload taking a caller buffer and an int array; the no-argument form above calls a separate
   * native entry point.
   */
  public int JavaDeGpsData(byte[] sBuf, int[] dw) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_JavaDeGpsData__SWIG_1(swigCPtr, this, sBuf, dw);
  }

  public void SetDecoderNmea0183(int nType, int nItem) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_SetDecoderNmea0183(swigCPtr, this, nType, nItem);
  }

  public void SetDecoderBin(int nType) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_SetDecoderBin(swigCPtr, this, nType);
  }

  public void SetPsxPassword(byte[] pPassword, int nPlen) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_SetPsxPassword(swigCPtr, this, pPassword, nPlen);
  }

  public int SVConvertTOm_SV(int SV, _SatelliteSV satelliteSV) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_SVConvertTOm_SV(swigCPtr, this, SV, _SatelliteSV.getCPtr(satelliteSV), satelliteSV);
  }

  public int m_SVConvertTOSV(_SatelliteSV satelliteSV, int[] SV) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_m_SVConvertTOSV(swigCPtr, this, _SatelliteSV.getCPtr(satelliteSV), satelliteSV, SV);
  }

  /**
   * The two MakeGGA overloads call different native functions, chosen at compile time by the type
   * of the first argument; a bare null there is ambiguous and will not compile.
   */
  public int MakeGGA(_PSTData pPstData, byte[] buf) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_MakeGGA__SWIG_0(swigCPtr, this, _PSTData.getCPtr(pPstData), pPstData, buf);
  }

  public int MakeGGA(_GGAData pPstData, byte[] buf) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_MakeGGA__SWIG_1(swigCPtr, this, _GGAData.getCPtr(pPstData), pPstData, buf);
  }

  public int SetRegisterSet(_RegisterSet registerSet, _RegisterCode registerCode) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_SetRegisterSet(swigCPtr, this, _RegisterSet.getCPtr(registerSet), registerSet, _RegisterCode.getCPtr(registerCode), registerCode);
  }

  public int GetSouthSNPID(_SouthHand southHans) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_GetSouthSNPID(swigCPtr, this, _SouthHand.getCPtr(southHans), southHans);
  }

  public int SetActiveCode(String pSn) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_SetActiveCode(swigCPtr, this, pSn);
  }

  public int SetRegisterActiveCode(String pSn) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_SetRegisterActiveCode(swigCPtr, this, pSn);
  }

  public int MakeSynSN() {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_MakeSynSN(swigCPtr, this);
  }

  public int RightsGet(_RightsSet longKeys) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_RightsGet(swigCPtr, this, _RightsSet.getCPtr(longKeys), longKeys);
  }

  public int RightsSet(_RightsSet longKeys) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_RightsSet(swigCPtr, this, _RightsSet.getCPtr(longKeys), longKeys);
  }

  public int RightsChange(String pDevName) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_RightsChange(swigCPtr, this, pDevName);
  }

  public int RightsCheck(String dev) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_RightsCheck(swigCPtr, this, dev);
  }

  public int ProcBspatch(String oldfile, String pathfile, String newfile) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_ProcBspatch(swigCPtr, this, oldfile, pathfile, newfile);
  }

  public int MakeRegi(String pSn, byte[] buf, int wBuflen) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_MakeRegi(swigCPtr, this, pSn, buf, wBuflen);
  }

  public int DecryptRegister(String pMachine, _RegisterCode registCode) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_DecryptRegister(swigCPtr, this, pMachine, _RegisterCode.getCPtr(registCode), registCode);
  }

  public int GetRegisterLastCode(_RegisterCode registCode) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_GetRegisterLastCode(swigCPtr, this, _RegisterCode.getCPtr(registCode), registCode);
  }

  public int Test(byte[] in, int[] strOut) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_Test(swigCPtr, this, in, strOut);
  }

  public int DecryptSDKCMCC(_CorsData cmccInData) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_DecryptSDKCMCC(swigCPtr, this, _CorsData.getCPtr(cmccInData), cmccInData);
  }

  public int SetCMCCStatus(_CmccStaus status) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_SetCMCCStatus(swigCPtr, this, _CmccStaus.getCPtr(status), status);
  }

  public int DecryptCMCC(String in_json, String cmcc, String imsi, String mac, _CorsData cmccInData) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_DecryptCMCC(swigCPtr, this, in_json, cmcc, imsi, mac, _CorsData.getCPtr(cmccInData), cmccInData);
  }

  public int DecryptAuthSoftSN1720(String in_json, String cmcc, String imsi, String mac, byte[] authKey, int[] nSize) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_DecryptAuthSoftSN1720(swigCPtr, this, in_json, cmcc, imsi, mac, authKey, nSize);
  }

  public int DecryptAuthSN(String in_json, String cmcc, String imsi, String mac, byte[] out_authSn, int[] nSize) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_DecryptAuthSN(swigCPtr, this, in_json, cmcc, imsi, mac, out_authSn, nSize);
  }

  /**
   * Returns nothing itself; any output can only come back through outbuff and outlen.
   */
  public void EncodeBase64MSG(String inmsg, int msglen, byte[] outbuff, int[] outlen) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_EncodeBase64MSG(swigCPtr, this, inmsg, msglen, outbuff, outlen);
  }

  /**
   * Results beyond the int return can only come back through the three int arrays.
   */
  public int DecryptMSG(String inmsg, int[] ntripType, int[] ntripMountPos, int[] ntripdecoderType) {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_DecryptMSG(swigCPtr, this, inmsg, ntripType, ntripMountPos, ntripdecoderType);
  }

  /**
   * A null listener is sent as address zero; the listener's Java object is passed alongside its
   * native address.
   */
  public void setGnssOutputListener(GnssOutputListener ptrGnssOutputListener) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_setGnssOutputListener(swigCPtr, this, GnssOutputListener.getCPtr(ptrGnssOutputListener), ptrGnssOutputListener);
  }

  public void unRegGnssOutputListener() {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_unRegGnssOutputListener(swigCPtr, this);
  }

  /**
   * Passes the value's native address, or zero for null, to the native field setter.
   */
  public void setM_NMEA0183Data(_NMEA0183Data value) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_m_NMEA0183Data_set(swigCPtr, this, _NMEA0183Data.getCPtr(value), value);
  }

  /**
   * Each call builds a new non-owning wrapper around the decoder's field, or returns null for a
   * zero address; deleting the wrapper never frees the field.
   */
  public _NMEA0183Data getM_NMEA0183Data() {
    long cPtr = SouthDecodeGNSSlibJNI.CGnssDecoderJava_m_NMEA0183Data_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _NMEA0183Data(cPtr, false);
  }

  public void setM_GnssDiffData(_GnssDiffData value) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_m_GnssDiffData_set(swigCPtr, this, _GnssDiffData.getCPtr(value), value);
  }

  /**
   * Same pattern as getM_NMEA0183Data: a new non-owning wrapper, or null for a zero address.
   */
  public _GnssDiffData getM_GnssDiffData() {
    long cPtr = SouthDecodeGNSSlibJNI.CGnssDecoderJava_m_GnssDiffData_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _GnssDiffData(cPtr, false);
  }

  public void setM_JavaDecoderResult(_JavaDecoderResult value) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_m_JavaDecoderResult_set(swigCPtr, this, _JavaDecoderResult.getCPtr(value), value);
  }

  /**
   * Same pattern: a new non-owning wrapper, or null for a zero address.
   */
  public _JavaDecoderResult getM_JavaDecoderResult() {
    long cPtr = SouthDecodeGNSSlibJNI.CGnssDecoderJava_m_JavaDecoderResult_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _JavaDecoderResult(cPtr, false);
  }

  /**
   * The string crosses JNI as a Java String in both directions.
   */
  public void setStrRight(String value) {
    SouthDecodeGNSSlibJNI.CGnssDecoderJava_strRight_set(swigCPtr, this, value);
  }

  public String getStrRight() {
    return SouthDecodeGNSSlibJNI.CGnssDecoderJava_strRight_get(swigCPtr, this);
  }

}
