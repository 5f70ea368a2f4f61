/*
 * Presents an integer-keyed collection of _Rtcm3X_OrbitClock values, reached through a long handle
 * and SouthDecodeGNSSlibJNI calls, as a java.util.Map. The public Map methods reduce to a handful
 * of private helpers: find locates a key, end marks the position past the last entry, and
 * putUnchecked and removeUnchecked change the contents once presence is known. The nested Iterator
 * wraps its own handle with the same delete and finalize release scheme as the map. entrySet walks
 * from begin to end to give AbstractMap what it needs for iteration, equality and printing.
 */
package com.garnovex.southdecodegnss;

public class MapRtcm3X_OrbitClock extends java.util.AbstractMap<Integer, _Rtcm3X_OrbitClock> {
  /**
   * Zero after delete(); every map call passes this value.
   */
  private transient long swigCPtr;
  /**
   * Only an owning wrapper releases the handle; the protected constructor also allows a non-owning
   * wrapper.
   */
  protected transient boolean swigCMemOwn;

  protected MapRtcm3X_OrbitClock(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MapRtcm3X_OrbitClock obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The finalize path reuses delete(), so an owning map not deleted explicitly is released if the
   * collector finalizes it.
   */
  protected void finalize() {
    delete();
  }

  /**
   * The flag is reset before the release call, so a repeat call cannot release twice; a non-owning
   * wrapper only forgets its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete_MapRtcm3X_OrbitClock(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return sizeImpl();
  }

  public boolean containsKey(Object key) {
    if (!(key instanceof Integer)) {
      return false;
    } else {
      return containsImpl((Integer) key);
    }
  }

  /**
   * getValue always returns a new wrapper, so null here means the key is missing or is not an
   * Integer.
   */
  public _Rtcm3X_OrbitClock get(Object key) {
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
   * Replaces the value when find hits an existing key and returns the prior one; a miss inserts
   * and returns null.
   */
  public _Rtcm3X_OrbitClock put(Integer key, _Rtcm3X_OrbitClock value) {
    Iterator it = find(key);
    if (it.isNot(end())) {
      _Rtcm3X_OrbitClock oldValue = it.getValue();
      it.setValue(value);
      return oldValue;
    } else {
      putUnchecked(key, value);
      return null;
    }
  }

  /**
   * Non-Integer keys return null; otherwise the entry's value is captured before removal so it can
   * be returned.
   */
  public _Rtcm3X_OrbitClock remove(Object key) {
    if (!(key instanceof Integer)) {
      return null;
    }
    Iterator it = find((Integer) key);
    if (it.isNot(end())) {
      _Rtcm3X_OrbitClock oldValue = it.getValue();
      removeUnchecked(it);
      return oldValue;
    } else {
      return null;
    }
  }

  /**
   * Each call walks the whole map and returns a separate set; keys and values are read through
   * each entry's iterator when asked, not stored.
   */
  public java.util.Set<java.util.Map.Entry<Integer, _Rtcm3X_OrbitClock>> entrySet() {
    java.util.Set<java.util.Map.Entry<Integer, _Rtcm3X_OrbitClock>> set = new java.util.HashSet<java.util.Map.Entry<Integer, _Rtcm3X_OrbitClock>>();
    // begin() and end() are evaluated once, and the loop stops when isNot reports the current
    // iterator equals end.
    for (Iterator it = begin(), end = end(); it.isNot(end); it = it.getNextUnchecked()) {
      set.add(
        new java.util.Map.Entry<Integer, _Rtcm3X_OrbitClock>() {
          private Iterator it;
          private java.util.Map.Entry<Integer, _Rtcm3X_OrbitClock> init(Iterator it) {
            this.it = it;
            return this;
          }
          public Integer getKey() {
            return it.getKey();
          }
          public _Rtcm3X_OrbitClock getValue() {
            return it.getValue();
          }
          // Writes through to the map entry and returns what it held before.
          public _Rtcm3X_OrbitClock setValue(_Rtcm3X_OrbitClock value) {
            _Rtcm3X_OrbitClock oldValue = it.getValue();
            it.setValue(value);
            return oldValue;
          }
        }.init(it)
      );
    }
    return set;
  }

  public MapRtcm3X_OrbitClock() {
    this(SouthDecodeGNSSlibJNI.new_MapRtcm3X_OrbitClock__SWIG_0(), true);
  }

  /**
   * The new wrapper owns a separate map handle, built from other's handle.
   */
  public MapRtcm3X_OrbitClock(MapRtcm3X_OrbitClock other) {
    this(SouthDecodeGNSSlibJNI.new_MapRtcm3X_OrbitClock__SWIG_1(MapRtcm3X_OrbitClock.getCPtr(other), other), true);
  }

  public boolean isEmpty() {
    return SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_isEmpty(swigCPtr, this);
  }

  public void clear() {
    SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_clear(swigCPtr, this);
  }

  /**
   * Takes a primitive int, so Integer arguments are unboxed at each call site.
   */
  private Iterator find(int key) {
    return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_find(swigCPtr, this, key), true);
  }

  private Iterator begin() {
    return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_begin(swigCPtr, this), true);
  }

  private Iterator end() {
    return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_end(swigCPtr, this), true);
  }

  private int sizeImpl() {
    return SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_sizeImpl(swigCPtr, this);
  }

  private boolean containsImpl(int key) {
    return SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_containsImpl(swigCPtr, this, key);
  }

  /**
   * No presence check; only put calls it, after a miss.
   */
  private void putUnchecked(int key, _Rtcm3X_OrbitClock value) {
    SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_putUnchecked(swigCPtr, this, key, _Rtcm3X_OrbitClock.getCPtr(value), value);
  }

  private void removeUnchecked(Iterator it) {
    SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_removeUnchecked(swigCPtr, this, Iterator.getCPtr(it), it);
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
          SouthDecodeGNSSlibJNI.delete_MapRtcm3X_OrbitClock_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    private Iterator getNextUnchecked() {
      return new Iterator(SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    /**
     * Compares the positions of two iterators; used against end() to detect both absence and the
     * end of iteration.
     */
    private boolean isNot(Iterator other) {
      return SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }

    private int getKey() {
      return SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_Iterator_getKey(swigCPtr, this);
    }

    /**
     * Returns a new owning wrapper on every call, so two reads give two distinct objects.
     */
    private _Rtcm3X_OrbitClock getValue() {
      return new _Rtcm3X_OrbitClock(SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_Iterator_getValue(swigCPtr, this), true);
    }

    private void setValue(_Rtcm3X_OrbitClock value) {
      SouthDecodeGNSSlibJNI.MapRtcm3X_OrbitClock_Iterator_setValue(swigCPtr, this, _Rtcm3X_OrbitClock.getCPtr(value), value);
    }

  }

}
