/*
 * Wraps an integer-keyed map, reached through a long handle, as a java.util.Map of
 * _Rtcm3X_HighRateClockCorrection values, so AbstractMap's default methods run on top of a few
 * handle-based calls. Lookups, insertions and removals all go through find, which yields an
 * Iterator wrapper, and a comparison with a fresh end() Iterator decides whether the key is
 * present. Iteration and the Map.Entry view come from walking begin() to end() with
 * getNextUnchecked. Every call passes swigCPtr, so after delete() sets it to zero each later call
 * passes zero as the handle.
 */
package com.garnovex.southdecodegnss;

public class MapRtcm3X_HighRateClockCorrection extends java.util.AbstractMap<Integer, _Rtcm3X_HighRateClockCorrection> {
  /**
   * Handle to the underlying map; zero means none is held, as after delete().
   */
  private transient long swigCPtr;
  /**
   * When true, delete() releases the handle; both public constructors set it true.
   */
  protected transient boolean swigCMemOwn;

  protected MapRtcm3X_HighRateClockCorrection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for a null wrapper, so callers can pass null where a handle is expected.
   */
  protected static long getCPtr(MapRtcm3X_HighRateClockCorrection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears the ownership flag before the release call and zeroes the handle afterwards, so a
   * second call, whether explicit or from finalize, does nothing; synchronized keeps two threads
   * from releasing the same handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete_MapRtcm3X_HighRateClockCorrection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return sizeImpl();
  }

  /**
   * Null and non-Integer keys answer false without reaching the map, because instanceof is false
   * for both.
   */
  public boolean containsKey(Object key) {
    if (!(key instanceof Integer)) {
      return false;
    } else {
      return containsImpl((Integer) key);
    }
  }

  /**
   * Each lookup allocates two Iterator wrappers, the find result and end(), and each owns its
   * handle until deleted or finalized.
   */
  public _Rtcm3X_HighRateClockCorrection get(Object key) {
    if (!(key instanceof Integer)) {
      return null;
    }
    Iterator it = find((Integer) key);
    if (it.isNot(end())) {
      return it.getValue();
    } else {
      return null;
    }
  }

  /**
   * A null key fails with NullPointerException when unboxed for find(int). If the key exists, the
   * old value is read before setValue is applied, so put(5, b) after put(5, a) returns a;
   * otherwise the entry is added and null is returned.
   */
  public _Rtcm3X_HighRateClockCorrection put(Integer key, _Rtcm3X_HighRateClockCorrection value) {
    Iterator it = find(key);
    if (it.isNot(end())) {
      _Rtcm3X_HighRateClockCorrection oldValue = it.getValue();
      it.setValue(value);
      return oldValue;
    } else {
      putUnchecked(key, value);
      return null;
    }
  }

  /**
   * The value is read through getValue before removeUnchecked, while the iterator still points at
   * the entry, so it can be returned.
   */
  public _Rtcm3X_HighRateClockCorrection remove(Object key) {
    if (!(key instanceof Integer)) {
      return null;
    }
    Iterator it = find((Integer) key);
    if (it.isNot(end())) {
      _Rtcm3X_HighRateClockCorrection oldValue = it.getValue();
      removeUnchecked(it);
      return oldValue;
    } else {
      return null;
    }
  }

