/*
 * Static Java entry points that each forward to the native method of the same name in
 * AppSouthRtkJNI. A handle comes from androidpos_init. Every other call passes it on, feeding
 * settings, time, GNSS observations, IMU, course and magnetometer samples before
 * androidpos_process runs with a caller-supplied ANDROIDPOS_RESULTS. Each handle or struct is
 * passed twice: once as the raw pointer from getCPtr for the native side, and once as the Java
 * object itself, so the object stays reachable while native code uses its pointer.
 */
package com.garnovex.libappsouthrtk;

public class AppSouthRtk implements AppSouthRtkConstants {
  /**
   * The limit is read from the native side at run time. AppSouthRtkConstants also exposes a fixed
   * value under a similar name.
   */
  static public int androidpos_get_gnssobs40_max_array_length() {
    return AppSouthRtkJNI.androidpos_get_gnssobs40_max_array_length();
  }

  static public int androidpos_get_dbg_string_max_array_length() {
    return AppSouthRtkJNI.androidpos_get_dbg_string_max_array_length();
  }

  static public void androidpos_set_global_log(boolean is_do_log) {
    AppSouthRtkJNI.androidpos_set_global_log(is_do_log);
  }

  static public ANDROIDPOS_HANDLE androidpos_init(String dll_path, int os_type) {
    // The native pointer is wrapped in a new ANDROIDPOS_HANDLE, passing true to its constructor.
    // That handle is what every later call takes.
    return new ANDROIDPOS_HANDLE(AppSouthRtkJNI.androidpos_init(dll_path, os_type), true);
  }

  static public void androidpos_set_imu_sample_rate_by_idx(ANDROIDPOS_HANDLE android_handle, int imu_rate_type) {
    AppSouthRtkJNI.androidpos_set_imu_sample_rate_by_idx(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, imu_rate_type);
  }

  static public int androidpos_set_prec_eph(ANDROIDPOS_HANDLE android_handle, String strPreciseFilePath) {
    return AppSouthRtkJNI.androidpos_set_prec_eph(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, strPreciseFilePath);
  }

  static public void androidpos_set_base_coord(ANDROIDPOS_HANDLE android_handle, double x, double y, double z, int is_valid) {
    AppSouthRtkJNI.androidpos_set_base_coord(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, x, y, z, is_valid);
  }

  static public void androidpos_set_leap_sec(ANDROIDPOS_HANDLE android_handle, double leap_sec) {
    AppSouthRtkJNI.androidpos_set_leap_sec(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, leap_sec);
  }

  static public void androidpos_set_time(ANDROIDPOS_HANDLE android_handle, int gps_week, int gps_week_s, double obs_update_interval_msec) {
    AppSouthRtkJNI.androidpos_set_time(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, gps_week, gps_week_s, obs_update_interval_msec);
  }

  static public void androidpos_set_obs(ANDROIDPOS_HANDLE android_handle, String sat_system, int prn, char f, double psr, double cp, float snr, float io, double cp_halfc) {
    AppSouthRtkJNI.androidpos_set_obs(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, sat_system, prn, f, psr, cp, snr, io, cp_halfc);
  }

  static public void androidpos_set_gnsssvobs(ANDROIDPOS_HANDLE android_handle, int android_signal_type, int obs_array_length, ANDROIDPOS_GNSSSVOBS gnsssvobs) {
    // The array length travels as a separate argument, because the struct is handed over only as a
    // pointer.
    AppSouthRtkJNI.androidpos_set_gnsssvobs(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, android_signal_type, obs_array_length, ANDROIDPOS_GNSSSVOBS.getCPtr(gnsssvobs), gnsssvobs);
  }

  static public void androidpos_set_cog(ANDROIDPOS_HANDLE android_handle, long cog_time, double cog_degree) {
    AppSouthRtkJNI.androidpos_set_cog(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, cog_time, cog_degree);
  }

  static public void androidpos_set_imu(ANDROIDPOS_HANDLE android_handle, long imu_time, float ex, float ey, float ez, float vx, float vy, float vz) {
    AppSouthRtkJNI.androidpos_set_imu(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, imu_time, ex, ey, ez, vx, vy, vz);
  }

  static public void androidpos_set_mag(ANDROIDPOS_HANDLE android_handle, long imu_time, float mx, float my, float mz) {
    AppSouthRtkJNI.androidpos_set_mag(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, imu_time, mx, my, mz);
  }

  static public void androidpos_process(ANDROIDPOS_HANDLE android_handle, ANDROIDPOS_RESULTS results) {
    // The method returns nothing, so any output can only reach the caller through the results
    // object passed by pointer, or through state held behind the handle.
    AppSouthRtkJNI.androidpos_process(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle, ANDROIDPOS_RESULTS.getCPtr(results), results);
  }

  static public void androidpos_reset(ANDROIDPOS_HANDLE android_handle) {
    AppSouthRtkJNI.androidpos_reset(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle);
  }

  static public void androidpos_release(ANDROIDPOS_HANDLE android_handle) {
    AppSouthRtkJNI.androidpos_release(ANDROIDPOS_HANDLE.getCPtr(android_handle), android_handle);
  }

}
