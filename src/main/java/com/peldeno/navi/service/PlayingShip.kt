/*
 * Drives voice and on-screen guidance along a planned route. inits takes a ResultPath and resets
 * per-route state. loading then fills mapdatas on a ThreadManager thread with play data (map
 * features plus leg start and end markers), keyed by the route point index each item sits next to.
 * start runs once per position fix: it matches the fix to a route index, measures the distance
 * along the route to each upcoming item, builds voice messages from per-leg templates and pushes
 * pipe-separated strings through jobProcess.nextJob. The loading thread and start both check the
 * play flag between steps, so stop ends their work early; call inits, then loading, then start.
 */
package com.peldeno.navi.service

import android.os.RemoteException
import android.util.Log
import com.android.utils.FileUtils
import com.android.utils.JSONUtils
import com.android.utils.MapUtils
import com.android.utils.Packet
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.map.MapEffect
import com.peldeno.navi.monitorlayer.ShiplockData
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.three.ActionPlay
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.navi.utils.MapsUtils
import com.peldeno.navi.utils.NaviUtils
import com.peldeno.publib.JobProcess
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import java.io.File
import java.util.Collections
import org.json.JSONArray

/**
 * Holds one navigation session, built around the route packet given to the constructor; most
 * results go out as jobProcess jobs rather than return values.
 */
class PlayingShip(routepacket: Packet) {
    private var routepacket: Packet
    /**
     * Receives spoken text: courseCtl's callback and the reload notice in loading set its object
     * and run it, and it is handed to VoiceCtl when start first creates one.
     */
    private var speekpacket: Packet? = null
    /**
     * Target of every nextJob call (updateSpeed, updateRouteInfo, updateTopInfo and others); when
     * it is null those updates are skipped.
     */
    private var jobProcess: JobProcess? = null
    /**
     * Route vertices from the current ResultPath; latLng holds [longitude, latitude], and distance
     * is used as the distance along the route up to that point, with the last point's value
     * serving as the route length.
     */
    var results: List<RouteLatLng> = ArrayList<RouteLatLng>()
    /**
     * Shared run flag: set by inits, cleared by stop, and tested by the loading thread and by
     * start's scan loop so that either one exits early.
     */
    var play = false
    /**
     * Lets the custom prompt in start play once per entry into the leg whose id contains the fixed
     * code; it is set back to true when the boat is on any other leg.
     */
    private var cjplay = true
    /**
     * Voice templates in two buckets, "template" and "template_simple", each mapping a leg code to
     * the template types read from that leg region's JSON file.
     */
    private val templates: MutableMap<String, MutableMap<String, ArrayList<PlayTemplateType>>> =
        LinkedHashMap()
    /**
     * Play data grouped by route point index; it is synchronized because the loading thread writes
     * it while start reads it, and getmapdata swaps in a new list rather than editing one in
     * place.
     */
    private val mapdatas: MutableMap<Int, ArrayList<PlayData>> =
        Collections.synchronizedMap(LinkedHashMap<Int, ArrayList<PlayData>>())
    /**
     * Created only in inits and cleared by stop; start returns false while it is null, so it also
     * acts as the marker that a route is active.
     */
    private var courseCtl: CourseCtl? = null
    private var resultPath: ResultPath? = null
    /**
     * Substituted for the [_course] placeholder, together with _mileage for [_mileage], in
     * createSpeak; neither field is changed anywhere in this class.
     */
    private var _course = ""
    private var _mileage = ""
    private var trafficCount: TrafficCount? = null
    private var trafficData: TrafficData? = null
    private var directionCount: DirectionCount? = null
    private var fencePlayer: FencePlayer? = null
    private var mapEffect: MapEffect? = null //移动三维地图
    private var zip3DType = Zip3DType() //三维资源

    /**
     * Last fix passed to start, read by getNextDistance and by the 3D scene check; inits resets it
     * to 0.
     */
    private var nm_latitude = 0.0
    private var nm_longitude = 0.0
    /**
     * Smoothed speed and the divisor of the ETA; it stays 0 until start seeds it, and after that
     * it is never below 10.
     */
    private var crossingspeed = 0f
    private var voiceCtl: VoiceCtl? = null
    /**
     * Play data for the leg the boat is on now; start rebuilds it whenever
     * MapsUtils.getTheRouteData returns a leg whose code differs from its belongto.
     */
    private var myroute: PlayData? = null
    /**
     * Nearest item of type 110, 108 or 102 ahead, found during the scan and reported through
     * updateNearestInfo.
     */
    private var leftnearest: PlayData? = null
    /**
     * Nearest item chosen for 3D or top-banner display on the current fix; it is cleared at the
     * start of each scan.
     */
    private var nearestModel: PlayData? = null
    /**
     * Boundary polygons of the current leg; when the list is not empty, a fix outside all of them
     * sets boundarytips.
     */
    private var theroutelines: ArrayList<ArrayList<DoubleArray>>? = null
    /**
     * Id of the nearest type 102 item within the cpassapp distance, sent through updateOpenInfo,
     * or an empty string when there is none.
     */
    private var opentips: String? = null

    /**
     * Only the route packet is stored here; the route data itself arrives later through inits.
     */
    init {
        this.routepacket = routepacket
    }

    fun getRoutepacket(): Packet {
        return this.routepacket
    }

    fun setRoutepacket(routepacket: Packet) {
        this.routepacket = routepacket
    }

    fun getSpeekpacket(): Packet? {
        return this.speekpacket
    }

    fun setSpeekpacket(speekpacket: Packet?) {
        this.speekpacket = speekpacket
    }

    fun getJobProcess(): JobProcess? {
        return this.jobProcess
    }

    fun setJobProcess(jobProcess: JobProcess?) {
        this.jobProcess = jobProcess
    }

    fun getCjplay(): Boolean {
        return this.cjplay
    }

    fun setCjplay(cjplay: Boolean) {
        this.cjplay = cjplay
    }

    fun getMyRoute(): PlayData? {
        return this.myroute
    }

    //初始化数据
    fun inits(resultPath: ResultPath) {
        // Resets everything tied to the previous route before a new ResultPath is used. The new
        // CourseCtl is what later lets start run.
        this.resultPath = resultPath
        results = resultPath.results
        routeDatalist = resultPath.routeDatalist
        if (mapEffect != null) {
            mapEffect!!.Navigation = 0
        }
        // newIndex = 0 restarts route matching from the first vertex, and out = -1 lets loading
        // launch its background work again.
        newIndex = 0
        out = -1
        play = true
        courseCtl = null
        voiceCtl = null
        // Clears cached play data and templates, then recreates both template buckets empty so
        // that createTemplates can fill them again for the new legs.
        mapdatas.clear()
        templates.clear()
        templates["template"] = LinkedHashMap<String, ArrayList<PlayTemplateType>>()
        templates["template_simple"] = LinkedHashMap<String, ArrayList<PlayTemplateType>>()
        //偏航管制
        courseCtl = CourseCtl(resultPath.id, object : Packet() {
            // Forwards the text this packet carries to speekpacket, so CourseCtl's messages reach
            // the same speech output as the other prompts.
            public override fun run() {
                if (speekpacket != null) speekpacket!!.setObject(value)
                speekpacket?.run()
            }
        }, routepacket)
        // Clears the last fix so that getNextDistance does not measure from the previous route's
        // position.
        nm_latitude = 0.toDouble()
        nm_longitude = 0.toDouble()
    }

    /**
     * Runs under the instance lock. Clearing play makes the loading steps and start's scan return
     * at their next check, and clearing courseCtl makes later start calls return false at once.
     */
    fun stop() {
        synchronized(this) {
            play = false
            courseCtl = null
            myroute = null
            if (mapEffect != null) mapEffect!!.stop()
        }
    }

    /**
     * Delegates to mapEffect, which exists only after a real fix has reached start; before that
     * the call does nothing.
     */
    fun switcNaviView(index: String) {
        if (mapEffect != null) {
            mapEffect!!.switcNaviView(index, this, jobProcess)
        }
    }

