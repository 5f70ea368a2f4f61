package com.peldeno.navi.service

import android.util.Log

import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.utils.MapsUtils

/**
 * 方向：0 未解析；
 * 根据 getDirection 的符号设置：>0 为 3，<0 为 2，=0 为 1
 */
class DirectionCount {
    /**
     * A non-zero direction is kept, so each PlayData is resolved only once.
     */
    fun parse(playData: PlayData, partsAsPoints: List<RouteLatLng>) {
        if (playData.direction != 0) return
        val index = playData.index
        val size = partsAsPoints.size
        val lat = playData.mapData!!.lat
        val lng = playData.mapData!!.lng
        // A segment from index to index + 1 is needed; with 5 points only index 0 to 3 is
        // accepted.
        if (index < 0 || index + 1 >= size) return
        var lng0: Double = partsAsPoints[index].latLng!![0]
        var lat0: Double = partsAsPoints[index].latLng!![1]
        var lng1: Double = partsAsPoints[index + 1].latLng!![0]
        var lat1: Double = partsAsPoints[index + 1].latLng!![1]
        if (index + 1 >= size) {
            android.util.Log.e("TAG", "====不可能的")
            lng0 = partsAsPoints[index - 1].latLng!![0]
            lat0 = partsAsPoints[index - 1].latLng!![1]
            lng1 = partsAsPoints[index].latLng!![0]
            lat1 = partsAsPoints[index].latLng!![1]
        }
        // Segment ends go in as lng, lat, and the position goes in as lng, then lat; keep this
        // argument order.
        val direction: Double = MapsUtils.getDirection(lng0, lat0, lng1, lat1, lng, lat)
        if (direction > 0) {
            playData.direction = 3
        } else if (direction < 0) {
            playData.direction = 2
        } else {
            playData.direction = 1
        }
    }
}
