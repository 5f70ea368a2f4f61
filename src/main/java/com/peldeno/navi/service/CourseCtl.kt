/*
 * Classifies each position fix against the current route segment as normal, turning around, off
 * the fairway or inside another fairway, and reports an abnormal state only once it persists.
 * turnAround keeps state across calls: the previous projection distances detect reversal,
 * happenTime and an anchor point filter out noisy fixes, and reload marks a reported deviation
 * until a normal fix after rightTimeOut clears it. reloadRoute allows at most one tip per
 * reloadTime, speaks it through speekpacket when one is set and passes it on through changeRoute.
 */
package com.peldeno.navi.service

import com.android.utils.MapUtils
import com.android.utils.Packet
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.utils.MapsUtils
import com.peldeno.utils.AndroidUtils

/**
 * 航线控制
 */
class CourseCtl(var runningid: String = "", var speekpacket: Packet?, var changeRoute: Packet) {
    private var lindex = 0
    /**
     * Distances from the previous projection to the segment start and end; -1 means there is no
     * earlier sample on this segment, which turns off the reversal check for that call.
     */
    private var ldis0 = -1f
    private var ldis1 = -1f

    //批量处理忽略无效信号的时间
    private var happenTime: Long = 0
    private var turnAroundTime: Long = 0
    /**
     * Anchor of a pending deviation; 0.0 means it is not set yet.
     */
    private var lastLng = 0.0
    private var lastLat = 0.0
    var reload = false
    private var tipsTime: Long = 0
    /**
     * Positions are [longitude, latitude].
     */
    fun turnAround(index: Int, mylatlng: DoubleArray, partsAsPoints: List<RouteLatLng>, count: Int, startRoute: PlayData?, routeDatalist: ArrayList<RouteData>) {
        if (index < 0) return
        if (count > 1 && index < count) {
            val next = if (index + 1 < count) index + 1 else index
            var startLng = partsAsPoints[index].latLng!![0]
            var startLat = partsAsPoints[index].latLng!![1]
            var endLng = partsAsPoints[next].latLng!![0]
            var endLat = partsAsPoints[next].latLng!![1]
            // The last point has no successor, so the segment that ends at it is used.
            if (index + 1 >= count) {
                startLng = partsAsPoints[index - 1].latLng!![0]
                startLat = partsAsPoints[index - 1].latLng!![1]
                endLng = partsAsPoints[index].latLng!![0]
                endLat = partsAsPoints[index].latLng!![1]
            }
            val segmentLength = MapUtils.calculateLineDistance(startLng, startLat, endLng, endLat)
            if (segmentLength < 2) {
                return
            }
            // dt1 and dt2 are the projection's distances to the two segment ends, and they are
            // compared with the previous call's values to spot reversal.
            val pt = MapsUtils.getPointInLine(mylatlng[0], mylatlng[1], startLng, startLat, endLng, endLat)
            val dt1 = MapUtils.calculateLineDistance(pt[0], pt[1], startLng, startLat)
            val dt2 = MapUtils.calculateLineDistance(pt[0], pt[1], endLng, endLat)
            if (lindex != index) {
                ldis0 = -1f
                ldis1 = -1f
            }
            lindex = index
            var type = 0 // 0：正常，1：掉头，2：偏离航道，3：驶入其他航道

            //当前位置偏离线段超过阈值时查找附近航道
            val offRouteDistance = MapUtils.calculateLineDistance(pt[0], pt[1], mylatlng[0], mylatlng[1])
            var routeData: RouteData? = null
            // Nearby fairways are searched only when the fix is more than 120 from the segment, or
            // 1000 for that one leg code.
            if (offRouteDistance > if (startRoute?.mapData?.legCode == "3210000123") 1000 else 120) {
                //查找路线
                val maxx = mylatlng[1] + 0.001
                val minx = mylatlng[1] - 0.001
                val maxy = mylatlng[0] + 0.001
                val miny = mylatlng[0] - 0.001
                val nearbyRoutes = MapsUtils.getRoutes(maxx, minx, maxy, miny, null, 100)
                if (nearbyRoutes.isNotEmpty()) {
                    routeData = MapsUtils.getlatelyRouteData(nearbyRoutes, mylatlng, 1000.0)
                    val rutelist = ArrayList<RouteData>()
                    // A fairway counts only if it lies outside the planned route, and only when
                    // the start route has map data.
                    if (routeData != null && startRoute?.mapData != null) {
                        val code = routeData.code
                        val exist = routeDatalist.any { it.code == code }
                        if (!exist) rutelist.add(routeData)
                    }
                    if (rutelist.isNotEmpty()) {
                        routeData = rutelist[0]
                        // A newly seen code replaces the stored entry; for a repeated code the fix
                        // is type 3 once the distance has grown by more than 100, e.g. stored 150
                        // and now 260.
                        val odis = offRouteDistances[routeData!!.code]
                        if (odis != null) {
                            if (offRouteDistance - odis > 100) type = 3 // 其他航道
                        } else {
                            offRouteDistances.clear()
                            offRouteDistances[routeData.code] = offRouteDistance
                        }
                    }
                }
                if (type == 0 && if (startRoute?.mapData?.legCode == "3210000123") offRouteDistance > 4000f else offRouteDistance > 600f) {
                    type = 2 //偏离航线过远则视为偏离航道
                }
            }

            //判断是掉头的规则不针对其中一个点，而是通过线段与点之间的关系（从外部到中间的包含关系判断）
            if ((ldis0 > 0 && type == 0) && ((index == 0 && dt1 > ldis0 && ldis1 < dt2) || (dt1 < ldis0 && ldis1 < dt2))) {
                type = 1
            }
            ldis0 = dt1
            ldis1 = dt2
            val sinceTurnAround = System.currentTimeMillis() - turnAroundTime

            if (type != 0) {
                // The first abnormal fix only starts the clock.
                if (happenTime == 0L) {
                    happenTime = System.currentTimeMillis()
                    return
                }
                val time = (System.currentTimeMillis() - happenTime)
                val reloadTimeOut = AndroidUtils.getConfig("reloadTimeOut", 10000) as Int
                //增加计时时间处理无效信号
                if (lastLng == 0.0) {
                    if (time > reloadTimeOut) {
                        lastLng = mylatlng[0]
                        lastLat = mylatlng[1]
                    }
                    return
                }
                if (reload) {
                    reloadRoute(type, doubleArrayOf(lastLng, lastLat))
                    return
                }
                val moved = MapUtils.calculateLineDistance(mylatlng[0], mylatlng[1], lastLng, lastLat)
                //位移超过最大距离，或超过最大时间且超过最小距离时提示
                val reloadMaxDis = AndroidUtils.getConfig("reloadMaxDis", 15) as Int
                val reloadMinDis = AndroidUtils.getConfig("reloadMinDis", 10) as Int
                val reloadMaxTime = AndroidUtils.getConfig("reloadMaxTime", 10000) as Int
                // With the defaults, a report is made when the fix is more than 15 from the
                // anchor, or more than 10 after over 10000 ms; e.g. 12000 ms and 11 moved triggers
                // one.
                if ((time > reloadMaxTime && moved > reloadMinDis) || moved > reloadMaxDis) {
                    turnAroundTime = System.currentTimeMillis()
                    reload = true  //重载航线
                    happenTime = 0L
                    reloadRoute(type, doubleArrayOf(lastLng, lastLat)) //  回到原来航道提示偏航
                    lastLng = mylatlng[0]
                    lastLat = mylatlng[1]
                    return
                }
            } else {
                lastLng = 0.0
                lastLat = 0.0
                happenTime = 0L
            }
            //重载状态超时后恢复初始航线
            if (reload) {
                val rightTimeOut = AndroidUtils.getConfig("rightTimeOut", 60000) as Int
                if (sinceTurnAround > rightTimeOut) {
                    reload = false
                    lastLng = 0.0
                    lastLat = 0.0
                    ldis0 = dt1
                    ldis1 = dt2
                    theInitRoute()
                }
            }
        }
    }

