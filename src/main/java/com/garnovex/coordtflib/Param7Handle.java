/*
 * Wraps a handle to a record with one int field, unused, read and written through CoordTfLibJNI on
 * each call. The public constructor allocates and owns the record. delete releases it at most once
 * and zeroes the handle, finalize calls delete, and getCPtr maps null to 0L.
 */
package com.garnovex.coordtflib;

public class Param7Handle {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Param7Handle(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(Param7Handle obj) {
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
        CoordTfLibJNI.delete_Param7Handle(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public void setUnused(int value) {
    CoordTfLibJNI.Param7Handle_unused_set(this.swigCPtr, this, value);
  }

  public int getUnused() {
    return CoordTfLibJNI.Param7Handle_unused_get(this.swigCPtr, this);
  }

  public Param7Handle() {
    this(CoordTfLibJNI.new_Param7Handle(), true);
  }
}
