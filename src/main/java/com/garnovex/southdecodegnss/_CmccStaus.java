/*
 * Apart from getCPtr handing on its native address, or 0 for a null wrapper, the class only
 * manages the native status record's lifetime through delete and finalize.
 */
package com.garnovex.southdecodegnss;

/**
 * CORS service status.
 */
public class _CmccStaus {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _CmccStaus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_CmccStaus obj) {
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
        SouthDecodeGNSSlibJNI.delete__CmccStaus(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
