/*
 * Reads one satellite's record: SV, glofreq, a used value and a list of observation entries. The
 * list arrives as a non-owning VectorGnssOBS40 whose elements are read with size and get.
 */
package com.garnovex.southdecodegnss;

/**
 * One satellite's MSM observations.
 */
public class _GnssSVObs {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _GnssSVObs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_GnssSVObs obj) {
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
        SouthDecodeGNSSlibJNI.delete__GnssSVObs(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public VectorGnssOBS40 getM_GnssOBS() {
    long cPtr = SouthDecodeGNSSlibJNI._GnssSVObs_m_GnssOBS_get(swigCPtr, this);
    // The result is null when the native list address is 0. Otherwise iterate from 0 to size()
    // minus 1; each get returns a non-owning _GnssOBS40.
    return (cPtr == 0) ? null : new VectorGnssOBS40(cPtr, false);
  }

  public int getM_Used() {
    return SouthDecodeGNSSlibJNI._GnssSVObs_m_Used_get(swigCPtr, this);
  }

  public int getGlofreq() {
    return SouthDecodeGNSSlibJNI._GnssSVObs_glofreq_get(swigCPtr, this);
  }

  public int getSV() {
    return SouthDecodeGNSSlibJNI._GnssSVObs_SV_get(swigCPtr, this);
  }
}
