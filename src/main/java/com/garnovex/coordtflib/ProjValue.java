/*
 * Wraps a handle to a record with a double f, an int i and a String s, each read and written
 * through CoordTfLibJNI on every call. The public constructor allocates and owns the record.
 * delete releases it at most once and zeroes the handle, finalize calls delete, and getCPtr maps
 * null to 0L.
 */
package com.garnovex.coordtflib;

public class ProjValue {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ProjValue(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(ProjValue obj) {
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
        CoordTfLibJNI.delete_ProjValue(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setF(double value) {
    CoordTfLibJNI.ProjValue_f_set(this.swigCPtr, this, value);
  }

  public double getF() {
    return CoordTfLibJNI.ProjValue_f_get(this.swigCPtr, this);
  }

  public void setI(int value) {
    CoordTfLibJNI.ProjValue_i_set(this.swigCPtr, this, value);
  }

  public int getI() {
    return CoordTfLibJNI.ProjValue_i_get(this.swigCPtr, this);
  }

  /**
   * The String goes to CoordTfLibJNI as given; how it is stored and how null is treated are
   * decided in that call.
   */
  public void setS(String value) {
    CoordTfLibJNI.ProjValue_s_set(this.swigCPtr, this, value);
  }

  public String getS() {
    return CoordTfLibJNI.ProjValue_s_get(this.swigCPtr, this);
  }

  public ProjValue() {
    this(CoordTfLibJNI.new_ProjValue(), true);
  }
}
