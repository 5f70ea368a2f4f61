/*
 * Draws one fixed polyline through four hard-coded coordinates on the map of the given view. The
 * line is coloured with a red, yellow and green list, is 20 px wide, has square caps and has
 * z-index 1. Nothing is drawn when the view is null.
 */
package com.peldeno.navi.traffic

import android.graphics.Color
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolylineOptions

import java.util.ArrayList

class TrafficHandle(private val mapView: TextureMapView?) {
    fun drawTraffic() {
        if (mapView == null) {
            return
        }
        val polylineOptions = PolylineOptions()
        polylineOptions.zIndex(1f)
        polylineOptions.width(20f)
        val colorList: MutableList<Int> = ArrayList()
        colorList.add(Color.RED)
        colorList.add(Color.YELLOW)
        colorList.add(Color.GREEN)
        polylineOptions.colorValues(colorList)
        polylineOptions.aboveMaskLayer(false)
        val latLng1 = LatLng(23.111, 113.344343)
        val latLng2 = LatLng(23.222, 113.344343)
        val latLng3 = LatLng(23.322, 113.364343)
        val latLng4 = LatLng(23.5022, 113.304343)
        polylineOptions.add(latLng1).add(latLng2).add(latLng3).add(latLng4)
        polylineOptions.lineCapType(PolylineOptions.LineCapType.LineCapSquare)
        // Each call adds a new polyline and keeps the earlier ones, so repeated calls stack
        // identical lines.
        mapView.map.addPolyline(polylineOptions)
    }
}