    //暂停
    fun pause() {
        // Navigation is set to 2 here, to 1 by resume and to 0 by inits; the meaning of each value
        // is left to MapEffect.
        if (mapEffect != null) {
            mapEffect!!.Navigation = 2
        }
    }

    //继续
    fun resume() {
        if (mapEffect != null) {
            mapEffect!!.Navigation = 1
        }
    }

    //设置距离
    private fun setMapDataDistance(results: ArrayList<RouteLatLng>, mapdatas: Map<Int, ArrayList<PlayData>>) {
        // For each route index that has play data, stores in every item the straight-line distance
        // from that route vertex to the item. start later adds this to the route distance up to
        // the vertex.
        for (i in results.indices) {
            // The check sits inside the loop so that a stop during a long route ends the work
            // before the next vertex.
            if (!play) return
            val ld = results[i].latLng!!
            val mapdatasObj = mapdatas[i]
            if (mapdatasObj != null && mapdatasObj.size > 0) {
                for (item in mapdatasObj) {
                    item.distance =
                        MapUtils.calculateLineDistance(
                            ld[0],
                            ld[1],
                            item.longitude,
                            item.latitude
                        )
                        .toFloat()
                }
            }
        }
    }

    /**
     * Route index matched by the previous start call; getTheIndex searches forward from it, so the
     * match does not jump back to an earlier pass of the route.
     */
    private var newIndex = 0
    /**
     * Set to 1 when loading launches its thread, so repeated loading calls after one inits start
     * only one load; inits sets it back to -1.
     */
    private var out = -1
    /**
     * Starts the one-time background load only when mapdatas is empty and out is still -1. The
     * thread runs these steps in order: traffic distances, map data and indexes, item distances,
     * fence messages, start and end statistics, the reload notice and the 3D resources.
     */
    fun loading(results: ArrayList<RouteLatLng>, routeDatalist: ArrayList<RouteData>, mapSDKUtils: MapSDKUtils?) {
        if (mapdatas.size == 0 && out == -1) {
            out = 1
            ThreadManager.getInstance().execute {
                // Puts playing = 1 into the user config object returned by ConfigLoad.
                val jo = ConfigLoad.instance().load("userconfig.json")
                jo.put("playing", 1)
                //尝试加入最后一个点
                if (mapdatas[results.size - 1] == null && results.size > 0) {
                    // Adds a bare entry at the final index, holding only the index and
                    // coordinates, so the destination has an entry in mapdatas; for an empty route
                    // the size check skips this step.
                    val cs = ArrayList<PlayData>()
                    val po = PlayData()
                    po.index = results.size - 1
                    po.latitude = results[results.size - 1].latLng?.get(1)!!
                    po.longitude = results[results.size - 1].latLng?.get(0)!!
                    cs.add(po)
                    mapdatas[results.size - 1] = cs
                }

                //拥堵线程启动计算
                trafficCount = TrafficCount()
                // A false result from createDistanceList ends the whole load here, before any map
                // data is read; the empty branch just means "continue".
                if (trafficCount!!.createDistanceList(
                        results,
                        jobProcess,
                        resultPath,
                        this@PlayingShip
                    )
                ) {
                }
                else {
                    return@execute
                }
                // Fills mapdatas. Distances can only be set after this, because setMapDataDistance
                // walks the entries it creates.
                getmapdata(routeDatalist, mapSDKUtils)
                // Each play check between the long steps lets stop() end the load without running
                // the remaining steps.
                if (!play) return@execute
                setMapDataDistance(results, mapdatas)
                if (!play) return@execute
                if (fencePlayer != null) {
                    fencePlayer!!.loadMSG(this@PlayingShip)
                }
                if (!play) return@execute
                statisticsHeadEnd()
                if (!play) return@execute
                // On a reloaded path, announces the replanning once, after the data is ready.
                if (resultPath != null && resultPath!!.reload == true) {
                    if (speekpacket != null) {
                        speekpacket!!.setObject("路径已重新规划，请注意航行情况")
                        speekpacket!!.run()
                    }
                }
                // Runs last, after indexes and distances exist for all play data.
                zip3DType.loadZip(this@PlayingShip, routeDatalist)
            }
        }
    }

    //统计起始点
    private fun statisticsHeadEnd() {
        // Looks up the nearest map feature of the configured types around both the route start and
        // the route end. It records a "runingtarget" statistic only when both lookups find
        // something, in the form startName|endName|startId|endId.
        if (resultPath == null) return
        val list = queryPoint(resultPath!!.startLat, resultPath!!.startLng)
        if (list.isEmpty()) return
        val list2 = queryPoint(resultPath!!.endLat, resultPath!!.endLng)
        if (list2.isEmpty()) return
        AndroidUtils.addStatistics(
            "runingtarget", resultPath!!.id, list[0]?.name +
                    '|' + list2[0]?.name + '|' + list[0]?.id + '|' + list2[0]?.id
        )
    }

