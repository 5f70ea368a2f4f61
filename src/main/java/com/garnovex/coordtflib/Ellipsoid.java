/*
 * Wraps a native ellipsoid record. a and b can be read and written through CoordTfLibJNI, while id
 * and name have getters only, so Java code cannot change them through this wrapper.
 */
package com.garnovex.coordtflib;

/**
 * 椭球定义参数
 */
public class Ellipsoid {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected Ellipsoid(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Ellipsoid obj) {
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
        CoordTfLibJNI.delete_Ellipsoid(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Read-only here. The string is fetched from the native record on each call.
   */
  public String getId() {
    return CoordTfLibJNI.Ellipsoid_id_get(swigCPtr, this);
  }

  public void setA(double value) {
    CoordTfLibJNI.Ellipsoid_a_set(swigCPtr, this, value);
  }

  public double getA() {
    return CoordTfLibJNI.Ellipsoid_a_get(swigCPtr, this);
  }

  public void setB(double value) {
    CoordTfLibJNI.Ellipsoid_b_set(swigCPtr, this, value);
  }

  public double getB() {
    return CoordTfLibJNI.Ellipsoid_b_get(swigCPtr, this);
  }

  public String getName() {
    return CoordTfLibJNI.Ellipsoid_name_get(swigCPtr, this);
  }

  /**
   * Allocates a native record that this wrapper owns and that delete or finalize releases.
   */
  public Ellipsoid() {
    this(CoordTfLibJNI.new_Ellipsoid(), true);
  }

}
