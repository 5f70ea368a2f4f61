/*
 * Wraps a native object holding fourteen doubles: a0 to a5, dx, b0 to b5 and dy. Each has a setter
 * and getter that pass swigCPtr and this wrapper to the CoordTfLibJNI call of the same name. The
 * no-argument constructor allocates an owned native object, while the protected constructor wraps
 * an existing pointer with the caller's ownership flag. getCPtr exposes the pointer, giving 0 for
 * null, so other classes in the package can hand it to native code.
 */
package com.garnovex.coordtflib;

public class PParam2D {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected PParam2D(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PParam2D obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection free an owned native object that was never deleted explicitly; after
   * delete() this does nothing.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Ownership goes false before the native delete and the pointer goes to 0 afterwards, so each
   * wrapper runs the native delete at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_PParam2D(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Passing this along with the pointer keeps the wrapper reachable for the length of the native
   * call, so finalize() cannot free the object during it.
   */
  public void setA0(double value) {
    CoordTfLibJNI.PParam2D_a0_set(swigCPtr, this, value);
  }

  public double getA0() {
    return CoordTfLibJNI.PParam2D_a0_get(swigCPtr, this);
  }

  public void setA1(double value) {
    CoordTfLibJNI.PParam2D_a1_set(swigCPtr, this, value);
  }

  public double getA1() {
    return CoordTfLibJNI.PParam2D_a1_get(swigCPtr, this);
  }

  public void setA2(double value) {
    CoordTfLibJNI.PParam2D_a2_set(swigCPtr, this, value);
  }

  public double getA2() {
    return CoordTfLibJNI.PParam2D_a2_get(swigCPtr, this);
  }

  public void setA3(double value) {
    CoordTfLibJNI.PParam2D_a3_set(swigCPtr, this, value);
  }

  public double getA3() {
    return CoordTfLibJNI.PParam2D_a3_get(swigCPtr, this);
  }

  public void setA4(double value) {
    CoordTfLibJNI.PParam2D_a4_set(swigCPtr, this, value);
  }

  public double getA4() {
    return CoordTfLibJNI.PParam2D_a4_get(swigCPtr, this);
  }

  public void setA5(double value) {
    CoordTfLibJNI.PParam2D_a5_set(swigCPtr, this, value);
  }

  public double getA5() {
    return CoordTfLibJNI.PParam2D_a5_get(swigCPtr, this);
  }

  public void setDx(double value) {
    CoordTfLibJNI.PParam2D_dx_set(swigCPtr, this, value);
  }

  public double getDx() {
    return CoordTfLibJNI.PParam2D_dx_get(swigCPtr, this);
  }

  public void setB0(double value) {
    CoordTfLibJNI.PParam2D_b0_set(swigCPtr, this, value);
  }

  public double getB0() {
    return CoordTfLibJNI.PParam2D_b0_get(swigCPtr, this);
  }

  public void setB1(double value) {
    CoordTfLibJNI.PParam2D_b1_set(swigCPtr, this, value);
  }

  public double getB1() {
    return CoordTfLibJNI.PParam2D_b1_get(swigCPtr, this);
  }

  public void setB2(double value) {
    CoordTfLibJNI.PParam2D_b2_set(swigCPtr, this, value);
  }

  public double getB2() {
    return CoordTfLibJNI.PParam2D_b2_get(swigCPtr, this);
  }

  public void setB3(double value) {
    CoordTfLibJNI.PParam2D_b3_set(swigCPtr, this, value);
  }

  public double getB3() {
    return CoordTfLibJNI.PParam2D_b3_get(swigCPtr, this);
  }

  public void setB4(double value) {
    CoordTfLibJNI.PParam2D_b4_set(swigCPtr, this, value);
  }

  public double getB4() {
    return CoordTfLibJNI.PParam2D_b4_get(swigCPtr, this);
  }

  public void setB5(double value) {
    CoordTfLibJNI.PParam2D_b5_set(swigCPtr, this, value);
  }

  public double getB5() {
    return CoordTfLibJNI.PParam2D_b5_get(swigCPtr, this);
  }

  public void setDy(double value) {
    CoordTfLibJNI.PParam2D_dy_set(swigCPtr, this, value);
  }

  public double getDy() {
    return CoordTfLibJNI.PParam2D_dy_get(swigCPtr, this);
  }

  public PParam2D() {
    this(CoordTfLibJNI.new_PParam2D(), true);
  }

}
