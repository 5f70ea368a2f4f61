/*
 * Wraps a handle to a four-double record (dx, dy, r, k) stored behind CoordTfLibJNI and never
 * cached in Java; each accessor forwards the handle plus this. Objects built with the public
 * constructor own their record and release it once through delete or finalize. The protected
 * constructor can wrap a handle without ownership, and then delete only zeroes it.
 */
package com.garnovex.coordtflib;

public class Param4 {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Param4(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(Param4 obj) {
    long ptr;
    if (obj == null) {
      ptr = 0L;
    } else {
      ptr = obj.swigCPtr;
    }
    return ptr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (this.swigCPtr != 0L)
    {
      if (this.swigCMemOwn)
      {
        // The flag is cleared before the release call, so if that call throws, a later delete only
        // zeroes the handle and does not release again.
        this.swigCMemOwn = false;
        CoordTfLibJNI.delete_Param4(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setDx(double value) {
    CoordTfLibJNI.Param4_dx_set(this.swigCPtr, this, value);
  }

  public double getDx() {
    return CoordTfLibJNI.Param4_dx_get(this.swigCPtr, this);
  }

  public void setDy(double value) {
    CoordTfLibJNI.Param4_dy_set(this.swigCPtr, this, value);
  }

  public double getDy() {
    return CoordTfLibJNI.Param4_dy_get(this.swigCPtr, this);
  }

  public void setR(double value) {
    CoordTfLibJNI.Param4_r_set(this.swigCPtr, this, value);
  }

  public double getR() {
    return CoordTfLibJNI.Param4_r_get(this.swigCPtr, this);
  }

  public void setK(double value) {
    CoordTfLibJNI.Param4_k_set(this.swigCPtr, this, value);
  }

  public double getK() {
    return CoordTfLibJNI.Param4_k_get(this.swigCPtr, this);
  }

  public Param4() {
    this(CoordTfLibJNI.new_Param4(), true);
  }
}
