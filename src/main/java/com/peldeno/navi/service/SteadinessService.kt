/*
 * Plans a route through an ordered list of waypoints and reports the outcome as one JSON object
 * handed to a Packet. selectRouteThread clears earlier routes and overlays and rejects fewer than
 * two points. getRoute then asks foundTarget for each consecutive leg and joins the legs into up
 * to three whole routes keyed by the companion names. Each return path sets the JSON on the packet
 * and runs it once, with error -2, 3, 33, -1 or 0.
 */
package com.peldeno.navi.service

import com.android.utils.Packet
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.data.MapInfoLoad
import com.peldeno.navi.collection.ForkRoad
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.utils.MapsUtils
import com.peldeno.publib.JobProcess
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AppUtils

import org.json.JSONArray
import org.json.JSONObject

class SteadinessService(var mapInfoLoad:MapInfoLoad) {
    /**
     * Keys shared by foundTarget's per-leg map and the merged map: high road grade first, shortest
     * distance, least time.
     */
    companion object {
        val HName = "高等级优先"
        val DName = "距离最短"
        val TName = "用时最少"
    }
    var results:ArrayList<ResultPath> = arrayListOf()
    var mapSDKUtils:MapSDKUtils? = null

    fun selectRouteThread(mapDatas:ArrayList<MapData>,targetweight:Double,packet:Packet?,jobProcess:JobProcess?,constraint:Boolean = true, lastLatLng:DoubleArray? = null) {
        clear()
        if (mapDatas.size < 2) {
            var json:JSONObject = JSONObject()
            json.put("error",-2)
            packet?.setObject(json)
            packet?.run()
            return
        }
        getRoute(packet,mapDatas,targetweight,jobProcess,constraint,lastLatLng)
    }

    fun clear() {
        initMapSDK()
        for (r in results) {
            mapSDKUtils?.baseOverlayRemove(r.polyline)
        }
        results.clear()
        // Dropped after each clear, so the next clear creates a fresh one through initMapSDK.
        mapSDKUtils = null
    }

    private fun initMapSDK() {
        if (mapSDKUtils != null) return
        mapSDKUtils = AppUtils.createMapSDK()
    }

    private fun getRoute(packet:Packet?,latLngs:ArrayList<MapData>,targetweight:Double,jobProcess:JobProcess?, constraint: Boolean = true, lastLatLng: DoubleArray? = null) {
        var json:JSONObject = JSONObject()
        json.put("lat0",latLngs[0].lat)
        json.put("lng0",latLngs[0].lng)
        json.put("lat1",latLngs[latLngs.size - 1].lat)
        json.put("lng1",latLngs[latLngs.size - 1].lng)
        var array:JSONArray = JSONArray()
        json.put("list",array)
        // A target weight of exactly 0.0 always reports constraint as false.
        if (targetweight == 0.0) {
            json.put("constraint", false)
        } else
            json.put("constraint",constraint)
        var roads = SqlUtils.getInstance().select(SqlUtils.getInstance().get("mapdb"),ForkRoad::class.java)
        var traffic = AppUtils.isNeedTraffic()
        var result:MutableMap<String,ResultPath> = linkedMapOf()
        for (i in 0 until latLngs.size - 1) {
            var startData: RouteData? = MapsUtils.getRouteData(latLngs[i])
            var endData: RouteData? = MapsUtils.getRouteData(latLngs[i + 1])
            if (startData == null || endData == null) {
                json.put("error",3)
                packet?.setObject(json)
                packet?.run()
                return
            }
            var ress:Map<String,ResultPath>? = mapInfoLoad.foundTarget(latLngs[i],latLngs[i+1],startData,endData,roads,targetweight,lastLatLng, traffic)
            if (ress == null) {
                json.put("error",33)
                packet?.setObject(json)
                packet?.run()
                return
            }
            // An empty answer for any leg discards every merged route, so the call ends with error
            // -1.
            if (ress.isEmpty()) {
                result.clear()
                break
            }
            //已累计的各类路线
            val dresult: ResultPath? = result[DName]
            val tresult: ResultPath? = result[TName]
            val hresult: ResultPath? = result[HName]
            //本段的各类路线
            val adresult: ResultPath = ress[DName] ?: break
            val atresult: ResultPath? = ress[TName]
            val ahresult: ResultPath? = ress[HName]
            // When a time or high-grade route already exists and this leg lacks one, the leg's
            // distance route is appended. A category first seen on a later leg starts from the
            // distance route merged so far: if leg 1 gives only D1 and leg 2 gives D2 and T2, time
            // becomes D1 with T2.
            if (atresult != null) {
                if (tresult == null) {
                    if (dresult == null) {
                        result[TName] = atresult
                    } else {
                        result[TName] = dresult.addClone(atresult)
                    }
                } else
                    tresult.addClone(atresult, false)
            } else
                tresult?.addClone(adresult, false)
            if (ahresult != null) {
                if (hresult == null) {
                    if (dresult == null) {
                        result[HName] = ahresult
                    } else {
                        result[HName] = dresult.addClone(ahresult)
                    }
                } else
                    hresult.addClone(ahresult, false)
            } else
                hresult?.addClone(adresult, false)
            // Must follow the two branches above, which take dresult as it stood before this leg.
            if (dresult == null)
                result[DName] = adresult
            else
                dresult.addClone(adresult, false)
        }
        // LinkedHashMap keeps insertion order, so routes come out time, high-grade, distance when
        // the first leg has all three; entries with empty results are dropped.
        for (r in result) {
            if (r.value.results.isNotEmpty())
                results.add(r.value)
        }
        // Every route takes the overall first and last waypoint as its start and end.
        for (i in 0 until results.size) {
            var rp = results[i]
            val first = latLngs[0]
            rp.startLat = first.lat
            rp.startLng = first.lng
            val end = latLngs[latLngs.size - 1]
            rp.endLat = end.lat
            rp.endLng = end.lng
            array.put(rp.toJSONObject())
        }
        json.put("list",array)
        var narray:JSONArray = JSONArray()
        for (i in 0 until latLngs.size) {
            var nobj:JSONObject = JSONObject()
            var m: MapData = latLngs[i]
            nobj.put("lat",m.lat)
            nobj.put("lng",m.lng)
            narray.put(nobj)
        }
        json.put("points", narray)
        json.put("error",0)
        if (results.isEmpty()) {
            json.put("error", -1)
        }
        packet?.setObject(json)
        packet?.run()
    }

}
