/*
 * Places markers for nearby points on an AMap and fits the camera around a set of coordinates.
 * Markers added through addTypeMarker are kept in a list so clearPoints can take them off the map.
 * That list exists only after initMarkers runs, and markers added before then are not recorded.
 * addPoints computes a bounding box from longitude-latitude pairs, animates to it, then scrolls
 * the view once that animation finishes.
 */
package com.peldeno.amap

import android.graphics.Bitmap
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.PeripheyMapUtils

class AMapPeripheyMap : PeripheyMapUtils {

    /**
     * Null until initMarkers runs.
     */
    private var markers: ArrayList<Marker>? = null

    /**
     * The first call creates the list; later calls keep it and remove the markers it currently
     * holds.
     */
    override fun initMarkers() {
        if (markers == null) {
            markers = ArrayList()
        } else {
            clearPoints()
        }
    }

    override fun clearPoints() {
        markers?.forEach {
            it?.apply {
                remove()
                destroy()
            }
        }
        markers?.clear()
    }

    override fun addTypeMarker(mapSDKUtils: MapSDKUtils?, obj: Any?, bitmap: Bitmap, lng: Double, lat: Double) {
        // The result is cast without a null check, so a null mapSDKUtils or a non-Marker result
        // throws here.
        val marker = mapSDKUtils?.addMarker(bitmap, lat, lng, 0f, 1f, 0f, 0f, obj, true, false,false)
        addMarker((marker as Marker))
    }

    override fun addPoints(mapSDKUtils: MapSDKUtils?, dataList: List<DoubleArray>) {
        if (dataList.isEmpty()) return
        // Each entry is [longitude, latitude], and maxLat equal to 0.0 means no point has been
        // seen yet. With (116.3, 39.9) then (116.5, 39.8), the first point seeds all four values,
        // and the second lowers minLat to 39.8 and raises maxLon to 116.5.
        var maxLat = 0.0
        var maxLon = 0.0
        var minLat = 0.0
        var minLon = 0.0
        for (i in dataList.indices) {
            val latLng = dataList[i]
            if (maxLat == 0.0) {
                maxLat = latLng[1]
                minLat = maxLat
                maxLon = latLng[0]
                minLon = maxLon
                continue
            }
            // else-if is enough because min never exceeds max, so one value cannot update both.
            if (maxLat < latLng[1]) {
                maxLat = latLng[1]
            } else if (minLat > latLng[1]) {
                minLat = latLng[1]
            }
            if (maxLon < latLng[0]) {
                maxLon = latLng[0]
            } else if (minLon > latLng[0]) {
                minLon = latLng[0]
            }
        }
        val bounds = LatLngBounds(LatLng(minLat, minLon), LatLng(maxLat, maxLon))
        val map = mapSDKUtils?.getMap() as AMap
        // Padding 0 fits the box to the view edges; the follow-up scroll runs only in onFinish, so
        // a cancelled animation skips it.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0), object : AMap.CancelableCallback {
            override fun onCancel() {
            }

            override fun onFinish() {
                // Shift the view down after fitting the bounds
                (mapSDKUtils?.getMap() as AMap).animateCamera(
                    CameraUpdateFactory.scrollBy(0f, LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()) * 50f)
                )
            }
        })
    }

    /**
     * 记录标记
     */
    private fun addMarker(mLocMarker: Marker?) {
        // Nothing is recorded if the marker is null or if initMarkers has not yet created the
        // list.
        mLocMarker ?: return
        markers?.add(mLocMarker)
    }
}
