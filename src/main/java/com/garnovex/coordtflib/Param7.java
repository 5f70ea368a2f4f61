/*
 * Wraps a handle to a seven-double record kept behind CoordTfLibJNI: offsets dx, dy, dz, values
 * rx, ry, rz, and k. Every accessor forwards the handle with this, so reads reflect the current
 * record and writes take effect immediately. An object made with the public constructor owns the
 * record. delete is synchronized, releases the record at most once and zeroes the handle; finalize
 * calls delete, and getCPtr maps null to 0L.
 */
package com.garnovex.coordtflib;

public class Param7 {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Param7(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(Param7 obj) {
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
        this.swigCMemOwn = false;
        CoordTfLibJNI.delete_Param7(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setDx(double value) {
    CoordTfLibJNI.Param7_dx_set(this.swigCPtr, this, value);
  }

  public double getDx() {
    return CoordTfLibJNI.Param7_dx_get(this.swigCPtr, this);
  }

  public void setDy(double value) {
    CoordTfLibJNI.Param7_dy_set(this.swigCPtr, this, value);
  }

  public double getDy() {
    return CoordTfLibJNI.Param7_dy_get(this.swigCPtr, this);
  }

  public void setDz(double value) {
    CoordTfLibJNI.Param7_dz_set(this.swigCPtr, this, value);
  }

  public double getDz() {
    return CoordTfLibJNI.Param7_dz_get(this.swigCPtr, this);
  }

  /**
   * No units, scaling or range checks are applied here; rx, ry and rz reach CoordTfLibJNI exactly
   * as given.
   */
  public void setRx(double value) {
    CoordTfLibJNI.Param7_rx_set(this.swigCPtr, this, value);
  }

  public double getRx() {
    return CoordTfLibJNI.Param7_rx_get(this.swigCPtr, this);
  }

  public void setRy(double value) {
    CoordTfLibJNI.Param7_ry_set(this.swigCPtr, this, value);
  }

  public double getRy() {
    return CoordTfLibJNI.Param7_ry_get(this.swigCPtr, this);
  }

  public void setRz(double value) {
    CoordTfLibJNI.Param7_rz_set(this.swigCPtr, this, value);
  }

  public double getRz() {
    return CoordTfLibJNI.Param7_rz_get(this.swigCPtr, this);
  }

  public void setK(double value) {
    CoordTfLibJNI.Param7_k_set(this.swigCPtr, this, value);
  }

  public double getK() {
    return CoordTfLibJNI.Param7_k_get(this.swigCPtr, this);
  }

  /**
   * Allocates through new_Param7 and takes ownership, so this wrapper must be the one to delete
   * it.
   */
  public Param7() {
    this(CoordTfLibJNI.new_Param7(), true);
  }
}
