/*
 * Stand-in for the AMap SDK class com.amap.api.maps.offlinemap.OfflineMapCity. The served AMap
 * SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in written
 * from the project's callers, with only the members they call.
 */
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private final String city, code;
    private int completeCode;

    OfflineMapCity(String city, String code) {
        this.city = city;
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    /** Download progress, 0..100. */
    public int getcompleteCode() {
        return completeCode;
    }
}
