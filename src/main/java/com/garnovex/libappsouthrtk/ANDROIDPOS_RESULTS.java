/*
 * Wraps a native result record. The public constructor allocates and owns it, and each getter
 * reads one field live from native memory through the JNI class, so a value reflects the record at
 * the moment of the call. delete frees the record once when owned and zeroes the pointer.
 */
package com.garnovex.libappsouthrtk;

/**
 * Result of androidpos_process: time, position and its quality.
 */
public class ANDROIDPOS_RESULTS {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ANDROIDPOS_RESULTS(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ANDROIDPOS_RESULTS obj) {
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
        AppSouthRtkJNI.delete_ANDROIDPOS_RESULTS(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The date and time come as separate fields. Year through minute are ints, while seconds are a
   * double, so fractions of a second are kept.
   */
  public int getYear() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_year_get(swigCPtr, this);
  }

  public int getMonth() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_month_get(swigCPtr, this);
  }

  public int getDay() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_day_get(swigCPtr, this);
  }

  public int getHour() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_hour_get(swigCPtr, this);
  }

  public int getMin() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_min_get(swigCPtr, this);
  }

  public double getSec() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_sec_get(swigCPtr, this);
  }

  /**
   * Returns the blh field through the JNI layer as a double array.
   */
  public double[] getBlh() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_blh_get(swigCPtr, this);
  }

  /**
   * Each accuracy or dilution value costs a separate native call. Read it once into a local if it
   * is used repeatedly.
   */
  public double getHrms() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_hrms_get(swigCPtr, this);
  }

  public double getVrms() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_vrms_get(swigCPtr, this);
  }

  public double getRms() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_rms_get(swigCPtr, this);
  }

  public double getPdop() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_pdop_get(swigCPtr, this);
  }

  public double getHdop() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_hdop_get(swigCPtr, this);
  }

  public double getVdop() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_vdop_get(swigCPtr, this);
  }

  public double getDiffage() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_diffage_get(swigCPtr, this);
  }

  /**
   * Quality is an int code passed through unchanged; this class gives it no meaning.
   */
  public int getQuality() {
    return AppSouthRtkJNI.ANDROIDPOS_RESULTS_quality_get(swigCPtr, this);
  }

  /**
   * Allocates a native record that this wrapper owns, to be filled natively.
   */
  public ANDROIDPOS_RESULTS() {
    this(AppSouthRtkJNI.new_ANDROIDPOS_RESULTS(), true);
  }
}
