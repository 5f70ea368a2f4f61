/*
 * Loads leg geometry from a GeoJSON-style feature collection into the "mapdb" database and plans
 * ship routes over it. insertDb streams each feature into a RouteData row, and getMaxMapDatas and
 * getMaxRoutes read records inside a padded box around two points. foundTarget needs
 * startRouteData and endRouteData set first. It builds a Node graph from ForkRoad junctions and
 * legs, splices a start and an end node into their legs, runs three searches, and turns each node
 * path into a point list with buildReadyRoute and postReslut. Lock points (type "102") are
 * inserted into the legs' points lists in place, and the cost direction flag is rewritten on
 * shared RouteData objects, so planning changes state that later calls see. update separately
 * highlights a tapped polyline and the markers at its two ends.
 */
package com.peldeno.navi.collection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.Polyline
import com.android.utils.FileUtils
import com.android.utils.LibManager
import com.android.utils.MapUtils
import com.peldeno.navi.router.ResultPath
import com.peldeno.navi.search.RouteLatLng
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.ShipGate
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AppUtils
import com.peldeno.utils.MapsUtils

import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray

/**
 * One instance carries highlight state and routing state across calls: update relies on the
 * lastline and markers left by its previous call, and foundTarget relies on the legs assigned to
 * startRouteData and endRouteData beforehand.
 */
public class MapInfoLoad(var context: Context) {

    /**
     * Maps a polyline id to the leg id that update looks up in the RouteData table; a polyline id
     * missing here gives a null argument to that query.
     */
    private val ids = mutableMapOf<String, String>()
    /**
     * Markers currently drawn with the large green icon, keyed by the label drawn on them; update
     * redraws each with the small red icon and empties the map before highlighting the next pair.
     */
    private val markers = mutableMapOf<String, Marker>()
    /**
     * The polyline highlighted by the previous update, with lastcolor holding its colour from
     * before it turned yellow; both are set together, so lastcolor is non-null whenever lastline
     * is.
     */
    private var lastline: Polyline? = null
    private var lastcolor: Int? = null
    /**
     * Created lazily by getCoord and then reused for every coordinate that getGeometry converts.
     */
    private var coordinateConverter: CoordinateConverter? = null

