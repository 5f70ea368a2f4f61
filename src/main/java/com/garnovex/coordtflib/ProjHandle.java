/*
 * Wraps a native pointer to a projection object together with an ownership flag, and getCPtr reads
 * the pointer. delete, which finalize also calls, is synchronized and zeroes the pointer, so any
 * second call does nothing.
 */
package com.garnovex.coordtflib;

/**
 * Native projection handle. delete() frees it only when swigCMemOwn is true.
 */
public class ProjHandle {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected ProjHandle(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(ProjHandle obj) {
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
        CoordTfLibJNI.delete_ProjHandle(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }
}
