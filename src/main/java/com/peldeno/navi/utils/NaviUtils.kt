package com.peldeno.navi.utils

import com.android.utils.MapUtils
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.traffic.TrafficData

/**
 * Route timing shared by route search, navigation and the simulator. Distances are metres and
 * times minutes, so distance / shipSpeed gives minutes.
 */
object NaviUtils {
    /**
     * Planning speed in metres per minute (10 km/h), used until the ship reports its own speed.
     */
    @JvmField
    val shipSpeed: Double = 1000 * 10 / 60.0

    fun getShipSpeed(): Double {
        return shipSpeed
    }

    /**
     * Minutes of traffic delay over distance metres of a congested segment: its passing time
     * ptime spread over its length, e.g. ptime 30 over 3000 m gives 5 for 500 m.
     */
    fun getCurrentTraffic(trafficData: TrafficData, distance: Number): Double {
        if (trafficData.length <= 0f) return 0.0
        return trafficData.ptime * distance.toDouble() / trafficData.length
    }

    /**
     * Drops a point that lies on the one before it unless it carries data (lock, POI, traffic),
     * then numbers the points and gives each its distance along the route from the first one.
     */
    fun filter(results: ArrayList<RouteLatLng>) {
        var i = 1
        while (i < results.size) {
            if (!results[i].isImportant && MapsUtils.isLatLngSome(results[i - 1].latLng!!, results[i].latLng!!)) {
                results.removeAt(i)
            } else {
                i++
            }
        }
        var distance = 0.0
        for (index in results.indices) {
            val point = results[index]
            if (index > 0) {
                val last = results[index - 1].latLng!!
                distance += MapUtils.calculateLineDistance(last[0], last[1], point.latLng!![0], point.latLng!![1])
            }
            point.index = index
            point.distance = distance
        }
    }
}
