/*
 * Reads satellite-in-view counts and the per-satellite list from a native record. Array fields
 * arrive from JNI as Java int arrays, and the list arrives as a non-owning VectorSatInfo.
 */
package com.garnovex.southdecodegnss;

/**
 * GSV satellites in view, counts indexed by satellite system.
 */
public class _GSVData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _GSVData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_GSVData obj) {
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
        SouthDecodeGNSSlibJNI.delete__GSVData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The array is indexed by satellite system, and its length is set by the native side, so check
   * length before indexing.
   */
  public int[] getNSloveSat() {
    return SouthDecodeGNSSlibJNI._GSVData_nSloveSat_get(swigCPtr, this);
  }

  public int getNViewSatNum() {
    return SouthDecodeGNSSlibJNI._GSVData_nViewSatNum_get(swigCPtr, this);
  }

  public int getNLockSatNum() {
    return SouthDecodeGNSSlibJNI._GSVData_nLockSatNum_get(swigCPtr, this);
  }

  public VectorSatInfo getM_SatInfoArray() {
    long cPtr = SouthDecodeGNSSlibJNI._GSVData_m_SatInfoArray_get(swigCPtr, this);
    // A 0 address yields null, so callers must null-check the result before calling size or get on
    // the list.
    return (cPtr == 0) ? null : new VectorSatInfo(cPtr, false);
  }
}
