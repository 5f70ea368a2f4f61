/*
 * Supplies one shared HttpManager, preferring an instance of the class named by pluginname, built
 * by reflection, and falling back to this base class when that class cannot be loaded or
 * constructed. The request methods here only default a request's tag to its URL and return an
 * empty string or null, so real network behaviour comes from whichever subclass getInstance picks.
 */
package com.android.utils;

import android.text.TextUtils;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class HttpManager {
    private static volatile HttpManager httpManager;
    /**
     * Read only by the getInstance call that builds the instance, so a change must come before
     * that first call; the named class must extend HttpManager and have a no-argument constructor.
     */
    public static String pluginname = "com.peldeno.utils.AndroidPlugin";

    public static HttpManager getInstance() {
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                // Second check inside the lock: another thread may have finished construction
                // while this one waited.
                if (httpManager != null) {
                    return httpManager;
                }
                Class<?> classforName = null;
                try {
                    classforName = Class.forName(pluginname);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (classforName != null) {
                    try {
                        Constructor<?> constructor = classforName.getDeclaredConstructor();
                        // Lets a private constructor be used as well.
                        constructor.setAccessible(true);
                        httpManager = (HttpManager) constructor.newInstance();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }

                // Reached when loading or constructing the plugin failed; the stack traces above
                // are printed and work continues with the base implementation.
                if (httpManager == null) {
                    httpManager = new HttpManager();
                }


            }
        }
        return httpManager;
    }

    /**
     * 添加网络http
     *
     * @param url  url
     * @param http Http
     * @return 返回字符串
     */
    public String addHttp(String url, FlutterHttp http) {
        // TextUtils.isEmpty is true for a null or zero-length tag, so an untagged request is
        // tagged with its URL while an existing tag is kept.
        if (TextUtils.isEmpty(http.getTag())) {
            http.setTag(url);
        }
        //在平台实现
        return "";
    }

    public InputStream addHttpInputStream(String url, FlutterHttp http) {
        if (TextUtils.isEmpty(http.getTag())) {
            http.setTag(url);
        }
        return null;
    }

    public String addPostHttp(String url, FlutterHttp http) {
        if (TextUtils.isEmpty(http.getTag())) {
            http.setTag(url);
        }
        return "";
    }

    public InputStream addPostHttpInputStream(String url, FlutterHttp http) {
        if (TextUtils.isEmpty(http.getTag())) {
            http.setTag(url);
        }
        return null;
    }

    public String addPostJsonHttp(String url, FlutterHttp http) {
        if (TextUtils.isEmpty(http.getTag())) {
            http.setTag(url);
        }
        return "";
    }
}
