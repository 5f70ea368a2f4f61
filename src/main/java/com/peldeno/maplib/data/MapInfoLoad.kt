/*
 * Imports GeoJSON feature collections into the "mapdb" database as RouteData rows and plans
 * waterway routes over those rows between two positions. Import runs insertDb → readArray →
 * getFeatures → getProperties and getGeometry inside one database transaction. Routing starts at
 * foundTarget. It gathers candidate routes, adds lock data from type "102" entries and traffic
 * tags to their point lists, and builds a Node graph from fork points. It then splices in a
 * virtual start node "bnode" and end node "enode", runs three Dijkstra variants and turns each
 * path string into a ResultPath. Several steps change RouteData.points in place, so callers
 * snapshot and restore them before retries, and RouteData.cost doubles as a travel-direction flag.
 */
package com.peldeno.maplib.data

import android.content.Context
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import com.android.utils.FileUtils
import com.android.utils.MapUtils
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.collection.Dijkstra
import com.peldeno.navi.collection.DijkstraRoad
import com.peldeno.navi.collection.DijkstraTime
import com.peldeno.navi.collection.ForkRoad
import com.peldeno.navi.collection.Node
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.collection.RouteInfo
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.monitorlayer.ShiplockData
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.navi.utils.MapsUtils
import com.peldeno.navi.utils.NaviUtils
import com.peldeno.sql.SqlUtils
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONException

class MapInfoLoad(context: Context) {

    var context: Context = context

    private val ids: MutableMap<String, String> = LinkedHashMap()

