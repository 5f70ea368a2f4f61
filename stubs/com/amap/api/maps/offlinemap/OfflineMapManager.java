/*
 * Stand-in for the AMap SDK class com.amap.api.maps.offlinemap.OfflineMapManager. The served AMap
 * SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in written
 * from the project's callers, with only the members they call. AMap's offline-map server can't be
 * had: the provinces and cities it offers come from citylist.json beside this file (the provinces,
 * without the municipalities, in the pinyin order of their names, a few cities each with AMap's
 * city code and a package size in bytes); nothing is downloaded, a download request is answered,
 * on the main looper, with the network-failure status, and an update check with "no update".
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class OfflineMapManager {
    /** The download status for a failed network request. */
    private static final int EXCEPTION_NETWORK_LOADING = 101;
    private static final String CITY_LIST = "stubs/com/amap/api/maps/offlinemap/citylist.json";

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    private final OfflineMapDownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        ArrayList<OfflineMapProvince> provinces = new ArrayList<>();
        try {
            JSONArray list = new JSONArray(new String(Files.readAllBytes(Paths.get(CITY_LIST)), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                OfflineMapProvince province = new OfflineMapProvince();
                JSONArray cities = list.getJSONObject(i).getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    province.getCityList().add(new OfflineMapCity(city.getString("city"), city.getString("code")));
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(CITY_LIST, e);
        }
        return provinces;
    }

    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        return new ArrayList<>();
    }

    public ArrayList<OfflineMapCity> getDownloadingCityList() {
        return new ArrayList<>();
    }

    public void downloadByCityName(String name) {
        failed(name);
    }

    public void downloadByProvinceName(String name) {
        failed(name);
    }

    public void updateOfflineCityByName(String name) {
        noUpdate(name);
    }

    public void updateOfflineMapProvinceByName(String name) {
        noUpdate(name);
    }

    /** Pauses the running download: none ever runs here, so there is nothing to pause. */
    public void pause() {
    }

    /** Drops the answers still waiting to be posted. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void failed(String name) {
        if (listener != null) handler.post(() -> listener.onDownload(EXCEPTION_NETWORK_LOADING, 0, name));
    }

    private void noUpdate(String name) {
        if (listener != null) handler.post(() -> listener.onCheckUpdate(false, name));
    }
}
