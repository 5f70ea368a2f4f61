/*
 * Wraps a native handle object by address and exposes one int field through CoordTfLibJNI. The
 * native memory is freed through delete or finalize.
 */
package com.garnovex.coordtflib;

/**
 * 加密句柄
 */
public class CEncryptHadle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native address. With cMemoryOwn false, delete clears the address but leaves
   * the native object allocated.
   */
  protected CEncryptHadle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CEncryptHadle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_CEncryptHadle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUnused(int value) {
    CoordTfLibJNI.CEncryptHadle_unused_set(swigCPtr, this, value);
  }

  public int getUnused() {
    return CoordTfLibJNI.CEncryptHadle_unused_get(swigCPtr, this);
  }

  public CEncryptHadle() {
    this(CoordTfLibJNI.new_CEncryptHadle(), true);
  }

}
