/*
 * Carries the state of one voice-broadcast update: text, timing, route-point index and position.
 * buildIndex snaps a raw position onto the route. It picks the segment from index to index+1, and
 * prefers the segment before it when that one also matches. It then walks the segment in padding
 * steps and writes the point getPointInLine gives for the raw position, plus that point's distance
 * from the segment start.
 */
package com.peldeno.navi.service

import com.android.utils.MapUtils
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.three.ActionPlay
import com.peldeno.navi.three.StepModel
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.utils.MapsUtils

/**
 * 语音播报数据类
 */
class PlayData {
    //播放的时间
    var playtime:Long = 0
    //语音播放内容
    var speakmsg:String = ""
    //最后位置锁定系数
    var lockstime:Float = 0f
    //当前导航点的索引
    var index:Int = -1
    /**
     * Distance from the start of the matched segment to the snapped point, set by buildIndex; the
     * self step does not copy it back.
     */
    var distance:Float = 0.toFloat()
    //当前位置所在路线
    var mapData:MapData? = null
    //导航距离转向点的距离
    var nextdistance:Double = -1.0
    var latitude:Double = 0.toDouble()
    var longitude:Double = 0.toDouble()
    //当前移动方向
    var direction:Int = 0
    //参数
    var playpars:MutableMap<String,Int> = mutableMapOf()
    //行驶方向（单位：度，0~360）
    var cpass:Float = 0.toFloat()
    //精度
    var accurate:Int = 0
    var actionPlay: ActionPlay? = null
    var stepModel: StepModel? = null
    var order: Int? = null

    /**
     * 将位置投影到当前路段上，更新索引、距离和经纬度
     */
    fun buildIndex(m:PlayData,original:DoubleArray,results:List<RouteLatLng>,padding:Int = 30,self:Boolean = true) {
        // A latitude of 0.0 counts as no position yet.
        if (m.latitude == 0.0) return
        var cur:DoubleArray = doubleArrayOf(m.longitude, m.latitude)
        // With index -1 the segment runs from the stored position to route point 0; at the last
        // point only the previous segment is tried.
        var next: DoubleArray? = if (m.index + 1 < results.size) results[m.index + 1].latLng!! else null
        var index: Int = if (next != null) MapsUtils.findIndex(cur, next, original) else -1
        if (index < 0) {
            if (m.index > 0) {
                cur = results[m.index - 1].latLng!!
                next = results[m.index].latLng!!
                index = MapsUtils.findIndex(cur, next, original)
                if (index > -1) {
                    m.index--
                }
            }
        } else if (m.index > 0) {
            val precur: DoubleArray = results[m.index - 1].latLng!!
            val prenext: DoubleArray = results[m.index].latLng!!
            val preindex: Int = MapsUtils.findIndex(precur, prenext, original)
            if (preindex > -1) {
                cur = precur
                next = prenext
                m.index--
            }
        }
        if (index > -1 && next != null) {
            var point: DoubleArray? = MapsUtils.findNext(cur, next, padding)
            var last: DoubleArray? = next
            var p: DoubleArray?
            var maxdiss: Double = 0.0
            // This compares references, not contents. The walk stops when findNext returns the
            // same array as the step before, or once the distance to the raw position stops
            // shrinking or reaches zero.
            while (last !== point) {
                p = MapsUtils.findNext(point!!, next, padding)
                val dis: Double = MapUtils.calculateLineDistance(p!![0], p[1], original[0], original[1]).toDouble()
                // maxdiss starts at 0.0, so the first step is always accepted; step distances 40,
                // 25, 31 accept two steps and break on the third.
                if (maxdiss == 0.0 || maxdiss > dis) {
                    maxdiss = dis
                    val res: DoubleArray = MapsUtils.getPointInLine(original[0], original[1], cur[0], cur[1], next[0], next[1])
                    m.distance = MapUtils.calculateLineDistance(res[0], res[1], cur[0], cur[1]).toFloat()
                    m.latitude = res[1]
                    m.longitude = res[0]
                    if (dis == 0.0) break
                } else
                    break
                last = point
                point = p
            }
        }
        if (self) {
            this.index = m.index
            latitude = m.latitude
            longitude = m.longitude
        }
    }
}
