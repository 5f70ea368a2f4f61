/*
 * Holds one route point with its traffic state, distance and time figures; create copies the level
 * of the array's first element, then takes the traffic level and data id from the entry at the
 * index or from the next entry, and setLevel later replaces the level using a tonnage threshold.
 */
package com.peldeno.navi.search

import com.amap.api.maps.model.LatLng
import com.peldeno.utils.AndroidUtils

class RouteLatLng {
    var latLng: LatLng? = null

    var trafficDataid = ""
    var trafficlevel = 0

    var distance = 0.0
    var tratime = 0.0
    var tradis = 0.0

    /**
     * Stays 7 until create copies it from a non-empty array or setLevel sets it.
     */
    var level = 7
    var o: Any? = null
    var index = 0

    fun create(latLng: LatLng?, routeLatLngArray: ArrayList<RouteLatLng>, index: Int) {
        this.latLng = latLng
        if (routeLatLngArray.isNotEmpty()) {
            level = routeLatLngArray[0].level
            setTrafficlevel(routeLatLngArray, index)
        }
    }

    val isImportant: Boolean
        get() = o != null || trafficDataid.length > 0

    fun setTrafficlevel(routeLatLngArray: ArrayList<RouteLatLng>, index: Int) {
        // The index must be below the array size or this lookup throws.
        val routeLatLng = routeLatLngArray[index]

        val next = index + 1
        if (routeLatLngArray.size > next) {//保证交通状态一致
            val routeLatLngNext = routeLatLngArray[next]
            // Levels 2 and 2 keep this entry's state, while 0 and 0 or 1 and 3 take the next
            // entry's.
            if (routeLatLng.trafficlevel == routeLatLngNext.trafficlevel && routeLatLng.trafficlevel > 0) {
                trafficlevel = routeLatLng.trafficlevel
                trafficDataid = routeLatLng.trafficDataid
            } else {
                trafficlevel = routeLatLngNext.trafficlevel
                trafficDataid = routeLatLngNext.trafficDataid
            }
        } else {
            trafficlevel = routeLatLng.trafficlevel
            trafficDataid = routeLatLng.trafficDataid
        }
    }

    // 0 below the configured route tonnage, 1 otherwise
    fun setLevel(tonnage: Double) {
        val config = AndroidUtils.getConfig("routetonnage", 1000) as Int
        // A tonnage equal to the threshold, such as 1000 against 1000, gives 1.
        level = if (tonnage < config) 0 else 1
    }
}
