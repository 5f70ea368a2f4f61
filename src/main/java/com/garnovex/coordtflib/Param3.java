/*
 * Holds a handle to a three-double record (dx, dy, dh) kept behind CoordTfLibJNI. Every getter and
 * setter forwards the handle and this to the matching call, so nothing is copied into Java. delete
 * releases an owned record at most once under synchronization and zeroes the handle; finalize
 * calls delete, and getCPtr turns null into 0L.
 */
package com.garnovex.coordtflib;

public class Param3 {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Param3(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(Param3 obj) {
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
        CoordTfLibJNI.delete_Param3(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setDx(double value) {
    CoordTfLibJNI.Param3_dx_set(this.swigCPtr, this, value);
  }

  public double getDx() {
    return CoordTfLibJNI.Param3_dx_get(this.swigCPtr, this);
  }

  public void setDy(double value) {
    CoordTfLibJNI.Param3_dy_set(this.swigCPtr, this, value);
  }

  public double getDy() {
    return CoordTfLibJNI.Param3_dy_get(this.swigCPtr, this);
  }

  public void setDh(double value) {
    CoordTfLibJNI.Param3_dh_set(this.swigCPtr, this, value);
  }

  public double getDh() {
    return CoordTfLibJNI.Param3_dh_get(this.swigCPtr, this);
  }

  /**
   * Owning constructor: the new record is released by delete or finalize.
   */
  public Param3() {
    this(CoordTfLibJNI.new_Param3(), true);
  }
}
