/*
 * Wraps a native observation record. The public constructor allocates it natively and owns it,
 * each setter writes one field straight into native memory through the JNI class, and delete frees
 * it once when owned. There are no getters, so values can be written from Java but not read back.
 */
package com.garnovex.libappsouthrtk;

/**
 * One satellite's observations handed to the engine.
 */
public class ANDROIDPOS_GNSSSVOBS {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ANDROIDPOS_GNSSSVOBS(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ANDROIDPOS_GNSSSVOBS obj) {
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
        AppSouthRtkJNI.delete_ANDROIDPOS_GNSSSVOBS(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each setter passes this together with swigCPtr, which keeps the wrapper reachable for the
   * length of the native call. After delete the pointer is 0.
   */
  public void setSv(int value) {
    AppSouthRtkJNI.ANDROIDPOS_GNSSSVOBS_sv_set(swigCPtr, this, value);
  }

  public void setUsed(int value) {
    AppSouthRtkJNI.ANDROIDPOS_GNSSSVOBS_used_set(swigCPtr, this, value);
  }

  public void setGlofreq(int value) {
    AppSouthRtkJNI.ANDROIDPOS_GNSSSVOBS_glofreq_set(swigCPtr, this, value);
  }

  public void setNobs40(int value) {
    AppSouthRtkJNI.ANDROIDPOS_GNSSSVOBS_nobs40_set(swigCPtr, this, value);
  }

  public void setObstype(int[] value) {
    AppSouthRtkJNI.ANDROIDPOS_GNSSSVOBS_obstype_set(swigCPtr, this, value);
  }

  public void setValue(double[] value) {
    AppSouthRtkJNI.ANDROIDPOS_GNSSSVOBS_value_set(swigCPtr, this, value);
  }

  public void setTrackmode(int[] value) {
    AppSouthRtkJNI.ANDROIDPOS_GNSSSVOBS_trackmode_set(swigCPtr, this, value);
  }

  /**
   * Allocates a fresh native record and takes ownership of it, so delete or finalize frees it.
   */
  public ANDROIDPOS_GNSSSVOBS() {
    this(AppSouthRtkJNI.new_ANDROIDPOS_GNSSSVOBS(), true);
  }
}
