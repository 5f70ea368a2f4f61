/*
 * Wraps a native object through swigCPtr, which the no-argument constructor creates as owned and
 * delete() or finalize() frees once. Its only accessors read and write the int named unused via
 * CoordTfLibJNI.
 */
package com.garnovex.coordtflib;

public class HeightFitHandle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected HeightFitHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(HeightFitHandle obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * A second call finds the pointer already 0 and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        CoordTfLibJNI.delete_HeightFitHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUnused(int value) {
    CoordTfLibJNI.HeightFitHandle_unused_set(swigCPtr, this, value);
  }

  public int getUnused() {
    return CoordTfLibJNI.HeightFitHandle_unused_get(swigCPtr, this);
  }

  public HeightFitHandle() {
    this(CoordTfLibJNI.new_HeightFitHandle(), true);
  }

}
