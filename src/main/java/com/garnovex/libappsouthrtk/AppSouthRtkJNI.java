/*
 * Declares the Java side of a native positioning library. Every method is static native, so each
 * body lives in the library that the static initializer loads through InjectInvoker. The methods
 * fall into three groups: calls on an opaque handle (init, the set_ inputs, process, reset,
 * release), allocate and free pairs for three native structs, and one get and set pair per struct
 * field. Native objects cross the boundary as raw addresses held in a long, usually passed with
 * the matching Java wrapper object. This class has no cleanup of its own, so callers must invoke
 * release and the delete_ methods themselves.
 */
package com.garnovex.libappsouthrtk;

public class AppSouthRtkJNI {
  /**
   * Returns a native address as a plain long rather than as a wrapper object, so the caller must
   * keep that value because no Java object here holds it.
   */
  public final static native long androidpos_init(String jarg1,int jarg2);
  /**
   * Passing the wrapper next to the raw address keeps that Java object reachable for the length of
   * the native call, since JNI holds a local reference to every object argument.
   */
  public final static native void androidpos_release(long jarg1,ANDROIDPOS_HANDLE jarg2);
  public final static native void androidpos_reset(long jarg1,ANDROIDPOS_HANDLE jarg2);
  public final static native void androidpos_set_leap_sec(long jarg1,ANDROIDPOS_HANDLE jarg2,double jarg3);
  public final static native void androidpos_set_time(long jarg1,ANDROIDPOS_HANDLE jarg2,int jarg3,int jarg4,double jarg5);
  /**
   * jarg5 is the address of an ANDROIDPOS_GNSSSVOBS struct paired with its wrapper jarg6. Such
   * structs come from new_ANDROIDPOS_GNSSSVOBS, and their fields are set through the GNSSSVOBS
   * accessors below.
   */
  public final static native void androidpos_set_gnsssvobs(long jarg1,ANDROIDPOS_HANDLE jarg2,int jarg3,int jarg4,long jarg5,ANDROIDPOS_GNSSSVOBS jarg6);
  /**
   * Returns void, so the caller reads the outcome from the ANDROIDPOS_RESULTS struct it passed,
   * through the RESULTS getters below.
   */
  public final static native void androidpos_process(long jarg1,ANDROIDPOS_HANDLE jarg2,long jarg3,ANDROIDPOS_RESULTS jarg4);
  /**
   * Here jarg3 is a plain long with no wrapper beside it, unlike the address arguments. It is
   * followed by six floats, while set_mag takes three floats and set_cog one double.
   */
  public final static native void androidpos_set_imu(long jarg1,ANDROIDPOS_HANDLE jarg2,long jarg3,float jarg4,float jarg5,float jarg6,float jarg7,float jarg8,float jarg9);
  public final static native void androidpos_set_mag(long jarg1,ANDROIDPOS_HANDLE jarg2,long jarg3,float jarg4,float jarg5,float jarg6);
  public final static native void androidpos_set_cog(long jarg1,ANDROIDPOS_HANDLE jarg2,long jarg3,double jarg4);
  public final static native void androidpos_set_base_coord(long jarg1,ANDROIDPOS_HANDLE jarg2,double jarg3,double jarg4,double jarg5,int jarg6);
  /**
   * The Java char crosses JNI as an unsigned 16-bit jchar, between two strings of doubles and
   * floats whose order must match the native signature exactly.
   */
  public final static native void androidpos_set_obs(long jarg1,ANDROIDPOS_HANDLE jarg2,String jarg3,int jarg4,char jarg5,double jarg6,double jarg7,float jarg8,float jarg9,double jarg10);
  /**
   * The only input setter here that returns a value, so its int is the caller's only signal from
   * this call.
   */
  public final static native int androidpos_set_prec_eph(long jarg1,ANDROIDPOS_HANDLE jarg2,String jarg3);
  public final static native void androidpos_set_imu_sample_rate_by_idx(long jarg1,ANDROIDPOS_HANDLE jarg2,int jarg3);
  /**
   * Takes no handle, so the flag cannot target one positioning instance and applies across the
   * loaded library.
   */
  public final static native void androidpos_set_global_log(boolean jarg1);
  /**
   * Returns the address of a newly allocated native struct. Nothing in this class frees it, so
   * each address must later go to delete_ANDROIDPOS_GNSSSVOBS.
   */
  public final static native long new_ANDROIDPOS_GNSSSVOBS();
  public final static native void delete_ANDROIDPOS_GNSSSVOBS(long jarg1);
  /**
   * Each struct field has one set and one get call, both addressed by the struct's raw address
   * plus its wrapper. No call copies the whole struct at once.
   */
  public final static native void ANDROIDPOS_GNSSSVOBS_sv_set(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_GNSSSVOBS_sv_get(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_);
  public final static native void ANDROIDPOS_GNSSSVOBS_used_set(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_GNSSSVOBS_used_get(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_);
  public final static native void ANDROIDPOS_GNSSSVOBS_glofreq_set(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_GNSSSVOBS_glofreq_get(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_);
  public final static native void ANDROIDPOS_GNSSSVOBS_nobs40_set(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_GNSSSVOBS_nobs40_get(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_);
  /**
   * Array fields move as whole Java arrays per call, not element by element.
   */
  public final static native void ANDROIDPOS_GNSSSVOBS_obstype_set(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_,int[] jarg2);
  public final static native int[] ANDROIDPOS_GNSSSVOBS_obstype_get(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_);
  public final static native void ANDROIDPOS_GNSSSVOBS_value_set(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_,double[] jarg2);
  public final static native double[] ANDROIDPOS_GNSSSVOBS_value_get(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_);
  public final static native void ANDROIDPOS_GNSSSVOBS_trackmode_set(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_,int[] jarg2);
  public final static native int[] ANDROIDPOS_GNSSSVOBS_trackmode_get(long jarg1, ANDROIDPOS_GNSSSVOBS jarg1_);
  public final static native long new_ANDROIDPOS_HANDLE();
  public final static native void delete_ANDROIDPOS_HANDLE(long jarg1);
  /**
   * The handle struct has exactly one field reachable from Java, a long, so its contents are
   * otherwise opaque here.
   */
  public final static native void ANDROIDPOS_HANDLE__unuse_set(long jarg1, ANDROIDPOS_HANDLE jarg1_,long jarg2);
  public final static native long ANDROIDPOS_HANDLE__unuse_get(long jarg1, ANDROIDPOS_HANDLE jarg1_);
  public final static native long new_ANDROIDPOS_RESULTS();
  public final static native void delete_ANDROIDPOS_RESULTS(long jarg1);
  /**
   * Array and string limits are not Java constants. They are fetched from the loaded native
   * library at runtime.
   */
  public final static native int androidpos_get_gnssobs40_max_array_length();
  public final static native int androidpos_get_dbg_string_max_array_length();
  /**
   * Date and time fields are separate ints, with seconds held as a double so that fractional
   * seconds are kept.
   */
  public final static native void ANDROIDPOS_RESULTS_year_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_RESULTS_year_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_month_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_RESULTS_month_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_day_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_RESULTS_day_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_hour_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_RESULTS_hour_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_min_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_RESULTS_min_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_sec_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double jarg2);
  public final static native double ANDROIDPOS_RESULTS_sec_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  /**
   * The six fields from xyz to denu are double arrays, and hrms through diffage are single
   * doubles.
   */
  public final static native void ANDROIDPOS_RESULTS_xyz_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double[] jarg2);
  public final static native double[] ANDROIDPOS_RESULTS_xyz_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_blh_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double[] jarg2);
  public final static native double[] ANDROIDPOS_RESULTS_blh_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_dxyz_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double[] jarg2);
  public final static native double[] ANDROIDPOS_RESULTS_dxyz_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_vxyz_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double[] jarg2);
  public final static native double[] ANDROIDPOS_RESULTS_vxyz_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_venu_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double[] jarg2);
  public final static native double[] ANDROIDPOS_RESULTS_venu_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_denu_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double[] jarg2);
  public final static native double[] ANDROIDPOS_RESULTS_denu_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_hrms_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double jarg2);
  public final static native double ANDROIDPOS_RESULTS_hrms_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_vrms_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double jarg2);
  public final static native double ANDROIDPOS_RESULTS_vrms_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_rms_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double jarg2);
  public final static native double ANDROIDPOS_RESULTS_rms_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_pdop_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double jarg2);
  public final static native double ANDROIDPOS_RESULTS_pdop_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_hdop_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double jarg2);
  public final static native double ANDROIDPOS_RESULTS_hdop_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_vdop_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double jarg2);
  public final static native double ANDROIDPOS_RESULTS_vdop_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_gdop_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double jarg2);
  public final static native double ANDROIDPOS_RESULTS_gdop_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_tdop_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double jarg2);
  public final static native double ANDROIDPOS_RESULTS_tdop_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_diffage_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,double jarg2);
  public final static native double ANDROIDPOS_RESULTS_diffage_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  /**
   * After the time fields, quality, errcode and nsat are the only int fields.
   */
  public final static native void ANDROIDPOS_RESULTS_quality_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_RESULTS_quality_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_errcode_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_RESULTS_errcode_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  public final static native void ANDROIDPOS_RESULTS_nsat_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,int jarg2);
  public final static native int ANDROIDPOS_RESULTS_nsat_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  /**
   * satid is the only String field of the results struct.
   */
  public final static native void ANDROIDPOS_RESULTS_satid_set(long jarg1, ANDROIDPOS_RESULTS jarg1_,String jarg2);
  public final static native String ANDROIDPOS_RESULTS_satid_get(long jarg1, ANDROIDPOS_RESULTS jarg1_);
  static {
		InjectInvoker.beforeInvoke();
    InjectInvoker.afterInvoke();
  }
}
