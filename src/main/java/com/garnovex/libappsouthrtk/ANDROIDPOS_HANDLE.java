/*
 * Holds a native engine handle pointer. It has no public constructor, so instances come only from
 * code in this package or from subclasses. delete releases the native handle once, and only when
 * this wrapper owns it.
 */
package com.garnovex.libappsouthrtk;

/**
 * Native handle of the positioning engine, from androidpos_init.
 */
public class ANDROIDPOS_HANDLE {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ANDROIDPOS_HANDLE(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ANDROIDPOS_HANDLE obj) {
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
        AppSouthRtkJNI.delete_ANDROIDPOS_HANDLE(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
