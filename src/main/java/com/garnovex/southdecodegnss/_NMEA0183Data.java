/*
 * Reads one decoded sentence record from native memory. getNDataType gives the tag, and one getter
 * per sentence kind wraps the matching nested struct without ownership. Every getter asks JNI
 * again, so each call yields a new wrapper. Child wrappers never free anything, which leaves
 * freeing with the owner of this record.
 */
package com.garnovex.southdecodegnss;

/**
 * One decoded NMEA sentence: nDataType tells which of the sentence structs holds it.
 */
public class _NMEA0183Data {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _NMEA0183Data(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_NMEA0183Data obj) {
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
        SouthDecodeGNSSlibJNI.delete__NMEA0183Data(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Check this tag before choosing a getter. The other getters still return a wrapper whenever
   * their address is non-zero, and nothing in this class stops reading a struct that the tag does
   * not select.
   */
  public int getNDataType() {
    return SouthDecodeGNSSlibJNI._NMEA0183Data_nDataType_get(swigCPtr, this);
  }

  /**
   * Each sentence getter follows the same rule: address 0 gives null, and any other address gives
   * a new wrapper with ownership false.
   */
  public _GGAData getM_GGA() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_GGA_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _GGAData(cPtr, false);
  }

  public _GSAData getM_GSA() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_GSA_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _GSAData(cPtr, false);
  }

  public _GSTData getM_GST() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_GST_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _GSTData(cPtr, false);
  }

  public _GSVData getM_GSV() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_GSV_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _GSVData(cPtr, false);
  }

  public _GSVDataAdv getM_GSVAdv() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_GSVAdv_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _GSVDataAdv(cPtr, false);
  }

  public _RMCData getM_RMC() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_RMC_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _RMCData(cPtr, false);
  }

  public _VTGData getM_VTG() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_VTG_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _VTGData(cPtr, false);
  }

  public _ZDAData getM_ZDA() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_ZDA_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _ZDAData(cPtr, false);
  }

  public _PSTData getM_PST() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_PST_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _PSTData(cPtr, false);
  }

  public _TCMData getM_TCM() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_TCM_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _TCMData(cPtr, false);
  }

  public _BSIData getM_BSI() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_BSI_get(swigCPtr, this);
    return (cPtr == 0) ? null : new _BSIData(cPtr, false);
  }

  /**
   * The word list comes back as a VectorString and is read with size and get. Like the structs, it
   * is null for address 0 and is never freed by its wrapper.
   */
  public VectorString getM_Word() {
    long cPtr = SouthDecodeGNSSlibJNI._NMEA0183Data_m_Word_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VectorString(cPtr, false);
  }
}
