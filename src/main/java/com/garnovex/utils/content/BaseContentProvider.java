/*
 * Subclasses supply storage through six abstract methods, and every typed getter and setter here
 * goes through getObject or putObject. Setters box primitives, so putInt stores an Integer that
 * only getInt reads back. A getter's default is also what a stored null yields.
 */
package com.garnovex.utils.content;

import java.util.Map;
import java.util.Set;

/**
 * Key/value store behind the *Content classes. A typed getter returns the default when the key is
 * absent or holds a value of another type.
 */
public abstract class BaseContentProvider {

    public abstract Map<String, ?> getAll();

    public abstract void putAll(Map<String, ?> map);

    public abstract void clear();

    public abstract void remove(String key);

    /**
     * @return the stored value, or defaultValue when the key is absent
     */
    public abstract Object getObject(String key, Object defaultValue);

    public abstract void putObject(String key, Object value);

    /**
     * The default goes to getObject and is then tested like any stored value; null fails
     * isInstance. Example: after putInt("n", 5), getLong("n", 7L) finds an Integer, not a Long,
     * and returns 7.
     */
    private <T> T get(String key, T defaultValue, Class<T> type) {
        Object value = getObject(key, defaultValue);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue, String.class);
    }

    public void putString(String key, String value) {
        putObject(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return get(key, defaultValue, Integer.class);
    }

    public void putInt(String key, int value) {
        putObject(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return get(key, defaultValue, Long.class);
    }

    public void putLong(String key, long value) {
        putObject(key, value);
    }

    public float getFloat(String key, float defaultValue) {
        return get(key, defaultValue, Float.class);
    }

    public void putFloat(String key, float value) {
        putObject(key, value);
    }

    public double getDouble(String key, double defaultValue) {
        return get(key, defaultValue, Double.class);
    }

    public void putDouble(String key, double value) {
        putObject(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return get(key, defaultValue, Boolean.class);
    }

    public void putBoolean(String key, boolean value) {
        putObject(key, value);
    }

    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        // Only the Set type is checked, not its elements.
        return get(key, defaultValue, Set.class);
    }

    public void putStringSet(String key, Set<String> value) {
        putObject(key, value);
    }
}
