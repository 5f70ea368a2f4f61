/*
 * Wraps a native differential record and exposes only its RTCM 3 part, which comes back as a
 * non-owning _RTCM30Data, or as null when the native address is 0.
 */
package com.garnovex.southdecodegnss;

/**
 * One decoded differential message.
 */
public class _GnssDiffData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _GnssDiffData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_GnssDiffData obj) {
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
        SouthDecodeGNSSlibJNI.delete__GnssDiffData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public _RTCM30Data getM_RTCM30() {
    long cPtr = SouthDecodeGNSSlibJNI._GnssDiffData_m_RTCM30_get(swigCPtr, this);
    // Each call builds a new wrapper over the returned address, so two calls give distinct Java
    // objects; compare their contents, not their references.
    return (cPtr == 0) ? null : new _RTCM30Data(cPtr, false);
  }
}
