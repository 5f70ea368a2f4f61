/*
 * Reads a native string list through JNI: size returns the count and get returns element i as a
 * Java String, so no wrapper object is made for each element.
 */
package com.garnovex.southdecodegnss;

/**
 * Native vector of strings.
 */
public class VectorString {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected VectorString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // A zero address means no native list remains, so delete does nothing after its first call.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete_VectorString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return SouthDecodeGNSSlibJNI.VectorString_size(swigCPtr, this);
  }

  public String get(int i) {
    return SouthDecodeGNSSlibJNI.VectorString_get(swigCPtr, this, i);
  }
}
