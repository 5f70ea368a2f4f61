/*
 * Holds one route point with its coordinates, level, traffic level, traffic data id and attached
 * info. It can copy the level and traffic state from neighbouring points in an existing list.
 */
package com.peldeno.navi.collection

import com.peldeno.utils.AndroidUtils

class RouteLatLng {
    var index = 0
    var level = 7
    var latLng: DoubleArray? = null
    var o: Any? = null //拥堵信息,POI,测速

    /**
     * Takes the level from the list's first point and the traffic state from setTrafficlevel. When
     * the list is non-empty, index must be a valid position, and this.index is left unchanged.
     */
    fun create(p: DoubleArray?, list: ArrayList<RouteLatLng>, index: Int) {
        this.latLng = p
        if (list.isNotEmpty()) {
            level = list[0].level
            setTrafficlevel(list, index)
        }
    }

    var distance: Double = 0.0 //离上一个点的距离  0比较特殊
    var trafficlevel: Int = 0//联接下一个拥堵点之前的拥堵level
    var trafficDataid: String = ""
    val isImportant: Boolean
        get() = o != null || trafficDataid.isNotEmpty()
    var tradis: Double = 0.0//与下一个拥堵信息之间的距离
    var tratime: Double = 0.0//与下一个拥堵信息之间的通行时间

    /**
     * Example: points with levels 2 and 2 give 2 and list[index]'s id. Levels 0 and 3 give 3 and
     * the next point's id. The last point keeps its own state.
     */
    fun setTrafficlevel(list: ArrayList<RouteLatLng>, index: Int) {
        val nowp = list[index]
        if (list.size > index + 1) {
            val nextp = list[index + 1]
            if (nowp.trafficlevel == nextp.trafficlevel && nowp.trafficlevel > 0) {//拥堵level相同且大于0
                this.trafficlevel = nowp.trafficlevel
                this.trafficDataid = nowp.trafficDataid
            } else {
                this.trafficlevel = nextp.trafficlevel
                this.trafficDataid = nextp.trafficDataid
            }
        } else {
            this.trafficlevel = nowp.trafficlevel
            this.trafficDataid = nowp.trafficDataid
        }
    }

    /**
     * With the default config of 1000, a tonnage of 800 gives level 0 and a tonnage of 1000 gives
     * level 1.
     */
    fun setLevel(tonnage: Double) {
        val tonnageConfig = AndroidUtils.getConfig("routetonnage",1000) as Int
        this.level = if (tonnage < tonnageConfig) {
            0
        } else {
            1
        }
    }
}
