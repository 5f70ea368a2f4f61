/*
 * Wraps a native record of eight doubles, a0 to a5, dx and dy. Each has a getter and setter that
 * forward the native address and this instance to CoordTfLibJNI. Values live only in native
 * memory, so two wrappers that share an address see each other's writes. The public constructor
 * allocates and owns the record, and delete or finalize frees it once.
 */
package com.garnovex.coordtflib;

/**
 * 拟合参数
 */
public class FitParam {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Adopts an existing address. With cMemoryOwn false, delete does not free the native record.
   */
  protected FitParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FitParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native delete, so a second call cannot free the record again.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_FitParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setA0(double value) {
    CoordTfLibJNI.FitParam_a0_set(swigCPtr, this, value);
  }

  public double getA0() {
    return CoordTfLibJNI.FitParam_a0_get(swigCPtr, this);
  }

  public void setA1(double value) {
    CoordTfLibJNI.FitParam_a1_set(swigCPtr, this, value);
  }

  public double getA1() {
    return CoordTfLibJNI.FitParam_a1_get(swigCPtr, this);
  }

  public void setA2(double value) {
    CoordTfLibJNI.FitParam_a2_set(swigCPtr, this, value);
  }

  public double getA2() {
    return CoordTfLibJNI.FitParam_a2_get(swigCPtr, this);
  }

  public void setA3(double value) {
    CoordTfLibJNI.FitParam_a3_set(swigCPtr, this, value);
  }

  public double getA3() {
    return CoordTfLibJNI.FitParam_a3_get(swigCPtr, this);
  }

  public void setA4(double value) {
    CoordTfLibJNI.FitParam_a4_set(swigCPtr, this, value);
  }

  public double getA4() {
    return CoordTfLibJNI.FitParam_a4_get(swigCPtr, this);
  }

  public void setA5(double value) {
    CoordTfLibJNI.FitParam_a5_set(swigCPtr, this, value);
  }

  public double getA5() {
    return CoordTfLibJNI.FitParam_a5_get(swigCPtr, this);
  }

  public void setDx(double value) {
    CoordTfLibJNI.FitParam_dx_set(swigCPtr, this, value);
  }

  public double getDx() {
    return CoordTfLibJNI.FitParam_dx_get(swigCPtr, this);
  }

  public void setDy(double value) {
    CoordTfLibJNI.FitParam_dy_set(swigCPtr, this, value);
  }

  public double getDy() {
    return CoordTfLibJNI.FitParam_dy_get(swigCPtr, this);
  }

  public FitParam() {
    this(CoordTfLibJNI.new_FitParam(), true);
  }

}
