/*
 * Wraps a native struct by its address, frees it through CoordTfLibJNI only when this wrapper owns
 * it, and reads or writes its single int field through native accessors.
 */
package com.garnovex.coordtflib;

public class SGCoordTfHandle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SGCoordTfHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SGCoordTfHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before freeing and then zeroes the address, so a repeated call or a later
   * finalizer call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_SGCoordTfHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUnused(int value) {
    CoordTfLibJNI.SGCoordTfHandle_unused_set(swigCPtr, this, value);
  }

  public int getUnused() {
    return CoordTfLibJNI.SGCoordTfHandle_unused_get(swigCPtr, this);
  }

  public SGCoordTfHandle() {
    this(CoordTfLibJNI.new_SGCoordTfHandle(), true);
  }

}
