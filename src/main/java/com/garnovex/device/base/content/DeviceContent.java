/*
 * Contract for a string-keyed settings store with bulk, single-entry and typed-default reads.
 */
package com.garnovex.device.base.content;

import java.util.Map;

/**
 * Device内容器
 */

public interface DeviceContent {

    Map<String, ?> getAll();
    void putAll(Map<String, ?> p);
    void clear();
    void remove(String key);
    <T> T get(String key, T defaultValue);
    void put(String key, Object value);
}
