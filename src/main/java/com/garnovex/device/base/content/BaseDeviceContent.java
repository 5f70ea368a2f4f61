/*
 * Key-value store for per-device settings that passes every call to a replaceable content
 * provider. The provider is map-backed unless a constructor or setContentProvider supplies
 * another. Reads through get are checked against the type of the default value.
 */
package com.garnovex.device.base.content;

import com.garnovex.utils.content.BaseContentProvider;
import com.garnovex.utils.content.MapContentProvider;

import java.util.Map;

public class BaseDeviceContent implements DeviceContent {
    protected  BaseContentProvider mContentProvider = new MapContentProvider();

    public BaseDeviceContent() {

    }

    public BaseDeviceContent(BaseContentProvider provider) {
        mContentProvider = provider;
    }


    public synchronized void setContentProvider(BaseContentProvider provider) {
        mContentProvider = provider;
    }

    public BaseContentProvider getContentProvider() {
        return mContentProvider;
    }


    @Override
    public Map<String, ?> getAll() {
        return mContentProvider.getAll();
    }

    @Override
    public void putAll(Map<String, ?> p) {
        mContentProvider.putAll(p);
    }

    @Override
    public void clear() {
        mContentProvider.clear();
    }

    @Override
    public void remove(String key) {
        mContentProvider.remove(key);
    }

    @Override
    public <T> T get(String key, T defaultValue) {
        // The provider lookup receives the default too. The result is kept only if its class
        // equals, or is a subclass of, the default's class, so reading a String default under a
        // key that holds an Integer returns the default.
        Object value = mContentProvider.getObject(key,defaultValue);
        // A null default carries no type to check, so any non-null value is returned as it is.
        if (defaultValue == null && value != null)
            return  (T)value;
        if(value != null && (value.getClass() == defaultValue.getClass() || (defaultValue.getClass().isAssignableFrom(value.getClass())))){
            return (T)value;
        } else {
            //数据类型不相符，返回默认值
            return defaultValue;
        }
    }

    @Override
    public void put(String key,  Object value) {
        mContentProvider.putObject(key,value);
    }
}
