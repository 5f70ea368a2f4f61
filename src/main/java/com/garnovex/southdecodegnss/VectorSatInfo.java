/*
 * Gives indexed access to a native satellite list. size returns the count, get wraps element i
 * without taking ownership, and delete frees the list only if this wrapper owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * Native vector of satellites in view.
 */
public class VectorSatInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected VectorSatInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(VectorSatInfo obj) {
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
        SouthDecodeGNSSlibJNI.delete_VectorSatInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return SouthDecodeGNSSlibJNI.VectorSatInfo_size(swigCPtr, this);
  }

  public _SatInfo get(int i) {
    // The element wrapper gets ownership false, so its delete never frees the element; it refers
    // to storage this wrapper does not manage.
    return new _SatInfo(SouthDecodeGNSSlibJNI.VectorSatInfo_get(swigCPtr, this, i), false);
  }
}
