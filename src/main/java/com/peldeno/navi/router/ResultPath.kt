/*
 * Holds one candidate route's totals, endpoints and point list, and converts it to and from a flat
 * JSON object whose "results" array holds one object per point. toJSONObject and creaate use the
 * same key names for the fields both handle. addClone sums another route's totals into a route and
 * appends its lists, so a route can be built up from segments. The choose flag is set by callers
 * and read by the row view to pick its colours.
 */
package com.peldeno.navi.router

import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.collection.RouteLatLng
import org.json.JSONArray
import org.json.JSONObject

class ResultPath {
    var id = "0"
    var time = 0.0
    var locktime = 0.0
    var distance = 0.0
    var money = 0.0
    /**
     * Each point's latLng array is ordered longitude first, latitude second, and both toJSONObject
     * and creaate depend on that order.
     */
    var results:ArrayList<RouteLatLng> = arrayListOf()
    var startLat:Double = 0.0
    var startLng:Double = 0.0
    var endLat:Double = 0.0
    var endLng:Double = 0.0
    var locks = 0
    var polyline:Any? = null
    var choose = false
    var reload = false
    var head: String? = null
    var phead: String? = null
    var tail: String? = null
    var ptail: String? = null
    var type:Int = 0
    val routeDatalist:ArrayList<RouteData> = arrayListOf()
    var typedes = ""
    var routes = ""

    /**
     * Writes scalar fields plus one object per point. routeDatalist, polyline, choose and the
     * head/tail strings are not written.
     */
    fun toJSONObject():JSONObject{
        val json = JSONObject()
        json.put("id",this.id)
        json.put("time",this.time)
        json.put("locktime",this.locktime)
        json.put("distance",this.distance)
        json.put("money",this.money)
        json.put("startLat",this.startLat)
        json.put("startLng",this.startLng)
        json.put("endLat",this.endLat)
        json.put("endLng",this.endLng)
        json.put("locks",this.locks)
        json.put("type",this.type)
        json.put("typedes",this.typedes)
        json.put("routes",this.routes)
        json.put("reload",this.reload)
        val jsonArray = JSONArray()
        for(addone in results){
            val item = JSONObject()
            // The !! makes serialization throw if any point has a null latLng.
            item.put("lng",addone.latLng!![0])
            item.put("lat",addone.latLng!![1])
            item.put("lv",addone.level)
            item.put("tv",addone.trafficlevel)
            item.put("tid",addone.trafficDataid)
            jsonArray.put(item)
        }
        json.put("results",jsonArray)
        return json
    }


    /**
     * With clone true the new object starts at zero and empty, so its lists and totals equal
     * temp's alone, e.g. this.time 10 plus temp.time 5 gives 5. With clone false, this is changed
     * in place and gets 15. Only id, start point, typedes and reload come from this, and the lists
     * share temp's element objects.
     */
    fun addClone(temp:ResultPath,clone:Boolean = true):ResultPath{
        val ret = if(clone) ResultPath() else this
        ret.id = this.id
        ret.startLat = this.startLat
        ret.startLng = this.startLng
        ret.typedes = this.typedes
        ret.reload = this.reload
        ret.results.addAll(temp.results)
        ret.routeDatalist.addAll(temp.routeDatalist)
        ret.time += temp.time
        ret.distance += temp.distance
        ret.money += temp.money
        ret.locks += temp.locks
        return ret
    }

    /**
     * Fills this object and returns it for chaining. Each get call throws JSONException on a
     * missing or mistyped key. locktime, type and routes are not read, so they keep their current
     * values. Points are appended to results, so calling it on a non-empty route extends the
     * existing list.
     */
    fun creaate(json:JSONObject):ResultPath{
        this.id = json.getString("id")
        this.time = json.getDouble("time")
        this.distance = json.getDouble("distance")
        this.money = json.getDouble("money")
        this.startLat = json.getDouble("startLat")
        this.startLng = json.getDouble("startLng")
        this.endLat = json.getDouble("endLat")
        this.endLng = json.getDouble("endLng")
        this.locks = json.getInt("locks")
        this.typedes = json.getString("typedes")
        this.reload = json.getBoolean("reload")
        val jsonArray = json.getJSONArray("results")
        for (i in 0 until jsonArray.length()){
            val jsonObject = jsonArray.getJSONObject(i)
            val lat = jsonObject.getDouble("lat")
            val lng = jsonObject.getDouble("lng")
            val lv = jsonObject.getInt("lv")
            val tv = jsonObject.getInt("tv")
            val tid = jsonObject.getString("tid")
            val routeLatLng = RouteLatLng()
            routeLatLng.level = lv
            routeLatLng.trafficlevel = tv
            routeLatLng.trafficDataid = tid
            // Rebuilt in lng, lat order to match what toJSONObject reads from indexes 0 and 1.
            routeLatLng.latLng = doubleArrayOf(lng, lat)
            this.results.add(routeLatLng)
        }
        return this
    }
}
