/*
 * Wraps a native record of six doubles, a, b, f, rf, e1 and e2. Each has its own CoordTfLibJNI
 * getter and setter that passes the native address and this instance, and each setter forwards
 * only its own value. The Java object holds only that address and an ownership flag. The public
 * constructor allocates and owns the record, and delete or finalize releases it at most once.
 */
package com.garnovex.coordtflib;

public class EllipsoidParam {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native record. cMemoryOwn decides whether delete frees it or only forgets
   * its address.
   */
  protected EllipsoidParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for null or for a wrapper that was already deleted.
   */
  protected static long getCPtr(EllipsoidParam obj) {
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
        CoordTfLibJNI.delete_EllipsoidParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setA(double value) {
    CoordTfLibJNI.EllipsoidParam_a_set(swigCPtr, this, value);
  }

  public double getA() {
    return CoordTfLibJNI.EllipsoidParam_a_get(swigCPtr, this);
  }

  public void setB(double value) {
    CoordTfLibJNI.EllipsoidParam_b_set(swigCPtr, this, value);
  }

  public double getB() {
    return CoordTfLibJNI.EllipsoidParam_b_get(swigCPtr, this);
  }

  public void setF(double value) {
    CoordTfLibJNI.EllipsoidParam_f_set(swigCPtr, this, value);
  }

  public double getF() {
    return CoordTfLibJNI.EllipsoidParam_f_get(swigCPtr, this);
  }

  public void setRf(double value) {
    CoordTfLibJNI.EllipsoidParam_rf_set(swigCPtr, this, value);
  }

  public double getRf() {
    return CoordTfLibJNI.EllipsoidParam_rf_get(swigCPtr, this);
  }

  public void setE1(double value) {
    CoordTfLibJNI.EllipsoidParam_e1_set(swigCPtr, this, value);
  }

  public double getE1() {
    return CoordTfLibJNI.EllipsoidParam_e1_get(swigCPtr, this);
  }

  public void setE2(double value) {
    CoordTfLibJNI.EllipsoidParam_e2_set(swigCPtr, this, value);
  }

  public double getE2() {
    return CoordTfLibJNI.EllipsoidParam_e2_get(swigCPtr, this);
  }

  public EllipsoidParam() {
    this(CoordTfLibJNI.new_EllipsoidParam(), true);
  }

}