  /**
   * Builds a fresh HashSet on every call, so adding to or removing from the returned set does not
   * change the map, while an entry's setValue writes through its iterator. The anonymous entries
   * keep Object's identity equals and hashCode, so each one lands in the set; a map holding keys 2
   * and 9 yields two entries.
   */
  public java.util.Set<java.util.Map.Entry<Integer, _Rtcm3X_HighRateClockCorrection>> entrySet() {
    java.util.Set<java.util.Map.Entry<Integer, _Rtcm3X_HighRateClockCorrection>> set = new java.util.HashSet<java.util.Map.Entry<Integer, _Rtcm3X_HighRateClockCorrection>>();
    // getNextUnchecked returns a new Iterator rather than moving the current one, which lets each
    // entry keep the iterator it was given.
    for (Iterator it = begin(), end = end(); it.isNot(end); it = it.getNextUnchecked()) {
      set.add(
        new java.util.Map.Entry<Integer, _Rtcm3X_HighRateClockCorrection>() {
          private Iterator it;
          // Lets the anonymous entry capture the loop's iterator, since an anonymous class cannot
          // declare a constructor.
          private java.util.Map.Entry<Integer, _Rtcm3X_HighRateClockCorrection> init(Iterator it) {
            this.it = it;
            return this;
          }
          public Integer getKey() {
            return it.getKey();
          }
          public _Rtcm3X_HighRateClockCorrection getValue() {
            return it.getValue();
          }
          public _Rtcm3X_HighRateClockCorrection setValue(_Rtcm3X_HighRateClockCorrection value) {
            _Rtcm3X_HighRateClockCorrection oldValue = it.getValue();
            it.setValue(value);
            return oldValue;
          }
        }.init(it)
      );
    }
    return set;
  }

  public MapRtcm3X_HighRateClockCorrection() {
    this(SouthDecodeGNSSlibJNI.new_MapRtcm3X_HighRateClockCorrection__SWIG_0(), true);
  }

  /**
   * Wraps a new owned map built from other's handle; a null other passes a zero handle.
   */
  public MapRtcm3X_HighRateClockCorrection(MapRtcm3X_HighRateClockCorrection other) {
    this(SouthDecodeGNSSlibJNI.new_MapRtcm3X_HighRateClockCorrection__SWIG_1(MapRtcm3X_HighRateClockCorrection.getCPtr(other), other), true);
  }

  public boolean isEmpty() {
    return SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_isEmpty(swigCPtr, this);
  }

  public void clear() {
    SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_clear(swigCPtr, this);
  }

  /**
   * Returns an iterator equal to end() when the key is absent; get, put and remove test that with
   * isNot.
   */
  private Iterator find(int key) {
    return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_find(swigCPtr, this, key), true);
  }

  private Iterator begin() {
    return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_begin(swigCPtr, this), true);
  }

  private Iterator end() {
    return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_end(swigCPtr, this), true);
  }

  private int sizeImpl() {
    return SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_sizeImpl(swigCPtr, this);
  }

  private boolean containsImpl(int key) {
    return SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_containsImpl(swigCPtr, this, key);
  }

  /**
   * Inserts without a presence check; put calls it only after find reported the key missing.
   */
  private void putUnchecked(int key, _Rtcm3X_HighRateClockCorrection value) {
    SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_putUnchecked(swigCPtr, this, key, _Rtcm3X_HighRateClockCorrection.getCPtr(value), value);
  }

  /**
   * Expects an iterator that is not at end(), which remove checks first.
   */
  private void removeUnchecked(Iterator it) {
    SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_removeUnchecked(swigCPtr, this, Iterator.getCPtr(it), it);
  }

  protected static class Iterator {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          SouthDecodeGNSSlibJNI.delete_MapRtcm3X_HighRateClockCorrection_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * entrySet stops calling this once the current iterator matches end().
     */
    private Iterator getNextUnchecked() {
      return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    private boolean isNot(Iterator other) {
      return SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }

    private int getKey() {
      return SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_Iterator_getKey(swigCPtr, this);
    }

    /**
     * Each call wraps a new value handle with ownership set, so the returned object releases it on
     * its own delete or finalize.
     */
    private _Rtcm3X_HighRateClockCorrection getValue() {
      return new _Rtcm3X_HighRateClockCorrection(SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_Iterator_getValue(swigCPtr, this), true);
    }

    private void setValue(_Rtcm3X_HighRateClockCorrection value) {
      SouthDecodeGNSSlibJNI.MapRtcm3X_HighRateClockCorrection_Iterator_setValue(swigCPtr, this, _Rtcm3X_HighRateClockCorrection.getCPtr(value), value);
    }

  }

}
