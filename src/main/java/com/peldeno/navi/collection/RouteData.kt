/*
 * Describes one waterway leg as a stored record, with codeid mapped to the "id" column through
 * SQLID, and its geometry held as a JSON coordinates string. createPoints turns that string into
 * render points once and sums the segment lengths into lenght. clone_2 builds a new object with
 * the descriptive fields copied over.
 */
package com.peldeno.navi.collection

import com.android.utils.MapUtils
import com.peldeno.navi.service.PlayData
import com.peldeno.sql.SQLID
import org.json.JSONArray

class RouteData {
    @field:SQLID("id")
     var codeid = "0"
    var code = "0" // SC_H-C01
    var pid = ""
    var legName = "" // 航道名称
    var pn = "" // 码
    var level = 0 // 等级
    var branchs:String? = null// 下一条分支
    var upper:String? = null // 上一顺航道
    var tonnage:Double = 0.0 // 最大吨位
    var lenght:Float = 0f // 长度
    var cost:Int = 0 // 代价
    var width = 0.0 // 航道宽度
    var maxlat = 0.0
    var maxlng = 0.0
    var minlat = 0.0
    var minlng = 0.0
    var type = "MultiLineString" // 类型 Point,MultiLineString
    var coordinates = "" // 坐标集合
    var sections:String = "" // top线路
    var lock_num = 0
    var points = ArrayList<RouteLatLng>() // 渲染点合集
    var othervalue = "0|0|0|0|0|0|0|0|0|0|" // 其他
    var useCode = "0|0|0|0|0|0|0|0|0|0|"  // 航标代码
    var speed = 0.0 // 航道速度限制
    var version = 0 // 版本号
    var cost_time = 0f // 过闸费用折算时间消耗
    var uper_time = 0f // 上游等闸时间
    var price = 0.0 // 过闸费
    var ob:Any? = null

    /**
     * Returns at once if points are already filled, so repeated calls neither duplicate points nor
     * recompute the length. Each coordinate pair is read as [lng, lat], and the stored latLng
     * keeps longitude first. JSONArray throws if coordinates is not an array of pairs.
     */
    fun createPoints() {
        if(points.isNotEmpty()){
            return
        }
        val coordinateArray = JSONArray(coordinates)
        val size = coordinateArray.length()
        var length = 0f
        for(num in 0 until size){
            val pair = coordinateArray.getJSONArray(num)
            val lat = pair.getDouble(1)
            val lng = pair.getDouble(0)
            val routeLatLng = RouteLatLng().apply {
                latLng = doubleArrayOf(lng,lat)
                level = this@RouteData.level
            }
            // The first point adds no length, and each later point adds its distance from the
            // previous one. For example, segments of 120 and 80 give 200.
            if (points.isNotEmpty()) {
                val last = points[points.size - 1].latLng!!
                length += MapUtils.calculateLineDistance(last[0], last[1], lng, lat)
            }
            points.add(routeLatLng)
        }
        // The leg's length is the weight of its edge in the route search.
        lenght = length
    }

    val mapdatas = ArrayList<PlayData>()

    /**
     * codeid, sections, useCode, mapdatas and ob are not copied, and points starts empty.
     * createPoints on the copy therefore parses the copied coordinates again.
     */
    fun clone_2(): RouteData {
        var ro:RouteData = RouteData()
        ro.code = this.code
        ro.pid = this.pid
        ro.legName = this.legName
        ro.pn = this.pn
        ro.branchs = this.branchs
        ro.upper = this.upper
        ro.lenght = this.lenght
        ro.cost = this.cost
        ro.maxlat = this.maxlat
        ro.maxlng = this.maxlng
        ro.minlat = this.minlat
        ro.minlng = this.minlng

        ro.type = this.type
        ro.coordinates = this.coordinates
        ro.level = this.level
        ro.tonnage = this.tonnage
        ro.width = this.width
        ro.price = this.price
        ro.speed = this.speed
        ro.lock_num = this.lock_num
        ro.version = this.version
        ro.cost_time = this.cost_time
        ro.uper_time = this.uper_time
        ro.othervalue = this.othervalue

        return ro
    }
}