    /**
     * Uses inputStream in preference to file, and returns false before touching the database when
     * there is no stream and the file is missing. Only the top-level "features" key is processed;
     * every other key is skipped. The result is true only when "features" was read and no
     * exception escaped parsing. The transaction is marked successful only after the closing
     * brace, so a failure leaves it unmarked when endTransaction runs.
     */
    @Throws(IOException::class)
    fun insertDb(file: File?, inputStream: InputStream?, mapSDKUtils: MapSDKUtils?, version: Int): Boolean {
        val reader: JsonReader
        if (inputStream != null)
            reader = JsonReader(InputStreamReader(inputStream))
        else {
            if(file?.exists() != true){
                return false
            }
            reader = JsonReader(FileReader(file))
        }
        // Lenient mode lets the reader accept JSON that strict parsing would reject.
        reader.isLenient = true
        var exsits = false
        SqlUtils.getInstance().get("mapdb")?.beginTransaction()
        try {
            try {
                reader.beginObject()
                while (reader.hasNext()) {
                    val name: String = reader.nextName()
                    if ("features" == name) {
                        readArray(reader, mapSDKUtils, version)
                        exsits = true
                    } else if ("crs" == name) {
                        reader.skipValue()
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endObject()
                SqlUtils.getInstance().get("mapdb")?.setTransactionSuccessful()
            } catch (e: Exception) {
                exsits = false
                e.printStackTrace()
            }
        } finally {
            // This runs on success and on failure alike: the cache at "amap/router" is deleted,
            // the transaction is ended, the stream and reader are closed and the source file is
            // deleted, so a file is consumed even when its import fails.
            FileUtils.delFile(FileUtils.getSDCacheFile("amap/router"))
            SqlUtils.getInstance().get("mapdb")?.endTransaction()
            if (inputStream != null)
                inputStream.close()
            try {
                reader.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            file?.delete()
        }
        return exsits
    }

    /**
     * Stores each feature with the given version; features are written one by one inside the
     * transaction opened by insertDb.
     */
    @Throws(IOException::class)
    private fun readArray(reader: JsonReader, mapSDKUtils: MapSDKUtils?, version: Int) {
        reader.beginArray()
        // id counts only stored features across the whole array, not per code: for features with
        // codes A, B (no coordinates) and A, the stored codeids are A_0 and A_1.
        var id = 0
        while (reader.hasNext()) {
            val targetData: RouteData = getFeatures(reader, mapSDKUtils)
            targetData.version = version
            targetData.level
            // Features whose geometry gave an empty string (missing, not a MultiLineString, or
            // with "type" after "coordinates") are dropped here without using an id.
            if (targetData.coordinates.isEmpty()) {
                continue
            }
            targetData.codeid = targetData.code + "_" + id
            SqlUtils.getInstance().replaceinto(SqlUtils.getInstance().get("mapdb"), targetData)
            id++
        }
        reader.endArray()
    }

    //获取多边形线段信息
    @Throws(IOException::class)
    private fun getProperties(properties:RouteData, reader: JsonReader): RouteData {
        // Fills the given RouteData from a properties object and returns the same instance. level
        // and tonnage accept a number or a numeric string, and a string that does not parse leaves
        // the previous value. channel goes to pid, and both channel_name and c_n go to pn, so
        // whichever comes later in the object wins. width is read only as a number.
        reader.beginObject()
        while (reader.hasNext()) {
            val name: String
            try {
                name = reader.nextName()
                if ("id" == name) {
                    reader.skipValue()
                } else if ("level" == name) {
                    if (reader.peek() == JsonToken.NUMBER) {
                        properties.level = reader.nextInt()
                    } else {
                        properties.level = reader.nextString().toIntOrNull() ?: properties.level
                    }
                    // Logged whenever the resulting level is zero or negative, including when an
                    // unparsable string kept a non-positive earlier value.
                    if (properties.level <= 0) {
                        Log.e("TAG", properties.pn + "=======" + properties.level)
                    }
                }  else if ("name" == name) {
                    properties.legName = reader.nextString()
                }else if("useCode" == name){
                    properties.useCode =  reader.nextString()
                }else if("tonnage" == name){
                    if (reader.peek() == JsonToken.NUMBER) {
                        properties.tonnage = reader.nextDouble()
                    } else {
                        properties.tonnage = reader.nextString().toDoubleOrNull() ?: properties.tonnage
                    }
                } else if ("lock_num" == name) {
                    reader.skipValue()
                }else if("price" == name){
                    reader.skipValue()
                } else if ("width" == name) {
                    properties.width = reader.nextDouble()
                } else if ("cost_time" == name) {
                    reader.skipValue()
                }else if ("code" == name){
                    properties.code = reader.nextString()
                } else if("spend_time" == name){
                    reader.skipValue()
                }else if ("channel" == name) {
                    properties.pid = reader.nextString()
                }else if ("sections" == name) {
                    properties.sections = reader.nextString()
                }else if ("dsxxs" == name) {
                    reader.skipValue()
                } else if ("channel_name" == name) {
                    properties.pn = reader.nextString()
                }else  if("c_n" == name){
                    properties.pn = reader.nextString()
                }else {
                    reader.skipValue()
                }
            } catch (e: Exception) {
                // A failure on one field skips its value so the remaining fields are still read.
                reader.skipValue()
            }
        }
        reader.endObject()
        return properties
    }

    //获取多边形线段点集
    @Throws(IOException::class, JSONException::class)
    private fun getGeometry(targetData: RouteData, reader: JsonReader, mapSDKUtils: MapSDKUtils?): String {
        // Returns the first line of a MultiLineString as a JSON string such as [[x,y],[x,y]], each
        // pair being what mapSDKUtils.convert returns for one point. Any other geometry type, or a
        // "type" key that comes after "coordinates", yields "" because the coordinates are
        // skipped. If mapSDKUtils is null or convert returns null for every point, the result is
        // "[]", which is not empty, so readArray still stores the feature. targetData is used only
        // in the log message.
        reader.beginObject()
        var latlng = ""
        var type = ""
        while (reader.hasNext()) {
            val name: String = reader.nextName()
            if ("coordinates" == name) {
                if (type == "MultiLineString") {
                    reader.beginArray()
                    while (reader.hasNext()) {
                        // Once a line has been kept, each further line is read point by point and
                        // discarded, so only the first line survives.
                        if (latlng.length > 0) {
                            Log.e("TAG", "数据异常，出现多线了" + targetData?.code)
                            reader.beginArray()
                            while (reader.hasNext()) {
                                reader.beginArray()
                                reader.nextDouble()
                                reader.nextDouble()
                                reader.endArray()
                            }
                            reader.endArray()
                            continue
                        }
                        reader.beginArray()
                        val jsonArray = JSONArray()
                        while (reader.hasNext()) {
                            reader.beginArray()
                            // Source pairs are read as longitude then latitude, and convert
                            // receives them as (lat, lng).
                            val lng = reader.nextDouble()
                            val lat = reader.nextDouble()
                            val latLng: DoubleArray? = mapSDKUtils?.convert(lat,lng)
                            if (latLng != null) {
                                val array = JSONArray()
                                array.put(latLng[0])
                                array.put(latLng[1])
                                jsonArray.put(array)
                            }
                            reader.endArray()
                        }
                        latlng = jsonArray.toString()
                        reader.endArray()
                    }
                    reader.endArray()
                } else {
                    reader.skipValue()
                }
            } else if ("type" == name) {
                type = reader.nextString()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return latlng
    }

    /**
     * Creates one RouteData per feature object. properties and geometry may come in either order,
     * and a failing key is printed and its value skipped, so one bad key does not abort the
     * feature.
     */
    @Throws(IOException::class)
    private fun getFeatures(reader: JsonReader, mapSDKUtils: MapSDKUtils?): RouteData {
        reader.beginObject()
        val targetData = RouteData()
        while (reader.hasNext()) {
            val name: String
            try {
                name = reader.nextName()
                if ("properties" == name) {
                    getProperties(targetData, reader)
                } else if ("type" == name) {
                    reader.skipValue()
                } else if ("geometry" == name) {
                    targetData.coordinates = getGeometry(targetData, reader, mapSDKUtils)
                } else {
                    reader.skipValue()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                reader.skipValue()
            }
        }
        reader.endObject()
        return targetData
    }

    //获取节点
    fun getMaxMapDatas(lat: Double, lng: Double, elat: Double, elng: Double, where: String?): ArrayList<MapData>{
        // Builds a box around the two positions, widened by 0.8 on every side, and returns up to
        // 2000 MapData rows that overlap it. The center plus the half-span equals the larger
        // coordinate: lat 30 and elat 31 give center 30.5, evalat 0.5, maxlat 31.8 and minlat
        // 29.2.
        val centerlat = (lat + elat)/2.0
        val centerlng = (lng + elng)/2.0
        val evalat = if(lat > elat){lat - centerlat}else{elat - centerlat}
        val evalng = if(lng > elng){lng - centerlng}else{elng - centerlng}
        val maxlat = centerlat + evalat + 0.8;
        val minlat = centerlat - evalat - 0.8;
        val maxlng = centerlng + evalng + 0.8;
        val minlng = centerlng - evalng - 0.8;
        return getMapDatas(maxlat, minlat, maxlng, minlng, 2000, where)
    }

    //获取节点
    private fun getMapDatas(maxlat: Double, minlat: Double, maxlng: Double, minlng: Double, limit: Int?, where: String?):ArrayList<MapData>{
        // Keeps MapData rows whose stored box overlaps the query box: on both axes a row's minimum
        // must be below the query maximum and its maximum at or above the query minimum. The
        // bounds are written as quoted literals. where is appended verbatim and must be a valid
        // SQL condition, and a null limit means no limit.
        val name = SqlUtils.getInstance().getClassTable(MapData::class.java)
        val sbuSql = StringBuilder("select * from ")
        sbuSql.append(name)
        sbuSql.append(" where minlat < '" + maxlat + "' and maxlat >= '" + minlat + "' and minlng < '" + maxlng + "' and maxlng >= '" + minlng + "'")
        if(where != null){
            sbuSql.append(" and ${where}")
        }
        if(limit != null)
            sbuSql.append(" limit ${limit}")
        return SqlUtils.getInstance().selectBySql<MapData>(SqlUtils.getInstance().get("mapdb"), MapData::class.java, sbuSql.toString(),arrayOf<String>())
    }

    //获取最大范围内的数据
    fun getMaxRoutes(lat: Double, lng: Double, elat: Double, elng: Double, targetweight: Double, sql: String?= null, limit:Int? = 2000): ArrayList<RouteData> {
        // Uses the same 0.8-widened box as getMaxMapDatas and leaves filtering by weight, the
        // extra SQL condition and the limit to MapsUtils.getRoutes.
        val centerlat = (lat + elat)/2.0
        val centerlng = (lng + elng)/2.0
        val evalat = if(lat > elat){lat - centerlat}else{elat - centerlat}
        val evalng = if(lng > elng){lng - centerlng}else{elng - centerlng}
        val maxlat = centerlat + evalat + 0.8;
        val minlat = centerlat - evalat - 0.8;
        val maxlng = centerlng + evalng + 0.8;
        val minlng = centerlng - evalng - 0.8;
        return MapsUtils.getRoutes(maxlat, minlat, maxlng, minlng, targetweight, limit, sql)
    }

    /**
     * Connects fork nodes with one edge in each direction per route, keyed by the route's upper
     * and branchs ids. A route whose ends are not both in nodes, or whose ends are the same node,
     * adds no edge. Both edges share distance, money, locks, level and summed traffic. The edge
     * from branchs to upper takes uper_time as locktime, and the edge from upper to branchs takes
     * cost_time.
     */
    private fun createRouteNodes(routeDatas: ArrayList<RouteData>, nodes: HashMap<String, Node>, trafficOpen:Boolean = true) {
        val removeList = ArrayList<RouteData>()
        //构造航线 拼接航线
        for (routeData in routeDatas) {
            if (routeData == null) continue
            val startNode = nodes[routeData.upper]
            val endNode = nodes[routeData.branchs]
            if (endNode == null || startNode == null) {
                continue
            }
            //计算拥挤度
            var traffic = 0.0
            // When enabled, traffic is the sum of getCurrentTraffic over each non-null TrafficData
            // row with this route's code and a positive length; with it off, both edges get 0.
            if(trafficOpen) {
                val trafficName = SqlUtils.getInstance().getClassTable(TrafficData::class.java)
                val trafficDatas = SqlUtils.getInstance().selectBySql<TrafficData>(SqlUtils.getInstance().get("mapdb"), TrafficData::class.java, "select * from ${trafficName} where code = ?", arrayOf(routeData.code))
                if (!trafficDatas.isNullOrEmpty()) {
                    for (trafficData in trafficDatas) {
                        if (trafficData == null || !(trafficData.length > 0f)) {
                            continue
                        }
                        val currentTraffic: Double = NaviUtils.getCurrentTraffic(trafficData, trafficData.length)
                        traffic += currentTraffic
                    }
                }
            }
            val backwardInfo = RouteInfo()
            backwardInfo.code = routeData.code
            backwardInfo.distance = routeData.lenght
            backwardInfo.money = routeData.price.toDouble();
            backwardInfo.locks = routeData.lock_num;
            backwardInfo.locktime = routeData.uper_time;
            backwardInfo.level = routeData.level;
            backwardInfo.trafficTime = traffic.toFloat()

            val forwardInfo = RouteInfo()
            forwardInfo.code = routeData.code
            forwardInfo.distance = routeData.lenght
            forwardInfo.money = routeData.price.toDouble();
            forwardInfo.locks = routeData.lock_num;
            forwardInfo.locktime = routeData.cost_time;
            forwardInfo.level = routeData.level;
            forwardInfo.trafficTime = traffic.toFloat()

            if (endNode.id == startNode.id) {
                Log.e("TAG", "错误的数据，不应该出现====" + routeData.code + "=====" + startNode.id)
                continue
            }
            // When a pair of nodes is already linked both ways, a new route that is longer than
            // the stored edge is dropped and later removed from routeDatas. An equal or shorter
            // one overwrites both edges, while the earlier route stays in routeDatas.
            if (endNode.child.get(startNode) != null && startNode.child.get(endNode) != null) {
                val existingInfo = endNode.child.get(startNode)
                if (existingInfo != null) {
                    if (existingInfo.distance < forwardInfo.distance) {
                        removeList.add(routeData)
                        continue
                    }
                }
            }
            endNode.child.put(startNode, backwardInfo)
            startNode.child.put(endNode, forwardInfo)
        }
        if (!removeList.isEmpty()) {
            // This changes the caller's list, which foundTarget later passes to buildReadyRoute,
            // so dropped routes cannot be matched to path segments there.
            routeDatas.removeAll(removeList)
        }
    }


    /**
     * Plans routes from startData on startRouteData to endData on endRouteData and returns
     * ResultPaths keyed by their typedes label. When both positions lie on one route (same code,
     * or the same upper and branchs), a single result along that route is returned instead.
     * Otherwise getResult runs the graph search. If a search that used lastLatLng found nothing,
     * the start and end point lists are restored and the search is repeated without lastLatLng.
     * Each kept result gets an id made of the current time in milliseconds and a running counter.
     */
    fun foundTarget(startData: MapData, endData: MapData, startRouteData: RouteData, endRouteData: RouteData, forkRoads: ArrayList<ForkRoad>, weight: Double, lastLatLng: DoubleArray? = null, routetraffic: Boolean = false): MutableMap<String,ResultPath>? {

        val startLatLng = doubleArrayOf(startData.lng, startData.lat)
        val endLatLng = doubleArrayOf(endData.lng, endData.lat)
        val routeDatas: ArrayList<RouteData> = getAllRouteData(startRouteData, endRouteData, startData, endData, weight)
        // getAllRouteData already appends both routes, so these checks only guard against
        // duplicates by equality.
        if (!routeDatas.contains(startRouteData)) routeDatas.add(startRouteData)
        if (!routeDatas.contains(endRouteData)) routeDatas.add(endRouteData)
        //追加数据
        setRouteInfo(startData, endData, routeDatas, weight, routetraffic);

        var reasults: ArrayList<ResultPath>?;
        if (startRouteData.code == endRouteData.code || (startRouteData.upper == endRouteData.upper && startRouteData.branchs == endRouteData.branchs)) {
            return getSingleResult(startLatLng, endLatLng, weight, routetraffic)
        } else {
            //获取forks
            val endmap = LinkedHashMap<String,RouteInfo>()
            // The snapshots are taken after setRouteInfo has added traffic points, so a restore
            // keeps those points and drops only what getResult inserted.
            val startPoints = ArrayList(startRouteData.points)
            val endPoints = ArrayList(endRouteData.points)
            reasults = getResult(startRouteData, endRouteData, startLatLng, endLatLng, forkRoads, endmap, routeDatas, weight, lastLatLng, false, routetraffic)
            // The retry happens only when lastLatLng was given and the first attempt returned an
            // empty list.
            if((lastLatLng != null) && (reasults != null && reasults.isEmpty())){
                restorePoints(startRouteData, startPoints)
                restorePoints(endRouteData, endPoints)
                reasults = getResult(startRouteData, endRouteData, startLatLng, endLatLng, forkRoads, endmap, routeDatas, weight, null, false, routetraffic)
            }
            var i = 0
            val mapResult = LinkedHashMap<String,ResultPath>();
            if (reasults == null) {
                return null
            }
            for (result in reasults) {
                buildReadyRoute(result, routeDatas, startRouteData, endRouteData, endmap)
                // Paths that buildReadyRoute could not turn into a point list are left out and do
                // not advance the counter.
                if(result.results.isEmpty()){
                    continue
                }
                i++
                result.id = "${System.currentTimeMillis()}${i}"
                mapResult.put(result.typedes, result)
            }
            return mapResult
        }
    }

    //获取所有数据 - 上下游
    private fun getAllRouteData(startRouteData: RouteData, endRouteData: RouteData, startData: MapData, endData: MapData, targetweight: Double): ArrayList<RouteData> {
        // When the two routes share an end node id, only those routes are used, or just one when
        // their codes match. Otherwise routes in the widened box are loaded with both codes
        // excluded and the two routes are appended. Quotes in the codes are doubled for the SQL
        // literal, so O'K becomes 'O''K'.
        var routeDatas:ArrayList<RouteData> = ArrayList<RouteData>()

        if (startRouteData.upper == endRouteData.upper || startRouteData.upper == endRouteData.branchs ||
            startRouteData.branchs == endRouteData.branchs || startRouteData.branchs == endRouteData.upper) {
            //同一条高等级航道
            if (startRouteData.code == endRouteData.code) {
                routeDatas.add(startRouteData)
            } else {
                routeDatas.add(startRouteData)
                routeDatas.add(endRouteData)
            }

        } else {

            routeDatas = getMaxRoutes(startData.lat, startData.lng, endData.lat, endData.lng, targetweight, "(code != '${endRouteData.code?.replace("'", "''")}' and code != '${startRouteData.code?.replace("'", "''")}')", 2000)
            routeDatas.add(startRouteData)
            routeDatas.add(endRouteData)
        }
        return routeDatas
    }

    //追加相关数据
    private fun setRouteInfo(startMapData: MapData, endMapData: MapData, routeDatas: ArrayList<RouteData>, weight: Double, routetraffic: Boolean = false) {
        //获取整航道上面的节点
        val maxMapDatas = getMaxMapDatas(startMapData.lat, startMapData.lng, endMapData.lat, endMapData.lng, "type = '102'")
        // Works in three passes over routeDatas. First, points are created for routes that have
        // none. Second, lock data from type "102" entries in the widened box is added to each
        // route. Third, with routetraffic on, traffic start and end points are inserted into the
        // point lists. The counters are added to, not reset, so running this again on the same
        // RouteData objects adds the lock data again.
        val shipLockTable = SqlUtils.getInstance().getClassTable(ShiplockData::class.java)

        for(data in routeDatas){
            if(data == null || data.points.isNotEmpty()){
                continue
            }
            data.createPoints()
        }

        for(data in routeDatas){
            if(data == null){
                continue
            }

            for(temp in maxMapDatas){
                // legCode only has to contain the route code as a substring for the entry to count
                // toward that route.
                if(temp == null || !temp.legCode.contains(data.code)){
                    continue
                }
                if(data.ob == null){
                    data.ob = ArrayList<RouteData>();
                }
                var costtime = 0f;
                var uptime = 0f;
                if(temp.type == "102"){
                    val shipLockInfo = SqlUtils.getInstance().selectBySql<ShiplockData>(SqlUtils.getInstance().get("mapdb"), ShiplockData::class.java, "select * from ${shipLockTable} where czdm = ?", arrayOf(temp.id))
                    if(!shipLockInfo.isNullOrEmpty()){
                        try {

                            // Each non-null row overwrites the previous times, so the last row's
                            // pjdzsj times 60 is used; a conversion failure keeps whatever was set
                            // before it.
                            for (shipLock in shipLockInfo) {
                                if (shipLock == null) {
                                    continue
                                }
                                costtime = shipLock.pjdzsj.toFloat()*60
                                uptime = shipLock.pjdzsj.toFloat()*60
                            }
                        } catch (e: Exception) {

                        } finally { }
                    }
                }
                // Each matching entry counts one lock even when no ShiplockData row was found, in
                // which case its times add 0.
                data.lock_num += 1;
                data.cost_time += costtime
                data.uper_time += uptime;
                data.price += 0;
            }
        }

        if(routetraffic){
            //追加拥挤度
            for(data in routeDatas){
                if(data == null){
                    continue
                }
                val trafficName = SqlUtils.getInstance().getClassTable(TrafficData::class.java)
                val trafficDatas = SqlUtils.getInstance().selectBySql<TrafficData>(SqlUtils.getInstance().get("mapdb"), TrafficData::class.java, "select * from ${trafficName} where code = ?", arrayOf(data.code))
                if(!trafficDatas.isNullOrEmpty()){
                    for(trafficData in trafficDatas){
                        if(trafficData == null){
                            continue
                        }

                        // Inserts the traffic span's start and end as new points after their
                        // nearest indexes, then tags every point from the inserted start to the
                        // inserted end with the span's level and id.
                        val startlatlng = doubleArrayOf(trafficData.startlng, trafficData.startlat)
                        val endlatlng = doubleArrayOf(trafficData.endlng, trafficData.endlat)
                        val startPoint = MapsUtils.getTargetIndexPoints1(data.points, startlatlng)

                        //起点
                        val startIndex = startPoint.index
                        if(startPoint.latLng != null){
                            val lnData = RouteLatLng()
                            lnData.latLng = startPoint.latLng
                            lnData.level = data.points[0].level
                            lnData.trafficlevel = trafficData.level
                            lnData.trafficDataid = trafficData.id
                            data.points.add(startIndex+1,lnData)
                        }

                        //终点
                        val endPoint = MapsUtils.getTargetIndexPoints1(data.points, endlatlng)
                        // The end is searched in the list that already holds the inserted start,
                        // so the index ranges below allow for that shift.
                        val endIndex = endPoint.index
                        if(endPoint.latLng != null){
                            val lnData = RouteLatLng()
                            lnData.create(endPoint.latLng, data.points,endIndex)
                            lnData.trafficlevel = trafficData.level
                            lnData.trafficDataid = trafficData.id
                            data.points.add(endIndex+1,lnData)
                        }

                        //上行
                        if(startPoint.index >= endPoint.index){
                            for(a in endPoint.index+1..startPoint.index+2){
                                data.points[a].trafficlevel = trafficData.level
                                data.points[a].trafficDataid = trafficData.id
                            }
                        } else {//下行
                            // Downstream case: with startIndex 2, the start point sits at 3. The
                            // end, found at 6 in the updated list, is inserted at 7, so points 3
                            // to 7 are tagged.
                            for(a in startPoint.index+1..endPoint.index+1){
                                data.points[a].trafficlevel = trafficData.level
                                data.points[a].trafficDataid = trafficData.id
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one result along the route that MapsUtils.getRouteDataBy finds near the start
     * position; the !! throws when none is found. routeCurrentIndex fills in the points and the
     * lock and traffic time, and the map stays empty when no points result. time is locktime plus
     * the summed point distance divided by NaviUtils.shipSpeed, and the id ends with a random
     * number from 0 to 99.
     */
    private fun getSingleResult(startLatLng: DoubleArray, endLatLng: DoubleArray, weight: Double, routetraffic: Boolean = false): MutableMap<String, ResultPath> {
        val result = ResultPath();
        val targetData: RouteData = MapsUtils.getRouteDataBy(startLatLng[1], startLatLng[0], 0.05)!!;
        routeCurrentIndex(result, targetData, startLatLng, endLatLng, weight, routetraffic);
        val mapResult: MutableMap<String, ResultPath> = LinkedHashMap<String, ResultPath>();
        if(!result.results.isEmpty()){
        val dis = getDistance(result.results);
        val time = dis / NaviUtils.shipSpeed
        result.distance = dis;
        result.time = result.locktime + time;
        result.typedes = "距离最短"
        result.head = targetData.code
        result.phead = targetData.pid
        result.routeDatalist.add(targetData);
        result.choose = true;
        mapResult.put(result.typedes, result);
            result.id = "${System.currentTimeMillis()}${Random.nextInt(0, 100)}"
        }
        return mapResult;
    }

    /**
     * 获取所有的结果
     */
    private fun getResult(
        startRouteData: RouteData, endRouteData: RouteData, startLatLng: DoubleArray, endLatLng: DoubleArray, forks: ArrayList<ForkRoad>?,
        endmap: MutableMap<String,RouteInfo>, routeDatas: ArrayList<RouteData>, weight: Double, lastLatLng: DoubleArray? = null, single: Boolean = false, routetraffic: Boolean = false): ArrayList<ResultPath> {
        //先去掉远点计算，没有结果再用全部节点
        val startPoints = ArrayList(startRouteData.points)
        val endPoints = ArrayList(endRouteData.points)
        // The first search uses parse = true, which makes parseNode drop forks far from the
        // straight start–end segment. If it finds nothing, the point lists changed by createNode
        // are restored and the search is repeated without that pruning.
        var result = startDijkstra(startRouteData, endRouteData, true, forks, startLatLng, endLatLng, routeDatas, endmap, weight, routetraffic, lastLatLng, single)
        if(result.isEmpty()){
            restorePoints(startRouteData, startPoints)
            restorePoints(endRouteData, endPoints)
            result = startDijkstra(startRouteData, endRouteData, false, forks, startLatLng, endLatLng, routeDatas, endmap, weight, routetraffic, lastLatLng, single)
        }
        return result;
    }

    /**
     * Refills the existing list object instead of assigning a new one. The saved copy is shallow,
     * so changes made to the RouteLatLng objects themselves are not undone.
     */
    private fun restorePoints(target: RouteData, saved: List<RouteLatLng>) {
        target.points.clear()
        target.points.addAll(saved)
    }

    /**
     * Builds a fresh graph, then adds the start node before the end node; both detach and relink
     * edges of the fork nodes they attach to. The "距离最短" result comes from Dijkstra. The "高等级优先"
     * and "用时最少" results are tried only when that search found a path, and the time result is
     * added only when its path string differs from both others. reload marks results computed with
     * lastLatLng, and the list is empty when Dijkstra finds no path.
     */
    private fun startDijkstra(startRouteData: RouteData, endRouteData: RouteData, parse: Boolean, forks: ArrayList<ForkRoad>?, startLatLng: DoubleArray, endLatLng: DoubleArray, routeDatas: ArrayList<RouteData>, endmap: MutableMap<String,RouteInfo>, weight: Double, routetraffic: Boolean, lastLatLng: DoubleArray?= null, single: Boolean = false ): ArrayList<ResultPath>{
        val nodes   = parseNode(forks, startLatLng, endLatLng, routeDatas, parse, routetraffic)
        val result  = ArrayList<ResultPath>();
        val startNode: Node = createNode(startRouteData, startLatLng, nodes, false, endmap, weight, lastLatLng);
        val endNode: Node   = createNode(endRouteData, endLatLng, nodes, true, endmap, weight, lastLatLng, single);

        val dj = Dijkstra();
        //优先距离
        dj.init(startNode, endNode, 3);
        if (dj.printPathInfo() != null) {
            val reasult = ResultPath();
            reasult.typedes = "距离最短";
            if(lastLatLng != null){
                reasult.reload = true
            }
            reasult.routes = dj.printPathInfo()?.infoPath ?: "";
            reasult.distance = dj.printPathInfo()!!.distance_.toDouble()
            result.add(reasult);

            //优先级别
            val djRode = DijkstraRoad();
            djRode.init(startNode, endNode, 3);
            if (djRode.printPathInfo() != null) {
                val reasultRode = ResultPath();
                reasultRode.typedes = "高等级优先";
                if(lastLatLng != null){
                    reasultRode.reload = true
                }
                reasultRode.routes = djRode.printPathInfo()?.infoPath ?: ""
                reasultRode.distance = djRode.printPathInfo()!!.distance_.toDouble()
                result.add(reasultRode);
            }
            val djTime = DijkstraTime();
            djTime.init(startNode, endNode);
            if (djTime.printPathInfo() != null) {
                if(!(dj.printPathInfo()?.infoPath.equals(djTime.printPathInfo()?.infoPath,false)) && !(djRode.printPathInfo()?.infoPath.equals(djTime.printPathInfo()?.infoPath,false))){
                    val reasultTime = ResultPath();
                    reasultTime.typedes = "用时最少";
                    if(lastLatLng != null){
                        reasultTime.reload = true
                    }
                    reasultTime.routes = djTime.printPathInfo()?.infoPath ?: ""
                    reasultTime.distance = djTime.printPathInfo()!!.distance_.toDouble()
                    result.add(reasultTime);
                }
            }
        }
        return result
    }

    //把点和点关联起来
    private fun parseNode(forks: ArrayList<ForkRoad>?, startLatLng: DoubleArray, endLatLng: DoubleArray, routeDatas: ArrayList<RouteData>, parse: Boolean = true, trafficOpen: Boolean = true): HashMap<String, Node> {
        // Creates one Node per fork, keyed by its id, and a later fork with the same id replaces
        // an earlier one. When parse is set and calculateDistance between start and end exceeds
        // 0.5, forks whose pointToLineSegment value against that segment exceeds 0.6 are left out.
        // After createRouteNodes, only nodes with at least one outgoing edge are returned, so
        // forks that no route reaches are dropped.
        val inittalMps = MapUtils.calculateDistance(startLatLng[0], startLatLng[1], endLatLng[0], endLatLng[1]);
        val nodes = HashMap<String, Node>();
        //构造点
        if (forks != null) {
            for (fork in forks) {
                if (fork == null) continue;
                if(inittalMps > 0.5 && parse){
                    val target = MapsUtils.pointToLineSegment(fork.lng, fork.lat, startLatLng[0], startLatLng[1], endLatLng[0], endLatLng[1]);
                    if(target > 0.6){
                        continue
                    }
                }
                val node = Node();
                node.lat = fork.lat
                node.lng = fork.lng
                node.id = fork.id
                nodes.put(node.id, node);
            }
        }
        //构造航线 拼接航线
        createRouteNodes(routeDatas, nodes, trafficOpen);
        val temp = HashMap<String, Node>()
        for (entry in nodes.entries) {
            if (!entry.value.child.isEmpty()) {
                temp.put(entry.key, entry.value)
            }
        }
        return temp;
    }

    //构造起点、终点
    private fun createNode(startRouteData: RouteData, startLatLng: DoubleArray, nodes: HashMap<String, Node>, end: Boolean, endmap: MutableMap<String,RouteInfo>, weight: Double, lastLatLng:DoubleArray? = null, single: Boolean = false): Node {
        // Splits a route's points at the projection of a position and builds a RouteInfo for each
        // half. It then links a virtual node, "bnode" for the start or "enode" for the end, to the
        // route's end nodes in place of the direct edge between them. The point list is changed in
        // place: updatePoinst adds type "102" markers and the projected point may be inserted.
        // Each half records its points, summed length, lock time and the route level, and is
        // stored in endmap under "<virtual id>-<end node id>" for buildReadyRoute.
        updatePoinst(startRouteData, weight);
        val lists1 = startRouteData.points
        val start = MapsUtils.getTargetIndexPoints1(lists1, startLatLng);

        //起点

        var i = start.index;
        val startNode = Node();
        if (start.latLng != null) {
            val lnData = RouteLatLng();
            lnData.create(start.latLng, lists1,i);
            val target = lists1[i]
            var noFengCha = true
            // A marker from updatePoinst at the nearest index is removed, and the projected point
            // takes its place without advancing the index.
            if(target.o is RouteData){
                lists1.removeAt(i);
                noFengCha = false
            }
            if(start.distance <= 0){

            }else{
                // With a positive distance and no removed marker, the projected point goes after
                // the nearest one, unless that point already has the same position. Example:
                // points P0 to P4 with nearest index 2 become P0 P1 P2 S P3 P4, with i = 3.
                if (noFengCha && i < lists1.size - 1) {
                    i++
                }
                val target1 = lists1[i]
                if (!MapsUtils.isLatLngSome(target1.latLng!!,start.latLng!!)) {
                    //插入起点
                    lists1.add(i, lnData);
                }
            }
            startNode.lat = start.latLng!![1]
            startNode.lng = start.latLng!![0]
        } else {
            startNode.lat = lists1[i].latLng!![1]
            startNode.lng = lists1[i].latLng!![0]
        }
        val upList = ArrayList<RouteLatLng>();
        val branchList = ArrayList<RouteLatLng>();

        var upDistance = 0.0f;
        var downDistance = 0.0f;

        //左边半个，右边半个
        var uplnData: DoubleArray? = null;
        var downlnData: DoubleArray? = null;
        // Both halves include the point at i. For a start node the lists run away from it: in the
        // example, the upper half is S P2 P1 P0 and the lower half is S P3 P4. For an end node
        // they run toward it: P0 P1 P2 S and P4 P3 S.
        for (index in 0 until lists1.size) {

            val target = lists1[index];
            if (index <= i) {//上游
                if (end) {
                    upList.add(target);
                } else {
                    upList.add(0, target);
                }
                if (uplnData != null) {
                    val segmentDistance = MapUtils.calculateLineDistance(target.latLng!![0], target.latLng!![1], uplnData[0], uplnData[1]);
                    if (end) {
                        upDistance += segmentDistance;
                    } else {
                        upDistance += segmentDistance;
                    }
                }
                uplnData = target.latLng;
            }

            if (index >= i) { //下游
                if (end) {
                    branchList.add(0, target);
                } else {
                    branchList.add(target);
                }
                if (downlnData != null) {
                    val segmentDistance = MapUtils.calculateLineDistance(target.latLng!![0], target.latLng!![1], downlnData[0], downlnData[1]);
                    if (end) {
                        downDistance += segmentDistance;
                    } else {
                        downDistance += segmentDistance;
                    }
                }
                downlnData = target.latLng;
            }
        }


        val upNode = nodes[startRouteData.upper];
        val branchNode = nodes[startRouteData.branchs];
        // The existing RouteInfo objects of the route's two edges are reused and overwritten when
        // present, and the upper-to-branchs edge is removed here.
        var upInfo = upNode?.child?.get(branchNode)
        if(upNode != null && upNode.child != null){
            upNode.child.remove(branchNode);
        }
        if(upInfo == null){
            upInfo = RouteInfo()
        }

        var branchInfo = branchNode?.child?.get(upNode);
        if(branchInfo == null){
            branchInfo = RouteInfo()
        }
        upInfo.lists = upList;
        branchInfo.lists = branchList;
        upInfo.distance = upDistance
        branchInfo.distance = downDistance

        // Lock counts, money and lock time start at zero and are then filled by countTime from the
        // markers inside each half. The up flag picks uper_time for halves travelled toward upper
        // and cost_time for halves travelled toward branchs.
        upInfo.locks = 0
        upInfo.money = 0.0
        upInfo.locktime = 0.0f
        upInfo.level = startRouteData.level

        branchInfo.locks = 0
        branchInfo.money = 0.0
        branchInfo.locktime = 0.0f
        branchInfo.level = startRouteData.level

        countTime(upInfo, upList, !end, null ,true)
        countTime(branchInfo, branchList, end, null ,true)

        if (end) {
            startNode.id = "enode"
            // With lastLatLng and single, the route's direct edges are removed and the end node
            // links outward to just one end node. That is branchs when the route's first point is
            // farther from the target than from lastLatLng, and upper otherwise.
            if(lastLatLng != null && single){
                if(upNode != null && upNode.child != null){
                    upNode.child.remove(branchNode);
                }

                if(branchNode != null && branchNode.child != null){
                    branchNode.child.remove(upNode);
                }
                //比较航道首点到目标点和到上一次位置的距离
                val firstTarget = lists1[0]
                val uptagetDistance = MapUtils.calculateLineDistance(firstTarget.latLng!![0], firstTarget.latLng!![1], startLatLng[0], startLatLng[1])
                val endtagetDistance = MapUtils.calculateLineDistance(firstTarget.latLng!![0], firstTarget.latLng!![1], lastLatLng[0], lastLatLng[1])
                if(uptagetDistance > endtagetDistance){
                    endmap.put("enode-${startRouteData.branchs}", branchInfo )
                    if (branchNode != null) {
                        startNode.child.put(branchNode, branchInfo);
                    }
                }else{
                    endmap.put("enode-${startRouteData.upper}", upInfo )
                    if (upNode != null) {
                        startNode.child.put(upNode, upInfo);
                    }
                }
            }else {
                //下游
                endmap.put("enode-${startRouteData.upper}", upInfo )
                endmap.put("enode-${startRouteData.branchs}", branchInfo )

                //阻止单侧点 的情况下把任何点给断了
                if(branchNode != null && branchNode.child != null){
                    branchNode.child.remove(upNode);
                }

                if(upNode != null && upNode.child != null){
                    upNode.child.remove(branchNode);
                }
                branchNode?.child?.put(startNode, branchInfo);
                upNode?.child?.put(startNode, upInfo);
            }
        } else {
            startNode.id = "bnode"
            // With lastLatLng, only one side is offered, as in the end case: branchs when the
            // first point is farther from the start than from lastLatLng, and upper otherwise.
            if(lastLatLng != null){
                if(upNode != null && upNode.child != null){
                    upNode.child.remove(branchNode);
                }

                if(branchNode != null && branchNode.child != null){
                    branchNode.child.remove(upNode);
                }

                //比较航道首点到目标点和到上一次位置的距离
                val firstTarget = lists1[0]
                val uptagetDistance = MapUtils.calculateLineDistance(firstTarget.latLng!![0], firstTarget.latLng!![1], startLatLng[0], startLatLng[1])
                val endtagetDistance = MapUtils.calculateLineDistance(firstTarget.latLng!![0], firstTarget.latLng!![1], lastLatLng[0], lastLatLng[1])
                if(uptagetDistance > endtagetDistance){
                    endmap.put("bnode-${startRouteData.branchs}", branchInfo )
                    if (branchNode != null) {
                        startNode.child.put(branchNode, branchInfo);
                    }
                }else{
                    endmap.put("bnode-${startRouteData.upper}", upInfo )
                    if (upNode != null) {
                        startNode.child.put(upNode, upInfo);
                    }
                }

            }else {
                //下游
                endmap.put("bnode-${startRouteData.upper}", upInfo )
                // Without lastLatLng, "bnode" gets outgoing edges to both end nodes, and the
                // direct edges between them are removed.
                endmap.put("bnode-${startRouteData.branchs}", branchInfo )

                if(branchNode != null && branchNode.child != null){
                    branchNode.child.remove(upNode);
                }

                if(upNode != null && upNode.child != null){
                    upNode.child.remove(branchNode);
                }
                if (branchNode != null) {
                    startNode.child.put(branchNode, branchInfo);
                }
                if (upNode != null) {
                    startNode.child.put(upNode, upInfo);
                }
            }
        }
        // The virtual node is added to the shared map under its fixed id, so a second start or end
        // node replaces the first.
        nodes.put(startNode.id, startNode);
        return startNode;

    }

    /**
     * Walks a point list once. Type "102" markers add lock count, money and uper_time or cost_time
     * (chosen by up) to routeInfo and resultPath, skipping the first point and, when single is
     * set, the last one. Traffic time accumulates between consecutive tagged points that share a
     * trafficDataid. routeInfo.trafficTime is replaced by the total, while resultPath folds the
     * total into locktime.
     */
    private fun countTime(routeInfo: RouteInfo?, points: ArrayList<RouteLatLng>, up: Boolean = true, resultPath: ResultPath? = null, single:Boolean = false) {
        var trafficTime = 0.0;
        var trafficData:TrafficData? = null
        for (a in 0 until points.size) {
            val target = points[a]
            if (target.o is RouteData) {
                val routeData = target.o as RouteData

                //512在单航道情况下统计了两次
                if (routeData.type == "102" && !(single && a == points.size-1) && a != 0) {
                    if (routeInfo != null) {
                        //使用船闸的情况下直接联合到一起统计了
                        routeInfo.locks += routeData.lock_num
                        routeInfo.money += routeData.price.toFloat();
                        if(up){
                            routeInfo.locktime += routeData.uper_time;
                        }else{
                            routeInfo.locktime += routeData.cost_time;
                        }
                    }
                    if(resultPath != null){
                        resultPath.locks += routeData.lock_num
                        resultPath.money += routeData.price.toFloat();
                        if(up){
                            resultPath.locktime += routeData.uper_time;
                        }else{
                            resultPath.locktime += routeData.cost_time;
                        }
                    }
                }
            }

            // Each tagged point loads its TrafficData row. If the previous tagged point had the
            // same id, getCurrentTraffic is added for the distance between the two. For tags A t1,
            // B t1, C t2, only the A to B stretch is added; an untagged point between two t1
            // points does not break the run.
            if(target.trafficDataid != null && target.trafficDataid!!.isNotEmpty()){
                //计算拥挤度
                val trafficName = SqlUtils.getInstance().getClassTable(TrafficData::class.java)
                val trafficDatas = SqlUtils.getInstance().selectBySql<TrafficData>(SqlUtils.getInstance().get("mapdb"), TrafficData::class.java, "select * from ${trafficName} where id = ? limit 1", arrayOf(target.trafficDataid))
                if(trafficDatas.isNotEmpty()){
                    val temp = trafficDatas[0]!!
                    if(trafficData != null){
                        if(trafficData.id != temp.id){
                            trafficData = null
                        }
                    }
                    if(trafficData != null){
                        val distance = MapUtils.calculateLineDistance(trafficData.startlng, trafficData.startlat, target.latLng!![0], target.latLng!![1])
                        val traffic = NaviUtils.getCurrentTraffic(temp, distance);
                        trafficTime += traffic;
                    }
                    // The freshly loaded row's start fields hold this point's position for the
                    // next distance.
                    temp.startlat = target.latLng!![1]
                    temp.startlng = target.latLng!![0]
                    trafficData = temp
                }
            }
        }
        if (routeInfo != null) {
            routeInfo.trafficTime = trafficTime.toFloat()
        }

        if (resultPath != null) {
            resultPath.locktime += trafficTime.toFloat()
        }
    }

    /**
     * Returns a new list with the points reversed when cost is 1, the direction flag set by
     * buildReadyRoute and postReslut, and in stored order otherwise.
     */
    private fun routeAdd(target: RouteData): ArrayList<RouteLatLng> {
        val results = ArrayList<RouteLatLng>();
        if (target.cost == 1) {
            for (a in target.points.size-1 downTo 0) {
                results.add(target.points[a])
            }
        } else {
            results.addAll(target.points)
        }
        return results
    }

    /**
     * 拿到102
     */
    private fun getMapData102(code: String, weight: Double): List<RouteData> {
        // Returns one marker RouteData per MapData row of type "102" whose legCode contains code;
        // LIKE treats % and _ inside code as wildcards. Each marker has its position in maxlat and
        // maxlng, one lock and price 0. Both of its times come from the last ShiplockData row's
        // pjdzsj times 60, or are 0 when there is no row.
        val routes = ArrayList<RouteData>()
        val mapDataName = SqlUtils.getInstance().getClassTable(MapData::class.java)
        val mapDatas: ArrayList<MapData> = SqlUtils.getInstance().selectBySql<MapData>(SqlUtils.getInstance().get("mapdb"), MapData::class.java, "select * from ${mapDataName} where legCode like ? and type = ?", arrayOf("%${code}%", "102"))
        if(!mapDatas.isEmpty()){
            val shipLockTable = SqlUtils.getInstance().getClassTable(ShiplockData::class.java)
            for(data in mapDatas){
                if(data == null || data.type != "102"){
                    continue
                }
                val routeData = RouteData();
                routeData.maxlat = data.lat;
                routeData.maxlng = data.lng;
                routeData.type = "102";
                routes.add(routeData);

                var costtime = 0f;
                var uptime = 0f;
                if(data.type == "102"){
                    val shipLockInfo = SqlUtils.getInstance().selectBySql<ShiplockData>(SqlUtils.getInstance().get("mapdb"), ShiplockData::class.java, "select * from ${shipLockTable} where czdm = ?", arrayOf(data.id))
                    if(!shipLockInfo.isNullOrEmpty()){
                        try {

                            for (shipLock in shipLockInfo) {
                                if (shipLock == null) {
                                    continue
                                }
                                costtime = shipLock.pjdzsj.toFloat()*60
                                uptime = shipLock.pjdzsj.toFloat()*60
                            }
                        } catch (e: Exception) {

                        } finally { }
                    }
                }
                routeData.lock_num = 1
                routeData.cost_time = costtime
                routeData.uper_time = uptime
                routeData.price = 0.0
            }
        }
        return routes;
    }

    //询问102节点，
    private fun updatePoinst(target: RouteData, weight: Double) {

        // For each marker, inserts a point after the nearest existing point, with o set to the
        // marker and level copied from the first point. If the points on both sides carry the same
        // traffic id, the new point copies that id and level, so it belongs to the same traffic
        // span. Repeated calls insert the markers again, which is why callers restore points
        // between attempts.
        val mapData102s = getMapData102(target.code, weight)

        for (data in mapData102s) {
            //更新线段
            val nearest = MapsUtils.getTargetIndexPoints1(target.points, doubleArrayOf(data.maxlng, data.maxlat))

            val startIndex = nearest.index
            if (nearest.latLng != null) {
                val lnData = RouteLatLng();
                lnData.latLng = nearest.latLng;
                lnData.level = target.points[0].level;
                lnData.o = data;
                //更新交通数据拥堵度 问题没有，更新两边的数据
                val tempIndex = startIndex+1
                if(tempIndex < target.points.size){
                    val preLnData = target.points[startIndex];
                    val nextLnData = target.points[tempIndex];
                    if(!preLnData.trafficDataid.isNullOrEmpty() && !nextLnData.trafficDataid.isNullOrEmpty()){
                        if(preLnData.trafficDataid == nextLnData.trafficDataid){
                            lnData.trafficDataid = preLnData.trafficDataid
                            lnData.trafficlevel = preLnData.trafficlevel
                        }
                    }
                }
                target.points.add(tempIndex, lnData);
            }
        }
    }

    //创建列表
    private fun createOriginList(target: RouteData, startLatLng: DoubleArray, endlatlng: DoubleArray): ArrayList<RouteLatLng> {
        // Inserts the start projection after its nearest index, then the end projection after its
        // nearest index in the updated list, and returns the points from start to end inclusive.
        // Example: start nearest 1 puts S at 2 and end nearest 4 puts E at 5, giving points 2 to
        // 5. In reverse, start nearest 4 puts S at 5, and end nearest 1 puts E at 2 and pushes S
        // to 6, giving 6 down to 2.
        val results = arrayListOf<RouteLatLng>()
        val lists1 = target.points
        val startPoint = MapsUtils.getTargetIndexPoints1(lists1, startLatLng)

        val startIndex = startPoint.index
        if (startPoint.latLng != null) {
            val lnData = RouteLatLng();
            lnData.create(startPoint.latLng, lists1,startIndex);
            lists1.add(startIndex + 1, lnData);
        }

        val endPoint = MapsUtils.getTargetIndexPoints1(lists1, endlatlng, 0.0, false)
        val endIndex = endPoint.index
        if (endPoint.latLng != null) {
            val lnData = RouteLatLng();
            lnData.create(endPoint.latLng, lists1,endIndex);
            lists1.add(endIndex + 1, lnData);
        }

        //上行
        if (startIndex < endIndex) {
            for (a in startIndex + 1..endIndex + 1) {
                results.add(lists1[a])
            }
        } else {
            for (a in startIndex + 2 downTo endIndex + 1) {
                results.add(lists1[a])
            }
        }

        // cost 1 marks reverse travel only for a strictly larger start index. With equal indexes,
        // the list is read downward from i+2 to i+1, giving S then E, and cost keeps its value.
        if (startIndex > endIndex) {
            target.cost = 1
        }

        return results
    }

    //刷新索引
    private fun routeCurrentIndex(resultPath: ResultPath, target: RouteData, startLatLng: DoubleArray, endLatLng: DoubleArray, weight: Double, routetraffic: Boolean) {
        //附加数据
        updatePoinst(target, weight);
        // Markers are inserted before the start and end points, so the returned segment contains
        // the markers lying between them. countTime then adds their locks with single = true,
        // using uper_time when createOriginList set cost to 1.
        val results = createOriginList(target, startLatLng, endLatLng);
        //过滤数据
        NaviUtils.filter(results);

        //统计时长
        countTime(null, results, target.cost == 1, resultPath, true);
        resultPath.results = results;
    }


    /*
     * 区间id 拼接名称
     *
     */
    private fun buildReadyRoute(resultPath: ResultPath, routeDatas: List<RouteData?>, startRouteData: RouteData?, endRouteData: RouteData?, endmap: Map<String,RouteInfo>) {

        // Splits the path string on "-" into node ids, for example "bnode-N1-N2-enode". Each route
        // is matched to the first consecutive pair equal to its upper and branchs in either order
        // and stored under "a-b". It gets cost 0 for upper-to-branchs travel and 1 for the
        // reverse. A later route matching the same pair replaces an earlier one.
        val lists = resultPath.routes.split("-")

        val listn = LinkedHashMap<String,RouteData>();
        if (startRouteData == null || endRouteData == null) {
            return;
        }
        //拿到所有的起点航道、终点航道、上行、下行
        for (data in routeDatas) {
            if (data == null) {
                continue
            }
            var lastIn: String? = null;
            for (index in lists) {
                if (lastIn != null) {
                    if (data.upper == lastIn && data.branchs == index) {
                        listn.put(lastIn + "-" + index, data);
                        data.cost = 0;
                        break;
                    } else if (data.branchs == lastIn && data.upper == index) {
                        listn.put(lastIn + "-" + index, data);
                        data.cost = 1;
                        break;
                    }
                }
                lastIn = index
            }
        }
        val adds = ArrayList<RouteData>();
        var oldIn: String? = null;
        // Middle routes are collected in path order, skipping any whose code equals the start or
        // end route's code.
        for (index in lists.indices) {
            val nowin = lists[index]
            if (oldIn != null) {
                val rodedata =
                    listn.get("$oldIn-$nowin")
                if (rodedata != null) {
                    // The start and end routes are left out of the middle list; startInfo and
                    // endInfo supply their partial lengths.
                    if (rodedata.code == startRouteData.code || rodedata.code == endRouteData.code) {
                        continue
                    }
                    adds.add(rodedata);
                }
            }
            oldIn = nowin
        }
        startRouteData.cost = 0;
        endRouteData.cost = 0;
        var startInfo: RouteInfo? = null
        var endInfo: RouteInfo? = null
        if (lists.size > 1) {
            // For "bnode-N1-N2-enode", the halves come from endmap["bnode-N1"] and
            // endmap["enode-N2"], the keys createNode stored.
            startInfo = endmap["${lists[0]}-${lists[1]}"]
            endInfo = endmap["${lists[lists.size - 1]}-${lists[lists.size - 2]}"]

            //只有一个分叉节点 head tail 复用
            if(lists[1] == lists[lists.size - 2] && lists.size == 3){
                // A three-id path such as "bnode-N1-enode" has no middle route, so the two halves
                // alone form the result.
                postReslut(resultPath, startInfo, endInfo, startRouteData, endRouteData, lists, null)
                return
            }
        }
        // Any other path without middle routes returns with no points, and foundTarget drops it.
        if (adds.isEmpty()) {
            return
        }
        postReslut(resultPath, startInfo, endInfo, startRouteData, endRouteData, lists, adds)
    }

    /**
     * Concatenates the start half, the middle routes oriented by cost and the end half, then
     * filters the points with NaviUtils.filter. Lock counts and lock times come from the two
     * halves and from the middle routes' lock_num and cost_time or uper_time by direction. Traffic
     * time comes only from the halves. time is distance / NaviUtils.shipSpeed plus those times:
     * with distance 1200, shipSpeed 4, lock time 300 and traffic 60, it is 660.
     */
    private fun postReslut(resultPath: ResultPath, startInfo: RouteInfo?, endInfo: RouteInfo?, startRouteData: RouteData?, endRouteData: RouteData?, lists: List<String>, routeDatalist: ArrayList<RouteData>? ) {
        //拼接路线，计算各种数据
        val results = ArrayList<RouteLatLng>()
        var latlocks = 0;
        var uptime = 0.0;
        var allTime = 0.0;
        val startLists = startInfo?.lists
        if (startInfo != null && startLists != null) {
            results.addAll(startLists)
            startInfo.distance
            latlocks += startInfo.locks
            uptime += startInfo.locktime
            allTime += startInfo.trafficTime
            resultPath.head = startRouteData?.code
            resultPath.phead = startRouteData?.pid
            // The start route is marked reversed when the path leaves it through its upper node,
            // and the end route when the path enters it through branchs.
            if (startRouteData?.upper == lists[1] && startRouteData != null) {
                startRouteData.cost = 1
            }
        }

        if (routeDatalist != null) {
            for (value in routeDatalist) {
                results.addAll(routeAdd(value))
                value.lenght
                latlocks += value.lock_num
                uptime += if (value.cost == 0) value.cost_time else value.uper_time
            }
        }

        val endLists = endInfo?.lists
        if (endInfo != null && endLists != null) {
            results.addAll(endLists)
            endInfo.distance
            latlocks += endInfo.locks
            uptime += endInfo.locktime
            allTime += endInfo.trafficTime
            resultPath.tail = endRouteData?.code
            resultPath.ptail = endRouteData?.pid
            if (endRouteData?.branchs == lists[lists.size - 2] && endRouteData != null) {
                endRouteData.cost = 1
            }
        }
        resultPath.locks = latlocks
        resultPath.time = resultPath.distance / NaviUtils.shipSpeed + uptime + allTime;

        // The !! needs both routes, which buildReadyRoute has already checked for null.
        // routeDatalist holds the start route's clone_2 result, then the middle routes, then the
        // end route's clone_2 result.
        val start:RouteData = startRouteData!!.clone_2()
        val end:RouteData = endRouteData!!.clone_2()
        resultPath.routeDatalist.add(start);

        if (routeDatalist != null) {
            resultPath.routeDatalist.addAll(routeDatalist)
        }

        resultPath.routeDatalist.add(end);
        NaviUtils.filter(results)
        resultPath.results = results
    }

    /**
     * Sums calculateLineDistance over consecutive points in a Float and returns 0 for an empty or
     * one-point list.
     */
    private fun getDistance(list: ArrayList<RouteLatLng>): Double {
        var dis = 0f;
        var lastLn: DoubleArray? = null;
        for (data in list) {
            if (lastLn != null) {
                dis += MapUtils.calculateLineDistance(lastLn[0], lastLn[1], data.latLng!![0], data.latLng!![1]);
            }
            lastLn = data.latLng;
        }
        return dis.toDouble();
    }
}
