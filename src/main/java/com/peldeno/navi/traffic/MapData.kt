/*
 * Holds a serializable map feature record, and its companion turns a route of a start point,
 * optional pass points and an end point into JSON and back. createJson writes only name, lat and
 * lng for each point, under the keys start, passarray and end. getJsonList reads the same keys and
 * rebuilds a flat list in route order: start, pass points, end. Every other field is left at its
 * default, so a round trip keeps the order and coordinates but drops all other data.
 */
package com.peldeno.navi.traffic

import com.peldeno.sql.SQLID

import java.io.Serializable
import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

class MapData : Serializable {
    @SQLID("id")
    var id: String = ""
    var minlng: Double = 0.toDouble()
    var minlat: Double = 0.toDouble()
    var maxlng: Double = 0.toDouble()
    var maxlat: Double = 0.toDouble()
    var lng: Double = 0.toDouble()
    var lat: Double = 0.toDouble()
    var geometryString: String = ""
    var style: String? = ""
    var scale: String = ""
    var name: String = ""
    var region: String = ""
    var address: String = ""
    var legName: String = ""
    var legCode: String = ""
    var regionName: String = ""
    var phone: String? = null
    var contacter: String? = null
    var type: String = ""
    var typeString: String = ""
    var useCode: String = ""
    /**
     * Starts as ten zeros, each followed by a pipe.
     */
    var othervalue = "0|0|0|0|0|0|0|0|0|0|"
    var geometryType: String = ""
    var belongto: String? = null
    var key1: String = ""
    var key2: String = ""
    var key3: String = ""
    var value1: String = ""
    var value2: String = ""
    var value3: String = ""
    var version: Int = 0
    var businessId: String = ""

    companion object {


        /**
         * Pass points keep their list order. A null or empty list still writes an empty passarray,
         * so getJsonList can read the result back. Example: start A, pass [B, C] and end D give a
         * passarray of two objects between start and end.
         */
        fun createJson(startmapdata: MapData, mapData: MapData, mapDatas: ArrayList<MapData>?): String {
            val obj = JSONObject()
            val start = JSONObject()
            val end = JSONObject()
            var pass: JSONObject
            val array = JSONArray()
            start.put("name", startmapdata.name)
            start.put("lat", startmapdata.lat)
            start.put("lng", startmapdata.lng)
            if (mapDatas != null && mapDatas.size > 0) {
                var i = 0
                val size = mapDatas.size
                while (i < size) {
                    val data = mapDatas[i]
                    pass = JSONObject()
                    pass.put("name", data.name)
                    pass.put("lat", data.lat)
                    pass.put("lng", data.lng)
                    array.put(pass)
                    i++
                }
            }
            end.put("name", mapData.name)
            end.put("lat", mapData.lat)
            end.put("lng", mapData.lng)
            obj.put("start", start)
            obj.put("passarray", array)
            obj.put("end", end)
            return obj.toString()
        }

        /**
         * Throws org.json's JSONException if any of the three keys, or a point's lat, lng or name,
         * is missing. On success the list holds at least two entries. With two pass points it
         * holds four, with start at index 0 and end last.
         */
        fun getJsonList(json: String): ArrayList<MapData> {
            val obj = JSONObject(json)
            val start = obj.getJSONObject("start")
            val end = obj.getJSONObject("end")
            val passArray = obj.getJSONArray("passarray")
            val ds = ArrayList<MapData>()
            run {
                //start
                val lat = start.getDouble("lat")
                val lng = start.getDouble("lng")
                val name = start.getString("name")
                val data = MapData()
                data.name = name
                data.lng = lng
                data.lat = lat
                ds.add(data)
            }
            // Pass points go between start and end, so each list index matches its place along the
            // route.
            for (i in 0 until passArray.length()) {
                //middle
                val item = passArray.getJSONObject(i)
                val lat = item.getDouble("lat")
                val lng = item.getDouble("lng")
                val name = item.getString("name")
                val data = MapData()
                data.name = name
                data.lng = lng
                data.lat = lat
                ds.add(data)
            }
            run {
                //end
                val lat = end.getDouble("lat")
                val lng = end.getDouble("lng")
                val name = end.getString("name")
                val data = MapData()
                data.name = name
                data.lng = lng
                data.lat = lat
                ds.add(data)
            }
            return ds
        }
    }
}
