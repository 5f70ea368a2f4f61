/*
 * Exposes only the date of a native RMC record. Each call creates a non-owning _UTCDate wrapper,
 * or returns null when the native address is 0.
 */
package com.garnovex.southdecodegnss;

/**
 * RMC sentence.
 */
public class _RMCData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _RMCData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_RMCData obj) {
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
        SouthDecodeGNSSlibJNI.delete__RMCData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public _UTCDate getUTCDate() {
    long cPtr = SouthDecodeGNSSlibJNI._RMCData_UTCDate_get(swigCPtr, this);
    // Deleting the returned wrapper only zeroes its address, and the date memory stays with the
    // record.
    return (cPtr == 0) ? null : new _UTCDate(cPtr, false);
  }
}
