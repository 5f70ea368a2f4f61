/*
 * Builds the JSON that describes a set of candidate routes and the map features lying along the
 * current route. inits stores the current ResultPath and its point list. loading formats each
 * candidate's time, drops adjacent duplicate points and, when no features are cached yet, calls
 * getmapdata. getmapdata queries mapdb per leg through getMapData, staging rows in currentmapdata,
 * then snaps each row onto the route and files it in mapdatas under a point index. loading then
 * walks the points, turns each filed feature into a distance along the route, sorts the features
 * and writes them to "list".
 */
package com.peldeno.navi.service

import com.android.utils.MapUtils
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.monitorlayer.ShiplockData
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.utils.MapsUtils
import com.peldeno.sql.SqlUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class WayInfo {

    /**
     * Points of the current route. loading removes adjacent duplicates from this list and
     * getmapdata reads it.
     */
    private var results: MutableList<RouteLatLng> = mutableListOf()
    /**
     * Staging map keyed by MapData id, filled by getMapData and emptied at the end of getmapdata.
     * The key check keeps one entry per id across legs.
     */
    private val currentmapdata = mutableMapOf<String, PlayData>()
    /**
     * Features attached to the route, keyed by the index of the route point whose segment they
     * were snapped to. Nothing here clears it, so its contents persist across loading calls.
     */
    private val mapdatas = mutableMapOf<Int, ArrayList<PlayData>>()

    private var newIndex: Int = 0

    var resultPath: ResultPath? = null

    /**
     * Must run before loading, since loading and getmapdata read results and resultPath.
     */
    fun inits(resultPath: ResultPath) {
        this.resultPath = resultPath
        results = resultPath.results
        newIndex = 0
    }

    @Throws(JSONException::class)
    fun loading(type: String, paths: ArrayList<ResultPath>): String {
        val jobj = JSONObject()
        val jaInfos = JSONArray()
        //最佳路径
        paths.forEach { p ->
            val jinfos = JSONObject()


            // Formats minutes as text. 45.3 gives "45分钟". 125.7 gives a = 2.095 and b = 2, and the
            // remainder 5.7 rounds by +0.5 to 6, so the text is "2小时6分钟".
            val text = if (p.time != 0.0) {
                if (p.time < 60) {
                    "${(p.time + 0.5).toInt()}分钟"
                } else {
                    var a = p.time / 60
                    val b = a.toInt()
                    a = (a - b) * 60
                    if (a > 0)
                        a += 0.5
                    "${b}小时${a.toInt()}分钟"
                }
            } else {
                "0分钟"
            }
            jinfos.put("name", text)
            jinfos.put("id", p.id)
            jaInfos.put(jinfos)
        }
        jobj.put("infos", jaInfos)
        jobj.put("id", resultPath?.id)

        // 去除相邻重复的坐标点
        (results.size - 1 downTo 0).forEach { id ->
            val m1 = results[id].latLng!!
            // Walking from the end down means removing index id never shifts id - 1, which is
            // compared next. An empty list gives an empty range. Every point needs a non-null
            // latLng.
            if (id > 0 && (m1[0] == results[id - 1].latLng!![0] && m1[1] == results[id - 1].latLng!![1])) {
                results.removeAt(id)
            }
        }

        val list = JSONArray()
        // The "list" array is filled only when mapdatas is empty on entry. A later call with
        // features already cached returns an empty "list".
        if (mapdatas.isEmpty()) {
            // 取得一份符合航道的地图数据
            getmapdata(type)
            var distance = 0.0
            var lat1 = 0.0
            var lng1 = 0.0

            // distance accumulates the length along the route up to point i, and the first point
            // adds nothing.
            results.indices.forEach { i ->
                val m2 = results[i].latLng!!
                if (lng1 != 0.0) {
                    distance += MapUtils.calculateLineDistance(lng1, lat1, m2[0], m2[1]).toDouble()
                }
                lat1 = m2[1]
                lng1 = m2[0]
                // Indices with no snapped features are skipped.
                val mlist = mapdatas[i] ?: return@forEach
                if (mlist.isNotEmpty()) {
                    val sortmlist = arrayListOf<PlayData>()
                    // Each feature's snapped position lies on the segment ending at point i.
                    // Subtracting its straight distance to point i from the running total gives
                    // its distance along the route.
                    mlist.forEach { mapD ->
                        val lng = m2[0]
                        val lat = m2[1]
                        //计算精确距离
                        mapD.distance =
                            (distance - MapUtils.calculateLineDistance(
                                lng,
                                lat,
                                mapD.longitude,
                                mapD.latitude
                            )).toFloat()
                        // 按距离大小插入list中
                        var insertId = 0
                        // insertId ends one past the last entry with a smaller distance, which
                        // keeps sortmlist ascending. With [100, 300] and 200 it becomes 1, giving
                        // [100, 200, 300]. An equal distance is placed before existing equals.
                        sortmlist.forEachIndexed { index, playData ->
                            if (playData.distance < mapD.distance) {
                                insertId = index + 1
                            }
                        }
                        sortmlist.add(insertId, mapD)
                    }
                    sortmlist.forEach { mapD ->
                        val jmapd = JSONObject()
                        jmapd.put("id", mapD.mapData?.id)
                        jmapd.put("name", mapD.mapData?.name)
                        jmapd.put("type", mapD.mapData?.type)
                        jmapd.put("longitude", mapD.mapData?.lng)
                        jmapd.put("latitude", mapD.mapData?.lat)
                        // distance and time are truncated to whole numbers. time is distance
                        // divided by 333, so 1000 gives 3.
                        jmapd.put("distance", mapD.distance.toLong())
                        // gatetime and gatesum carry the lock fields that getmapdata sets for type
                        // "102" features.
                        jmapd.put("gatetime", mapD.speakmsg)
                        jmapd.put("gatesum", mapD.mapData?.value1)
                        jmapd.put("time", (mapD.distance / 333).toLong())
                        list.put(jmapd)
                    }
                }
            }
        }
        jobj.put("list", list)
        return jobj.toString()
    }

    /**
     * Adds every MapData row in mapdb whose legCode contains the given code and whose type equals
     * type, each wrapped in a PlayData tagged with order. A null or empty code adds nothing, and
     * an id already staged keeps its first PlayData.
     */
    private fun getMapData(legCode: String?, type: String, order: Int = 9) {
        if (legCode == null || legCode.isEmpty())
            return
        val localData = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            MapData::class.java,
            "select * from ${SqlUtils.getInstance().getClassTable(MapData::class.java)} " +
                    "where legCode like ? and type =? ",
            arrayOf("%$legCode%", type)
        )

        if (localData.isNotEmpty()) {
            localData.forEach {
                if (it != null && currentmapdata[it.id] == null) {
                    val data = PlayData().apply {
                        mapData = it
                        this.order = order
                    }
                    currentmapdata[it.id] = data
                }
            }
        }
    }

    private fun getmapdata(type: String) {
        // Each leg's code is queried with the leg's cost passed as the order.
        for (index in 0 until (resultPath?.routeDatalist?.size ?: 0)) {
            val data = resultPath!!.routeDatalist[index]
            val legCode = data.code
            getMapData(legCode, type, data.cost)
        }
        currentmapdata.keys.forEach { data ->
            val onePlayData = currentmapdata[data]
            onePlayData?.let { mapD ->
                if (mapD.mapData == null)
                    return@forEach
                val p1 = doubleArrayOf(mapD.mapData!!.lng, mapD.mapData!!.lat)
                // keepDistance is both the search radius and the best distance so far: 1500 by
                // default, 10 for "route" features. A feature farther than this from every point
                // and segment is never given an index here.
                var keepDistance = 1500.0
                if (mapD.mapData!!.type == "route") {
                    keepDistance = 10.0
                }
                // Set before findIndex and findNext are called in the loop below.
                MapsUtils.padding = 30
                var p2: DoubleArray? = null
                results.forEachIndexed { id, m2 ->
                    val latLng = m2.latLng!!
                    // 点到点的判断
                    val distance = MapUtils.calculateLineDistance(
                        latLng[0],
                        latLng[1],
                        p1[0],
                        p1[1]
                    ).toDouble()
                    // Vertex check: a closer point replaces the current best and shrinks the
                    // radius.
                    if (keepDistance >= distance) {
                        mapD.index = id
                        mapD.latitude = latLng[1]
                        mapD.longitude = latLng[0]
                        keepDistance = distance
                    }
                    // 判断是否点到线的关系 通过点到线的判断得出较小距离 再做判断
                    if (p2 != null) {
                        // 先判断垂点是否在线段内
                        val point = MapsUtils.findIndex(p2!!, latLng, p1)
                        // A non-negative findIndex result is taken as the perpendicular foot of p1
                        // falling within the segment from p2 to latLng.
                        if (point >= 0) {
                            // 计算点到每个线段的点的距离 得出最小距离
                            var end2 = MapsUtils.findNext(p2!!, latLng)
                            var end1 = latLng
                            // Arrays compare by reference, so the loop runs until findNext returns
                            // the same array instance as end1.
                            while (end2 != end1) {
                                // 取得下一个节点
                                val next = MapsUtils.findNext(end2, latLng)
                                // 当前最小距离大于到该节点的距离时 取垂点作为新的位置
                                if (keepDistance > MapUtils.calculateLineDistance(next!![0], next[1], p1[0], p1[1])) {
                                    // The new position is the perpendicular foot on the segment
                                    // from p2 to latLng, with index id naming the segment's end
                                    // point. next only decides whether to take it.
                                    mapD.index = id
                                    val p = MapsUtils.getPointInLine(p1[0], p1[1], p2!![0], p2!![1], latLng[0], latLng[1])
                                    keepDistance = MapUtils.calculateLineDistance(p[0], p[1], p1[0], p1[1]).toDouble()
                                    mapD.latitude = p[1]
                                    mapD.longitude = p[0]
                                }
                                end1 = end2
                                end2 = next
                            }
                        }
                    }
                    // The current point becomes the start of the next segment.
                    p2 = latLng
                }
                // Features snapped to the first or last point, or to an index outside the route,
                // are not stored.
                if (mapD.index > 0 && mapD.index < results.size - 1) {
                    val list = mapdatas[mapD.index] ?: arrayListOf()
                    // Type "102" features are joined to ShiplockData by matching businessId
                    // against czdm. The first match supplies pjdzsj as speakmsg and dzcbzs as
                    // value1.
                    if (mapD.mapData?.type == "102") {
                        val lock = SqlUtils.getInstance().selectBySql(
                            SqlUtils.getInstance().get("mapdb"),
                            ShiplockData::class.java,
                            "select * from ${SqlUtils.getInstance()
                                .getClassTable(ShiplockData::class.java)} " +
                                    "where czdm = ?",
                            arrayOf(mapD.mapData?.businessId.toString())
                        )
                        if (lock.isNotEmpty()) {
                            mapD.speakmsg = "${lock[0]?.pjdzsj}"
                            mapD.mapData?.value1 = "${lock[0]?.dzcbzs}"
                        }
                    }
                    list.add(mapD)
                    mapdatas[mapD.index] = list
                }
            }
        }
        // Emptied so that the next getmapdata call stages features afresh, while mapdatas keeps
        // the results.
        currentmapdata.clear()
    }

}
