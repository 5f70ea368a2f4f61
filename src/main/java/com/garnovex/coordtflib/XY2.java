/*
 * Holds a native pointer and frees it at most once. delete clears the ownership flag before the
 * native delete and zeroes the pointer afterwards, so repeated or finalizer calls do nothing.
 * getCPtr gives 0 for null.
 */
package com.garnovex.coordtflib;

/**
 * Native pair of plane coordinates.
 */
public class XY2 {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XY2(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(XY2 obj) {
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
        CoordTfLibJNI.delete_XY2(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }
}
