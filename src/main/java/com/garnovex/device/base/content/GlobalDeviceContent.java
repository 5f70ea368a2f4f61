/*
 * Process-wide settings store in which every instance reads and writes one static provider, so a
 * value put through any instance is seen by all the others and by the static accessors. The static
 * methods wrap fixed keys for connection waiting times, the default buffer size, and the socket
 * proxy host and port. Each of these reads returns a built-in default until a value is set.
 * Replacing the provider with setContentProvider swaps the whole store, so earlier values are no
 * longer visible.
 */
package com.garnovex.device.base.content;

import com.garnovex.utils.content.BaseContentProvider;
import com.garnovex.utils.content.MapContentProvider;

import java.util.Map;

/**
 * 全局Device内容器
 */
public class GlobalDeviceContent implements DeviceContent {
    /**
     * This field is static and therefore shared by every instance. sLocker is the monitor held
     * while the field is swapped and while the locked methods use it.
     */
    private static BaseContentProvider sContentProvider = new MapContentProvider();
    private static final Object sLocker = new Object();

    @Override
    public Map<String, ?> getAll() {
        synchronized (sLocker) {
            return sContentProvider.getAll();
        }
    }

    @Override
    public  void putAll(Map<String, ?> p) {
        synchronized (sLocker) {
            sContentProvider.putAll(p);
        }
    }

    @Override
    public void clear() {
        synchronized (sLocker) {
            sContentProvider.clear();
        }
    }

    @Override
    public void remove(String key) {
        synchronized (sLocker) {
            sContentProvider.remove(key);
        }
    }

    @Override
    public <T> T get(String key, T defaultValue) {
        Object value = sContentProvider.getObject(key,defaultValue);
        if (defaultValue == null && value != null)
            return  (T)value;
        // A stored value is returned only when its class equals or extends the default's class.
        // For example, if the provider returns a Long for a key read with the Integer default 0,
        // the result is 0.
        if(value != null && (value.getClass() == defaultValue.getClass() || (defaultValue.getClass().isAssignableFrom(value.getClass())))){
            return (T)value;
        } else {
            //数据类型不相符，返回默认值
            return defaultValue;
        }
    }

    @Override
    public void put(String key,  Object value) {
        sContentProvider.putObject(key,value);
    }

    public static void setContentProvider(BaseContentProvider provider) {
        // A null provider is ignored, so the current store stays in place.
        if (provider != null) {
            synchronized (sLocker) {
                sContentProvider = provider;
            }
        }
    }

    public static void setMaxConnectionWaitingTime(long time) {
        synchronized (sLocker) {
            sContentProvider.putLong("DEVICE_CONNECTION_WAITING_TIME", time);
        }
    }

    public static long getMaxConnectionWaitingTime() {
        synchronized (sLocker) {
            // Returns 10000 when nothing has been stored under this key.
            return  sContentProvider.getLong("DEVICE_CONNECTION_WAITING_TIME", 10000L);
        }
    }

    public static void setSocketMaxConnectionWaitingTime(long time) {
        synchronized (sLocker) {
            sContentProvider.putLong("SOCKET_CONNECTION_WAITING_TIME",time);
        }
    }

    public static long getSocketMaxConnectionWaitingTime() {
        synchronized (sLocker) {
            return  sContentProvider.getLong("SOCKET_CONNECTION_WAITING_TIME",10000L);
        }
    }

    public static void setDefaultBufferSize(long size) {
        synchronized (sLocker) {
            sContentProvider.putLong("DEFAULT_BUFFER_SIZE",size);
        }
    }

    public static long getDefaultBufferSize() {
        synchronized (sLocker) {
            // Defaults to 1024 when never set.
            return sContentProvider.getLong("DEFAULT_BUFFER_SIZE",1024L);
        }
    }

    public static void setSocketProxyHost(String host) {
        synchronized (sLocker) {
            sContentProvider.putString("SOCKET_PROXY_HOST",host);
        }
    }

    public static String getSocketProxyHost() {
        synchronized (sLocker) {
            return sContentProvider.getString("SOCKET_PROXY_HOST","");
        }
    }



    public static void setSocketProxyPort(int port) {
        synchronized (sLocker) {
            sContentProvider.putInt("SOCKET_PROXY_PORT",port);
        }
    }

    public static int getSocketProxyPort() {
        synchronized (sLocker) {
            // Returns 0 when no port has been stored.
            return sContentProvider.getInt("SOCKET_PROXY_PORT",0);
        }
    }
}
