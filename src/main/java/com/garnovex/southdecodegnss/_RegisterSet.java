/*
 * Builds a native registration input. The public constructor allocates and owns a record, and the
 * setters for authorization, softawreVer and language write into that record through JNI.
 */
package com.garnovex.southdecodegnss;

/**
 * Decoder registration input.
 */
public class _RegisterSet {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected _RegisterSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(_RegisterSet obj) {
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
        SouthDecodeGNSSlibJNI.delete__RegisterSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Setters write straight into native memory, and after delete the address is 0, so set every
   * field before freeing.
   */
  public void setAuthorization(String value) {
    SouthDecodeGNSSlibJNI._RegisterSet_authorization_set(swigCPtr, this, value);
  }

  public void setSoftawreVer(String value) {
    SouthDecodeGNSSlibJNI._RegisterSet_softawreVer_set(swigCPtr, this, value);
  }

  public void setLanguage(int value) {
    SouthDecodeGNSSlibJNI._RegisterSet_language_set(swigCPtr, this, value);
  }

  /**
   * This wrapper owns the new record, so its delete frees it.
   */
  public _RegisterSet() {
    this(SouthDecodeGNSSlibJNI.new__RegisterSet(), true);
  }
}
