/*
 * Wraps a native object through swigCPtr, which the no-argument constructor creates as owned and
 * delete() or finalize() releases once. Its only accessors read and write the int named unused
 * through CoordTfLibJNI.
 */
package com.garnovex.coordtflib;

public class GridHandle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected GridHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GridHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Repeat calls do nothing, because the first call zeroes the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_GridHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUnused(int value) {
    CoordTfLibJNI.GridHandle_unused_set(swigCPtr, this, value);
  }

  public int getUnused() {
    return CoordTfLibJNI.GridHandle_unused_get(swigCPtr, this);
  }

  public GridHandle() {
    this(CoordTfLibJNI.new_GridHandle(), true);
  }

}
