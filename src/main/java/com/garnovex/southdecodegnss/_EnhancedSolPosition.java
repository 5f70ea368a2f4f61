/*
 * Manages only the lifetime of a native solution record, since no field is readable here. finalize
 * calls delete, so an owned record is freed at garbage collection even if delete is never called.
 */
package com.garnovex.southdecodegnss;

/**
 * Enhanced solution position.
 */
public class _EnhancedSolPosition {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _EnhancedSolPosition(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_EnhancedSolPosition obj) {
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
        SouthDecodeGNSSlibJNI.delete__EnhancedSolPosition(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
