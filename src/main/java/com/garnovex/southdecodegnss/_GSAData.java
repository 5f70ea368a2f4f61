/*
 * Exposes three dilution values from a native record. Each is read by a separate JNI call on every
 * access, and delete frees the record only when this wrapper owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * GSA dilutions of precision.
 */
public class _GSAData {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _GSAData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_GSAData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owning wrapper frees memory. A wrapper obtained from _NMEA0183Data.getM_GSA has
      // swigCMemOwn false, so its delete just forgets the address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete__GSAData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public double getDPdop() {
    return SouthDecodeGNSSlibJNI._GSAData_dPdop_get(swigCPtr, this);
  }

  public double getDHdop() {
    return SouthDecodeGNSSlibJNI._GSAData_dHdop_get(swigCPtr, this);
  }

  public double getDVdop() {
    return SouthDecodeGNSSlibJNI._GSAData_dVdop_get(swigCPtr, this);
  }
}