    /**
     * Builds a query that keeps rows whose bounding box overlaps a square of ±halfBox degrees
     * around the point and whose type is in the configured list. It sorts them by the squared
     * degree offset from the row's max corner. That distance is in degrees squared, not meters.
     */
    private fun queryPoint(lat0: Double, lng0: Double): ArrayList<MapData> {
        val cidx = SqlUtils.getInstance().getClassTable(MapData::class.java)
        // Feature types to match, separated by '|'; the default list is used when the config has
        // no value.
        val bname = AndroidUtils.getConfig("boundcounttyps", "102|110|104|107|109|01|108|67|53") as String
        // The config value is scaled to degrees: with the default 50, halfBox = 50 * 0.0005 =
        // 0.025 degrees on each side.
        val halfBox = AndroidUtils.getConfig("boundcountdis", 50) as Int * 0.0005
        val sb = StringBuilder()
        sb.append("select *,((maxlat-$lat0)*(maxlat-$lat0)+(maxlng-$lng0)*(maxlng-$lng0)) AS distance from ")
        sb.append(cidx)
        sb.append(" where  minlat < '")
        sb.append(lat0 + halfBox)
        sb.append("' and maxlat >= '")
        sb.append(lat0 - halfBox)
        sb.append("' and minlng < '")
        sb.append(lng0 + halfBox)
        sb.append("' and maxlng >= '")
        sb.append(lng0 - halfBox)
        sb.append("'")
        val btypes = bname.split("|")
        // split always returns at least one element, so the type filter is always added; each type
        // becomes an OR'ed equality test.
        if (btypes.size>0) {
            val whereb = StringBuilder()
            for(item in btypes){
                if (whereb.isNotEmpty()) {
                    whereb.append(" or ")
                }
                whereb.append("type = '$item'")
            }
            sb.append(" and ($whereb)")
        }
        sb.append(" ORDER BY distance")
        // The query embeds all values in the string itself, so the bind array is empty; the first
        // row of the result is the closest match.
        return SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), MapData::class.java, sb.toString(), arrayOf())!!
    }

    /**
     * 首先获取最近点，然后从该最近点起比较其后的线段，取其中最近的一段线段起点的索引
     */
    private fun getTheIndex(theindexlast: Int, newlatitude: Double, newlongitude: Double): Int {

        // Matching works in two stages. First it scans vertices forward from the previous index
        // for the nearest one, and stops after the 11th vertex that is not closer. Then, from that
        // vertex, it checks up to 11 segments and returns the start index of any segment strictly
        // closer than the best found so far. The result is never below the starting index, which
        // is clamped to 0.
        var theindexlast = theindexlast
        // Starting value for the minimum: if no vertex is nearer than this, vindex stays at
        // theindexlast.
        var minDistance = 9999f
        if (theindexlast < 0) theindexlast = 0
        var vindex = theindexlast
        val maxlen = results.size
        // closecof limits stage two to 11 segments (checked at counter values 10 down to 0); spcof
        // gives stage one its 10 misses before the break.
        var closecof = 10
        var spcof = 10


        //首先查找与该点最接近的一个点的索引
        for (i in theindexlast until maxlen) {
            //结果集中的第i点
            val tp = results[i]
            // calculateLineDistance takes longitude first here, matching the [lng, lat] order of
            // latLng.
            val distance = MapUtils.calculateLineDistance(
                newlongitude,newlatitude,
                tp.latLng!![0], tp.latLng!![1]
            )
            //判断两点之间的距离
            if (minDistance > distance) {
                minDistance = distance
                vindex = i
            } else {
                // The miss counter is never reset when a closer vertex turns up, so the limit
                // counts all misses since the scan began, not misses in a row.
                if (spcof != 0) spcof--

                    else break
            }
        }

        //从最近点开始比较其后各线段的距离，取更近线段的起点索引
        var close_idx = vindex
        // The last segment starts at size - 1; with fewer than two points the segment loop does
        // not run.
        val loos = results.size - 1
        var j = vindex
        while (j < loos) {
            val min = results[j]
            val max = results[j + 1]
            val distance = MapsUtils.pointToLineSegment(
                newlongitude, newlatitude,
                min.latLng!![0], min.latLng!![1], max.latLng!![0], max.latLng!![1]
            )

            // Segment distances are compared against the same minimum as the vertex distances, so
            // a segment replaces the vertex only when it measures strictly smaller.
            if (minDistance > distance) {
                minDistance = distance.toFloat()
                close_idx = j
            }
            if (closecof == 0) break
            closecof--
            j++
        }
        vindex = close_idx
        return vindex
    }

    //再判断当前索引与前一索引哪个更匹配，比较当前点到前后两段线段的距离
    private fun getTargetIndex(
        theindexlast: Int,
        newlatitude: Double,
        newlongitude: Double,
        results: List<RouteLatLng>
    ): Int {
        // Decides whether the fix belongs to the segment that starts at the matched index or to
        // the one before it. If the previous segment (i-1, i) is farther than the next one (i,
        // i+1), the result is i; otherwise it is i-1. Example: i = 7, previous segment 30 and next
        // segment 12, so 7 is kept.
        var vindex = theindexlast
        if (theindexlast > 0 && theindexlast + 1 < results.size) {


            val c = results[theindexlast - 1]
            val min = results[theindexlast]
            val max = results[theindexlast + 1]
            val closedistance = MapsUtils.pointToLineSegment(
                newlongitude, newlatitude,
                c.latLng!![0], c.latLng!![1],
                min.latLng!![0], min.latLng!![1]
            )
            val maxdistance = MapsUtils.pointToLineSegment(
                newlongitude, newlatitude,
                max.latLng!![0], max.latLng!![1],
                min.latLng!![0], min.latLng!![1]
            )
            // A strictly farther previous segment keeps the matched index; on a tie the result
            // moves back one.
            if (closedistance > maxdistance) {
                return vindex
            }
            vindex--
        } else {
            // At index 0 or at the last index there is no segment pair to compare, so the result
            // simply moves back one, and 0 is clamped below.
            vindex--
        }
        if (vindex < 0) {
            vindex = 0
        }
        return vindex
    }

    //根据当前位置推送导航信息
    @Throws(RemoteException::class)
    fun start(latitude: Double, longitude: Double, speed: Float, real: Boolean = true, mapSDKUtils: MapSDKUtils?): Boolean {
        //是否有路线段引导判断
        if (courseCtl == null) return false

        // Each fix is handled in this order: match the route index, check for a turnaround, update
        // the map, smooth the speed, measure the distance to the next vertex, check the leg
        // boundary, scan the upcoming play data, detect the current leg, report progress and ETA,
        // then update the banner and voice. It returns false when arrival is reached or when stop
        // interrupts the scan.
        val mydp = doubleArrayOf(longitude, latitude)
        // The matched index is kept in newIndex so the next fix searches forward from here.
        newIndex = getTheIndex(newIndex, latitude, longitude)
        // This index, not newIndex, is used from here on for distances, skipping passed items and
        // the traffic lookup.
        val targetIndex = getTargetIndex(newIndex, latitude, longitude, results)
        // Kept for getNextDistance and for the 3D scene lookup in the scan below.
        nm_latitude = latitude
        nm_longitude = longitude
        // The turnaround check runs only with a nonzero latitude and a known current leg, and not
        // while the leg's map data id contains the fixed code.
        if (0.0 != latitude && myroute != null && !myroute!!.mapData!!.id.contains("3210000123") && courseCtl != null) courseCtl!!.turnAround(
            targetIndex,
            mydp,
            results,
            results.size,
            myroute,
            routeDatalist
        )
        // Only fixes flagged real move the map; MapEffect is created the first time this branch
        // runs.
        if (real) {
            if (mapEffect == null) mapEffect = MapEffect()
            mapEffect!!.rotateMap(jobProcess, mapSDKUtils, this)
            //三维
            mapEffect!!.updateLocation(jobProcess, mapSDKUtils, latitude, longitude, targetIndex)
        }

        // Reported speed is rounded half up, for example 12.6 + 0.5 = 13.1, giving "13". A speed
        // of 0 is reported as "0" and does not update crossingspeed.
        if (speed == 0f) {
            jobProcess?.nextJob("updateSpeed", "0")
        } else {
            //平滑航速
            if (crossingspeed != 0f) crossingspeed = (crossingspeed * 599 + 1000 * speed / 60f) / 600
            jobProcess?.nextJob("updateSpeed", (speed + 0.5).toInt().toString())
        }
        // crossingspeed starts at 0, so the smoothing above is skipped until this line seeds it
        // from NaviUtils.getShipSpeed(). After that, each nonzero speed adds 1/600 of 1000 * speed
        // / 60. With 150 and speed 12: (150 * 599 + 200) / 600 ≈ 150.08.
        if (crossingspeed <= 0) crossingspeed =
            NaviUtils.getShipSpeed().toFloat()

        // The floor of 10 keeps the ETA divisor positive even when the seeded speed is 0 or
        // negative.
        if (crossingspeed <= 10) crossingspeed = 10f
        // Returns [distance from the fix's foot point to the next vertex, next vertex], or [Int 0,
        // null] when the matched index has no next vertex.
        val nextdistance0: Array<Any?> = getNextDistance0(targetIndex, mydp)
        val nextdistance: Float
        val lastbase: RouteLatLng?
        if (nextdistance0[0] == 0) {
            //没找到最优点，直接使用最近点测算距离
            nextdistance = getNextDistance(targetIndex)
            // With no next vertex, the scan adds no route offset to item distances and the
            // progress and ETA block is skipped.
            lastbase = null
        } else {
            //如果该点存在于线段上，则根据该线段的点计算下一点的距离
            nextdistance = nextdistance0[0] as Float
            lastbase = nextdistance0[1] as RouteLatLng
        }
        //是否不在当前航段边界内
        var boundarytips = false
        // The boundary warning applies only when the current leg has polygons; the fix must lie
        // inside at least one of them to clear the warning.
        if (myroute != null && myroute!!.accurate == 1 && theroutelines != null && !theroutelines!!.isEmpty()) {
            boundarytips = true
            for (item in theroutelines!!) {
                if (MapsUtils.isInArea(mydp, item)) {
                    boundarytips = false
                    break
                }
            }
        }

        // Collects every message produced on this fix; VoiceCtl.palySearch picks from it at the
        // end of start.
        val listinfo = ArrayList<VoiceMsg>()
        // Each -1 means nothing has been found yet; leftdis, routedis and the distances in the
        // scan are replaced by a smaller value or by the first value found.
        var routedis = -1.0 //最近路线
        var nextroute: PlayData? = null
        var leftdis = -1.0 //最近航标
        var lockstime = 0.0
        var lockscount = 0
        if (mapdatas.isNotEmpty()) {
            nearestModel = null //最近的其他三维
            opentips = null//进入范围
            leftnearest = null //左右航标
            zip3DType.playCurrentScene(nm_longitude, nm_latitude, this, listinfo)
            var mdis = -1.0 //最近三维播报
            var opendis = -1.0 //友好播报应用+开启
            // Keys are copied first. ArrayList's constructor uses the synchronized key set's
            // toArray, which locks the map, so the loop walks a fixed snapshot even while the
            // loading thread adds entries.
            for (ik in ArrayList(mapdatas.keys)) {
                if (!play) return false
                // Indexes behind the matched segment are skipped, so passed items drop out of
                // every count.
                if (ik < targetIndex) continue
                if (results.size <= ik) continue
                if (targetIndex <= -1) continue
                //当前可用数据
                val point = results[ik]
                //以下一点为基准累加距离
                var distance = 0.0
                // Turns an item's offset from its own vertex into a distance from the boat.
                // Example: point.distance 2000, lastbase.distance 1200 and nextdistance 80 give
                // 880; an item 30 from its vertex is then at dis = 910.
                if (lastbase != null) {
                    distance += point.distance - lastbase.distance + nextdistance
                }
                val list = mapdatas[ik]
                if (list == null || list.isEmpty()) {
                    continue
                }
                for (item in list) {
                    // speakmsg is cleared, and missing map data is replaced with an empty MapData,
                    // so the type checks below never meet null.
                    item.speakmsg = ""
                    if (item.mapData == null) item.mapData = MapData()
                    if (!play) return false
                    // Sets up 3D data before getModelPlayData reads the item.
                    zip3DType.initMapData(item) //初始化三维
                    val dis = item.distance + distance
                    // A negative sum means the item is behind the boat along the route.
                    if (dis < 0) continue

                    //航标转向数据
                    if (directionCount == null) directionCount = DirectionCount()
                    // Types 110, 108 and 102 compete for the single nearest-marker slot; only 108
                    // and 110 also get a side worked out by DirectionCount.parse.
                    if (item.mapData!!.type == "110" || item.mapData!!.type == "108" || item.mapData!!.type == "102") {
                        if (leftdis < 0 || leftdis > dis) {
                            if (item.mapData!!.type == "108" || item.mapData!!.type == "110") directionCount!!.parse(
                                item,
                                results
                            )
                            leftnearest = item
                            leftdis = dis
                        }
                    }

                    // A lock's wait time is looked up once and cached in item.lockstime. A stored
                    // 0 triggers the lookup, so a lock with no row or a zero time is looked up
                    // again on the next fix.
                    if (item.mapData!!.type == "102") {
                        if (item.lockstime == 0f) {
                            var t = 0f
                            // 查询船闸数据
                            var store = SqlUtils.getInstance().getClassTable(ShiplockData::class.java)
                            val list = SqlUtils.getInstance().selectBySql(
                                SqlUtils.getInstance().get("mapdb"), ShiplockData::class.java,
                                "select * from $store where czdm = ? limit 1", arrayOf(item.mapData!!.id)
                            )!!
                            if (list.isNotEmpty()) {
                                // A value that cannot be parsed leaves t at 0, and negative values
                                // are clamped to 0.
                                try {
                                    t = list[0].pjdzsj.toFloat()
                                } catch (e: Exception) {
                                }

                                if (t < 0) t = 0f
                            }
                            item.lockstime = t
                        }
                        // Locks at the final index are not counted, so only locks before the
                        // destination add to the count and to the ETA.
                        if (item.index < (results.size - 1)) {
                            lockscount++
                            lockstime += item.lockstime.toDouble()
                        }
                    }
                    //三维处理
                    val modelPlayData: PlayData? = zip3DType.getModelPlayData(item, dis, mdis)
                    // A 3D model returned here becomes the nearest model, and its dis becomes the
                    // new bound that later items must beat.
                    if (modelPlayData != null) {
                        nearestModel = modelPlayData
                        modelPlayData.nextdistance = dis
                        mdis = dis
                    }

                    // The config is reloaded for every type 102 item. A cpassapp of 0 falls back
                    // to 1000, and the closest item within that range becomes opentips.
                    if (item.mapData!!.type == "102") {
                        val coff = ConfigLoad.instance().load("assets://cf/config.json", "config.json")
                        val dpas = if (coff.getInt("cpassapp") != 0) coff.getInt("cpassapp") else 1000
                        if (opendis < 0 || opendis > dis) {
                            if (dis < dpas) {
                                opentips = item.mapData?.id
                                opendis = dis
                            }
                        }
                    }

                    // Leg markers only compete for nextroute (on a tie, the later item wins
                    // because of >=) and never reach the voice templates.
                    if (isRoute(item) && item.index >= 0) {
                        if (routedis < 0 || routedis >= dis) {
                            routedis = dis
                            nextroute = item
                        }
                        continue
                    }

                    // When no 3D model was chosen for this item, types 103 and 102 can still
                    // become the nearest model by plain distance.
                    if (modelPlayData == null) {
                        if (item.mapData!!.type == "103" || item.mapData!!.type == "102") {
                            if (mdis < 0 || mdis > dis) {
                                nearestModel = item
                                item.nextdistance = dis
                                mdis = dis
                            }
                        }
                    }
                    // voicemode "1" selects the simple template bucket; any other value uses the
                    // full one.
                    val cod = ConfigLoad.instance().load("userconfig.json").getDefault("voicemode", "0")
                    val jsonobj = templates[if (cod == "1") "template_simple" else "template"]
                    // This local templates shadows the field and holds the template types for the
                    // item's leg code.
                    val templates = jsonobj?.get(item.mapData!!.legCode)
                    if (templates != null) {
                        // Type 103 messages get weight 2; the other template messages here use 0.
                        val rann = if (item.mapData!!.type == "103") 2 else 0
                        for (type in templates) {
                            // Only the template type matching the item's type is used, and only
                            // when the item has a region; after it runs, the loop moves to the
                            // next type.
                            if (type.type == item.mapData!!.type && item.mapData!!.region.length > 0) {
                                for (template in type.array) {
                                    // Templates whose status is not "01" are ignored.
                                    if (template.status != "01") continue
                                    // Type "01" speaks once when the item first comes within the
                                    // template distance. Setting playpars to 1 blocks any repeat
                                    // on later fixes.
                                    if (template.templateType == "01") {
                                        if (dis <= template.distance && template.distance > 0) {
                                            val speakonce = item.playpars[template.templateType]
                                            if (speakonce != null && speakonce == 1) {
                                                continue
                                            }
                                            item.playpars[template.templateType] = 1
                                            createSpeak(
                                                listinfo,
                                                item,
                                                template.message,
                                                dis.toInt(),
                                                speed,
                                                _course,
                                                _mileage,
                                                "",
                                                rann
                                            )
                                        }
                                        continue
                                    }

                                    if (template.templateType == "02") {
                                        if (dis > template.distance || template.distance <= 0) {
                                            continue
                                        }
                                        // This default is what gets announced when no interval
                                        // applies, or inside the first interval when not near I.
                                        var dxt = dis.toInt()
                                        var checkre = 0
                                        if (item.playpars[template.templateType] != null) checkre =
                                            item.playpars[template.templateType]!!
                                        if (template.intervalDistance > 0.0) {
                                            val ydxt: Double = dis % template.intervalDistance
                                            val dt = (dis / template.intervalDistance).toInt()
                                            if (dt > 0) {
                                                if (template.intervalDistance - ydxt <= 20) {
                                                    if (checkre == dt + 1) continue
                                                    dxt = ((dt + 1) * template.intervalDistance).toInt()
                                                    item.playpars[template.templateType] = dt + 1
                                                } else if (ydxt < 20) {
                                                    if (checkre == dt) continue
                                                    dxt = (dt * template.intervalDistance).toInt()
                                                    item.playpars[template.templateType] = dt
                                                } else {
                                                    continue
                                                }
                                            } else { //dt == 0
                                                // Skipped after a -1 marker or a stored 1, so only
                                                // one announcement is made below the first multiple.
                                                if (checkre < 0 || checkre == 1) continue
                                                item.playpars[template.templateType] = -1
                                                if (template.intervalDistance - ydxt <= 10) {
                                                    dxt = template.intervalDistance.toInt()
                                                }
                                            }
                                        } else if (item.playtime <= 0) {
                                            // Without an interval, the template speaks only if the
                                            // item has never been spoken to, because createSpeak
                                            // sets playtime.
                                            Log.e(
                                                "TAG",
                                                template.distance.toString() + "===播报实际距离==" + item.mapData!!.name
                                            )
                                        } else continue
                                        // Every path that reaches this call has just passed one of
                                        // the checks above; failed checks continue past it.
                                        createSpeak(
                                            listinfo,
                                            item,
                                            template.message,
                                            dxt,
                                            speed,
                                            _course,
                                            _mileage,
                                            "",
                                            rann
                                        )
                                        continue
                                    }

                                    // Type "03" speaks only within 10 of the item and only if it
                                    // has never been spoken to before.
                                    if (template.templateType != "03") continue
                                    if (dis > 10) continue
                                    val dxt = dis.toInt()
                                    if (item.playtime <= 0) createSpeak(
                                        listinfo,
                                        item,
                                        template.message,
                                        dxt,
                                        speed,
                                        _course,
                                        _mileage,
                                        "",
                                        rann
                                    )
                                }
                                // After the matching type has been handled, the remaining types of
                                // this leg are skipped for this item.
                                continue
                            }
                            // Type "203" warns about leaving the leg boundary, repeating every
                            // intervalTime minutes (1 minute when unset). For example, 3 gives
                            // 180000 ms between warnings, measured from myroute.playtime. Only the
                            // first template is used.
                            if ("203" == type.type && myroute != null && boundarytips) {
                                for (temp in type.array) {
                                    var time = temp.intervalTime
                                    if (time <= 0) time = 60 * 1000
                                    else time *= (60 * 1000)
                                    val nft = System.currentTimeMillis()
                                    if ((nft - myroute!!.playtime) > time) {
                                        createSpeak(
                                            listinfo,
                                            myroute!!,
                                            temp.message,
                                            0,
                                            speed,
                                            _course,
                                            _mileage,
                                            "",
                                            3
                                        )
                                    }
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }

        //推送语音信息可设置线程或直接设置
        if (voiceCtl == null) voiceCtl = VoiceCtl(speekpacket)

        // A leg change is detected by comparing the containing leg's code with myroute's belongto.
        // On a change, myroute and the boundary polygons are rebuilt and a leg statistic is
        // recorded.
        val useData = MapsUtils.getTheRouteData(routeDatalist, mydp)
        if (useData != null && (myroute?.mapData?.belongto != useData.code)) {
            var lines: ArrayList<BoundaryData>? = null
            var store = SqlUtils.getInstance().getClassTable(BoundaryData::class.java)
            // Boundary rows list leg codes separated by commas, so the code followed by a comma is
            // matched anywhere in hdbm.
            lines = SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), BoundaryData::class.java, "select * from $store where hdbm like ?", arrayOf("%" + useData.code + ",%"))
            myroute = PlayData()
            val md = MapData()
            myroute?.mapData?.belongto = useData.code
            // Uses the same id scheme as the start marker built in createRouteMap.
            md.id = useData.pid.toString() + "_" + useData.code + "_route" + 0
            md.type = "route"
            md.belongto = useData.code
            md.name = useData.pn
            md.legCode = useData.pid
            md.legName = useData.legName
            md.othervalue = useData.level.toString() + ""
            myroute?.mapData = md

            theroutelines = MapsUtils.createBoundaryList(lines!!) //转换画布数据
            // accurate = 1 turns on the boundary check in the next start call and the boundarytips
            // job below.
            if (theroutelines != null && !theroutelines!!.isEmpty()) myroute?.accurate = 1
            //统计
            addStatistics(resultPath, myroute)
        }
        // Sent on every fix: the current leg's name and othervalue, or an empty string when there
        // is no current leg.
        updateCurrentRouteInfo(myroute)
        // Stays 0 when there is no next vertex, which is also what playRoute receives in that
        // case.
        var remainDistance: Double = 0.toDouble()
        if (myroute != null && myroute!!.accurate == 1 && boundarytips) {
            jobProcess?.nextJob("boundarytips","1")
        } else {
            jobProcess?.nextJob("boundarytips","0")
        }

        if (lastbase != null) {
            // The custom prompt plays on the first fix inside the leg whose id contains the fixed
            // code; cjplay blocks repeats until the boat leaves that leg.
            if (myroute?.mapData?.id?.contains("3210000123") == true) {
                if (cjplay) {
                    if (voiceCtl != null) {
                        voiceCtl!!.playCustom()
                    }
                    cjplay = false
                }
            } else {
                cjplay = true
            }
            val last = results[results.size - 1]
            //推送路线信息，正向播报距离
            if (last.distance != 0.0) {
                jobProcess?.nextJob("updateProgressBar","" + (lastbase.distance - nextdistance) / last.distance)
                // When the next vertex is the destination, the remaining distance is just
                // nextdistance; otherwise it is the length minus the distance covered, for example
                // 5000 - 1120 = 3880.
                remainDistance = if (last == lastbase) {
                    nextdistance.toDouble()
                } else {
                    if (last.distance != 0.0) last.distance - (lastbase.distance - nextdistance) else 100.0
                }
                // Under 20 counts as arrival. The arrival job, end prompt, full progress bar and
                // zeroed route info are sent, and start returns false before the ETA and voice
                // steps.
                if (remainDistance < 20) {
                    jobProcess?.nextJob("shiparrive","")
                    if (voiceCtl != null) {
                        voiceCtl!!.palyEnd()
                    }
                    jobProcess?.nextJob("updateProgressBar","1")
                    jobProcess?.nextJob("updateRouteInfo",
                        remainDistance.toString() + "|0|0|0.0"
                    )
                    nextNull(remainDistance)
                    return false
                }
            }
            var trafficTime = 0.0

            //计算预计到达时间
            for (i in targetIndex + 2 until results.size) {
                // Adds the stored traffic time of each vertex from targetIndex + 2 to the end that
                // has a traffic id; the segment the boat is on now is priced separately below.
                val next = results[i]
                if (next.trafficDataid.isNotEmpty()) {
                    trafficTime += next.tratime
                }
            }

            //预计到达时间
            if (targetIndex < results.size - 1 && targetIndex > -1) {
                // The current segment uses live traffic data from trafficCount, scaled by the
                // distance left to its end.
                val fo = results[targetIndex]
                val next = results[targetIndex + 1]

                trafficData = trafficCount?.getTrafficData(fo, next)
                if (trafficData != null && next.trafficDataid.isNotEmpty()) {
                    trafficTime += NaviUtils.getCurrentTraffic(
                        trafficData!!,
                        nextdistance
                    )
                }
            }


            // Estimated time is remaining distance over the smoothed speed, plus the lock waits
            // and traffic delays ahead. Example: 3000 / 150 = 20, plus lockstime and trafficTime.
            val ssdj = remainDistance / (crossingspeed) + lockstime + trafficTime

            // Route info is sent as remaining|eta|lockCount|lockTime.
            jobProcess?.nextJob("updateRouteInfo",
                remainDistance.toString() + "|" + ssdj + "|" + lockscount + "|" + (lockstime)
            )
        }
        // Sends type|name|distance|direction of the nearest marker, or an empty string when none
        // is ahead.
        if (leftdis > 0 && leftnearest != null) {
            jobProcess?.nextJob("updateNearestInfo",
                leftnearest?.mapData?.type + "|" + leftnearest?.mapData?.name + "|" + leftdis + "|" + leftnearest?.direction
            )
        } else {
            jobProcess?.nextJob("updateNearestInfo","")
        }
        jobProcess?.nextJob("updateOpenInfo",opentips ?: "")

        // Runs after every job update, so the banner and voice reflect this fix's scan.
        playRoute(nearestModel, nextroute, routedis, listinfo, remainDistance)
        voiceCtl?.palySearch(listinfo, speed, nextdistance)
        return true
    }

    /**
     * Chooses the top banner in priority order. An active 3D scene suppresses it; a nearest model
     * with an action speaks through zip3DType; an upcoming leg marker closer than the model shows
     * a turn banner; otherwise the nearest model is shown, or nextNull when nothing is near.
     */
    @Throws(RemoteException::class)
    private fun playRoute(
        nearestModel: PlayData?,
        nextroute: PlayData?,
        routedis: Double,
        listinfo: ArrayList<VoiceMsg>,
        ldis: Double
    ) {
        if (zip3DType.currentScene != null) {
            return
        }
        val action: ActionPlay? = nearestModel?.actionPlay
        if (nearestModel != null && action != null) {
            zip3DType.createSpeak(
                action,
                nearestModel.mapData!!,
                nearestModel.nextdistance.toInt(),
                this,
                listinfo,
                nearestModel.stepModel!!.filePath
            )
            return
        }

        // Only a marker that belongs to a different leg than the current one counts as a leg
        // change.
        if (nextroute != null && myroute != null && nextroute.mapData?.belongto != myroute?.mapData?.belongto) {
            if (nearestModel != null && nearestModel.nextdistance > routedis
                || nearestModel == null
            ) {

                //计算方位
                nextRoute(nextroute.mapData!!, routedis, nextroute.accurate)
                return
            }
        }

        // Banner fields: type|name|distance|value3|id|resource path.
        if (nearestModel != null) {
            val data = nearestModel.mapData
            val type = data!!.type
            val name = data.name
            val distance = nearestModel.nextdistance.toInt()
            val value3 = data.value3
            val value4 = data.id
            val value5 = nearestModel.stepModel?.filePath + File.separator + action?.filepath
            nextTopInfo(type, name, distance, value3, value4, value5)
        } else {
            // ldis is the remaining route distance, so with nothing else near, the banner can show
            // the destination.
            nextNull(ldis)
        }
    }

    @Throws(RemoteException::class)
    private fun nextNull(neardis: Double) {
        // An active 3D scene keeps the banner unchanged.
        if (zip3DType.currentScene != null) {
            return
        }
        // dps falls back to 2000 when the config value is 0. Within that range the banner becomes
        // "5", the end label and the distance; beyond it, an empty banner is sent.
        val coff = ConfigLoad.instance().load("assets://cf/config.json", "config.json")
        val dps = if (coff.getInt("dps") != 0) coff.getInt("dps") else 2000 //默认2000
        if (neardis < dps && neardis > 0) {
            val type = "终点"
            nextTopInfo("5", type, neardis)
        } else {
            nextTopInfo()
        }
    }

    /**
     * Joins the arguments with '|'. StringBuilder writes a null argument as the text "null", and
     * an empty call sends an empty string that clears the banner.
     */
    @Throws(RemoteException::class)
    fun nextTopInfo(vararg obj: Any?) {
        val builder = java.lang.StringBuilder()
        for (item in obj) {
            if (builder.isNotEmpty()) builder.append("|")
            builder.append(item)
        }
        if (jobProcess != null) jobProcess!!.nextJob("updateTopInfo",builder.toString())
    }

    @Throws(RemoteException::class)
    private fun updateCurrentRouteInfo(playdata: PlayData?) {
        if (playdata != null && playdata.mapData != null) {
            if (jobProcess != null) {
                jobProcess!!.nextJob("updateCurrentRouteInfo",playdata.mapData?.name + "|" + playdata.mapData?.othervalue)
            }
        } else {
            if (jobProcess != null) {
                jobProcess!!.nextJob("updateCurrentRouteInfo","")
            }
        }
    }

    //历史路线统计
    private fun addStatistics(resultPath: ResultPath?, playdata: PlayData?) {
        // Records a "runningleg" statistic keyed by path id and leg code, with
        // id|legCode|belongto|name|legName as its value.
        if (playdata == null || resultPath == null) {
            return
        }
        AndroidUtils.addStatistics("runningleg", resultPath.id + '_' + playdata.mapData?.belongto,
            resultPath.id + '|' + playdata.mapData?.legCode + '|' + playdata.mapData?.belongto + '|' + playdata.mapData?.name + '|' + playdata.mapData?.legName
        )
    }

    /**
     * Builds the turn banner for an upcoming leg marker; distances under 1 are ignored.
     */
    @Throws(RemoteException::class)
    private fun nextRoute(route: MapData, neardis0: Double, nextaccurate: Int) {
        if (neardis0 < 1) {
            return
        }
        // Angle at the marker point between its min and max neighbour points, converted from
        // radians to degrees.
        val xy: Float = (MapUtils.Angle(
            route.lng,
            route.lat,
            route.minlng,
            route.minlat,
            route.maxlng,
            route.maxlat
        ) * 180 / Math.PI).toFloat()
        var i = 0
        // Cross product of (min - max) and (marker - max); its sign tells which side of the line
        // through those two points the marker lies on.
        val mline: Double =
            (route.minlng - route.maxlng) * (route.lat - route.maxlat) - (route.minlat - route.maxlat) * (route.lng - route.maxlng)
        // Above 157.5° the bucket is 0. Otherwise the side picks buckets 1–4 or 5–8, and each 45°
        // band down from 157.5 moves one bucket on: for example 90° gives 2 on the negative side
        // and 6 otherwise.
        if (xy > 157.5) i = 0 else if (mline < 0) {
            if (xy > 112.5) {
                i = 1
            } else if (xy > 67.5) {
                i = 2
            } else if (xy > 22.5) {
                i = 3
            } else i = 4
        } else {
            if (xy > 112.5) {
                i = 5
            } else if (xy > 67.5) {
                i = 6
            } else if (xy > 22.5) {
                i = 7
            } else i = 8
        }
        // Banner fields: type|name|distance|bucket|angle|othervalue|accurate.
        nextTopInfo(route.type, route.name, neardis0, i, xy, route.othervalue, nextaccurate)
    }

    private fun createSpeak(
        listinfo: ArrayList<VoiceMsg>, playdata: PlayData, message: String?, _distance: Int, _speed: Float,
        _course: String, _mileage: String, _time: String, weight: Int = 0
    ) {
        // Fills the message placeholders from the item's map data and from the arguments, then
        // queues one VoiceMsg. Items without map data produce nothing.
        if (playdata.mapData == null) return
        var message = message
        var weight = weight
        message = message!!.replace("[_name]", playdata.mapData!!.name)
        message = message.replace("[_key3]", playdata.mapData!!.value3)
        message = message.replace("[_legName]", playdata.mapData!!.legName)
        message = message.replace("[_typeString]", playdata.mapData!!.typeString)
        // When value1 is one of the two bank labels, DirectionCount decides which label is spoken:
        // direction 2 and direction 3 each choose one, and any other direction leaves the
        // placeholder unchanged.
        if (message.indexOf("[_key1]", 0, false) > -1) {
            val key1 = playdata.mapData!!.value1
            if (key1 == "左岸" || key1 == "右岸") {
                directionCount?.parse(playdata, results)
                if (playdata.direction == 2) {
                    message = message.replace("[_key1]", "右岸")
                } else if (playdata.direction == 3) {
                    message = message.replace("[_key1]", "左岸")
                }
            } else {
                message = message.replace("[_key1]", key1)
            }
        }
        message = message.replace("[_key2]", playdata.mapData!!.value2)
        // Set before queueing, so the "02" template without an interval, the "03" template and the
        // "203" interval checks in start treat the item as spoken from this fix on.
        playdata.playtime = System.currentTimeMillis()
        //标签替换
        message = message.replace("[_distance]", "" + _distance).replace(
            "[_speed]",
            "" + _speed.toInt()
        ).replace("[_course]", _course).replace("[_time]", _time).replace(
            "[_mileage]",
            _mileage
        )
        // Type 101 items get their fence messages appended, and the weight rises by 2 when there
        // are any.
        if (playdata.mapData!!.type == "101") {
            val messages = fencePlayer?.parseMsg(playdata)
            if (!messages.isNullOrEmpty()) {
                message += messages
                weight += 2
            }

        }

        val item = VoiceMsg()
        item.distance = _distance
        item.msg = message
        item.name = playdata.mapData!!.name
        item.weight = weight
        listinfo.add(item)
    }

    /**
     * Loads the map features of one leg and the templates for their regions into currentmapdata,
     * skipping ids already present. Each feature takes route.cost as its order and is also added
     * to route.mapdatas.
     */
    private fun getMapData(route: RouteData?, currentmapdata: MutableMap<String, PlayData>) {
        val code = route?.code
        if (code.isNullOrEmpty()) return
        // Templates present for this code mean the leg was loaded already, so a leg code that
        // appears twice in routeDatalist is loaded only once.
        if (templates["template"]?.get(code) != null) return
        var store = SqlUtils.getInstance().getClassTable(MapData::class.java)
        val list =SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), MapData::class
            .java, "select * from $store where (legCode like ?) and (useCode like ?)", arrayOf("%$code%", "%|01|%|%|%|%|%|%|%|%|"))
        if (list!!.isNotEmpty()) {
            for (item in list) {
                if((item != null)){
                    // Ids that are already collected keep their first PlayData.
                    if(currentmapdata[item.id] == null){
                        val po = PlayData()
                        val region = item.region
                        createTemplates("template", code, region)
                        createTemplates("template_simple", code, region)
                        po.mapData = item
                        po.order = route?.cost //设置权重
                        if (po.mapData == null) continue
                        route?.mapdatas?.add(po)

                        currentmapdata[item.id] = po
                    }

                }
            }

        }

    }

    /**
     * Reads the template file for a region only when the bucket exists and has no entry for the
     * leg code yet.
     */
    private fun createTemplates(key: String, legCode: String, region: String?) {
        val jobject = templates[key]
        if (jobject != null && jobject[legCode] == null) {
            getTemplates(FileUtils.getSDFile("map/$key"), region, legCode, jobject)
        }
    }

    /**
     * Parses a JSON array of template types, each with name, type, time and a template list of
     * distance, intervalDistance, intervalTime, message, status and templateType, and stores it
     * under the leg code.
     */
    private fun getTemplates(
        parentfile: File,
        region: String?,
        legCode: String,
        temps: MutableMap<String, ArrayList<PlayTemplateType>>
    ) {
        if (temps[legCode] != null) {
            if (region.isNullOrEmpty()) return
        }

        val configs = JSONUtils.parse(
            FileUtils.readFile(FileUtils.findFile(parentfile, region+".json", false))
        )
        // Invalid JSON stores nothing, so the leg stays without templates and a later call reads
        // the file again.
        if (!configs.isJson) {
            return
        }
        val array: ArrayList<PlayTemplateType> = ArrayList()
        val length = configs.getJSONArray().length()
        for (u in 0 until length) {
            val jomsg: JSONUtils = JSONUtils.parse(configs.getJSONArray().getString(u))
            val type = PlayTemplateType()
            type.name = jomsg.getString("name")
            type.type = jomsg.getString("type")
            type.time = jomsg.getLong("time")
            val farray = jomsg.getJSONArray("template")
            val larray = farray.length()
            for (j in 0 until larray) {
                val jtl: JSONUtils = JSONUtils.parse(farray.getString(j))
                val template = PlayTemplate()
                template.distance = jtl.getDouble("distance")
                template.intervalDistance = jtl.getDouble("intervalDistance")
                template.intervalTime = jtl.getLong("intervalTime")
                template.message = jtl.getString("message")
                template.status = jtl.getString("status")
                template.templateType = jtl.getString("templateType")
                type.array.add(template)
            }
            array.add(type)
        }
        temps[legCode] = array
    }

    private var routeDatalist = ArrayList<RouteData>()
    /**
     * Creates two leg markers: a start marker (id suffix 0) at the first point, with its max at
     * the second point, and an end marker (suffix 1) at the last point, with its max at the
     * second-to-last point. value1 holds the leg's position in the list.
     */
    private fun createRouteMap(
        route: RouteData,
        currentmapdata: MutableMap<String, PlayData>,
        index: Int,
        init: Boolean = false
    ) {
        var md = MapData();
        var endmd = MapData();
        val pts = route.points
        if (pts.isNotEmpty()) {
            md.lng = (pts[0].latLng!![0]);
            md.lat = (pts[0].latLng!![1]);
            md.maxlng = pts[1].latLng!![0]
            md.maxlat = pts[1].latLng!![1]

            endmd.lng = pts[pts.size - 1].latLng!![0]
            endmd.lat = pts[pts.size - 1].latLng!![1]
            endmd.maxlng = pts[pts.size - 2].latLng!![0]
            endmd.maxlat = pts[pts.size - 2].latLng!![1]
        } else {
            // Without points, the leg's coordinates JSON is read as an array of [lng, lat] pairs.
            val json = JSONArray(route.coordinates)
            val asta = json.getJSONArray(0)
            val aend = json.getJSONArray(1)
            md.lng = (asta.getDouble(0))
            md.lat = (asta.getDouble(1))
            md.maxlng = aend.getDouble(0)
            md.maxlat = aend.getDouble(1)

            val asta2 = json.getJSONArray(json.length() - 1)
            val aend2 = json.getJSONArray(json.length() - 2)
            endmd.lng = (asta2.getDouble(0))
            endmd.lat = (asta2.getDouble(1))
            endmd.maxlng = aend2.getDouble(0)
            endmd.maxlat = aend2.getDouble(1)
        }

        md.id = route.pid.toString() + "_" + route.code + "_route" + 0
        md.type = ("route")
        var po = PlayData()

        md.belongto = route.code
        md.name = route.pn
        md.legCode = route.pid
        md.legName = route.legName
        md.value1 = index.toString() + ""
        md.othervalue = route.level.toString() + ""
        po.mapData = md
        //判断边界数据是否存在
        var store = SqlUtils.getInstance().getClassTable(BoundaryData::class.java)
        // A leg with boundary rows marks both of its markers accurate = 1.
        if(SqlUtils.getInstance().getCount(SqlUtils.getInstance().get("mapdb"),store,"where hdbm like '%"+route.code+",%'") > 0){
            po.accurate = 1
        }

        endmd.id = route.pid.toString() + "_" + route.code + "_route" + 1
        endmd.type = ("route")
        endmd.belongto = route.code
        var endpo = PlayData()
        endmd.name = route.pn
        endmd.legCode = route.pid
        endmd.legName = route.legName
        endmd.value1 = index.toString() + ""
        endmd.othervalue = route.level.toString() + ""
        endpo.mapData = endmd
        endpo.accurate = po.accurate
        currentmapdata[md.id] = po
        currentmapdata[endmd.id] = endpo
    }

    /**
     * Finds the route vertex nearest to target within the given distance (default 1500) and stops
     * at the first vertex within 10. If none is in range, the returned PlayData keeps its default
     * index, which setIndex tests with po.index >= 0.
     */
    fun getRecentlyIndex(target: DoubleArray, results: List<RouteLatLng>, distance: Double = 1500.0): PlayData {
        var po = PlayData()
        var mindis = distance
        for (i in 0 until results.size) {
            val point = results[i]
            val dis =
                MapUtils.calculateLineDistance(
                    point.latLng!![0],
                    point.latLng!![1],
                    target[0],
                    target[1]
                ).toDouble()
            // >= lets a later vertex at the same distance replace an earlier one.
            if (mindis >= dis) {
                po.index = i
                po.latitude = point.latLng!![1]
                po.longitude = point.latLng!![0]
                mindis = dis
                if (mindis <= 10) {
                    break
                }
            }
        }
        return po
    }

    //判断是否是路线
    private fun isRoute(m: PlayData): Boolean {
        return m.mapData!!.type == "route"
    }

    //计算数据在路线上的索引
    private fun setIndex(
        m: PlayData,
        mapSDKUtils: MapSDKUtils?,
        results: List<RouteLatLng>
    ): ArrayList<PlayData> {
        // Attaches an item to a route index. Leg markers and ordinary items use the nearest
        // vertex, while type 101 items are handled by FencePlayer. Ordinary items that snap to the
        // first or last vertex are dropped when they seem to lie outside the route's ends.
        var result = ArrayList<PlayData>()
        val theNavPoint = DoubleArray(2)
        theNavPoint[0] = m.mapData!!.lng
        theNavPoint[1] = m.mapData!!.lat
        if (isRoute(m)) {
            //点位转换为索引
            val po = getRecentlyIndex(theNavPoint, results)
            if (po.index >= 0) {
                m.buildIndex(po, theNavPoint, results)
                result.add(m)
            }
        } else {
            if (m.mapData!!.type == "101") {
                if (fencePlayer == null) fencePlayer = FencePlayer()
                fencePlayer!!.parseIndex(m, result, this@PlayingShip, mapSDKUtils)
            } else {
                //点位转换为索引
                val po = getRecentlyIndex(theNavPoint, results)
                if (po.index >= 0) {
                    if (results.isNotEmpty()) {
                        // At the last vertex the item is dropped unless it lies at least 10 closer
                        // to the previous vertex than the last vertex does. Example: last to
                        // previous 200, item to previous 195 gives 5, so the item is dropped.
                        if (po.index == results.size - 1 && results.size > 1) {
                            //判断两个点的前后关系
                            val a: Float = MapUtils.calculateLineDistance(
                                theNavPoint[0],
                                theNavPoint[1],
                                results[(po.index - 1)].latLng!![0],
                                results[(po.index - 1)].latLng!![1]
                            )
                            val b: Float = MapUtils.calculateLineDistance(
                                results[(po.index)].latLng!![0],
                                results[(po.index)].latLng!![1],
                                results[(po.index - 1)].latLng!![0],
                                results[(po.index - 1)].latLng!![1]
                            )
                            if (b - a < 10.0f) {
                                return result
                            }
                            m.buildIndex(po, theNavPoint, results)
                            result.add(m)
                        } else if (po.index == 0) {
                            var a: Float = 0f
                            var b: Float = 0f
                            if (results.size > 1) {
                                //当前点到下一点距离
                                a = MapUtils.calculateLineDistance(
                                    theNavPoint[0],
                                    theNavPoint[1],
                                    results[(1)].latLng!![0],
                                    results[(1)].latLng!![1]
                                )
                                //起点到下一点距离
                                b = MapUtils.calculateLineDistance(
                                    results[(0)].latLng!![0],
                                    results[(0)].latLng!![1],
                                    results[(1)].latLng!![0],
                                    results[(1)].latLng!![1]
                                )
                            }
                            if (a > b) {
                                return result
                            }
                            m.buildIndex(po, theNavPoint, results)
                            result.add(m)
                        } else {
                            m.buildIndex(po, theNavPoint, results)
                            result.add(m)
                        }
                    }
                }

            }
        }
        return result
    }

    //资源加载
    private fun getmapdata(
        routeDatalist: ArrayList<RouteData>,
        mapSDKUtils: MapSDKUtils?
    ) {
        // Collects features and leg markers for every leg, in insertion order, and gives each one
        // a route index. Features are appended to mapdatas right away; leg markers are merged per
        // index and appended last.
        val currentmapdata: MutableMap<String, PlayData> =
            LinkedHashMap<String, PlayData>()
        for (index in 0 until routeDatalist.size) {
            if (!play) return
            val route = routeDatalist[(index)]
            getMapData(route, currentmapdata)
            createRouteMap(route, currentmapdata, index, index == 0)
        }

        val allmapdatas =
            LinkedHashMap<Int, PlayData>()
        for (key in currentmapdata.keys) {
            if (!play) return
            val item = currentmapdata[key]
            if (item?.mapData == null) continue

            val pos = setIndex(item, mapSDKUtils, this@PlayingShip.results)
            for (po in pos) {
                if (po.index < 0 || po.index >= results.size) continue

                if (isRoute(po)) {
                    if (!po.mapData!!.value1.isNotEmpty()) continue

                    // Two leg markers on one index form a junction. The marker from the higher leg
                    // index is kept, and its min coordinates come from the other marker's max
                    // point, which nextRoute uses for the turn angle.
                    val mdd = allmapdatas[po.index]
                    if (mdd != null) {
                        val apo = mdd.mapData!!.value1.toInt()
                        val bpo = po.mapData!!.value1.toInt()
                        // The kept marker is the one already stored; the renamed new marker is
                        // dropped by continue.
                        if (apo > bpo) {
                            val aroute = routeDatalist[(apo)]
                            val broute = routeDatalist[(bpo)]
                            po.mapData!!.id = broute.code + "-" + aroute.code
                            po.order = null //清除权重
                            mdd.mapData!!.minlat = po.mapData!!.maxlat
                            mdd.mapData!!.minlng = po.mapData!!.maxlng
                            continue
                        } else {
                            // The new marker from the higher or equal leg index replaces the
                            // stored one and gets the id lowerCode-higherCode, with no order.
                            val aroute = routeDatalist[(apo)]
                            val broute = routeDatalist[(bpo)]
                            po.mapData!!.id = aroute.code + "-" + broute.code
                            po.order = null //清除权重
                            po.mapData!!.minlat = mdd.mapData!!.maxlat
                            po.mapData!!.minlng = mdd.mapData!!.maxlng
                        }
                    }
                    allmapdatas[po.index] = po
                } else {
                    // A new list is built and put back instead of appending in place, so a list
                    // that start has already fetched is never changed while start iterates over
                    // it.
                    val list = ArrayList<PlayData>(mapdatas[po.index] ?: ArrayList())
                    list.add(po)
                    mapdatas[po.index] = list
                }
            }
        }
        // Leg markers go after the features at their index.
        for (item in allmapdatas.entries) {
            val list = ArrayList<PlayData>(mapdatas[item.value.index] ?: ArrayList())
            list.add(item.value)
            mapdatas[item.value.index] = list
        }
        allmapdatas.clear()
        currentmapdata.clear()
    }

    /**
     * 当前点在当前线段（前后两点）上的垂点到下一点的距离，以及下一点
     */
    private fun getNextDistance0(theindexlast: Int, mylatlng: DoubleArray): Array<Any?> {
        // Projects the fix onto the segment from the matched vertex to the next vertex. It returns
        // the distance from that foot point to the next vertex, plus the next vertex, which start
        // uses as lastbase.
        if (theindexlast >= 0 && theindexlast + 1 < results.size) {
            val lrl = results[theindexlast] //当前最近的点
            val nrl = results[theindexlast + 1] //下一点
            if (MapsUtils.findIndex(lrl.latLng!!, nrl.latLng!!, mylatlng) > -1) {
                val currentmylatlatlng =
                    MapsUtils.getPointInLine(
                        mylatlng[0],
                        mylatlng[1],
                        lrl.latLng!![0],
                        lrl.latLng!![1],
                        nrl.latLng!![0],
                        nrl.latLng!![1]
                    ) //根据此方法获取当前点的到线上的垂点经纬度，再计算距离
                return arrayOf(
                    MapUtils.calculateLineDistance(
                        currentmylatlatlng[0],
                        currentmylatlatlng[1],
                        nrl.latLng!![0],
                        nrl.latLng!![1]
                    ),
                    nrl
                )
            }
            val disx =
                MapsUtils.pointToLineSegment(
                    mylatlng[0],
                    mylatlng[1],
                    lrl.latLng!![0],
                    lrl.latLng!![1],
                    nrl.latLng!![0],
                    nrl.latLng!![1]
                )
            val currentmylatlatlng =
                MapsUtils.getPointInLine(
                    mylatlng[0],
                    mylatlng[1],
                    lrl.latLng!![0],
                    lrl.latLng!![1],
                    nrl.latLng!![0],
                    nrl.latLng!![1]
                ) //根据此方法获取当前点的到线上的垂点经纬度，再计算距离
            return arrayOf(
                MapUtils.calculateLineDistance(
                    currentmylatlatlng[0],
                    currentmylatlatlng[1],
                    nrl.latLng!![0],
                    nrl.latLng!![1]
                ), nrl
            )
        }
        // An Int 0 here, not a Float, is what start's == 0 test recognises as "no next vertex".
        return arrayOf(0, null)
    }

    //当前点到最近点的距离
    private fun getNextDistance(theindexlast: Int): Float {
        // Fallback when there is no next vertex. At index 0 it returns that vertex's stored
        // distance; otherwise it returns the distance from the last fix to the vertex. An index
        // out of range gives 0.
        var lrl: RouteLatLng? = null
        if (theindexlast >= 0 && theindexlast < results.size) lrl =
            results[theindexlast] //当前最近的点
        var minndis = 0f
        if (lrl != null) {
            minndis = if (theindexlast == 0) lrl.distance.toFloat()
            else MapUtils.calculateLineDistance(
                nm_longitude,
                nm_latitude,
                lrl.latLng!![0],
                lrl.latLng!![1]
            )
        }
        return minndis
    }
}
