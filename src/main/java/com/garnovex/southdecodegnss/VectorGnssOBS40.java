/*
 * Wraps a native list of observation entries whose address is held in swigCPtr. size and get read
 * the list through JNI, and delete or finalization frees it only when this wrapper owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * Native vector of one satellite's observations.
 */
public class VectorGnssOBS40 {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected VectorGnssOBS40(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorGnssOBS40 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared and the address zeroed before returning, so any later delete call,
        // including the one from finalize, does nothing.
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete_VectorGnssOBS40(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return SouthDecodeGNSSlibJNI.VectorGnssOBS40_size(swigCPtr, this);
  }

  public _GnssOBS40 get(int i) {
    return new _GnssOBS40(SouthDecodeGNSSlibJNI.VectorGnssOBS40_get(swigCPtr, this, i), false);
  }
}
