/*
 * Unlike most wrappers here, this class has a public constructor that allocates a native record
 * and owns it, so delete or finalization frees that record.
 */
package com.garnovex.southdecodegnss;

/**
 * Decoder registration result.
 */
public class _RegisterCode {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _RegisterCode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_RegisterCode obj) {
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
        SouthDecodeGNSSlibJNI.delete__RegisterCode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public _RegisterCode() {
    // Passing true marks this wrapper as the owner, so call delete when finished rather than
    // waiting on finalize.
    this(SouthDecodeGNSSlibJNI.new__RegisterCode(), true);
  }
}
