/*
 * Holds the address of a native handle object and forwards its single int field to CoordTfLibJNI,
 * keeping no data in Java.
 */
package com.garnovex.coordtflib;

/**
 * 平面格网句柄
 */
public class FlatGridHandle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected FlatGridHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FlatGridHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native object at garbage collection if delete was not called earlier. Calling delete
   * directly frees it at a known point.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_FlatGridHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUnused(int value) {
    CoordTfLibJNI.FlatGridHandle_unused_set(swigCPtr, this, value);
  }

  public int getUnused() {
    return CoordTfLibJNI.FlatGridHandle_unused_get(swigCPtr, this);
  }

  public FlatGridHandle() {
    this(CoordTfLibJNI.new_FlatGridHandle(), true);
  }

}
