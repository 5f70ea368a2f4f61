/*
 * Presents a native map from an int satellite number to its observations as a java.util.Map, where
 * every operation goes through SouthDecodeGNSSlibJNI using the held native pointer. The get, put
 * and remove methods ask find for a native iterator and compare it with end to tell whether the
 * key is present. The entrySet method walks from begin to end instead. Each wrapper, the map and
 * its Iterator alike, frees its native object through delete only while it owns it, and finalize
 * calls delete as well.
 */
package com.garnovex.southdecodegnss;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Map view over a native map from satellite number to its MSM observations. Reads and writes go straight to
 * native memory, and no Java copy is kept.
 */
public class MapGnssSVObs extends AbstractMap<Integer, _GnssSVObs> {
  /**
   * Native address of the map; it is set to 0 by delete, after which native calls would receive 0.
   */
  private transient long swigCPtr;
  /**
   * True while this wrapper owns the native map, so that delete frees it.
   */
  protected transient boolean swigCMemOwn;

  protected MapGnssSVObs(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(MapGnssSVObs obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before freeing and zeroes the pointer, so a second call, such as finalize
   * after an explicit delete, frees nothing twice; a wrapper that does not own the map only drops
   * its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SouthDecodeGNSSlibJNI.delete_MapGnssSVObs(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int size() {
    return sizeImpl();
  }

  public boolean containsKey(Object k) {
    // A key that is not an Integer answers false without a native call; get and remove likewise
    // answer null.
    if (!(k instanceof Integer)) {
      return false;
    } else {
      return containsImpl((Integer)k);
    }
  }

  public _GnssSVObs get(Object k) {
    if (!(k instanceof Integer)) {
      return null;
    } else {
      Iterator mapItr = this.find((Integer)k);
      if (mapItr.isNot(this.end()))
        return mapItr.getValue();
      else
        return null;
    }
  }

  /**
   * An existing key is overwritten in place through its iterator and its old value returned;
   * otherwise the pair is inserted and null returned, as Map.put requires.
   */
  public _GnssSVObs put(Integer key, _GnssSVObs value) {
    Iterator mapItr = this.find(key);
    if (mapItr.isNot(this.end())) {
      _GnssSVObs result = mapItr.getValue();
      mapItr.setValue(value);
      return result;
    } else {
      putUnchecked(key, value);
      return null;
    }
  }

  public _GnssSVObs remove(Object k) {
    if (!(k instanceof Integer)) {
      return null;
    } else {
      Iterator mapItr = this.find((Integer)k);
      if (mapItr.isNot(this.end())) {
        // The old value is read through the iterator before the entry is removed, so it can still
        // be returned.
        _GnssSVObs result = mapItr.getValue();
        removeUnchecked(mapItr);
        return result;
      } else
        return null;
    }
  }

  public Set<Map.Entry<Integer, _GnssSVObs>> entrySet() {
    // Builds a new HashSet on every call; adding to or removing from it leaves the native map
    // unchanged, but each entry's getValue and setValue act on the map through its iterator.
    Set<Map.Entry<Integer, _GnssSVObs>> ret = new HashSet<Map.Entry<Integer,_GnssSVObs>>();
    // The end iterator is fetched once; getNextUnchecked returns a new Iterator at each step, so
    // each entry keeps its own position.
    for (Iterator mapItr = this.begin(), end = this.end(); mapItr.isNot(end); mapItr = mapItr.getNextUnchecked()) {
      ret.add(new Map.Entry<Integer, _GnssSVObs>() {
        private Iterator iterator;

        private Map.Entry<Integer, _GnssSVObs> init(Iterator iterator) {
          this.iterator = iterator;
          return this;
        }

        public Integer getKey() {
          return iterator.getKey();
        }

        public _GnssSVObs getValue() {
          return iterator.getValue();
        }

        public _GnssSVObs setValue(_GnssSVObs value) {
          _GnssSVObs oldValue = iterator.getValue();
          iterator.setValue(value);
          return oldValue;
        }
      }.init(mapItr));
    }

    return ret;
  }

  public MapGnssSVObs() {
    // Creates an empty native map that this wrapper owns.
    this(SouthDecodeGNSSlibJNI.new_MapGnssSVObs__SWIG_0(), true);
  }

  public MapGnssSVObs(MapGnssSVObs copy) {
    // Builds a second native map from the one in copy, owned by the new wrapper.
    this(SouthDecodeGNSSlibJNI.new_MapGnssSVObs__SWIG_1(MapGnssSVObs.getCPtr(copy), copy), true);
  }

  public boolean isEmpty() {
    return SouthDecodeGNSSlibJNI.MapGnssSVObs_isEmpty(swigCPtr, this);
  }

  public void clear() {
    SouthDecodeGNSSlibJNI.MapGnssSVObs_clear(swigCPtr, this);
  }

  private Iterator find(int key) {
    return new Iterator(SouthDecodeGNSSlibJNI.MapGnssSVObs_find(swigCPtr, this, key), true);
  }

  private Iterator begin() {
    return new Iterator(SouthDecodeGNSSlibJNI.MapGnssSVObs_begin(swigCPtr, this), true);
  }

  private Iterator end() {
    return new Iterator(SouthDecodeGNSSlibJNI.MapGnssSVObs_end(swigCPtr, this), true);
  }

  private int sizeImpl() {
    return SouthDecodeGNSSlibJNI.MapGnssSVObs_sizeImpl(swigCPtr, this);
  }

  private boolean containsImpl(int key) {
    return SouthDecodeGNSSlibJNI.MapGnssSVObs_containsImpl(swigCPtr, this, key);
  }

  private void putUnchecked(int key, _GnssSVObs value) {
    SouthDecodeGNSSlibJNI.MapGnssSVObs_putUnchecked(swigCPtr, this, key, _GnssSVObs.getCPtr(value), value);
  }

  private void removeUnchecked(Iterator itr) {
    SouthDecodeGNSSlibJNI.MapGnssSVObs_removeUnchecked(swigCPtr, this, Iterator.getCPtr(itr), itr);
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
  
    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }
  
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          SouthDecodeGNSSlibJNI.delete_MapGnssSVObs_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
  
    private Iterator getNextUnchecked() {
      return new Iterator(SouthDecodeGNSSlibJNI.MapGnssSVObs_Iterator_getNextUnchecked(swigCPtr, this), true);
    }
  
    private boolean isNot(Iterator other) {
      return SouthDecodeGNSSlibJNI.MapGnssSVObs_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }
  
    private int getKey() {
      return SouthDecodeGNSSlibJNI.MapGnssSVObs_Iterator_getKey(swigCPtr, this);
    }
  
    private _GnssSVObs getValue() {
      // The returned _GnssSVObs is created as owner, so its delete frees the native object this
      // call returned.
      return new _GnssSVObs(SouthDecodeGNSSlibJNI.MapGnssSVObs_Iterator_getValue(swigCPtr, this), true);
    }
  
    private void setValue(_GnssSVObs value) {
      SouthDecodeGNSSlibJNI.MapGnssSVObs_Iterator_setValue(swigCPtr, this, _GnssSVObs.getCPtr(value), value);
    }
  
  }

}
