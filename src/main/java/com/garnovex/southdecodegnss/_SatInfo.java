/*
 * Read-only view of a native structure: each getter fetches one field through
 * SouthDecodeGNSSlibJNI using the stored address, on every call. The wrapper frees the structure
 * in delete only when it owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * One satellite in view; dSNR holds the carrier-to-noise ratio of each band.
 */
public class _SatInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _SatInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_SatInfo obj) {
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
        SouthDecodeGNSSlibJNI.delete__SatInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getNPRN() {
    // Call getters only before delete: afterwards the address passed here is 0.
    return SouthDecodeGNSSlibJNI._SatInfo_NPRN_get(swigCPtr, this);
  }

  public int getNElev() {
    return SouthDecodeGNSSlibJNI._SatInfo_nElev_get(swigCPtr, this);
  }

  public int getNAzimuth() {
    return SouthDecodeGNSSlibJNI._SatInfo_nAzimuth_get(swigCPtr, this);
  }

  public int getNStatus() {
    return SouthDecodeGNSSlibJNI._SatInfo_nStatus_get(swigCPtr, this);
  }

  public double[] getDSNR() {
    // The per-band values come back as a Java double array from the native call.
    return SouthDecodeGNSSlibJNI._SatInfo_DSNR_get(swigCPtr, this);
  }
}
