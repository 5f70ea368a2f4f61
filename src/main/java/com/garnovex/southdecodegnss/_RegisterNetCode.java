/*
 * Reads a single mode value from a native registration record. Instances are built only through
 * the protected constructor, and delete frees the record only if this wrapper owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * Decoder registration state reported by the decoder.
 */
public class _RegisterNetCode {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _RegisterNetCode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_RegisterNetCode obj) {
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
        SouthDecodeGNSSlibJNI.delete__RegisterNetCode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getMode() {
    // The mode is a raw integer, and this class defines no named values for it.
    return SouthDecodeGNSSlibJNI._RegisterNetCode_mode_get(swigCPtr, this);
  }
}
