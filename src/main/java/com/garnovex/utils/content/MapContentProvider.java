/*
 * In-memory store for BaseContentProvider: all six methods work on one HashMap and are
 * synchronized on the instance.
 */
package com.garnovex.utils.content;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory content store: one HashMap per instance.
 */
public class MapContentProvider extends BaseContentProvider {

    private final Map<String, Object> mMap = new HashMap<>();

    @Override
    public synchronized Map<String, ?> getAll() {
        // Returns a copy, so changes to it do not reach the store.
        return new HashMap<>(mMap);
    }

    @Override
    public synchronized void putAll(Map<String, ?> map) {
        mMap.putAll(map);
    }

    @Override
    public synchronized void clear() {
        mMap.clear();
    }

    @Override
    public synchronized void remove(String key) {
        mMap.remove(key);
    }

    @Override
    public synchronized Object getObject(String key, Object defaultValue) {
        // containsKey keeps a key stored with null apart from an absent key: the first returns
        // null, the second the default.
        return mMap.containsKey(key) ? mMap.get(key) : defaultValue;
    }

    @Override
    public synchronized void putObject(String key, Object value) {
        mMap.put(key, value);
    }
}
