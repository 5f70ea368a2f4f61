/*
 * Holds the address of a native handle object and forwards its single int field to CoordTfLibJNI,
 * so only the native side stores data.
 */
package com.garnovex.coordtflib;

/**
 * CER文件句柄
 */
public class CERFileHandle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CERFileHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CERFileHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Repeat calls do nothing, because the address is set to zero here. Native memory is freed only
   * when this wrapper owns it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_CERFileHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUnused(int value) {
    CoordTfLibJNI.CERFileHandle_unused_set(swigCPtr, this, value);
  }

  public int getUnused() {
    return CoordTfLibJNI.CERFileHandle_unused_get(swigCPtr, this);
  }

  public CERFileHandle() {
    this(CoordTfLibJNI.new_CERFileHandle(), true);
  }

}
