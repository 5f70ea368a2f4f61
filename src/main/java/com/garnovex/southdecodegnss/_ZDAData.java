/*
 * Handle on a native structure whose one exposed field is a date, returned as its own wrapper;
 * delete frees the structure only when this object owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * ZDA sentence.
 */
public class _ZDAData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _ZDAData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_ZDAData obj) {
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
        SouthDecodeGNSSlibJNI.delete__ZDAData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public _UTCDate getUTCDate() {
    long cPtr = SouthDecodeGNSSlibJNI._ZDAData_UTCDate_get(swigCPtr, this);
    // The date wrapper does not own its memory; address 0 gives null.
    return (cPtr == 0) ? null : new _UTCDate(cPtr, false);
  }
}
