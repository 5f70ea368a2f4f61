/*
 * Keeps congestion data for map routes up to date and runs keyword searches over the local map
 * database and a remote search service. It also builds the search result list items and creates
 * map SDK objects by reflection. Traffic flows from updateTrafficData, which throttles and fetches
 * on a worker thread, to parseTrafficData, which matches each entry to a stored RouteData by code.
 * replaceTrafficData then cuts the matching stretch out of the route and stores it as a
 * TrafficData row. Search flows from selectkeyword or getSearchHttp, which return MapData rows, to
 * searching, which turns them into list items and posts them to the adapter.
 */
package com.peldeno.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.android.utils.MapUtils
import com.android.utils.Packet
import com.android.utils.ServerJsonParse
import com.android.utils.ThreadManager
import com.android.utils.Tools
import com.peldeno.config.ConfigLoad
import com.peldeno.item.ItemValue
import com.peldeno.listview.BaseViewItem
import com.peldeno.listview.RecyclerViewAdapter
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.PathControl
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.item.ClickItemListener
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.search.SearchDataItem
import com.peldeno.navi.search.SearchHis
import com.peldeno.navi.search.SearchMoreItem
import com.peldeno.navi.search.SearchResultItem
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.navi.utils.MapsUtils
import com.peldeno.utils.SharedPreferencesUtils
import com.peldeno.sql.SqlUtils
import java.util.Base64
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AppUtils {
    /**
     * Time in milliseconds of the last traffic update attempt, shared by every call of
     * updateTrafficData; 0 makes the next call go ahead at once.
     */
    private var tratime = 0L

    /**
     * Traffic is wanted only when the user preference "routetraffic" is on (it defaults to true)
     * and the app config also reports "routetraffic" as 1.
     */
    fun isNeedTraffic(): Boolean {
        if (SharedPreferencesUtils.getBoolean("routetraffic", true)) {
            if (AndroidUtils.checkConfig("routetraffic", 1)) {
                return true
            }
        }
        return false
    }

    /**
     * Safe to call often: it returns early while fewer than delaytime milliseconds have passed
     * since tratime, and it does the network and database work on a ThreadManager worker thread.
     */
    fun updateTrafficData(converter: CoordinateConverter, delaytime: Long) {

        ///更新路线拥挤
        if (System.currentTimeMillis() - tratime < delaytime) {
            // With delaytime 60000 and a fetch 20 seconds ago, 20000 < 60000, so nothing happens.
            return
        }

        if (!isNeedTraffic()) {
            return
        }

        // The stamp is set before the background task starts, so calls arriving while the fetch is
        // still running are throttled too.
        tratime = System.currentTimeMillis()
        com.android.utils.ThreadManager.getInstance().execute {
            val fhtp = FlutterHttp()
            val configload = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
            val url = configload.getUrl("congestionAnalysis")
            fhtp.setUsecache(false)
            fhtp.start(url)

            val result =
                com.android.utils.ServerJsonParse.parseResult(fhtp.getData())

            // Stays null when the request fails, which makes parseTrafficData return false.
            var jsonarray: JSONArray? = null
            if (result.isSuccess) {
                if (result.jsonUtils != null) {
                    jsonarray = result.jsonUtils!!.jsonArray
                }
                // Old traffic rows are cleared only after a successful response, so a failed fetch
                // leaves the previous congestion in place.
                SqlUtils.getInstance().clear(
                    SqlUtils.getInstance().get("mapdb"),
                    TrafficData::class.java
                )
            }

            // On failure tratime is reset to 0, so the very next call retries instead of waiting
            // out delaytime; either way the "addTraffic" Packet in the application's object map is
            // run afterwards to refresh the display.
            if (parseTrafficData(jsonarray, converter)) {
                tratime = System.currentTimeMillis()
            } else {
                tratime = 0L
            }

            (com.android.utils.BaseApplication.getBaseApplication().objectHashMap["addTraffic"] as? Packet?)?.run()
        }
    }

    /**
     * Returns false for a null array and true for an empty one. Otherwise it returns true only if
     * at least one JSON entry's code matched a stored route, even when none of its segments end up
     * saved.
     */
    fun parseTrafficData(jsonarray: JSONArray?, converter: CoordinateConverter?): Boolean {
        if (jsonarray == null) return false
        if (jsonarray.length() == 0) return true
        // Becomes true for each entry that is valid JSON and has a route with the same code.
        var rt = false
        for (i0 in 0 until jsonarray.length()) {
            val jsonObject = jsonarray.getJSONObject(i0)
            val itemUtils = com.android.utils.JSONUtils.parse(jsonObject.toString())
            if (itemUtils.isJson) {
                val code = itemUtils.getString("code")
                val sql =
                    "select * from ${SqlUtils.getInstance().getClassTable(RouteData::class.java)} where code = ?"
                val list = SqlUtils.getInstance()
                    .selectBySql(
                        SqlUtils.getInstance().get("mapdb"),
                        RouteData::class.java,
                        sql,
                        arrayOf(code)
                    )


                val mapped = ArrayList<DoubleArray>()
                // Entries whose code has no RouteData row are logged and skipped without setting
                // rt.
                if (list.isEmpty()) {
                    Log.e("TAG", "拥堵匹配不到航线${code}")
                    continue
                }

                val routedata = list.get(0)
                // The route's coordinates are a JSON array of [lng, lat] pairs, copied into mapped
                // in that same longitude-first order.
                val routejsonarray = JSONArray(routedata.coordinates)
                for (i in 0 until routejsonarray.length()) {
                    val point = routejsonarray.getJSONArray(i)
                    val lng = point.getDouble(0)
                    val lat = point.getDouble(1)
                    mapped.add(doubleArrayOf(lng, lat))
                }


                // Each segment holds a start and an end in latitude/longitude together with timing
                // values and a congestion level.
                val tarray = itemUtils.getJSONArray("trafficDataList")
                for (i1 in 0 until tarray.length()) {
                    val segmentUtils =
                        com.android.utils.JSONUtils.parse(tarray.getJSONObject(i1).toString())
                    val startLat = segmentUtils.getDouble("startLat")
                    val startLng = segmentUtils.getDouble("startLng")
                    val endLat = segmentUtils.getDouble("endLat")
                    val endLng = segmentUtils.getDouble("endLng")
                    val updateTime = segmentUtils.getLong("updateTime")
                    val alreadyTime = segmentUtils.getLong("alreadyTime")
                    val ptime = segmentUtils.getLong("ptime")
                    val level = segmentUtils.getInt("level")
                    val data = TrafficData()
                    // With no converter both conversions are null, so every segment is dropped.
                    val startLngLat = converter?.coord(LatLng(startLat, startLng))?.convert()?.let { doubleArrayOf(it.longitude, it.latitude) }
                    val endLngLat = converter?.coord(LatLng(endLat, endLng))?.convert()?.let { doubleArrayOf(it.longitude, it.latitude) }
                    // After conversion the arrays are [lng, lat], so index 1 goes to the latitude
                    // fields and index 0 to the longitude fields.
                    if (startLngLat != null && endLngLat != null) {
                        data.startlat = startLngLat[1]
                        data.startlng = startLngLat[0]

                        data.endlat = endLngLat[1]
                        data.endlng = endLngLat[0]
                        // The id joins the entry index, the current time and the segment index.
                        // For example, entry 2 and segment 13 give "2" + millis + "13".
                        data.id = "${i0}${System.currentTimeMillis()}${i1}"
                        data.code = code
                        data.updatetime = updateTime
                        data.alreadytime = alreadyTime
                        data.ptime = ptime
                        data.level = level
                        //拥堵数据插入航线
                        replaceTrafficData(data, mapped)
                    }
                }
                rt = true
            }
        }
        return rt
    }

    /**
     * Cuts the part of the route between the segment's start and end and stores it. Both points
     * are inserted into the route's point list at the indexes given by
     * MapsUtils.getTargetIndexPoints1.
     */
    private fun replaceTrafficData(trafficData: TrafficData, rs: ArrayList<DoubleArray>) {
        var list = mutableListOf<RouteLatLng>()
        for (item in rs) {
            val latLng = RouteLatLng()
            latLng.latLng = item
            list.add(latLng)
        }

        // Collects the route points from the segment's start to its end, in route order.
        var newlist = mutableListOf<DoubleArray>()

        var latlngs = listOf(
            trafficData.startlng,
            trafficData.startlat
        ).toDoubleArray()

        var latlngs1 = listOf(
            trafficData.endlng,
            trafficData.endlat
        ).toDoubleArray()

        // When a point comes back, it is inserted just after the returned index, so it lands at
        // idx1 + 1.
        var entity1 = MapsUtils.getTargetIndexPoints1(list, latlngs)
        var idx1 = entity1.index
        if (entity1.latLng != null) {
            list.add(idx1 + 1, entity1)
        }

        // The end point is looked up in the list that already holds the inserted start point, so
        // idx2 counts that extra element.
        var entity2 = MapsUtils.getTargetIndexPoints1(list, latlngs1)
        var idx2 = entity2.index
        if (entity2.latLng != null) {
            list.add(idx2 + 1, entity2)
        }

        // If the end lies before the start on the route, the end sits at idx2 + 1, and the start
        // has moved from idx1 + 1 to idx1 + 2 because it came after the second insertion. Both
        // bounds are inclusive.
        if (entity1.index > entity2.index) {
            for (i in entity2.index + 1..entity1.index + 2) {
                newlist.add(list[i].latLng!!)
            }
        } else if (entity1.index < entity2.index) {
            // Example: a route of 5 points, start after index 1 (inserted at 2), end after index 3
            // of the 6-point list (inserted at 4). The range 2..4 yields the start, original point
            // 2 and the end.
            for (i in entity1.index + 1..entity2.index + 1) {
                newlist.add(list[i].latLng!!)
            }
        } else {
            Log.e("TAG", "拥堵同一个位置")
        }

        // A segment needs at least two points. If start and end got the same index, newlist is
        // empty and only a log line is written.
        if (newlist.size > 1) {
            var lastPoint:DoubleArray? = null
            var distance = 0.0f
            var po = StringBuilder()
            // Builds points as space-separated "lng,lat" pairs and adds up
            // MapUtils.calculateLineDistance between consecutive points to get length.
            for (i in 0..newlist.size - 1) {
                if (i > 0) {
                    po.append(" ")
                }
                val currentPoint = newlist[i]
                po.append(currentPoint[0]).append(",").append(currentPoint[1])

                if (lastPoint != null) {
                    val dc = MapUtils.calculateLineDistance(
                        lastPoint[0],
                        lastPoint[1],
                        currentPoint[0],
                        currentPoint[1]
                    )
                    distance += dc
                }
                lastPoint = currentPoint
            }
            // replaceinto keyed on the generated id writes the segment into the "mapdb" database.
            trafficData.points = po.toString()
            trafficData.length = distance
            SqlUtils.getInstance().replaceinto(SqlUtils.getInstance().get("mapdb"), trafficData)
        } else {
            Log.e(
                "TAG",
                "拥堵${trafficData.id}匹配不到航线点${trafficData.code}  ${trafficData.startlat}  ${trafficData.startlng}"
            )
        }
    }

    /**
     * Returns an empty list for an empty keyword. Otherwise it returns one page of MapData rows
     * whose name contains the keyword, read from a view that unions places, routes and monitoring
     * devices.
     */
    fun selectkeyword(
        keyword: String,
        lat: Double,
        lng: Double,
        pagesize: Int = 20,
        offset: Int = 0
    ): ArrayList<Any> {
        val rest = ArrayList<Any>()
        if (keyword.isEmpty()) {
            return rest
        }
        // The view is created on first use, if sqlite_master has no view of this name.
        val searchview = "searchview3"

        // 查询表名
        val sql1 =
            "SELECT count(*) FROM sqlite_master WHERE type = 'view' AND name = '$searchview'"
        var cusor = SqlUtils.getInstance()
            .rawQuery(SqlUtils.getInstance().get("mapdb"), sql1, arrayOf())
        var result = 0
        if (cusor != null && cusor.moveToNext()) {
            result = cusor.getInt(0)
        }
        cusor?.close()

        // The view is built only when the count is 0, and the older "searchview2" view is dropped
        // first.
        if (result == 0) {
            // Drop the previous version of the view
            SqlUtils.getInstance().execSQL("DROP VIEW searchview2", arrayOf())

            val maptablename =
                SqlUtils.getInstance().getClassTable(MapData::class.java)
            val routename =
                SqlUtils.getInstance().getClassTable(RouteData::class.java)
            val monitorname =
                SqlUtils.getInstance().getClassTable(DeviceData::class.java)

            // Rows are tagged type '1' for places whose useCode starts with "01|", '2' for routes,
            // and '3' for devices. Routes are grouped by pid, with pn as the name, lat/lng set to
            // '0.0' and level exposed as version.
            val sqlview =
                "CREATE  VIEW $searchview AS\n" +
                        "SELECT * FROM (\n" +
                        "    SELECT name,id,'1'as type,lat,lng,address ,''as pid ,version FROM $maptablename where useCode like '01|%'    UNION ALL\n" +
                        "    SELECT pn as name, pid as id,'2' as type,'0.0' as lat,'0.0' as lng,'' as address,pid,level as version FROM $routename group by pid      UNION ALL\n" +
                        "    SELECT deviceName as name, id,'3' as type,lat,lng,address ,'' as pid,version FROM $monitorname" +
                        ") AS combined_tables"

            SqlUtils.getInstance().execSQL(SqlUtils.getInstance().get("mapdb"), sqlview, arrayOf())
        }
        // The config "RouteFilter" is a "|"-separated list of ids to exclude. Each id adds an "and
        // id != '...'" clause to the distance query.
        var filter = AndroidUtils.getConfig("RouteFilter", "3210000123").toString().split("|")
        var filterstring = StringBuilder()
        for (a in filter) {
            filterstring.append(" and id != \'$a\'")
        }

        // distance is the squared difference in degrees, used only for ordering. For a row 0.01
        // away in lat and 0.02 in lng it is 0.0001 + 0.0004 = 0.0005.
        val sql =
            "select *,((lat-${lat})*(lat-${lat})+(lng-${lng})*(lng-${lng})) AS distance from $searchview where name like ? ${filterstring} ORDER BY distance limit ? Offset ?"
        val seartype =
            ConfigLoad.instance().load("assets://cf/config.json").getInt("seartype")
        val sqlasc =
            "select * from $searchview where name like ? ORDER BY length(name) limit ? Offset ?"
        // When config "seartype" is 1, results are ordered by name length instead of distance, and
        // the RouteFilter exclusions are not applied.
        val searsql = if (seartype == 1) sqlasc else sql
        var name = "%${keyword}%"
        val list = SqlUtils.getInstance()
            .selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                MapData::class.java,
                searsql,
                arrayOf(name, pagesize.toString(), offset.toString())
            )
        rest.addAll(list)
        return rest
    }

    /**
     * Returns distinct typeString values containing the keyword, one page at a time, wrapped in
     * MapData objects. Only the typeString column is selected.
     */
    fun selectkeywordType(
        keyword: String,
        lat: Double,
        lng: Double,
        pagesize: Int = 20,
        offset: Int = 0
    ): ArrayList<MapData> {
        val rest = ArrayList<MapData>()
        if (keyword.isEmpty()) {
            return rest
        }
        // 查询表名
        val tablename =
            SqlUtils.getInstance().getClassTable(MapData::class.java)
        val sql =
            "select typeString from $tablename where typeString like ? group by typeString limit ? Offset ?"
        var name = "%${keyword}%"
        val list = SqlUtils.getInstance()
            .selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                MapData::class.java,
                sql,
                arrayOf(name, pagesize.toString(), offset.toString())
            )
        return list
    }

    /**
     * Turns search results into list items and adds them, with a trailing "more" item, to the
     * adapter. latLng is read as [lng, lat] for the distance calculation.
     */
    fun searching(
        keyword: String,
        list: ArrayList<Any>,
        latLng: DoubleArray,
        pagesize: Int = 20,
        offset: Int = 0, onTapItem: Packet, showInfo: Packet?, editText: EditText?,
        adapter: RecyclerViewAdapter? = null,
        nextPage: Packet? = null
    ) {

        // Entries that are not MapData are skipped.
        var dataList = ArrayList<BaseViewItem>()
        for (j in 0..list.size - 1) {
            val item = list[j]
            if (item is MapData) {
                // Route results show their name with the level taken from version. A tap runs
                // onTapItem, records the Base64 of the keyword with flag 1, and hands the MapData
                // to showInfo.
                if (item.type == "2") {
                    val value1 = ItemValue()
                    value1.name = item.name + " 等级 ${item.version}"
                    value1.inputType = item.type
                    val viewItem = SearchResultItem(value1, object : ClickItemListener {
                        override fun onTapItem(itemValue: ItemValue) {
                            onTapItem.run()
                            val base64 =
                                Base64.getEncoder()
                                    .encodeToString(keyword.toByteArray(charset("UTF-8")))
                            AndroidUtils.addStatistics("searchmodule", null, "searchkey|1|${base64}")
                            showInfo?.setObject(item)
                            showInfo?.run()
                        }
                    })
                    dataList.add(viewItem)
                } else if (item.type == "1" || item.type == "3") {
                    val d = MapUtils.calculateLineDistance(
                        latLng[0],
                        latLng[1],
                        item.lng,
                        item.lat
                    )
                    val value1 = ItemValue()
                    // Distances over 1000 metres are shown as whole kilometres, truncated, so 2500
                    // m shows as 2 and 999 m shows as 999 metres.
                    if (d > 1000) {
                        value1.value2 = "${(d / 1000).toInt()}公里"
                    } else {
                        value1.value2 = "${d.toInt()}米"
                    }
                    value1.inputType = item.type
                    value1.value1 = item.address
                    value1.name = item.name

                    val viewItem = SearchDataItem(value1, object : ClickItemListener {
                        override fun onTapItem(itemValue: ItemValue) {
                            // A tap hides the keyboard. It then queues on LibManager a task that
                            // saves a SearchHis row, records the keyword with flag 0, and passes
                            // the distance and the MapData to showInfo.
                            onTapItem.run()
                            //隐藏软键盘
                            Tools.hideSoftInput(editText)
                            //insert数据库history
                            com.android.utils.LibManager.getInstance().addPacket {
                                val hisdata = SearchHis()
                                hisdata.mapid = item.id
                                hisdata.keyword = item.name
                                hisdata.time = System.currentTimeMillis()
                                hisdata.type = item.type
                                SqlUtils.getInstance().insert(hisdata)

                                val base64 =
                                    Base64.getEncoder()
                                        .encodeToString(keyword.toByteArray(charset("UTF-8")))
                                AndroidUtils.addStatistics(
                                    "searchmodule",
                                    null,
                                    "searchkey|0|${base64}"
                                )
                                showInfo?.value = d.toString()
                                showInfo?.setObject(item)
                                showInfo?.run()
                            }
                        }
                    })
                    dataList.add(viewItem)
                } else if (item.type == "3") {
                    Log.e("TAG", "===监测数据")
                }
            }
        }

        // A result count below pagesize means the last page was reached, so the trailing item
        // shows the "no more" label.
        val value1 = ItemValue()
        if (pagesize > list.size) {
            value1.name = "暂无更多结果"
        } else {
            value1.name = "更多搜索"
        }
        // On tap, when the page was full, the first SearchMoreItem is removed from the adapter
        // before nextPage loads the next page, so only one such item stays at the end of the list.
        val item1 = SearchMoreItem(value1, Runnable {
            if (pagesize <= list.size) {
                for (a in 0..adapter!!.itemCount - 1) {
                    val item = adapter.getItemdata().get(a)
                    if (item is BaseViewItem) {
                        if (item is SearchMoreItem) {
                            //删除最后一个
                            adapter.getItemdata().remove(item)
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged()
                nextPage?.run()
            }
        })
        dataList.add(item1)

        // The adapter is changed inside a task posted through BaseApplication, not directly on the
        // calling thread.
        BaseApplication.getBaseApplication().post {
            adapter?.addAll(dataList)
            adapter?.notifyDataSetChanged()
        };

    }

    /**
     * 搜索网络数据
     */
    @Throws(JSONException::class)
    fun getSearchHttp(
        keyword: String,
        page: Int,
        pagesize: Int,
        lng: Double,
        lat: Double
    ): ArrayList<Any>? {
        val fhttp = FlutterHttp()
        val configload = ConfigLoad.instance().load("assets://cf/url.json")
        val url = configload.getUrl("findByPageForApp")

        fhttp.put("name", keyword)
        fhttp.put("page", page)
        fhttp.put("size", pagesize)
        fhttp.put("longitude", lng)
        fhttp.put("latitude", lat)
        fhttp.setUrl(url)

        fhttp.start()

        var result = ServerJsonParse.parseResult(fhttp.getData());
        // Each entry of the response's dataList becomes a MapData with id, name, position and
        // address.
        if (result.isSuccess) {
            val list: ArrayList<Any> = ArrayList<Any>()

            val total = result.jsonUtils!!.jsonObject.getInt("total")
            var listdatas = result.jsonUtils!!.jsonObject.getJSONArray("dataList")
            for (i in 0..listdatas.length() - 1) {
                var jsonobject: JSONObject = listdatas.getJSONObject(i)
                val id = jsonobject.optString("id")
                val name = jsonobject.optString("name")
                val lng = jsonobject.optDouble("longitude")
                val lat = jsonobject.optDouble("latitude")
                val type = jsonobject.optString("type")
                val typestring = jsonobject.optString("typeString")
                val address = jsonobject.optString("address")
                val pictureUrl = jsonobject.optString("pictureUrl")
                val mapdata = MapData()
                mapdata.id = id
                mapdata.name = name
                // Remote results are always tagged type "1", so searching shows them as places
                // with a distance.
                mapdata.type = "1"
                mapdata.lng = lng
                mapdata.lat = lat
                mapdata.address = address
                list.add(mapdata)
            }
            return list
        }
        return null
    }

    /**
     * Tries the AMap implementation first and falls back to the MapLibre one. It returns null if
     * neither class can be loaded and created.
     */
    fun createMapSDK(): MapSDKUtils? {
        var mapSdkUtils: MapSDKUtils? = null
        try {
            val clazz = Class.forName("com.peldeno.amap.AMapSDK")
            mapSdkUtils = clazz.newInstance() as MapSDKUtils
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val clazz = Class.forName("com.peldeno.maplibre.MapSDK")
                mapSdkUtils = clazz.newInstance() as MapSDKUtils
            } catch (e: Exception) {
                e.printStackTrace()
                mapSdkUtils = null
            }
        }
        return mapSdkUtils
    }

    /**
     * Only the AMap path control is tried; any failure to load or create it gives null.
     */
    fun createPathControl(): PathControl? {
        var pathControl: PathControl? = null
        try {
            val clazz = Class.forName("com.peldeno.amap.AMapPathControl")
            pathControl = clazz.newInstance() as PathControl
        } catch (e: Exception) {
            pathControl = null
        }
        return pathControl
    }

    /**
     * Opens the system application settings screen from the given activity.
     */
    fun openSettings(activity: Activity) {
        //跳到系统界面
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_SETTINGS))
    }

    /**
     * View to Bitmap
     * */
    fun fromView(view: View): Bitmap? {
        // Wraps the view in a new FrameLayout and renders that. addView throws if the view already
        // has a parent, and that is caught and gives null, as does a view without a context.
        try {
            if (view.getContext() != null) {
                val frameLayout = FrameLayout(view.getContext()!!)
                frameLayout.addView(view)
                frameLayout.isDrawingCacheEnabled = true
                return viewToBitmap(frameLayout)
            }
            return null
        } catch (th: Throwable) {
            return null
        }
    }

    /**
     * Renders a view that is not attached to a window into a copy of its drawing cache. It returns
     * null when no cache is produced or anything throws.
     */
    fun viewToBitmap(view: View): Bitmap? {
        // 禁用文本滚动
        var bitmap: Bitmap? = null
        try {
            disableTextScrolling(view)
            // Discarding the old cache first makes the copy reflect the current content rather
            // than an earlier render.
            view.destroyDrawingCache()
            // UNSPECIFIED specs with size 0 let the view take whatever size its content asks for.
            // layout then places it at that size from the origin.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(
                    0, View.MeasureSpec.UNSPECIFIED
                )
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            val drawingCache = view.drawingCache
            if (drawingCache != null) {
                // The cache belongs to the view, so an ARGB_8888 copy is returned instead of the
                // cache bitmap itself.
                bitmap = drawingCache.copy(Bitmap.Config.ARGB_8888, false)
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return bitmap
    }

    /**
     * Walks the view tree recursively and turns off horizontal scrolling on every TextView it
     * finds, so text wraps when the tree is measured.
     */
    private fun disableTextScrolling(view: View) {
        if (view !is ViewGroup) {
            if (view is TextView) {
                view.setHorizontallyScrolling(false)
            }
        } else {
            for (i in 0..<view.childCount) {
                val childView = view.getChildAt(i)
                disableTextScrolling(childView)
            }
        }
    }
}
