/*
 * Keeps the address of a native decoder result and frees it through delete when this wrapper owns
 * it. No field is readable from Java, so the class only holds and releases that record.
 */
package com.garnovex.southdecodegnss;

/**
 * Decoder result.
 */
public class _JavaDecoderResult {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _JavaDecoderResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_JavaDecoderResult obj) {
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
        SouthDecodeGNSSlibJNI.delete__JavaDecoderResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
