/*
 * Reads a native reference station record: an integer ID, three coordinates and a height. Each is
 * read by its own JNI call, and nothing is cached in Java.
 */
package com.garnovex.southdecodegnss;

/**
 * Reference station (RTCM 1005/1006).
 */
public class _Rtcm30Station {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _Rtcm30Station(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_Rtcm30Station obj) {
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
        SouthDecodeGNSSlibJNI.delete__Rtcm30Station(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getID() {
    return SouthDecodeGNSSlibJNI._Rtcm30Station_ID_get(swigCPtr, this);
  }

  /**
   * x, y and z are returned as stored, and this class applies no unit or frame conversion.
   */
  public double getX() {
    return SouthDecodeGNSSlibJNI._Rtcm30Station_x_get(swigCPtr, this);
  }

  public double getY() {
    return SouthDecodeGNSSlibJNI._Rtcm30Station_y_get(swigCPtr, this);
  }

  public double getZ() {
    return SouthDecodeGNSSlibJNI._Rtcm30Station_z_get(swigCPtr, this);
  }

  /**
   * Height is a separate native field; it is not derived here from x, y or z.
   */
  public double getHeight() {
    return SouthDecodeGNSSlibJNI._Rtcm30Station_height_get(swigCPtr, this);
  }
}