    // 按类型播报偏航提示并回调，间隔由 reloadTime 限制
    private fun reloadRoute(type: Int, vl: DoubleArray) {
        // tipsTime starts at 0, so the first call passes; calls within reloadTime of the last tip
        // send nothing.
        var tips = ""
        val reloadTime = AndroidUtils.getConfig("reloadTime", 60000) as Int
        if (System.currentTimeMillis() - tipsTime > reloadTime) {
            if (type == 1) {
                tips = "当前船舶掉头行驶，请尽快驶回导航路线或重新规划前进路线"
            } else if (type == 2) {
                tips = "当前船舶偏离航道，请尽快驶回导航路线或重新规划前进路线"
            } else if (type == 3) {
                tips = "当前船舶驶入其他航道，请尽快驶回导航路线或重新规划前进路线"
            }
            tipsTime = System.currentTimeMillis()
            if (speekpacket != null) {
                speekpacket!!.value = tips
                speekpacket!!.run()
            }
            //使用服务回调
            tipsRoute(tips, type, vl)
        }
    }

    /**
     * Holds at most one entry, because it is cleared before each insert.
     */
    private val offRouteDistances: MutableMap<String, Float> = LinkedHashMap()

    private fun theInitRoute() {}
    /**
     * action carries the tip text, value the running id and object the anchor as [longitude,
     * latitude].
     */
    private fun tipsRoute(tips: String, type: Int, vl: DoubleArray) {
        changeRoute.i = 1
        changeRoute.action = tips
        changeRoute.value = runningid
        changeRoute.`object` = vl
        changeRoute.run()
    }
}
