/*
 * Wraps a native pointer with the same life cycle as the other handles. getCPtr maps null to 0,
 * and delete, also run by finalize, frees native memory only when this wrapper owns it, then
 * zeroes the pointer.
 */
package com.garnovex.coordtflib;

/**
 * Native pair of space coordinates.
 */
public class XYZ2 {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected XYZ2(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(XYZ2 obj) {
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
        CoordTfLibJNI.delete_XYZ2(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }
}
