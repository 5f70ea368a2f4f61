/*
 * Wraps a native handle object by address and forwards its one int field to CoordTfLibJNI. No
 * value is cached on the Java side.
 */
package com.garnovex.coordtflib;

public class CalcTransfParamHandle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected CalcTransfParamHandle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so a missing wrapper reaches native calls as a zero address, the same
   * value a deleted wrapper holds.
   */
  protected static long getCPtr(CalcTransfParamHandle obj) {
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
        CoordTfLibJNI.delete_CalcTransfParamHandle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setUnsed(int value) {
    CoordTfLibJNI.CalcTransfParamHandle_unsed_set(swigCPtr, this, value);
  }

  public int getUnsed() {
    return CoordTfLibJNI.CalcTransfParamHandle_unsed_get(swigCPtr, this);
  }

  public CalcTransfParamHandle() {
    this(CoordTfLibJNI.new_CalcTransfParamHandle(), true);
  }

}
