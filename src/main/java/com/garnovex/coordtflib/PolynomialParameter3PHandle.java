/*
 * Wraps a handle to a record with one int field, unsed, which each accessor reads or writes
 * through CoordTfLibJNI along with this. The public constructor allocates and owns the record. The
 * synchronized delete releases an owned record once and then zeroes the handle, finalize calls
 * delete, and getCPtr maps null to 0L.
 */
package com.garnovex.coordtflib;

public class PolynomialParameter3PHandle {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected PolynomialParameter3PHandle(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(PolynomialParameter3PHandle obj) {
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
        CoordTfLibJNI.delete_PolynomialParameter3PHandle(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setUnsed(int value) {
    CoordTfLibJNI.PolynomialParameter3PHandle_unsed_set(this.swigCPtr, this, value);
  }

  public int getUnsed() {
    return CoordTfLibJNI.PolynomialParameter3PHandle_unsed_get(this.swigCPtr, this);
  }

  public PolynomialParameter3PHandle() {
    this(CoordTfLibJNI.new_PolynomialParameter3PHandle(), true);
  }
}
