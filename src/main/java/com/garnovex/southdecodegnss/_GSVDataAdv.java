/*
 * Combines dilution values, two per-system count arrays and the satellite list from one native
 * record. Scalars and arrays come back from JNI as Java values, while the list is wrapped without
 * ownership.
 */
package com.garnovex.southdecodegnss;

/**
 * Extended GSV: counts indexed by satellite system, dilutions and satellites.
 */
public class _GSVDataAdv {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _GSVDataAdv(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_GSVDataAdv obj) {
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
        SouthDecodeGNSSlibJNI.delete__GSVDataAdv(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double getDPdop() {
    return SouthDecodeGNSSlibJNI._GSVDataAdv_dPdop_get(swigCPtr, this);
  }

  public double getDHdop() {
    return SouthDecodeGNSSlibJNI._GSVDataAdv_dHdop_get(swigCPtr, this);
  }

  public double getDVdop() {
    return SouthDecodeGNSSlibJNI._GSVDataAdv_dVdop_get(swigCPtr, this);
  }

  /**
   * getNViewSat and getNSloveSat both return int arrays indexed by satellite system. Their lengths
   * are set natively, so read length rather than assuming a size.
   */
  public int[] getNViewSat() {
    return SouthDecodeGNSSlibJNI._GSVDataAdv_nViewSat_get(swigCPtr, this);
  }

  public int[] getNSloveSat() {
    return SouthDecodeGNSSlibJNI._GSVDataAdv_nSloveSat_get(swigCPtr, this);
  }

  public VectorSatInfo getM_SatInfoArray() {
    long cPtr = SouthDecodeGNSSlibJNI._GSVDataAdv_m_SatInfoArray_get(swigCPtr, this);
    // This wrapper does not own the list, so calling delete on it only clears its address and
    // leaves the memory to the parent record.
    return (cPtr == 0) ? null : new VectorSatInfo(cPtr, false);
  }
}
