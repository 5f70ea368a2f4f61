/*
 * Walks the route points in order and writes a running straight-line distance onto each point. For
 * points that carry a traffic id, it loads the matching TrafficData row from the "mapdb" database
 * and groups runs of the same id into TraView spans, measured as distance over route length.
 * Inside each run, it also records the distance so far and a per-segment time on the points.
 * Loaded rows are cached in trafficDatas, so getTrafficData only finds ids that an earlier
 * createDistanceList call has seen. The finished spans go to jobProcess as a single
 * "updateProgressBar" job.
 */
package com.peldeno.navi.service

import com.android.utils.MapUtils
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.navi.utils.NaviUtils
import com.peldeno.publib.JobProcess
import com.peldeno.sql.SqlUtils

class TrafficCount {
    /**
     * Cache of TrafficData keyed by id, only ever added to in this class; the first object loaded
     * for an id is kept.
     */
    private val trafficDatas = mutableMapOf<String, TrafficData>()

    fun createDistanceList(
        results: ArrayList<RouteLatLng>,
        jobProcess: JobProcess?,
        resultPath:ResultPath?,playingShip: PlayingShip
    ) : Boolean {
        // lastTraId is the traffic id of the previous point; traDistance is the distance walked
        // inside the current run of that id, reset when the id changes or a point has none.
        var lastTraId = ""
        val trafficViews = ArrayList<TraView>()
        var traDistance = 0.0
        // 0.0 marks that no previous point exists yet, so the first point adds no distance.
        var lastlng = 0.0
        var lastlat = 0.0
        var distance=0.0
        var trafficView:TraView?=null
        for (i in 0 until results.size) {
            // This is checked before each point, so clearing playingShip.play stops the walk
            // midway; values already written to earlier points stay.
            if(!playingShip.play){
                return false
            }
            val routeLatLng = results[i]
            val distanceLatLng = routeLatLng.latLng!!
            // The distance is cumulative from the first point; for example, three points 100 m
            // apart get 0, 100 and 200.
            if (lastlng != 0.0) {
                distance += MapUtils.calculateLineDistance(
                    lastlng,
                    lastlat,
                    distanceLatLng[0],
                    distanceLatLng[1]
                )
            }
            //实际路口到达时间
            if (routeLatLng.trafficDataid.isNotEmpty()) {
                // One parameterised query runs for every point that has a traffic id.
                val datas = SqlUtils.getInstance().selectBySql(
                    SqlUtils.getInstance()["mapdb"],
                    TrafficData::class.java,
                    "select * from ${SqlUtils.getInstance().getClassTable(TrafficData::class.java)} where id = ? limit 1",
                    arrayOf(routeLatLng.trafficDataid)
                )
                if (datas.isNotEmpty()) {
                    val trafficData = datas[0]!!
                    // The fraction of the route reached; for example, 250 m into a 1000 m route
                    // gives 0.25. resultPath must be non-null, or the !! throws.
                    var percentage:Double=distance/resultPath?.distance!!
                    // trafficView is not cleared by points without a traffic id, so ids A, none, A
                    // extend one span; a different id starts a new span.
                    if (trafficView != null&&trafficView.getId()==trafficData.id) {
                        trafficView?.setEnd(percentage)
                    } else {
                        trafficView=null
                    }
                    // A new span starts with end 0.0, so a span that only ever covers one point
                    // keeps end 0.0 and is dropped when the message is built.
                    if(trafficView==null){
                        trafficView=TraView()
                        trafficView.setStart(percentage)
                        trafficView.setId(trafficData.id)
                        trafficView.setLevel(trafficData.level)
                        trafficViews.add(trafficView)
                    }
                    // This is read before the insert below, so it is null the first time an id is
                    // met.
                    val traffic = trafficDatas[trafficData.id]
                    // On the first point of a run, traDistance is reset and no tradis or tratime
                    // is written; later points in the run get both values.
                    if (lastTraId != trafficData.id) {
                        lastTraId = trafficData.id
                        traDistance = 0.0
                    } else {
                        // The same id was cached on the previous point, so this lookup finds it.
                        val traffis = trafficDatas[lastTraId]
                        if (traffis != null) {
                            var dis = MapUtils.calculateLineDistance(
                                lastlng,
                                lastlat,
                                distanceLatLng[0], distanceLatLng[1]
                            )
                            traDistance += dis
                            // The time covers only this segment's length dis, while tradis is
                            // cumulative over the run.
                            var time = NaviUtils.getCurrentTraffic(traffis, dis)
                            routeLatLng.tradis = traDistance
                            routeLatLng.tratime = time
                        }
                    }
                    if (traffic == null) {
                        trafficDatas[trafficData.id] = trafficData
                    }
                }
            } else {
                // A point without a traffic id ends the current run, so the same id after it
                // starts counting from zero again.
                traDistance = 0.0
                lastTraId = ""
            }
            // Index 0 is passed as longitude and index 1 as latitude to calculateLineDistance.
            lastlat = distanceLatLng[1]
            lastlng = distanceLatLng[0]
            routeLatLng.distance = distance
        }
        //统一修改界面
        var traff=StringBuilder()
        //统一计算 然后发送给动画更新
        trafficViews.forEach {
            // Each kept span becomes "id,start,end,level", joined by "|", for example
            // "a,0.1,0.3,2|b,0.5,0.6,1".
            if(it.getEnd()!=0.0){
                if(traff.isNotEmpty()){
                    traff.append("|")
                }
                traff.append(it.getId())
                traff.append(",")
                traff.append(it.getStart())
                traff.append(",")
                traff.append(it.getEnd())
                traff.append(",")
                traff.append(it.getLevel())
            }
        }
        // No job is sent when no span has an end; a null jobProcess also skips it.
        if(traff.isNotEmpty()){
            jobProcess?.nextJob("updateProgressBar", traff.toString())
        }
        // true means every point was processed without the play flag being cleared.
        return true
    }

    /**
     * Returns the cached data for the second point's id only when both points carry an id;
     * otherwise, or if that id was never cached, it returns null.
     */
    fun getTrafficData(distanceLatLng0: RouteLatLng?, distanceLatLng1: RouteLatLng?): TrafficData? {
        if (distanceLatLng1 != null && distanceLatLng1.trafficDataid.isNotEmpty()) {
            if (distanceLatLng0 != null && distanceLatLng0.trafficDataid.isNotEmpty()) {
                return trafficDatas[distanceLatLng1.trafficDataid]
            }
        }
        return null
    }
}
