/*
 * Year, month and day fields of a native structure, each fetched through SouthDecodeGNSSlibJNI on
 * every call; delete frees the structure only when this wrapper owns it.
 */
package com.garnovex.southdecodegnss;

/**
 * UTC date.
 */
public class _UTCDate {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _UTCDate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_UTCDate obj) {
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
        SouthDecodeGNSSlibJNI.delete__UTCDate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int getNYear() {
    // Valid only before delete, since delete zeroes the address passed here.
    return SouthDecodeGNSSlibJNI._UTCDate_nYear_get(swigCPtr, this);
  }

  public int getNMonth() {
    return SouthDecodeGNSSlibJNI._UTCDate_nMonth_get(swigCPtr, this);
  }

  public int getNDay() {
    return SouthDecodeGNSSlibJNI._UTCDate_nDay_get(swigCPtr, this);
  }
}
