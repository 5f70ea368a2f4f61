/*
 * Java handle on a native structure with a single text field; the public constructor allocates and
 * owns it, and delete frees it once.
 */
package com.garnovex.southdecodegnss;

/**
 * Receiver serial number read from the decoder.
 */
public class _SouthHand {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _SouthHand(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_SouthHand obj) {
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
        SouthDecodeGNSSlibJNI.delete__SouthHand(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String getSN() {
    // Each call reads the field again through the native layer.
    return SouthDecodeGNSSlibJNI._SouthHand_SN_get(swigCPtr, this);
  }

  public _SouthHand() {
    this(SouthDecodeGNSSlibJNI.new__SouthHand(), true);
  }
}
