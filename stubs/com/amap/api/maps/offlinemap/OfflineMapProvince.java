/*
 * Stand-in for the AMap SDK class com.amap.api.maps.offlinemap.OfflineMapProvince. The served AMap
 * SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in written
 * from the project's callers, with only the members they call.
 */
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {
    private final ArrayList<OfflineMapCity> cityList = new ArrayList<>();

    public ArrayList<OfflineMapCity> getCityList() {
        return cityList;
    }
}
