/*
 * Holds a long handle to a record of thirty-three doubles kept behind CoordTfLibJNI: three groups
 * of ten coefficients (a0–a9, b0–b9, c0–c9), each followed by one offset (dx, dy, dz). The public
 * constructor asks CoordTfLibJNI for a new record and takes ownership of it. Each getter and
 * setter passes the stored handle and this object to the matching CoordTfLibJNI call, so no field
 * value is kept in Java. delete releases an owned record once and zeroes the handle, and finalize
 * calls delete when the object is collected.
 */
package com.garnovex.coordtflib;

public class PParam3D {
  /**
   * True when this object is responsible for releasing the record. delete clears it before the
   * release call, so ownership is already gone if that call throws.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Handle passed to every CoordTfLibJNI call. 0L means there is no record, both in getCPtr's null
   * case and after delete, so accessors called after delete pass 0L.
   */
  private transient long swigCPtr;

  /**
   * Wraps an existing handle. With cMemoryOwn false, delete only zeroes the handle and never calls
   * delete_PParam3D.
   */
  protected PParam3D(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  /**
   * Maps null to 0L so an absent PParam3D can be passed on as a zero handle. Otherwise it returns
   * the handle without changing ownership.
   */
  protected static long getCPtr(PParam3D obj) {
    long ptr;
    if (obj == null) {
      ptr = 0L;
    } else {
      ptr = obj.swigCPtr;
    }
    return ptr;
  }

  /**
   * Lets the collector release an owned record that was never deleted explicitly. After an
   * explicit delete the handle is 0L, so this does nothing.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads, or a thread and the finalizer, cannot both see a nonzero owned
   * handle and release it twice. Example: owned handle 5 gives flag false, then
   * delete_PParam3D(5), then handle 0L; a repeat call finds 0L and returns at once.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        this.swigCMemOwn = false;
        CoordTfLibJNI.delete_PParam3D(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  /**
   * Writes one field of the record through CoordTfLibJNI. Passing this with the handle keeps the
   * object reachable for the length of the call, so finalize cannot release the record mid-call.
   */
  public void setA0(double value) {
    CoordTfLibJNI.PParam3D_a0_set(this.swigCPtr, this, value);
  }

  /**
   * Reads the value from the record on every call. A value set through another wrapper of the same
   * handle shows up here.
   */
  public double getA0() {
    return CoordTfLibJNI.PParam3D_a0_get(this.swigCPtr, this);
  }

  public void setA1(double value) {
    CoordTfLibJNI.PParam3D_a1_set(this.swigCPtr, this, value);
  }

  public double getA1() {
    return CoordTfLibJNI.PParam3D_a1_get(this.swigCPtr, this);
  }

  public void setA2(double value) {
    CoordTfLibJNI.PParam3D_a2_set(this.swigCPtr, this, value);
  }

  public double getA2() {
    return CoordTfLibJNI.PParam3D_a2_get(this.swigCPtr, this);
  }

  public void setA3(double value) {
    CoordTfLibJNI.PParam3D_a3_set(this.swigCPtr, this, value);
  }

  public double getA3() {
    return CoordTfLibJNI.PParam3D_a3_get(this.swigCPtr, this);
  }

  public void setA4(double value) {
    CoordTfLibJNI.PParam3D_a4_set(this.swigCPtr, this, value);
  }

  public double getA4() {
    return CoordTfLibJNI.PParam3D_a4_get(this.swigCPtr, this);
  }

  public void setA5(double value) {
    CoordTfLibJNI.PParam3D_a5_set(this.swigCPtr, this, value);
  }

  public double getA5() {
    return CoordTfLibJNI.PParam3D_a5_get(this.swigCPtr, this);
  }

  public void setA6(double value) {
    CoordTfLibJNI.PParam3D_a6_set(this.swigCPtr, this, value);
  }

  public double getA6() {
    return CoordTfLibJNI.PParam3D_a6_get(this.swigCPtr, this);
  }

  public void setA7(double value) {
    CoordTfLibJNI.PParam3D_a7_set(this.swigCPtr, this, value);
  }

  public double getA7() {
    return CoordTfLibJNI.PParam3D_a7_get(this.swigCPtr, this);
  }

  public void setA8(double value) {
    CoordTfLibJNI.PParam3D_a8_set(this.swigCPtr, this, value);
  }

  public double getA8() {
    return CoordTfLibJNI.PParam3D_a8_get(this.swigCPtr, this);
  }

  public void setA9(double value) {
    CoordTfLibJNI.PParam3D_a9_set(this.swigCPtr, this, value);
  }

  public double getA9() {
    return CoordTfLibJNI.PParam3D_a9_get(this.swigCPtr, this);
  }

  /**
   * The offsets sit after each group of ten: dx follows a9, dy follows b9 and dz follows c9, with
   * the same set/get pattern as the coefficients.
   */
  public void setDx(double value) {
    CoordTfLibJNI.PParam3D_dx_set(this.swigCPtr, this, value);
  }

  public double getDx() {
    return CoordTfLibJNI.PParam3D_dx_get(this.swigCPtr, this);
  }

  public void setB0(double value) {
    CoordTfLibJNI.PParam3D_b0_set(this.swigCPtr, this, value);
  }

  public double getB0() {
    return CoordTfLibJNI.PParam3D_b0_get(this.swigCPtr, this);
  }

  public void setB1(double value) {
    CoordTfLibJNI.PParam3D_b1_set(this.swigCPtr, this, value);
  }

  public double getB1() {
    return CoordTfLibJNI.PParam3D_b1_get(this.swigCPtr, this);
  }

  public void setB2(double value) {
    CoordTfLibJNI.PParam3D_b2_set(this.swigCPtr, this, value);
  }

  public double getB2() {
    return CoordTfLibJNI.PParam3D_b2_get(this.swigCPtr, this);
  }

  public void setB3(double value) {
    CoordTfLibJNI.PParam3D_b3_set(this.swigCPtr, this, value);
  }

  public double getB3() {
    return CoordTfLibJNI.PParam3D_b3_get(this.swigCPtr, this);
  }

  public void setB4(double value) {
    CoordTfLibJNI.PParam3D_b4_set(this.swigCPtr, this, value);
  }

  public double getB4() {
    return CoordTfLibJNI.PParam3D_b4_get(this.swigCPtr, this);
  }

  public void setB5(double value) {
    CoordTfLibJNI.PParam3D_b5_set(this.swigCPtr, this, value);
  }

  public double getB5() {
    return CoordTfLibJNI.PParam3D_b5_get(this.swigCPtr, this);
  }

  public void setB6(double value) {
    CoordTfLibJNI.PParam3D_b6_set(this.swigCPtr, this, value);
  }

  public double getB6() {
    return CoordTfLibJNI.PParam3D_b6_get(this.swigCPtr, this);
  }

  public void setB7(double value) {
    CoordTfLibJNI.PParam3D_b7_set(this.swigCPtr, this, value);
  }

  public double getB7() {
    return CoordTfLibJNI.PParam3D_b7_get(this.swigCPtr, this);
  }

  public void setB8(double value) {
    CoordTfLibJNI.PParam3D_b8_set(this.swigCPtr, this, value);
  }

  public double getB8() {
    return CoordTfLibJNI.PParam3D_b8_get(this.swigCPtr, this);
  }

  public void setB9(double value) {
    CoordTfLibJNI.PParam3D_b9_set(this.swigCPtr, this, value);
  }

  public double getB9() {
    return CoordTfLibJNI.PParam3D_b9_get(this.swigCPtr, this);
  }

  public void setDy(double value) {
    CoordTfLibJNI.PParam3D_dy_set(this.swigCPtr, this, value);
  }

  public double getDy() {
    return CoordTfLibJNI.PParam3D_dy_get(this.swigCPtr, this);
  }

  public void setC0(double value) {
    CoordTfLibJNI.PParam3D_c0_set(this.swigCPtr, this, value);
  }

  public double getC0() {
    return CoordTfLibJNI.PParam3D_c0_get(this.swigCPtr, this);
  }

  public void setC1(double value) {
    CoordTfLibJNI.PParam3D_c1_set(this.swigCPtr, this, value);
  }

  public double getC1() {
    return CoordTfLibJNI.PParam3D_c1_get(this.swigCPtr, this);
  }

  public void setC2(double value) {
    CoordTfLibJNI.PParam3D_c2_set(this.swigCPtr, this, value);
  }

  public double getC2() {
    return CoordTfLibJNI.PParam3D_c2_get(this.swigCPtr, this);
  }

  public void setC3(double value) {
    CoordTfLibJNI.PParam3D_c3_set(this.swigCPtr, this, value);
  }

  public double getC3() {
    return CoordTfLibJNI.PParam3D_c3_get(this.swigCPtr, this);
  }

  public void setC4(double value) {
    CoordTfLibJNI.PParam3D_c4_set(this.swigCPtr, this, value);
  }

  public double getC4() {
    return CoordTfLibJNI.PParam3D_c4_get(this.swigCPtr, this);
  }

  public void setC5(double value) {
    CoordTfLibJNI.PParam3D_c5_set(this.swigCPtr, this, value);
  }

  public double getC5() {
    return CoordTfLibJNI.PParam3D_c5_get(this.swigCPtr, this);
  }

  public void setC6(double value) {
    CoordTfLibJNI.PParam3D_c6_set(this.swigCPtr, this, value);
  }

  public double getC6() {
    return CoordTfLibJNI.PParam3D_c6_get(this.swigCPtr, this);
  }

  public void setC7(double value) {
    CoordTfLibJNI.PParam3D_c7_set(this.swigCPtr, this, value);
  }

  public double getC7() {
    return CoordTfLibJNI.PParam3D_c7_get(this.swigCPtr, this);
  }

  public void setC8(double value) {
    CoordTfLibJNI.PParam3D_c8_set(this.swigCPtr, this, value);
  }

  public double getC8() {
    return CoordTfLibJNI.PParam3D_c8_get(this.swigCPtr, this);
  }

  public void setC9(double value) {
    CoordTfLibJNI.PParam3D_c9_set(this.swigCPtr, this, value);
  }

  public double getC9() {
    return CoordTfLibJNI.PParam3D_c9_get(this.swigCPtr, this);
  }

  public void setDz(double value) {
    CoordTfLibJNI.PParam3D_dz_set(this.swigCPtr, this, value);
  }

  public double getDz() {
    return CoordTfLibJNI.PParam3D_dz_get(this.swigCPtr, this);
  }

  /**
   * Allocates a fresh record through new_PParam3D and marks it owned, so delete or finalize will
   * release it.
   */
  public PParam3D() {
    this(CoordTfLibJNI.new_PParam3D(), true);
  }
}
