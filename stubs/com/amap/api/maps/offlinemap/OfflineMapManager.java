/*
 * Stand-in for the AMap SDK class com.amap.api.maps.offlinemap.OfflineMapManager. The served AMap
 * SDK's map engine is native code that can't load on a JVM, so the map is a plain stand-in written
 * from the project's callers, with only the members they call. AMap's offline-map server can't be
 * had, so it lists no provinces or cities and nothing downloaded; a download request is answered,
 * on the main looper, with the network-failure status, and an update check with "no update".
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class OfflineMapManager {
    /** The download status for a failed network request. */
    private static final int EXCEPTION_NETWORK_LOADING = 101;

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
        return new ArrayList<>();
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

    private void failed(String name) {
        if (listener != null) handler.post(() -> listener.onDownload(EXCEPTION_NETWORK_LOADING, 0, name));
    }

    private void noUpdate(String name) {
        if (listener != null) handler.post(() -> listener.onCheckUpdate(false, name));
    }
}
