/*
 * A java.util.Map view over a handle-held map from Integer keys to _Rtcm3X_OrbitCorrection values,
 * with each operation forwarded to SouthDecodeGNSSlibJNI together with swigCPtr. get, put and
 * remove share one pattern: find the key, compare the result with end(), then read, set or remove
 * through the iterator. size, containsKey, isEmpty and clear each go straight to a single call.
 * entrySet is the only path that enumerates entries, and AbstractMap derives keySet, values,
 * equals and hashCode from it.
 */
package com.garnovex.southdecodegnss;

public class MapRtcm3X_OrbitCorrection extends java.util.AbstractMap<Integer, _Rtcm3X_OrbitCorrection> {
  /**
   * Zero means the handle was released or never set.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether this wrapper releases the handle; the public constructors always
   * pass true.
   */
  protected MapRtcm3X_OrbitCorrection(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Static and null-tolerant: a null argument yields 0.
   */
  protected static long getCPtr(MapRtcm3X_OrbitCorrection obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: once the handle is zero the body is skipped, and the ownership flag is cleared
   * before the release call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete_MapRtcm3X_OrbitCorrection(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Delegates to sizeImpl, whereas AbstractMap's own size would count the entrySet.
   */
  public int size() {
    return sizeImpl();
  }

  /**
   * instanceof is false for null, so containsKey(null) returns false.
   */
  public boolean containsKey(Object key) {
    if (!(key instanceof Integer)) {
      return false;
    } else {
      return containsImpl((Integer) key);
    }
  }

  /**
   * A found key yields a new owning value wrapper; a missing or non-Integer key yields null.
   */
  public _Rtcm3X_OrbitCorrection get(Object key) {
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
   * Two outcomes: for an existing key the old value is returned and the new one set; for a new key
   * putUnchecked adds it and null is returned. A null key throws NullPointerException on unboxing.
   */
  public _Rtcm3X_OrbitCorrection put(Integer key, _Rtcm3X_OrbitCorrection value) {
    Iterator it = find(key);
    if (it.isNot(end())) {
      _Rtcm3X_OrbitCorrection oldValue = it.getValue();
      it.setValue(value);
      return oldValue;
    } else {
      putUnchecked(key, value);
      return null;
    }
  }

  /**
   * The value is read before removeUnchecked, while the iterator still refers to the entry, so it
   * can be returned.
   */
  public _Rtcm3X_OrbitCorrection remove(Object key) {
    if (!(key instanceof Integer)) {
      return null;
    }
    Iterator it = find((Integer) key);
    if (it.isNot(end())) {
      _Rtcm3X_OrbitCorrection oldValue = it.getValue();
      removeUnchecked(it);
      return oldValue;
    } else {
      return null;
    }
  }

  /**
   * The returned HashSet holds a snapshot of entries, but each entry reads key and value live
   * through its iterator, so a value later replaced by put is visible from an earlier entry.
   */
  public java.util.Set<java.util.Map.Entry<Integer, _Rtcm3X_OrbitCorrection>> entrySet() {
    java.util.Set<java.util.Map.Entry<Integer, _Rtcm3X_OrbitCorrection>> set = new java.util.HashSet<java.util.Map.Entry<Integer, _Rtcm3X_OrbitCorrection>>();
    // Advancing produces a new Iterator each step, leaving the previous one with the entry that
    // captured it.
    for (Iterator it = begin(), end = end(); it.isNot(end); it = it.getNextUnchecked()) {
      set.add(
        new java.util.Map.Entry<Integer, _Rtcm3X_OrbitCorrection>() {
          private Iterator it;
          private java.util.Map.Entry<Integer, _Rtcm3X_OrbitCorrection> init(Iterator it) {
            this.it = it;
            return this;
          }
          public Integer getKey() {
            return it.getKey();
          }
          public _Rtcm3X_OrbitCorrection getValue() {
            return it.getValue();
          }
          public _Rtcm3X_OrbitCorrection setValue(_Rtcm3X_OrbitCorrection value) {
            _Rtcm3X_OrbitCorrection oldValue = it.getValue();
            it.setValue(value);
            return oldValue;
          }
        }.init(it)
      );
    }
    return set;
  }

  /**
   * Creates a new map handle owned by this wrapper.
   */
  public MapRtcm3X_OrbitCorrection() {
    this(SouthDecodeGNSSlibJNI.new_MapRtcm3X_OrbitCorrection__SWIG_0(), true);
  }

  public MapRtcm3X_OrbitCorrection(MapRtcm3X_OrbitCorrection other) {
    this(SouthDecodeGNSSlibJNI.new_MapRtcm3X_OrbitCorrection__SWIG_1(MapRtcm3X_OrbitCorrection.getCPtr(other), other), true);
  }

  public boolean isEmpty() {
    return SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_isEmpty(swigCPtr, this);
  }

  /**
   * isEmpty and clear bypass the iterator helpers and act in a single call.
   */
  public void clear() {
    SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_clear(swigCPtr, this);
  }

  private Iterator find(int key) {
    return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_find(swigCPtr, this, key), true);
  }

  private Iterator begin() {
    return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_begin(swigCPtr, this), true);
  }

  private Iterator end() {
    return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_end(swigCPtr, this), true);
  }

  private int sizeImpl() {
    return SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_sizeImpl(swigCPtr, this);
  }

  private boolean containsImpl(int key) {
    return SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_containsImpl(swigCPtr, this, key);
  }

  private void putUnchecked(int key, _Rtcm3X_OrbitCorrection value) {
    SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_putUnchecked(swigCPtr, this, key, _Rtcm3X_OrbitCorrection.getCPtr(value), value);
  }

  private void removeUnchecked(Iterator it) {
    SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_removeUnchecked(swigCPtr, this, Iterator.getCPtr(it), it);
  }

  /**
   * Wraps one position in the map; the map creates every instance with ownership set, so each
   * releases its handle on delete or finalize.
   */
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

    /**
     * Same release order as the map's delete: flag first, then the handle is zeroed.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          SouthDecodeGNSSlibJNI.delete_MapRtcm3X_OrbitCorrection_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    private Iterator getNextUnchecked() {
      return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    private boolean isNot(Iterator other) {
      return SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }

    /**
     * The key comes back as a primitive int and is boxed by the entry's getKey.
     */
    private int getKey() {
      return SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_Iterator_getKey(swigCPtr, this);
    }

    private _Rtcm3X_OrbitCorrection getValue() {
      return new _Rtcm3X_OrbitCorrection(SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_Iterator_getValue(swigCPtr, this), true);
    }

    /**
     * Passes both the value's handle and the value object.
     */
    private void setValue(_Rtcm3X_OrbitCorrection value) {
      SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitCorrection_Iterator_setValue(swigCPtr, this, _Rtcm3X_OrbitCorrection.getCPtr(value), value);
    }

  }

}