    /**
     * 插入数据
     */
    public fun insertDb(file: File?, inputStream: InputStream?, version: Int): Boolean {
        // Set to true only after the "features" array has been read; any exception afterwards
        // resets it, so true means the whole object parsed and every row was written.
        var isSuccess = false
        // Both tables are emptied before the inputs are checked, so a call with neither a stream
        // nor an existing file still leaves them empty and returns false; these clears run before
        // beginTransaction and so are not part of it.
        SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb")!!, RouteData::class.java)
        SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb")!!, ForkRoad::class.java)
        // When both are given, the stream wins over the file.
        val reader: JsonReader = when {
            inputStream != null -> {
                JsonReader(InputStreamReader(inputStream))
            }
            file != null && file.exists() -> {
                JsonReader(FileReader(file))
            }
            else -> {
                return isSuccess
            }
        }
        // Lenient mode lets the reader accept input that strict JSON parsing would reject.
        reader.isLenient = true
        // Every replaceinto from readArray runs inside this single transaction, which is marked
        // successful only after endObject returns.
        SqlUtils.getInstance().get("mapdb")?.beginTransaction()
        try {
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "features" -> {
                        readArray(reader, version)
                        isSuccess = true
                    }
                    "crs" -> {
                        reader.skipValue()
                    }
                    else -> {
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            SqlUtils.getInstance().get("mapdb")?.setTransactionSuccessful()
        } catch (e: Exception) {
            // Any parse or insert failure ends here, so endTransaction runs without the success
            // mark and false is returned even if many features were already written.
            isSuccess = false
            e.printStackTrace()
        } finally {
            // The amap/router cache file is deleted on every exit path, whether or not the import
            // succeeded.
            FileUtils.delFile(FileUtils.getSDCacheFile("amap/router"))
            SqlUtils.getInstance().get("mapdb")?.endTransaction()
            // The caller's stream is closed here as well as the reader that wraps it; the reader's
            // close has its own catch so an IOException from it is only printed.
            inputStream?.close()
            try {
                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return isSuccess
    }

    /**
     * Reads the features in order and writes each kept one with replaceinto, giving it the version
     * passed to insertDb.
     */
    private fun readArray(reader: JsonReader, version: Int) {
        reader.beginArray()
        var index = 0
        while (reader.hasNext()) {
            val feature = getFeatures(reader)
            feature.version = version
            // A feature whose geometry came back as an empty string, such as any geometry that is
            // not a MultiLineString, is dropped without using up an index number.
            if (feature.coordinates.isEmpty()) {
                continue
            }
            // index counts only kept features across the whole array, so the third kept feature
            // with code "A" gets codeid "A_2" even if skipped features came before it.
            feature.codeid = feature.code + "_" + index
            index++
            SqlUtils.getInstance().replaceinto(SqlUtils.getInstance().get("mapdb"), feature)
        }
        reader.endArray()
    }

    /**
     * Fills the given RouteData in place from one properties object and returns that same
     * instance; unknown names and ignored ones such as price or cost_time are skipped.
     */
    private fun getProperties(feature: RouteData, reader: JsonReader): RouteData {
        reader.beginObject()
        while (reader.hasNext()) {
            try {
                when (reader.nextName()) {
                    "id" -> reader.skipValue()
                    "level" -> {
                        // level accepts either a JSON number or a numeric string; a string that
                        // does not parse, such as "abc", keeps the level the feature already had.
                        if (reader.peek() == JsonToken.NUMBER) {
                            feature.level = reader.nextInt()
                        } else {
                            feature.level = reader.nextString().toIntOrNull() ?: feature.level
                        }
                    }
                    "name" -> {
                        feature.legName = reader.nextString()
                    }
                    "useCode" -> {
                        feature.useCode = reader.nextString()
                    }
                    "tonnage" -> {
                        // tonnage follows the same number-or-string rule as level, keeping its old
                        // value when the string is not numeric.
                        if (reader.peek() == JsonToken.NUMBER) {
                            feature.tonnage = reader.nextDouble()
                        } else {
                            feature.tonnage = reader.nextString().toDoubleOrNull() ?: feature.tonnage
                        }
                    }
                    "lock_num" -> {
                        reader.skipValue()
                    }
                    "price" -> {
                        reader.skipValue()
                    }
                    "width" -> {
                        // width must be readable as a double; if the read throws, the catch below
                        // skips the value and width keeps its default.
                        feature.width = reader.nextDouble()
                    }
                    "cost_time" -> {
                        reader.skipValue()
                    }
                    "code" -> {
                        feature.code = reader.nextString()
                    }
                    "spend_time" -> {
                        reader.skipValue()
                    }
                    "channel" -> {
                        // The channel property is stored in pid, which getSingleResult and
                        // postReslut copy into phead and ptail.
                        feature.pid = reader.nextString()
                    }
                    "sections" -> {
                        feature.sections = reader.nextString()
                    }
                    "dsxxs" -> {
                        reader.skipValue()
                    }
                    "channel_name", "c_n" -> {
                        // Both property names fill pn; if an object holds both, the one read last
                        // wins.
                        feature.pn = reader.nextString()
                    }
                    else -> reader.skipValue()
                }
            } catch (e: Exception) {
                // When reading a value throws, this skips the value so the loop continues with the
                // next name instead of abandoning the rest of the properties.
                reader.skipValue()
            }
        }
        reader.endObject()
        return feature
    }

    /**
     * Creates the GPS-source converter on first use. The converter holds state: coord sets a point
     * and the next convert returns its converted form, so the two calls must stay paired on this
     * shared instance.
     */
    public fun getCoord(): CoordinateConverter {
        if (coordinateConverter == null) {
            coordinateConverter = CoordinateConverter(context).apply {
                from(CoordinateConverter.CoordType.GPS)
            }
        }
        return coordinateConverter!!
    }

    /**
     * Returns the first line of a MultiLineString as a JSON array string of converted [longitude,
     * latitude] pairs, or an empty string for any other geometry type.
     */
    private fun getGeometry(feature: RouteData, reader: JsonReader): String {
        reader.beginObject()
        var geometry = ""
        var type = ""
        // The "type" key must come before "coordinates" in the object, because coordinates are
        // read only when type already equals "MultiLineString"; in the other order they are
        // skipped and the result is an empty string.
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "coordinates" -> {
                    if ("MultiLineString" == type) {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            // Once one line is stored, each further line is still read pair by
                            // pair so the reader stays in step, but its points are discarded and
                            // an error is logged with the feature code.
                            if (geometry.isNotEmpty()) {
                                Log.e("TAG", "数据异常，出现多线了" + feature.code)
                                reader.beginArray()
                                while (reader.hasNext()) {
                                    reader.beginArray()
                                    reader.nextDouble()
                                    reader.nextDouble()
                                    reader.endArray()
                                }
                                reader.endArray()
                                continue
                            } else {
                                reader.beginArray()
                                val array = JSONArray()
                                while (reader.hasNext()) {
                                    reader.beginArray()
                                    // Input pairs are longitude first, while LatLng takes latitude
                                    // first: the pair [114.3, 30.6] becomes LatLng(30.6, 114.3),
                                    // and the converted point is written back in [longitude,
                                    // latitude] order.
                                    val lng = reader.nextDouble()
                                    val lat = reader.nextDouble()
                                    getCoord().coord(LatLng(lat, lng))
                                    val convert = getCoord().convert()
                                    val items = JSONArray()
                                    items.put(convert.longitude)
                                    items.put(convert.latitude)
                                    array.put(items)
                                    reader.endArray()
                                }
                                geometry = array.toString()
                                reader.endArray()
                            }
                        }
                        reader.endArray()
                    } else {
                        reader.skipValue()
                    }

                }
                "type" -> type = reader.nextString()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return geometry
    }

    /**
     * Builds one RouteData per feature object; properties and geometry may come in either order
     * because each fills separate fields.
     */
    private fun getFeatures(reader: JsonReader): RouteData {
        reader.beginObject()
        val feature = RouteData()
        while (reader.hasNext()) {
            try {
                when (reader.nextName()) {
                    "properties" -> getProperties(feature, reader)
                    "type" -> reader.skipValue()
                    "geometry" -> feature.coordinates = getGeometry(feature, reader)
                    else -> reader.skipValue()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failure under one key prints the stack trace and skips a value, so one bad key
                // does not stop the rest of the feature from being read.
                reader.skipValue()
            }
        }
        reader.endObject()
        return feature
    }

    /**
     * Turns the tapped polyline yellow after restoring the previous one's colour, then, in the
     * block given to LibManager.addPacket, loads the leg by id and swaps the icons of the markers
     * at its two ends.
     */
    public fun update(polyline: Polyline, aMap: AMap?) {
        // Restoring before reassigning means only one polyline stays yellow; tapping the same
        // polyline twice restores it and then records yellow as its saved colour.
        if (lastline != null) {
            lastline?.color = lastcolor!!
        }
        lastline = polyline
        lastcolor = polyline.color
        polyline.color = Color.YELLOW
        val legCode = ids[polyline.id]
        LibManager.getInstance().addPacket {
            SqlUtils.getInstance().getClassTable(RouteData::class.java).let {
                SqlUtils.getInstance().selectBySql(
                    SqlUtils.getInstance().get("mapdb"),
                    RouteData::class.java,
                    "select * from $it where id = ?",
                    arrayOf(legCode)
                ).let {
                    // Only the first row returned for the id is used; with no row, marker icons
                    // are left as they were.
                    if (it.isNotEmpty()) {
                        val data = it[0]!!
                        aMap?.let {
                            // Markers highlighted by the previous call get the small red icon back
                            // and are forgotten before the new pair is searched for.
                            markers.forEach {
                                setIcon(it.key, it.value)
                            }
                            markers.clear()
                            val maps = aMap.mapScreenMarkers
                            // 两端的节点都更新后结束
                            var found = false
                            // Screen markers are matched by their object against the leg's upper
                            // and branchs values; for ends "J1" and "J7" both markers get green
                            // icons labelled J1 and J7, and the block returns as soon as the
                            // second match is made.
                            maps.forEach {
                                if (it.`object` == data.upper) {
                                    updateIcon(data.upper ?: "", it)
                                    if (found) {
                                        return@addPacket
                                    }
                                    found = true
                                } else
                                    if (it.`object` == data.branchs) {
                                        updateIcon(data.branchs ?: "", it)
                                        if (found) {
                                            return@addPacket
                                        }
                                        found = true
                                    }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setIcon(text: String, m: Marker?) {
        // The bitmap widens with the label: "J12" gives 3 * 12 + 10 = 46 by 30 pixels, with a
        // circle of radius 18.4 centred at (23, 15) and the text drawn from (8, 20).
        val newBitmap = Bitmap.createBitmap(text.length * 12 + 10, 30, Bitmap.Config.ARGB_8888)
        val cv = Canvas(newBitmap)
        // 创建画笔
        val paint = Paint()
        val textpaint = Paint()
        // 画笔颜色为红色
        paint.color = Color.RED
        textpaint.color = Color.WHITE
        //文字
        textpaint.textSize = 16f
        cv.drawCircle(
            newBitmap.width / 2f,
            newBitmap.height / 2f,
            newBitmap.width * 0.4f,
            paint
        )
        cv.drawText(
            text,
            8f,
            20f,
            textpaint
        )
        m?.setIcon(BitmapDescriptorFactory.fromBitmap(newBitmap))
        // Z-index 2 keeps these markers below the green ones that updateIcon raises to 4; a null
        // marker receives nothing.
        m?.setZIndex(2f)
    }

    private fun updateIcon(text: String, m: Marker) {
        // The marker is recorded under its label first so that the next update can find it and put
        // the red icon back.
        markers[text] = m
        // For "J12" this gives 3 * 12 + 30 = 66 by 60 pixels, a circle of radius 26.4, and a text
        // baseline at 40.
        val newBitmap = Bitmap.createBitmap(text.length * 12 + 30, 60, Bitmap.Config.ARGB_8888)
        val cv = Canvas(newBitmap)
        // 创建画笔
        val paint = Paint()
        val textpaint = Paint()
        // 画笔颜色为green
        paint.color = Color.GREEN
        textpaint.color = Color.BLACK
        textpaint.textSize = 20f
        cv.drawCircle(
            newBitmap.width / 2f,
            newBitmap.height / 2f,
            newBitmap.width * 0.4f,
            paint
        )
        cv.drawText(
            text,
            10f,
            newBitmap.height / 2f + 10,
            textpaint
        )
        m.setIcon(BitmapDescriptorFactory.fromBitmap(newBitmap))
        m.setZIndex(4f)
    }

    public fun getMaxMapDatas(
        lat: Double,
        lng: Double,
        elat: Double,
        elng: Double,
        where: String?
    ): ArrayList<MapData> {
        // The box is centred between the two points, and each half-size is half the span on that
        // axis plus 0.8. Example: lat 30 and elat 31 give centre 30.5, half-height 0.5 + 0.8 =
        // 1.3, so minlat is 31.8 and maxlat is 29.2.
        val centerlat = (lat + elat) / 2
        val centerlng = (lng + elng) / 2
        val controlHeight: Double = (if (lat > elat) {
            lat - centerlat
        } else {
            elat - centerlat
        }) + 0.8
        val controlwidth: Double = (if (lng > elng) {
            lng - centerlng
        } else {
            elng - centerlng
        }) + 0.8

        // minlat and minlng receive the larger bounds and maxlat and maxlng the smaller;
        // getMapDatas compares the table columns against them in that arrangement.
        val minlat = centerlat + controlHeight
        val maxlat = centerlat - controlHeight
        val minlng = centerlng + controlwidth
        val maxlng = centerlng - controlwidth

        return getMapDatas(minlat, maxlat, minlng, maxlng, 2000, where)
    }

    /**
     * Builds the SQL text with the four bounds embedded as quoted literals, appends the caller's
     * where clause as given and an optional limit, and runs it with no bound arguments; a null
     * limit returns every matching row.
     */
    private fun getMapDatas(
        minlat: Double,
        maxlat: Double,
        minlng: Double,
        maxlng: Double,
        limit: Int?, where: String?
    ): ArrayList<MapData> {
        val sqlValue = StringBuilder()
        SqlUtils.getInstance().getClassTable(MapData::class.java).let {
            // With the example box the text reads "where minlat < '31.8' and maxlat >= '29.2' and
            // minlng < …", each number inserted through StringBuilder.append.
            sqlValue.append("select * from ").append(it).append(" where minlat < '").append(minlat)
                .append("' and maxlat >= '").append(maxlat).append("' and minlng < '")
                .append(minlng).append("' and maxlng >= '").append(maxlng).append("'")
        }
        where?.let {
            sqlValue.append(" and $it")
        }
        limit?.let {
            sqlValue.append(" limit $it")
        }
        return SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            MapData::class.java,
            sqlValue.toString(),
            arrayOf()
        )
    }

    public fun getMaxRoutes(
        lat: Double,
        lng: Double,
        elat: Double,
        elng: Double,
        targetweight: Double,
        sql: String? = null,
    ): ArrayList<RouteData> {
        // Uses the same padded box as getMaxMapDatas; the filtering by targetweight and the
        // optional sql are handled inside MapsUtils.getRoutes, which receives a limit of 2000.
        val centerlat = (lat + elat) / 2
        val centerlng = (lng + elng) / 2
        val controlHeight: Double = (if (lat > elat) {
            lat - centerlat
        } else {
            elat - centerlat
        }) + 0.8
        val controlwidth: Double = (if (lng > elng) {
            lng - centerlng
        } else {
            elng - centerlng
        }) + 0.8

        val minlat = centerlat + controlHeight
        val maxlat = centerlat - controlHeight
        val minlng = centerlng + controlwidth
        val maxlng = centerlng - controlwidth

        return MapsUtils.getRoutes(minlat, maxlat, minlng, maxlng, targetweight, 2000, sql)
    }

    /**
     * The legs holding the start and end points. foundTarget and its helpers dereference both with
     * !!, so both must be assigned before planning, and planning changes their points lists and
     * cost flags.
     */
    public var startRouteData: RouteData? = null
    public var endRouteData: RouteData? = null

    /**
     * Adds a two-way edge for each leg whose two ends, upper and branchs, are both present in
     * nodes. A leg with an end outside the selection is dropped, so parseNode's corridor filter
     * also limits which legs are in the graph.
     */
    private fun createRouteNodes(routeDatas: ArrayList<RouteData>, nodes: HashMap<String, Node>, traffic: Boolean = true) {
        routeDatas.forEach {
            if (it != null) {
                val startNode = nodes.get(it.upper)
                val endNode = nodes.get(it.branchs)
                if (endNode != null && startNode != null) {
                    // 查询货轮流量数据
                    var trafficTime = 0.0
                    // With traffic on, each TrafficData row that has the leg's code and a positive
                    // length adds AppUtils.getCurrentTraffic to one total shared by both
                    // directions.
                    if (traffic) {
                        val values = SqlUtils.getInstance().selectBySql(
                            SqlUtils.getInstance().get("mapdb"),
                            TrafficData::class.java,
                            "select * from " + SqlUtils.getInstance()
                                .getClassTable(TrafficData::class.java) + " where code = ?",
                            arrayOf(it.code)
                        )
                        if (values.isNotEmpty()) {
                            values.forEach {
                                if (it != null && it.length > 0f) {
                                    trafficTime += AppUtils.getCurrentTraffic(it, it.length)
                                }
                            }
                        }
                    }
                    // The two directions differ only in lock time: moving from branchs to upper
                    // uses uper_time, and moving from upper to branchs uses cost_time, the same
                    // rule postReslut applies through the cost flag.
                    val startInfo = RouteInfo().apply {
                        distance = it.lenght
                        money = it.price
                        locks = it.lock_num
                        locktime = it.uper_time
                        level = it.level
                        this.trafficTime = trafficTime.toFloat()
                    }
                    val endInfo = RouteInfo().apply {
                        distance = it.lenght
                        money = it.price
                        locks = it.lock_num
                        locktime = it.cost_time
                        level = it.level
                        this.trafficTime = trafficTime.toFloat()
                    }
                    // A leg whose two ends are the same node is logged and left out; the traffic
                    // query above has already run for it.
                    if (endNode.id == startNode.id) {
                        Log.e("TAG", "错误的数据，不应该出现====" + it.code + "=====" + startNode.id)
                        return@forEach
                    }
                    startNode.child[endNode] = endInfo
                    endNode.child[startNode] = startInfo
                }
            }
        }
    }

    public fun foundTarget(
        startlatLng: LatLng, endlatLng: LatLng,
        routeDatas: ArrayList<RouteData>,
        weight: Double,
        lastLatLng: LatLng? = null,
        routetraffic: Boolean = false
    ): ArrayList<ResultPath> {
        // Two cases go to getSingleResult instead of the graph: both points on one leg (same
        // code), or two legs that share both end ids.
        if (startRouteData!!.code != endRouteData!!.code) {
            if (startRouteData!!.upper == endRouteData!!.upper && startRouteData!!.branchs == endRouteData!!.branchs) {
                return getSingleResult(
                    startlatLng,
                    endlatLng,
                    weight,
                    routetraffic
                )
            }
            val endInfoMap = mutableMapOf<String, RouteInfo>()
            // Every ForkRoad row is loaded here; parseNode decides which of them become graph
            // nodes.
            val list = SqlUtils.getInstance().select(
                SqlUtils.getInstance().get("mapdb"),
                ForkRoad::class.java
            )
            var reslut =
                getResult(startlatLng, endlatLng, list, endInfoMap, routeDatas, weight, lastLatLng, tra = routetraffic)
            // A search steered by lastLatLng that finds nothing is repeated without it, reusing
            // the same endInfoMap and junction list.
            if (lastLatLng != null && reslut.isEmpty()) {
                reslut =
                    getResult(startlatLng, endlatLng, list, endInfoMap, routeDatas, weight, tra = routetraffic)
            }
            val results = arrayListOf<ResultPath>()
            var index = 0
            // buildReadyRoute fills each path in place; paths that end up with no points are
            // dropped, and each kept path gets the current time in milliseconds with its count 1,
            // 2, … appended as its id.
            reslut.forEach { resultPath ->
                buildReadyRoute(
                    resultPath,
                    routeDatas,
                    endInfoMap
                )
                if (resultPath.results.isNotEmpty()) {
                    index++
                    resultPath.id = "${System.currentTimeMillis()}$index"
                    results.add(resultPath)
                }
            }
            return results
        } else {
            // 起始点在一条线上
            return getSingleResult(
                startlatLng,
                endlatLng,
                weight,
                routetraffic
            )
        }
    }

    private fun getSingleResult(
        slatlng: LatLng,
        elatlng: LatLng,
        targetweight: Double,
        tra: Boolean = false
    ): ArrayList<ResultPath> {
        // Cuts startRouteData between the two projected points; endRouteData is not used on this
        // branch.
        val resultPath = ResultPath()
        routeCurrentIndex(
            resultPath,
            this.startRouteData!!,
            slatlng,
            elatlng,
            targetweight,
            tra
        )
        val results = arrayListOf<ResultPath>()
        if (resultPath.results.isNotEmpty()) {
            // Distance is the summed point-to-point length in metres, and time is that distance
            // divided by AppUtils.shipSpeed plus the lock and traffic time that countTime put into
            // locktime.
            resultPath.distance = getDistance(resultPath.results)
            val dtime = resultPath.distance / AppUtils.shipSpeed
            resultPath.time = resultPath.locktime + dtime
            resultPath.typedes = "距离最短"
            resultPath.head = this.startRouteData?.code
            resultPath.phead = this.startRouteData?.pid
            resultPath.routeDatalist.add(this.startRouteData!!)
            resultPath.choose = true
            results.add(resultPath)
            resultPath.id = System.currentTimeMillis().toString()
        }
        return results
    }

    private fun getResult(
        slatlng: LatLng,
        elatlng: LatLng,
        list: ArrayList<ForkRoad>,
        endInfoMap: MutableMap<String, RouteInfo>,
        routeDatas: ArrayList<RouteData>,
        targetweight: Double,
        llatlng: LatLng? = null,
        tra: Boolean = false,
        single: Boolean = false
    ): ArrayList<ResultPath> {
        // The first run keeps only junctions near the straight start–end line (parse true); only
        // when it finds no path does a second run use all junctions, sharing endInfoMap so
        // repeated keys are overwritten.
        var reslut = startDijkstra(
            true,
            list,
            slatlng,
            elatlng,
            routeDatas,
            endInfoMap,
            targetweight,
            tra = tra,
            llatlng = llatlng,
            single = single
        )
        if (reslut.isEmpty()) {
            reslut = startDijkstra(
                false,
                list,
                slatlng,
                elatlng,
                routeDatas,
                endInfoMap,
                targetweight,
                tra = tra,
                llatlng = llatlng, single = single
            )
        }
        return reslut
    }

    private fun startDijkstra(
        parse: Boolean,
        list: ArrayList<ForkRoad>,
        slatlng: LatLng,
        elatlng: LatLng,
        routeDatas: ArrayList<RouteData>,
        endInfoMap: MutableMap<String, RouteInfo>,
        targetweight: Double,
        llatlng: LatLng? = null,
        single: Boolean = false,
        tra: Boolean
    ): ArrayList<ResultPath> {
        // A fresh node map is built on every call, since createNode changes edges in it and adds
        // the fixed "bnode" and "enode" entries.
        val nodes = parseNode(
            list,
            slatlng,
            elatlng,
            routeDatas,
            parse,
            tra
        )
        val results = arrayListOf<ResultPath>()

        val startNode =
            createNode(
                this.startRouteData!!,
                slatlng,
                nodes,
                false,
                endInfoMap,
                targetweight,
                llatlng
            )
        val endNode = createNode(
            this.endRouteData!!,
            elatlng,
            nodes,
            true,
            endInfoMap,
            targetweight,
            llatlng, single
        )

        // 计算距离短的
        var dij = Dijkstra()
        // The level and time searches run only when the shortest-distance search finds a path, so
        // results holds between zero and three paths.
        dij.init(startNode, endNode, 3);
        if (dij.printPathInfo() != null) {
            val result = ResultPath()
            result.typedes = "距离最短"
            // Any result found while llatlng was given is flagged reload.
            llatlng?.let {
                result.reload = true
            }
            result.routes = dij.printPathInfo()?.infoPath ?: ""
            result.distance = dij.printPathInfo()!!.distance_
            results.add(result)

            // 计算等级最高的
            var roadLevel = DijkstraRoad()
            // The level result is added even when its path matches the shortest one.
            roadLevel.init(startNode, endNode, 3);
            if (roadLevel.printPathInfo() != null) {
                val resultLevel = ResultPath()
                resultLevel.typedes = "高等级优先"
                llatlng?.let {
                    resultLevel.reload = true
                }
                resultLevel.routes = roadLevel.printPathInfo()?.infoPath ?: ""
                resultLevel.distance =
                    roadLevel.printPathInfo()!!.distance_
                results.add(resultLevel)
            }

            // 计算最短时间
            var resultTime = DijkstraTime()
            resultTime.init(startNode, endNode);
            // The time result is added only when its infoPath differs from both earlier paths.
            if (resultTime.printPathInfo() != null && dij.printPathInfo()?.infoPath != resultTime.printPathInfo()?.infoPath
                && roadLevel.printPathInfo()?.infoPath != resultTime.printPathInfo()?.infoPath
            ) {
                val resultLevel = ResultPath()
                resultLevel.typedes = "用时最少"
                llatlng?.let {
                    resultLevel.reload = true
                }
                resultLevel.routes = resultTime.printPathInfo()?.infoPath ?: ""
                resultLevel.distance =
                    resultTime.printPathInfo()!!.distance_
                results.add(resultLevel)
            }
        }
        return results
    }

    private fun parseNode(
        list: ArrayList<ForkRoad>,
        slatlng: LatLng,
        elatlng: LatLng,
        routeDatas: ArrayList<RouteData>,
        parse: Boolean = true,
        tra: Boolean = true
    ): HashMap<String, Node> {
        // 创建全部的Node
        val distance0 = MapUtils.calculateDistance(
            slatlng.longitude,
            slatlng.latitude,
            elatlng.longitude,
            elatlng.latitude
        )
        val nodes = hashMapOf<String, Node>()
        list.forEach {
            if (it != null) {
                // A junction is kept when the filter is off (parse false or a short trip) or when
                // its distance to the start–end line from MapUtils.pointToLine is 0.6 or less.
                if (distance0 <= 0.5 || !parse || MapUtils.pointToLine(
                        slatlng.longitude,
                        slatlng.latitude,
                        elatlng.longitude,
                        elatlng.latitude,
                        it.lng,
                        it.lat
                    ) <= 0.6
                ) {
                    val node = Node()
                    node.lat = it.lat
                    node.lng = it.lng
                    node.id = it.id
                    // Nodes are keyed by ForkRoad id, which must be non-null; a later row with the
                    // same id replaces the earlier node.
                    nodes.put(node.id!!, node)
                }
            }
        }
        // 创建Node里面的child
        createRouteNodes(
            routeDatas, nodes,
            tra
        )
        return nodes
    }

    private fun createNode(
        routeData: RouteData,
        slatlng: LatLng,
        nodes: HashMap<String, Node>,
        isEnd: Boolean,
        endInfoMap: MutableMap<String, RouteInfo>,
        targetweight: Double,
        llatlng: LatLng? = null,
        single: Boolean = false
    ): Node {
        // Inserts the leg's lock points into routeData.points in place, before the split, unless
        // an earlier search already inserted them.
        if (routeData.points.none { it.o is RouteData }) {
            updatePoinst(routeData, targetweight)
        }

        // points is the leg's own list, so the removal and insertion below change routeData.points
        // for later searches and for postReslut.
        var points = routeData.points
        // getTargetIndexPoints1 supplies the index of the nearest stored point, a projected point
        // and its distance; with no projected point the node sits on the stored point at that
        // index.
        val latlng = MapsUtils.getTargetIndexPoints1(points, slatlng)
        var index = latlng.index
        val node = Node()
        // 获取最近距离的点
        if (latlng.latLng != null) {
            val latlngInfo = RouteLatLng()
            latlngInfo.create(latlng.latLng, points, index)
            // When the nearest stored point is a lock added by updatePoinst it is removed, so the
            // split point takes its place and index now refers to the point that followed it.
            val isbranch = if (points[index].o is RouteData) {
                points.removeAt(index)
                // 删除当前点
                false
            } else {
                true
            }
            // 如果最近的点也不是需要的点，那可以添加一个(相当于是需要添加进连接点)
            if (latlng.distance > 0) {
                // Past an ordinary nearest point the split goes after it. Example: points P0..P4
                // with index 2 and distance above zero give index 3 and the list P0 P1 P2 X P3 P4,
                // unless P3 already has X's position.
                if (isbranch) {
                    // 判断一下是否要添加
                    if (index < points.size - 1) {
                        index += 1
                    }
                }
                if (!MapsUtils.isLatLngSome(points[index].latLng!!, latlng.latLng!!)) {
                    points.add(index, latlngInfo)
                }
            }
            node.lat = latlng.latLng!!.latitude
            node.lng = latlng.latLng!!.longitude
        } else {
            node.lat = points[index].latLng!!.latitude
            node.lng = points[index].latLng!!.longitude
        }

        var branchsList = arrayListOf<RouteLatLng>()
        var upsList = arrayListOf<RouteLatLng>()
        // The point at index goes into both halves. For a start node both halves begin at the
        // split: the example gives [X, P2, P1, P0] and [X, P3, P4]. For an end node both end at
        // the split: [P0, P1, P2, X] and [P4, P3, X].
        for (i in points.indices) {
            val it = points[i]
            if (i <= index) {
                if (isEnd) {
                    upsList.add(
                        it
                    )
                } else {
                    upsList.add(
                        0,
                        it
                    )
                }
            }

            if (i >= index) {

                if (isEnd) {
                    branchsList.add(
                        0,
                        it
                    )
                } else {
                    branchsList.add(
                        it
                    )
                }
            }
        }

        // Either end may be null when parseNode left that junction out; that side is then not
        // linked.
        val startNode = nodes[routeData.upper]
        val endNode = nodes[routeData.branchs]
        // The RouteInfo objects already on the direct edges between the ends are reused and
        // overwritten, otherwise fresh ones are made; the upper-to-branchs edge is removed before
        // its object is filled with half-leg values.
        val startInfo = startNode?.child?.get(endNode)
        startNode?.child?.remove(endNode)
        // 上行
        val startInfoDetail = startInfo ?: RouteInfo()
        val endInfoDetail =
            endNode?.child?.get(startNode) ?: RouteInfo()
        val startList = upsList
        val endList = branchsList
        startInfoDetail.lists = startList
        endInfoDetail.lists = endList
        // Each half's distance is the sum of its segment lengths from
        // MapUtils.calculateLineDistance and replaces the full-leg distance copied from the edge.
        var length = 0f
        var last: LatLng? = null
        startList.forEach {
            last?.let { n ->
                length += MapUtils.calculateLineDistance(
                    it.latLng!!.longitude,
                    it.latLng!!.latitude,
                    n.longitude,
                    n.latitude
                ).toFloat()
            }
            last = it.latLng
        }
        startInfoDetail.distance = length
        length = 0f
        last = null
        endList.forEach {
            last?.let { n ->
                length += MapUtils.calculateLineDistance(
                    it.latLng!!.longitude,
                    it.latLng!!.latitude,
                    n.longitude,
                    n.latitude
                ).toFloat()
            }
            last = it.latLng
        }
        endInfoDetail.distance = length
        // Locks, money and lock time are reset so that each half counts only the locks inside it;
        // countTime with single true skips the first and last point of each half.
        startInfoDetail.locks = 0
        startInfoDetail.money = 0.0
        startInfoDetail.locktime = 0f
        startInfoDetail.level = routeData.level
        endInfoDetail.locks = 0
        endInfoDetail.money = 0.0
        endInfoDetail.locktime = 0f
        endInfoDetail.level = routeData.level
        // 计算时长跟费用
        countTime(
            startInfoDetail,
            startList,
            !isEnd,
            single = true
        )
        // The half travelled toward upper takes uper_time and the half toward branchs takes
        // cost_time, as in createRouteNodes; the end node's halves run toward the split, so its
        // flags are the opposite of the start node's.
        countTime(
            endInfoDetail,
            endList,
            isEnd,
            single = true
        )
        if (isEnd) {
            // Normally the leg's ends get edges into the end node, and endInfoMap gets
            // "enode-<upper>" and "enode-<branchs>" entries holding the halves that
            // buildReadyRoute reads as the last segment.
            node.id = "enode"
            // With llatlng and single, only one side is linked: the leg's first point is compared
            // for distance to slatlng and to llatlng, so 800 m versus 500 m picks the branchs
            // side, otherwise the upper side, with the edge going out from the node.
            if (llatlng != null && single) {
                // 计算出来的点离终点之间的距离进行比较
                endNode?.child?.remove(startNode)
                startNode?.child?.remove(endNode)
                val pointLatlng = points[0]
                val tlatlng = pointLatlng.latLng
                val length = MapUtils.calculateLineDistance(
                    tlatlng!!.longitude,
                    tlatlng!!.latitude,
                    slatlng.longitude,
                    slatlng.latitude
                )
                val oldlength = MapUtils.calculateLineDistance(
                    tlatlng!!.longitude,
                    tlatlng!!.latitude,
                    llatlng.longitude,
                    llatlng.latitude
                )
                if (length > oldlength) {
                    endInfoMap.put("enode-" + routeData.branchs, endInfoDetail)
                    if (endNode != null) {
                        node.child.put(endNode, endInfoDetail)
                    }
                } else {
                    endInfoMap.put("enode-" + routeData.upper, startInfoDetail)
                    if (startNode != null) {
                        node.child.put(startNode, startInfoDetail)
                    }
                }
            } else {
                endInfoMap.put("enode-" + routeData.upper, startInfoDetail)
                endInfoMap.put("enode-" + routeData.branchs, endInfoDetail)
                // Removing the direct edges in both directions forces any path using this leg to
                // go through the new node.
                endNode?.child?.remove(startNode)
                startNode?.child?.remove(endNode)
                if (endNode != null) {
                    endNode.child.put(node, endInfoDetail)
                }
                if (startNode != null) {
                    startNode.child.put(node, startInfoDetail)
                }
            }
        } else {
            // The start node's edges go out to the leg's ends, and its endInfoMap keys
            // "bnode-<end>" are what buildReadyRoute looks up for the first segment.
            node.id = "bnode"
            // With llatlng, the same first-point comparison links only one side, so the search can
            // leave the start in a single direction.
            if (llatlng != null) {
                // 计算出来的点离终点之间的距离进行比较
                endNode?.child?.remove(startNode)
                startNode?.child?.remove(endNode)
                val pointLatlng = points[0]
                val tlatlng = pointLatlng.latLng
                val length = MapUtils.calculateLineDistance(
                    tlatlng!!.longitude,
                    tlatlng!!.latitude,
                    slatlng.longitude,
                    slatlng.latitude
                )
                val oldlength = MapUtils.calculateLineDistance(
                    tlatlng!!.longitude,
                    tlatlng!!.latitude,
                    llatlng.longitude,
                    llatlng.latitude
                )
                if (length > oldlength) {
                    endInfoMap.put("bnode-" + routeData.branchs, endInfoDetail)
                    if (endNode != null) {
                        node.child.put(endNode, endInfoDetail)
                    }
                } else {
                    endInfoMap.put("bnode-" + routeData.upper, startInfoDetail)
                    if (startNode != null) {
                        node.child.put(startNode, startInfoDetail)
                    }
                }
            } else {
                endInfoMap.put("bnode-" + routeData.upper, startInfoDetail)
                endInfoMap.put("bnode-" + routeData.branchs, endInfoDetail)
                endNode?.child?.remove(startNode)
                startNode?.child?.remove(endNode)
                if (endNode != null) {
                    node.child.put(endNode, endInfoDetail)
                }
                if (startNode != null) {
                    node.child.put(startNode, startInfoDetail)
                }
            }
        }
        // 将Node重新添加进HashMap
        nodes.put(node.id!!, node)
        return node
    }

    // 计算合计时长跟费用
    private fun countTime(
        routeInfo: RouteInfo?,
        lists: ArrayList<RouteLatLng>,
        isdown: Boolean = true,
        resultPath: ResultPath? = null,
        single: Boolean = false
    ) {
        // Walks the list once, adding lock costs and traffic time; routeInfo receives lock costs
        // and its trafficTime, and resultPath receives lock costs with the traffic time added into
        // locktime.
        var trafficTime = 0.0
        var lastTc: TrafficData? = null
        for (i in (0 until lists.size)) {
            val it = lists.get(i)
            val dt = it.o
            if (dt is RouteData) {
                // Each type "102" point counts except the first and, with single, the last.
                // Example: [X, L1, P, L2] with single true counts only L1; isdown picks uper_time,
                // otherwise cost_time.
                if (dt.type == "102" && !(single && i == lists.size - 1) && i != 0) {
                    // 设置锁数跟费用
                    routeInfo?.let {
                        it.locks += dt.lock_num
                        it.money += dt.price
                        if (isdown) {
                            it.locktime += dt.uper_time
                        } else {
                            it.locktime += dt.cost_time
                        }
                    }
                    resultPath?.let {
                        it.locks += dt.lock_num
                        it.money += dt.price
                        if (isdown) {
                            it.locktime += dt.uper_time
                        } else {
                            it.locktime += dt.cost_time
                        }
                    }
                }
            }

            // Consecutive points sharing a trafficDataid form one stretch: each point after the
            // first adds getCurrentTraffic for the straight distance from the previous point of
            // that stretch, so A, B, C on one id add A–B and B–C.
            val tc = it.trafficDataid
            if (!tc.isNullOrEmpty() && tc.isNotEmpty()) {
                var tcinfoList = SqlUtils.getInstance().selectBySql(
                    SqlUtils.getInstance().get("mapdb"),
                    TrafficData::class.java,
                    "select * from " + SqlUtils.getInstance()
                        .getClassTable(TrafficData::class.java) + " where id = ? limit 1",
                    arrayOf(it.trafficDataid)
                )
                if (tcinfoList.isNotEmpty()) {
                    val temptc = tcinfoList.get(0)!!
                    if (lastTc != null) {
                        // A different id starts a new stretch with no time added; points without
                        // an id leave lastTc as it is, so a gap is bridged by measuring from the
                        // last point that had the id.
                        if (lastTc!!.id != temptc.id) {
                            lastTc = null
                        }
                    }
                    if (lastTc != null) {
                        var length = MapUtils.calculateLineDistance(
                            lastTc!!.startlng,
                            lastTc!!.startlat,
                            it.latLng!!.longitude,
                            it.latLng!!.latitude
                        )
                        trafficTime += AppUtils.getCurrentTraffic(temptc, length)
                    }
                    lastTc = temptc
                    // The segment start is written onto the TrafficData object loaded for this
                    // point, which becomes lastTc for the next comparison.
                    lastTc!!.startlat = it.latLng!!.latitude
                    lastTc!!.startlng = it.latLng!!.longitude
                }
            }
        }
        // routeInfo's trafficTime is replaced rather than added to; a list without ids sets it to
        // zero.
        routeInfo?.trafficTime = trafficTime.toFloat()
        resultPath?.let {
            it.locktime += trafficTime.toFloat()
        }
    }

    private fun routeAdd(target: RouteData): ArrayList<RouteLatLng> {
        val list = ArrayList<RouteLatLng>()
        // cost 1 returns the leg's points last to first, matching travel from branchs to upper as
        // set in buildReadyRoute.
        if (target.cost == 1) {
            (target.points.size - 1 downTo 0)
                .forEach {
                    val item = target.points.get(it)
                    list.add(item)
                }
        } else {
            list.addAll(target.points)
        }
        return list
    }

    private fun getMapData102(code: String, weight: Double): List<RouteData> {
        val list = mutableListOf<RouteData>()
        SqlUtils.getInstance().getClassTable(MapData::class.java).let {
            // LIKE with wildcards on both sides matches any legCode that contains code, and only
            // rows of type "102" are read.
            SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                MapData::class.java,
                "select * from $it where legCode like ? and type = ?",
                arrayOf("%${code}%", "102")
            ).let {
                if (it.isNotEmpty()) {
                    it.forEach { mapData ->
                        if (mapData != null && mapData.type == "102") {
                            var cost_time = 0f
                            var spend_time = 0f
                            var price = 0f
                            val routeData = RouteData()
                            // The lock's position is carried in maxlat and maxlng, which
                            // updatePoinst reads back to place it on the leg.
                            routeData.maxlat = mapData.lat
                            routeData.maxlng = mapData.lng
                            routeData.type = "102"
                            list.add(routeData)

                            SqlUtils.getInstance().getClassTable(ShipGate::class.java).let {
                                SqlUtils.getInstance().selectBySql(
                                    SqlUtils.getInstance().get("mapdb"),
                                    ShipGate::class.java,
                                    "select * from $it where czbm = ?",
                                    arrayOf(mapData.id)
                                ).let {
                                    if (it.isNotEmpty()) {
                                        // An exception ends the loop and keeps whatever times and
                                        // price were set before it.
                                        try {
                                            it.forEach {
                                                if (it != null) {
                                                    // Flag "0" sets cost_time and "1" sets uper_time,
                                                    // each dlsc times 60, so "1.5" gives 90; any other
                                                    // flag sets price to price1 times weight, and a
                                                    // later row of the same kind overwrites an earlier
                                                    // one.
                                                    when {
                                                        "0" == it.sxbz -> {
                                                            cost_time = it.dlsc.toFloat() * 60
                                                        }
                                                        "1" == it.sxbz -> {
                                                            spend_time = it.dlsc.toFloat() * 60
                                                        }
                                                        else -> {
                                                            price = (it.price1.toFloat() * weight).toFloat()
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            }
                            // Each lock counts as exactly one lock in countTime and postReslut.
                            routeData.lock_num = 1
                            routeData.cost_time = cost_time
                            routeData.uper_time = spend_time
                            routeData.price = price
                        }
                    }
                }
            }
        }
        return list
    }

    // 更新补充点
    private fun updatePoinst(target: RouteData, weight: Double) {
        // 在线路中添加上港口
        getMapData102(
            target.code!!,
            weight
        ).forEach {
            // Each lock is inserted right after the stored point nearest it; target.code must be
            // non-null and points non-empty, because the first point's level is copied.
            val latlng = MapsUtils.getTargetIndexPoints1(
                target.points,
                LatLng(it.maxlat, it.maxlng)
            )
            val l = latlng.index
            var latlngInfo: RouteLatLng? = null
            if (latlng.latLng != null) {
                latlngInfo = RouteLatLng()
                latlngInfo.latLng = latlng.latLng
                latlngInfo.level = target.points.get(0).level
                latlngInfo.o = it

                // The lock inherits a trafficDataid only when both neighbours share it, so
                // countTime does not break their traffic stretch at the lock.
                if (l + 1 < target.points.size) {
                    val one = target.points[l]
                    val two = target.points[l + 1]
                    if (!one.trafficDataid.isNullOrEmpty() && one.trafficDataid.isNotEmpty() &&
                        !two.trafficDataid.isNullOrEmpty() && two.trafficDataid.isNotEmpty() &&
                        one.trafficDataid == two.trafficDataid
                    ) {
                        latlngInfo.trafficDataid = one.trafficDataid
                        latlngInfo.trafficlevel = one.trafficlevel
                    }
                }
                target.points.add(l + 1, latlngInfo)
            }
        }
    }

    // 创建原数据中的list
    private fun createOriginList(
        target: RouteData,
        slatlng: LatLng,
        elatlng: LatLng
    ): ArrayList<RouteLatLng> {
        // Both projected points are inserted into target.points itself, so the leg keeps them
        // after this call.
        val list = ArrayList<RouteLatLng>()
        val latlngs = target.points

        // 找出离起点最近的点
        val latlng = MapsUtils.getTargetIndexPoints1(
            latlngs, slatlng
        )
        var l = latlng.index
        // 插入当前点
        var latlngInfo0: RouteLatLng? = null
        if (latlng.latLng != null) {
            latlngInfo0 = RouteLatLng()
            latlngInfo0.create(latlng.latLng, latlngs, l)
            // The start point sits at l + 1; the end search then runs on the list that already
            // contains it.
            latlngs.add(l + 1, latlngInfo0)
        }
        // 找出离终点最近的点
        val elatlng = MapsUtils.getTargetIndexPoints1(
            latlngs, elatlng,
            0.0, false
        )
        var l0 = elatlng.index

        // 插入当前点
        var latlngInfo1: RouteLatLng? = null
        if (elatlng.latLng != null) {
            latlngInfo1 = RouteLatLng()
            latlngInfo1.create(elatlng.latLng, latlngs, l0)
            latlngs.add(l0 + 1, latlngInfo1)
        }
        // Forward case: with l 1 and l0 4, items 2 to 5 run from the start point to the end point.
        // Otherwise the end insertion at l0 + 1 pushes the start point to l + 2, so that range is
        // read backwards.
        if (l < l0) {
            (l + 1..l0 + 1).forEach {
                val item = latlngs.get(it)
                list.add(item)
            }
        } else {
            (l + 2 downTo l0 + 1).forEach {
                val item = latlngs.get(it)
                list.add(item)
            }
        }
        if (l > l0) {
            // cost 1 marks travel against the stored point order; routeCurrentIndex reads it right
            // after this as countTime's isdown.
            target.cost = 1
        }
        return list
    }

    private fun routeCurrentIndex(
        resultPath: ResultPath,
        target: RouteData,
        slatlng: LatLng,
        elatlng: LatLng,
        targetweight: Double,
        tra: Boolean
    ) {
        // Locks are added first so that countTime finds them in the cut list; this call has no
        // check for locks already present.
        updatePoinst(target, targetweight)

        var list = createOriginList(target, slatlng, elatlng)
        AppUtils.filter(list)
        countTime(null, list, target.cost == 1, resultPath, true)
        resultPath.results = list
    }

    private fun buildReadyRoute(
        resultPath: ResultPath,
        routeDatas: List<RouteData>,
        endInfoMap: MutableMap<String, RouteInfo>
    ) {
        val routeDatalist = arrayListOf<RouteData>()
        var upList: RouteInfo? = null
        var downList: RouteInfo? = null
        // routes holds node ids joined by "-", such as "bnode-J1-J4-J9-enode"; ids containing "-"
        // would split wrongly.
        val strs = resultPath.routes.split("-")
        val cms = mutableMapOf<String, RouteData?>()
        val slatlngInfo = this.startRouteData
        val elatlngInfo = this.endRouteData
        if (slatlngInfo != null && elatlngInfo != null) {
            // Each leg is matched to the first consecutive pair equal to its ends in either order,
            // setting cost 0 for upper-to-branchs and 1 for the reverse; for pair J1-J4 on a leg
            // with upper J4, cost becomes 1.
            routeDatas.forEach { data ->
                if (data != null) {
                    var sid: String? = null
                    for (s in strs) {
                        if (sid != null) {
                            if (data.upper == sid && data.branchs == s) {
                                // 新增数据
                                cms.put("$sid-$s", data)
                                data.cost = 0
                                break
                            } else if (data.branchs == sid && data.upper == s) {
                                // 新增数据
                                cms.put("$sid-$s", data)
                                data.cost = 1
                                break
                            }
                        }
                        sid = s
                    }
                }
            }
            // Middle legs are collected in path order, leaving out the start and end legs by code;
            // pairs with no leg, such as those touching bnode or enode, add nothing.
            var sid: String? = null
            for (s in strs) {
                if (sid != null) {
                    val it = cms["$sid-$s"]
                    if (it != null) {
                        if (it.code == slatlngInfo.code || it.code == elatlngInfo.code) {
                            continue
                        }
                        routeDatalist.add(it)
                    }
                }
                sid = s
            }
            if (strs.size > 1) {
                // 正着走的
                upList = endInfoMap.get(strs[0] + "-" + strs[1])

                // 反着走的
                downList =
                    endInfoMap.get(strs[strs.size - 1] + "-" + strs[strs.size - 2])

                // 如果搜索到了相同线路，但是是相反方向
                if (strs[1] == strs[strs.size - 2] && strs.size == 3) {
                    // A three-id path like "bnode-J4-enode" has no middle leg and is posted with
                    // only the two halves.
                    postReslut(resultPath, upList, downList, strs, null)
                    return
                }
            }
            if (routeDatalist.isEmpty()) {
                // Any other path without middle legs returns without setting results, and
                // foundTarget keeps a path only when its results are not empty.
                return
            } else {
                // Both end legs are reset to cost 0 so that postReslut can set 1 for the direction
                // this path travels.
                this.startRouteData?.cost = 0
                this.endRouteData?.cost = 0
                postReslut(resultPath, upList, downList, strs, routeDatalist)
            }
        }
    }

    private fun postReslut(
        resultPath: ResultPath,
        upList: RouteInfo?,
        downList: RouteInfo?,
        strs: List<String>,
        routeDatalist: ArrayList<RouteData>?
    ) {

        // The point list is the start half, then each middle leg in travel order from routeAdd,
        // then the end half.
        var list = ArrayList<RouteLatLng>()
        var lockNum: Int = 0
        var dismessure: Double = 0.0
        var totalCostTime = 0.0
        var totalTrafficTime = 0.0
        upList?.let { up ->
            up.lists?.let {
                list.addAll(it)
                lockNum += up.locks
                dismessure += up.distance
                totalCostTime += up.locktime
                totalTrafficTime += up.trafficTime
                // 是否在hashmap中反着走的数据
                resultPath.head = startRouteData?.code
                resultPath.phead = startRouteData?.pid
                // When the first junction after bnode is the start leg's upper, the trip leaves
                // that leg toward upper and cost becomes 1; the end leg gets 1 when the junction
                // before enode is its branchs.
                if (startRouteData?.upper == strs[1]) {
                    // 反着走
                    startRouteData?.cost = 1
                }
            }
        }
        routeDatalist?.forEach {
            list.addAll(routeAdd(it))
            dismessure += it.lenght
            lockNum += it.lock_num
            // Middle legs add cost_time when travelled upper-to-branchs (cost 0) and uper_time
            // otherwise, matching the edge values from createRouteNodes.
            if (it.cost == 0) {
                totalCostTime += it.cost_time
            } else {
                totalCostTime += it.uper_time
            }
        }
        downList?.let { down ->
            down.lists?.let {
                list.addAll(it)
                dismessure += down.distance
                lockNum += down.locks
                totalCostTime += down.locktime
                totalTrafficTime += down.trafficTime
                // 是否在hashmap中反着走的数据
                resultPath.tail = endRouteData?.code
                resultPath.ptail = endRouteData?.pid
                if (endRouteData?.branchs == strs[strs.size - 2]) {
                    // 反着走
                    endRouteData?.cost = 1
                }
            }
        }
        resultPath.locks = lockNum
        // Time uses the distance stored on the path by the search, divided by AppUtils.shipSpeed,
        // plus lock time and the two halves' traffic time.
        resultPath.time =
            (resultPath.distance / AppUtils.shipSpeed) + totalCostTime + totalTrafficTime
        // The route list holds the start leg's clone_2 result, the middle legs in order, then the
        // end leg's clone_2 result.
        val startInfo = startRouteData!!.clone_2()
        val endInfo = endRouteData!!.clone_2()
        resultPath.routeDatalist.add(startInfo)
        routeDatalist?.let {
            resultPath.routeDatalist.addAll(it)
        }
        resultPath.routeDatalist.add(endInfo)
        AppUtils.filter(list)
        resultPath.results = list
        return
    }

    /**
     * Sums AMapUtils straight-line distances in metres between consecutive points, giving 0 for
     * fewer than two points.
     */
    private fun getDistance(list: ArrayList<RouteLatLng>): Double {
        var dis = 0f
        var last: LatLng? = null
        list.forEach {
            last?.let { n ->
                dis += AMapUtils.calculateLineDistance(
                    n,
                    it.latLng
                )
            }
            last = it.latLng
        }
        return dis.toDouble()
    }
}
