/*
 * Renders custom 256-pixel map tiles for an AMap tile overlay from rows in the "mapdb" database,
 * using styles and zoom scales read from JSON files under the SD "map" folder. getTile first
 * returns a PNG cached on the SD card for the current type and x/y/zoom. Otherwise it loads styles
 * through createStypes, turns x/y/zoom into a longitude/latitude box with XYZtoLonlat, queries
 * map, boundary and route rows overlapping that box through selectData, and paints them in a fixed
 * order. openMapData and openRouteData set the type, which both chooses the queries and names the
 * cache folder. selectMapData returns nothing until createStypes has filled the scales.
 */
package com.peldeno.navi.router

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.Style
import android.graphics.Path
import android.util.Log
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Tile
import com.amap.api.maps.model.TileProvider
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.JSONUtils
import com.android.utils.LibManager
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.ScaleData
import com.peldeno.navi.traffic.StyleData
import com.peldeno.sql.SqlUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlin.math.atan
import kotlin.math.sinh
import org.json.JSONArray
import org.json.JSONException

/**
 * Each instance keeps its own style, scale, paint and switch state; getTile and createStypes lock
 * on the instance, so tiles are built one after another.
 */
open class BoundLayer : TileProvider {

    /**
     * Zoom bands used by drawBoundaryData, kept in ascending zoom order. The lookup there takes
     * the first band whose zoom is at least the tile zoom and falls back to the last, so entries
     * must stay sorted and the list must not be empty.
     */
    var LevelInfos: ArrayList<LevelInfo> = ArrayList()

    //type -1 全关 0 全开 1只开路线 ，2，只开地图
    private var type: Int = 0
    /**
     * Set to 1 while getTile is between loading styles and finishing the database query; an
     * uncached request that finds it set gets NO_TILE.
     */
    private var select =0
    /**
     * Switches behind type; change them only through openMapData and openRouteData so that type is
     * recomputed.
     */
    private var mapDataswith = false
    private var routeswith = false
    /**
     * Created on the first getCoord call and reused afterwards.
     */
    private var coordinateConverter: CoordinateConverter? = null

    /**
     * Zoom scales keyed by name and filled by createScales; selectMapData only asks for scale
     * names whose minscale..maxscale range holds the tile zoom.
     */
    private val scales: HashMap<String, ScaleData>
    /**
     * Draw styles keyed by name and matched against MapData.style in drawMapData; while this map
     * is empty getTile returns NO_TILE.
     */
    private val styles: HashMap<String, StyleData>

    /**
     * True while createStypes is parsing; it blocks a second load and makes getTile give up on the
     * tile.
     */
    private var reading = false

    /**
     * The default true switches map data on and false switches it off; type is recomputed at once,
     * so the next uncached tile uses it.
     */
    fun openMapData(mapDataswith: Boolean = true) {
        this.mapDataswith = mapDataswith
        setType()
    }

    /**
     * Derives type from the two switches: both on gives 0, routes only 1, map only 2, neither -1.
     * For example, routes on with map data off gives 1, so tiles go to the amap/1 cache folder and
     * only boundary and route rows are queried.
     */
    private fun setType() {
        if (this.mapDataswith&&routeswith){
            type=0
        }else if (routeswith){
            type=1
        }else if (mapDataswith){
            type=2
        }else{
            type=-1
        }
    }

    /**
     * Same as openMapData for the route switch; boundary rows follow this switch too, since
     * selectData queries them together with routes.
     */
    fun openRouteData(routeswith: Boolean = true) {
        this.routeswith = routeswith
        setType()
    }
    /**
     * Paints created on first use in getTile and reused for every later tile; drawBoundaryData
     * changes the boundary paint's style and stroke width on each call.
     */
    private var boundfillpaint: Paint? =null
    private var routefillpaint: Paint? =null
    /**
     * Lazily creates one converter that treats input as GPS coordinates and returns the same
     * instance afterwards.
     */
    private fun getCoord(): CoordinateConverter {
        if (coordinateConverter == null) {
            coordinateConverter = CoordinateConverter(BaseApplication.getBaseApplication())
            coordinateConverter?.from(CoordinateConverter.CoordType.GPS)
        }
        return coordinateConverter!!
    }

    /**
     * Bands for zooms 7, 8, 10, 13, 15 and 16, in the ascending order drawBoundaryData needs. Only
     * band 13 sets open to true, so tile zooms 11 to 13 stroke boundaries with width 2 times the
     * density factor. Zooms 14 and above get filled polygons.
     */
    init {
        LevelInfos.clear()
        LevelInfos.add(LevelInfo().also {
            it.zoom = 7
            it.vacuuming = 12
            it.boundwith = 1
            it.id = "_" + it.zoom
        }
        )
        LevelInfos.add(LevelInfo().also {
            it.zoom = 8
            it.vacuuming = 10
            it.boundwith = 1
            it.id = "_" + it.zoom
        }
        )
        LevelInfos.add(LevelInfo().also {
            it.zoom = 10
            it.vacuuming = 8
            it.boundwith = 2
            it.id = "_" + it.zoom
        }
        )
        LevelInfos.add(LevelInfo().also {
            it.zoom = 13
            it.vacuuming = 2
            it.with = 2
            it.boundwith = 2
            it.open = true
            it.id = "_" + it.zoom
        }
        )
        LevelInfos.add(LevelInfo().also {
            it.zoom = 15
            it.with = 3
            it.boundwith = 1
            it.open = false
            it.id = "_" + it.zoom
        }
        )
        LevelInfos.add(LevelInfo().also {
            it.zoom = 16
            it.with = 4
            it.boundwith = 1
            it.open = false
            it.id = "_" + it.zoom
        }
        )
        // Both maps start empty; createStypes fills them on the first tile request.
        scales = HashMap()
        styles = HashMap()
    }

     /**
      * Tile edge in pixels; getTile uses it for the bitmap size and the pixels-per-degree factors.
      */
     override fun getTileHeight(): Int {
        return 256
    }

     override fun getTileWidth(): Int {
        return 256
    }

     /**
      * Builds one tile. It returns NO_TILE when everything is switched off, when select is already
      * held, when no styles are loaded or when the box has no rows. A drawn tile is written to the
      * SD cache before it is returned.
      */
     @Synchronized
     override fun getTile(x: Int, y: Int, lastzoom: Int): Tile {
         // Checked before the cache, so switching everything off also hides cached tiles.
         if (type==-1){
             return TileProvider.NO_TILE
         }
        //查看有没有本地图片
         val sdCaheFile = FileUtils.getSDCacheFile("amap/${type}/${x}_${y}_${lastzoom}.png")
        if (sdCaheFile.exists()) {
            try {
                // If reading the file fails, the exception is printed and the tile is built again
                // from the database.
                return Tile.obtain(tileWidth, tileHeight, FileUtils.readFileByte(sdCaheFile))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        if (select==1) {
            return TileProvider.NO_TILE
        }
        // Only one tile is built at a time. getTile is synchronized, so other calls wait until
        // the current tile is finished.
        select = 1

         // Loads styles and scales only while styles are still empty; later calls return at once.
         createStypes(false)
         if (reading) {
             select = 0
             return TileProvider.NO_TILE
         }

        // If the style file is missing or unreadable, styles stay empty and select is released.
        // The next request then tries to load them again.
        if (styles.isEmpty()){
            select = 0
            return TileProvider.NO_TILE
        }
         // The north-west corner comes from (x, y) and the south-east corner from (x+1, y+1). For
         // zoom 1, x 1, y 0 the first gives longitude 0 and latitude about 85.05, and the second
         // gives longitude 180 and latitude 0.
         val lonlats1 = XYZtoLonlat(lastzoom, x, y)
         val lonlats2 = XYZtoLonlat(lastzoom, x+1, y+1)
        val tempLonMin = lonlats1[0]
        val tempLatMax = lonlats1[1]
        val tempLonMax = lonlats2[0]
        val tempLatMin = lonlats2[1]
        // Which tables are read depends on type; see selectData.
        val list=selectData(tempLatMax,tempLatMin,tempLonMax,tempLonMin,lastzoom)
        // The database read is finished, so the flag is cleared here.
        select=0
        // Empty boxes are not cached, so they are queried again on every request.
        if (list.isEmpty()) {
            return TileProvider.NO_TILE
        }

        //开始绘制此图
        val output = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        //计算压缩数值
         val duto_x = tileWidth / (tempLonMax - tempLonMin)
         val duto_y = tileHeight / (tempLatMax - tempLatMin)

        //第一遍 绘制样式 mapdata
        if (list != null && !list.isEmpty()) {

            //分清三者
            val listmap = ArrayList<MapData>()
            // Map rows are split by type code so the painting order below is fixed; any code other
            // than 505, 504, 506 and 502 lands in sea.
            val world = ArrayList<MapData>()
            val maplabel = ArrayList<MapData>()
            val chinachangan = ArrayList<MapData>()
            val listbounddata = ArrayList<BoundaryData>()
            val listroutedata = ArrayList<RouteData>()
            val sea = ArrayList<MapData>()


            list.forEach {
                when {
                    it == null -> {
                    }
                    it is MapData -> {
                        when {
                            it.type == "505" -> {
                                listmap.add(it)
                            }
                            it.type == "504" -> {
                                world.add(it)
                            }
                            it.type == "506" -> {
                                maplabel.add(it)
                            }
                            it.type == "502" -> {
                                chinachangan.add(it)
                            }
                            else -> {
                                sea.add(it)
                            }
                        }
                    }
                    it is BoundaryData -> {
                        listbounddata.add(it)
                    }
                    it is RouteData -> {
                        listroutedata.add(it)
                    }
                }
            }
            // drawMapData sets both shared paints' colors from each row's style before drawing, so
            // the fill color set here is overwritten.
            val fillpaint = Paint()
            fillpaint.style = Style.FILL
            fillpaint.isAntiAlias = true
            fillpaint.color = Color.parseColor("#ffb2cefe")
            val linepaint = Paint()
            linepaint.isDither = true
            linepaint.isAntiAlias = true
            linepaint.style = Style.STROKE
            linepaint.strokeWidth = 1f
            // Painting order is codes 505, 506 and 504, then boundaries, then routes, then 502 and
            // the remaining codes; each layer covers the ones before it.
            drawMapData(listmap, canvas, duto_x, duto_y, tempLonMin, tempLatMin, fillpaint, linepaint)
            drawMapData(maplabel, canvas, duto_x, duto_y, tempLonMin, tempLatMin, fillpaint, linepaint)
            drawMapData(world, canvas, duto_x, duto_y, tempLonMin, tempLatMin, fillpaint, linepaint)
            listbounddata.forEach {
                when {
                    it == null -> {
                    }
                    else -> {
                        if (boundfillpaint==null){
                            boundfillpaint=Paint()
                            boundfillpaint?.style = Style.FILL
                            boundfillpaint?.isAntiAlias = true
                            boundfillpaint?.color = Color.parseColor("#FF4CAF50")
                        }
                        // The same boundfillpaint is passed every time; drawBoundaryData sets its
                        // style for the chosen zoom band.
                        drawBoundaryData(it,canvas,duto_x,duto_y,tempLonMin,tempLatMin,lastzoom,boundfillpaint)

                    }
                }
                //绘制边界数据
            }
            listroutedata.forEach {
                when {
                    it == null -> {
                    }
                    else -> {
                        if (routefillpaint==null){
                            routefillpaint=Paint()
                            routefillpaint?.isAntiAlias = true
                            // Stroke width is one times the density factor from LibManager; it is
                            // fixed when the paint is first made.
                            routefillpaint?.strokeWidth =(1 *
                                    LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toFloat()
                            routefillpaint?.style = Style.STROKE
                            routefillpaint?.color = Color.parseColor("#FFAAECAD")
                        }
                        drawRouteData(it,canvas,duto_x,duto_y,tempLonMin,tempLatMin,routefillpaint)
                    }
                }
                //绘制路线数据
            }
            drawMapData(chinachangan, canvas, duto_x, duto_y, tempLonMin, tempLatMin, fillpaint, linepaint)
            drawMapData(sea, canvas, duto_x, duto_y, tempLonMin, tempLatMin, fillpaint, linepaint)
        }
        // Rechecked because openMapData and openRouteData are not synchronized and may switch
        // everything off while the tile is drawn; in that case nothing is saved or returned.
        if (type==-1){
            return TileProvider.NO_TILE
        }
        // Saved under the current type, so the next request for this x, y and zoom is served from
        // the file.
        FileUtils.saveBitmap(output,
            FileUtils.getSDCacheFile("amap/${type}/${x}_${y}_${lastzoom}.png"))
        try {
            // The bitmap is PNG-encoded again for the returned Tile; an IOException leads to
            // NO_TILE.
            return Tile.obtain(tileWidth, tileHeight, BitmapToBytes(output)
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return TileProvider.NO_TILE
    }
    /**
     * Converts a slippy-map tile corner to degrees with Web Mercator formulas: longitude is linear
     * in x, and latitude is atan(sinh(pi * (1 - 2y / 2^z))). For z 2, x 1, y 1, n is 4, longitude
     * is -90 and latitude is about 66.51.
     */
    private fun XYZtoLonlat(z: Int, x: Int, y: Int): DoubleArray {
        val n = Math.pow(2.0, z.toDouble())

        val Lon = x / n * 360.0 - 180.0
        val Lat = atan(sinh(Math.PI * (1 - 2.0 * y / n))) * 180.0 / Math.PI

        return doubleArrayOf(Lon, Lat)
    }

    /**
     * Rebuilds scales from the _dzht.json file found under the SD map folder. An item whose
     * parsing throws JSONException is printed and skipped, and a later item with the same name
     * replaces an earlier one. A null array leaves scales empty.
     */
    private fun createScales() {
        scales.clear()

        if (scales.isEmpty()) {
            val jsonArray =
                JSONUtils.parse(FileUtils.readFile(FileUtils.findFile(FileUtils.getSDFile("map"), "_dzht.json"))).jsonArray

            if (jsonArray != null) {
                val jsonArrayLength = jsonArray.length()
                for (i in 0 until jsonArrayLength) {
                    try {
                        if (!jsonArray.isNull(i)) {
                            val item = jsonArray.get(i)
                            if (item != null) {
                                val json = JSONUtils.parse(item.toString())
                                val name = json.getString("name")
                                val minscale = json.getInt("minscale")
                                val maxscale = json.getInt("maxscale")
                                val min = json.getInt("min")
                                val max = json.getInt("max")
                                val type = json.getString("type")
                                val name_ch = json.getString("name_ch")
                                val scaleData = ScaleData()
                                scaleData.name = name
                                scaleData.type = type
                                scaleData.minscale = minscale
                                scaleData.maxscale = maxscale
                                scaleData.max = max
                                scaleData.min = min
                                scales[name] = scaleData
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
            }
        }

    }

     /**
      * Loads styles when they are empty, or when must is true, unless a load is already running.
      * It returns true only when the DZHT_STYLE array was read. It returns false when nothing
      * needed loading, when no style file is found or when the array is null. Scales are reloaded
      * first, even if the style file is then missing.
      */
     @Synchronized
     fun createStypes(must: Boolean = false):Boolean {
        //查找地址
         if ((styles.isEmpty()&&!reading)||(must&&!reading)) {
             reading = true
        val stylefilePath = FileUtils.findFile(FileUtils.getSDFile("map"), "_style.json")
             createScales()
        if (stylefilePath != null) {
            val jsonArray = JSONUtils.parse(FileUtils.readFile(stylefilePath)).getJSONArray("DZHT_STYLE")
            if (jsonArray != null) {
                // Items go into a new map first, and styles is replaced only after the whole array
                // has been read.
                val map = HashMap<String, StyleData>()
                val jsonArrayLength = jsonArray.length()
                for (i in 0 until jsonArrayLength) {
                    try {
                        if (!jsonArray.isNull(i)) {
                            //判断当前数组对象是否比空
                            val item = jsonArray.get(i)
                            if (item != null) {
                                val json = JSONUtils.parse(item.toString())
                                val name = json.getString("name")
                                val color = json.getString("color")
                                val icon = json.getString("icon")
                                val scolor = json.getString("scolor")
                                // Optional keys fall back to defaults: size 0, textSize 10, angle
                                // 0, and ox and oy 0.5.
                                val size = json.getInt("size", 0)
                                val textSize = json.getInt("textSize", 10)
                                val angle = json.getInt("angle", 0)
                                val ox = json.getDouble("ox", 0.5)
                                val oy = json.getDouble("oy", 0.5)
                                val styleData = StyleData()
                                styleData.name = name
                                styleData.color = color
                                styleData.icon = icon
                                styleData.scolor = scolor
                                styleData.size = size
                                styleData.textSize = textSize
                                styleData.angle = angle
                                styleData.ox = ox.toFloat()
                                styleData.oy = oy.toFloat()
                                // A repeated name keeps the last item.
                                map[name] = styleData
                            }
                        }
                    } catch (err: JSONException) {
                        err.printStackTrace()
                    }
                }
                styles.clear()
                styles.putAll(map)
                reading=false
                return true
            }
        }
         reading =false
            return false
    }
        return false
    }


    /**
     * Draws one route as an open polyline. A route is skipped when its code appears in a boundary
     * row's hdbm followed by a comma: for code R7 the filter is hdbm like '%R7,%', with any single
     * quotes in the code doubled. Each route costs one count query per tile.
     */
    private fun drawRouteData(r: RouteData, canvas: Canvas, duto_x: Double, duto_y: Double, tempLonMin: Double, tempLatMin: Double, fillpaint: Paint?) {
        //!!!!!!!!!!!!!!!!!!!!!!!!!!查看区域内移除数据

        val table = SqlUtils.getInstance().getClassTable(BoundaryData::class.java)
        val count = SqlUtils.getInstance().getCount(
            SqlUtils.getInstance().get("mapdb"),
                table,
                "where hdbm like '%${r.code?.replace("'", "''")},%'"
                )
            if (count > 0) {
                return
            }
        // coordinates is a JSON array of [longitude, latitude] pairs, and index 1 becomes the
        // latitude. Points are used as stored, without the GPS conversion that drawMapData
        // applies.
        val linestring: String = r.coordinates
        val jsonArray = JSONArray(linestring)
        val list = ArrayList<LatLng>()
        for (i in 0 until jsonArray.length()) {
            val json = jsonArray.getJSONArray(i)
            list.add(LatLng(json.getDouble(1),json.getDouble(0)))
        }
        //绘制线路
        var path: Path? = null

        // Canvas y grows downward, so latitude is flipped: a point at tempLatMin lands at y 256
        // and one on the top edge at y 0. Points outside the box fall outside 0..256 and are
        // clipped by the canvas.
        list.forEach {
            val lng_left: Double = ((it.longitude - tempLonMin) * duto_x)
            val lat_bottom: Double = (tileHeight -((it.latitude-tempLatMin) * duto_y))
            if (path == null) {
                path = Path()
                path!!.moveTo(lng_left.toFloat(), lat_bottom.toFloat())
            } else {
                path!!.lineTo(lng_left.toFloat(), lat_bottom.toFloat())
            }

        }
        // An empty array leaves path null, and nothing is drawn.
        if (path != null) {
            canvas.drawPath(path!!, fillpaint!!)
        }
    }

    /**
     * Draws one boundary either as a filled band or as a single stroked line, depending on the
     * zoom band.
     */
    private fun drawBoundaryData(r: BoundaryData, canvas: Canvas, duto_x: Double, duto_y: Double, tempLonMin: Double, tempLatMin: Double, zoom: Int, fillpaint: Paint?) {
        // Picks the first band whose zoom is at least the tile zoom; while the list is ascending,
        // the second test always holds. Zoom 9 picks band 10, and zoom 14 picks band 15.
        var levelInfo = LevelInfos[0]
        for (i in 0 until LevelInfos.size) {
            val info = LevelInfos[i]
            if (info.zoom >= zoom && info.zoom >= levelInfo.zoom) {
                levelInfo = info
                break
            }
        }
        // Tile zooms above every band, such as 18, fall back to the last band (16).
        if (levelInfo.zoom<zoom){
            levelInfo=LevelInfos[LevelInfos.size-1]
        }

        //读取线路数据
        val content=FileUtils.readFile(File(r.pointsfile))
        if (content==null|| content.isEmpty()){
            return
        }
        //绘制边界数据，分多个id读取
        val linestring:List<String> = content.split("|")

        // More than two parts are still used; the extra count is only logged.
        if (linestring.size>2){
            Log.e("TAG", "${r.id}==三条线的不及格==${linestring.size}")
        }
        val fillcolor=Color.parseColor("#FF4CAF50")
        //获取到 边界多条线
        val latLngs= ArrayList<LatLng>()
        val otherSide= ArrayList<LatLng>()
        // The first part fills latLngs in file order. Later parts are inserted at index 0, which
        // reverses them: parts A B C and D E F give the ring A B C F E D A. In open bands the
        // inner loop stops at the first point of each later part, leaving otherSide empty.
        for (i in linestring.indices) {
            val j=linestring[i]
            // DoundaryDown writes each point as "lng,lat", the points of a line split by spaces.
            for (point in j.split(" ")) {
                val xy = point.split(",")
                val latLng = LatLng(xy[1].toDouble(), xy[0].toDouble())
                if (i==0){
                    latLngs.add(latLng)
                }else{
                    if (levelInfo.open){
                        break
                    }
                    otherSide.add(0,latLng)
                }
            }
        }
        //边框bound无拼接
            //绘制边框
            var path: Path? = null
            // Closed band: both edges plus the first point again, filled with FILL style.
            if (!levelInfo.open){
                val inertLatlngs=ArrayList<LatLng>()
                inertLatlngs.addAll(latLngs)
                inertLatlngs.addAll(otherSide)
                inertLatlngs.add(latLngs.get(0))
                fillpaint?.style = Style.FILL
                inertLatlngs.forEach {
                    val lng_left: Double = ((it.longitude - tempLonMin) * duto_x)
                    val lat_bottom: Double = (tileHeight -((it.latitude-tempLatMin) * duto_y))
                    if (path == null) {
                        path = Path()
                        path!!.moveTo(lng_left.toFloat(), lat_bottom.toFloat())
                    } else {
                        path!!.lineTo(lng_left.toFloat(), lat_bottom.toFloat())
                    }

                }
                if (path != null) {
                    canvas.drawPath(path!!, fillpaint!!)
                }
            }else{
                // Open band: only the first part is stroked, with width boundwith times the
                // density factor; for band 13 that is 2 times the factor.
                fillpaint?.strokeWidth =(levelInfo.boundwith *
                        LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toFloat()
                fillpaint?.style = Style.STROKE
                latLngs.forEach {
                    val lng_left: Double = ((it.longitude - tempLonMin) * duto_x)
                    val lat_bottom: Double = (tileHeight -((it.latitude-tempLatMin) * duto_y))
                    if (path == null) {
                        path = Path()
                        path!!.moveTo(lng_left.toFloat(), lat_bottom.toFloat())
                    } else {
                        path!!.lineTo(lng_left.toFloat(), lat_bottom.toFloat())
                    }

                }
                if (path != null) {
                    canvas.drawPath(path!!, fillpaint!!)
                }
            }


    }

    /**
     * Draws each MapData geometry as filled and outlined paths in the colors of the style named by
     * mapData.style; rows whose style is not in styles are skipped.
     */
    private fun drawMapData(list: ArrayList<MapData>, canvas: Canvas, duto_x: Double, duto_y: Double, tempLonMin: Double, tempLatMin: Double, fillpaint: Paint, linepaint: Paint) {
        // A new GPS converter is made on each call, and every parsed point goes through it before
        // it is placed on the tile.
        val converter = CoordinateConverter(BaseApplication.getBaseApplication())
                    converter.from(CoordinateConverter.CoordType.GPS)

        list.forEach {
            when {
                it == null -> {
                }
                else -> {
                    val mapData: MapData = it
                    val style = mapData.style
                    val styleData = styles[style]
                    if (styleData == null) {
                        return@forEach
                    }
                    // color fills the polygon and scolor outlines it; both are parsed with
                    // Color.parseColor.
                    fillpaint.color = Color.parseColor(styleData.color)
                    linepaint.color = Color.parseColor(styleData.scolor)
                    val geometry: String = mapData.geometryString
                    val latLngs = ArrayList<ArrayList<LatLng?>>()
                    val linairngs = ArrayList<LatLng>()
                    // Parses MULTIPOLYGON text: removing the keyword and splitting on )) gives one
                    // piece per polygon, and pieces of 10 or fewer characters after trimming are
                    // dropped. For MULTIPOLYGON(((1 2,3 4,5 6,1 2)),((...))) the last piece is ),
                    // which is dropped. The second piece starts with ,(( and its leading empty
                    // token fails the two-number check below.
                    geometry.replace("MULTIPOLYGON", "").split("))").forEach { polygonText ->
                        val data = polygonText.trim()
                        if (data != null && data.length > 10) {
                            // Each ) inside a polygon ends a ring. A point is longitude then
                            // latitude separated by a space, with opening brackets removed.
                            data.split(")").forEach { ringText ->
                                val pointTexts = ringText.split(",")
                                val ringPoints = ArrayList<LatLng>()
                                pointTexts.forEach { pointText ->
                                    val lngLat = pointText.replace("(", "").trim().split(" ")
                                    // Tokens without two values, such as the empty one before a
                                    // leading comma, are skipped.
                                    if (lngLat.size < 2) {
                                        return@forEach
                                    }
                                    converter.coord(LatLng(lngLat[1].toDouble(), lngLat[0].toDouble()))
                                    ringPoints.add(converter.convert())
                                }
                                // A ring needs more than three points; a closed triangle, with its
                                // first point repeated, has four.
                                if (ringPoints.size > 3) {
                                    linairngs.clear()
                                    linairngs.addAll(ringPoints)
                                    latLngs.add(ArrayList(linairngs))
                                }
                            }
                        }
                    }
                    // Each ring is drawn as its own path, filled and then outlined, so inner rings
                    // are painted with the same fill as outer ones.
                    latLngs.forEach { ring ->
                        if (ring.isEmpty()) {
                            return@forEach
                        }
                        var path: Path? = null
                        ring.forEach { point ->
                            val lng_left: Double = ((point!!.longitude - tempLonMin) * duto_x)
                            val lat_bottom: Double = (tileHeight -((point.latitude-tempLatMin) * duto_y))
                            if (path == null) {
                                path = Path()
                                path!!.moveTo(lng_left.toFloat(), lat_bottom.toFloat())
                            } else {
                                path!!.lineTo(lng_left.toFloat(), lat_bottom.toFloat())
                            }
                        }

                        if (path != null) {
                            canvas.drawPath(path!!, fillpaint)
                            canvas.drawPath(path!!, linepaint)
                        }
                    }
                }
            }
        }
    }


    /**
     * PNG is lossless, so the encoder ignores the quality value 100.
     */
    private fun BitmapToBytes(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    /**
     * Collects the rows for one tile by type: 1 reads boundaries and routes, 2 reads map data, and
     * any other value reads all three. getTile sorts the rows by class, so their order here does
     * not affect drawing.
     */
    private fun selectData(select_maxlat: Double, select_minlat: Double, select_maxlng: Double, select_minlng: Double, lastzoom: Int): ArrayList<Any?>{
        val list=ArrayList<Any?>()

        if (type ==1){
            //删除地图
            list.addAll(selectBoundaryData(select_maxlat,select_minlat,select_maxlng,select_minlng,lastzoom))
            list.addAll(selectRouteData(select_maxlat,select_minlat,select_maxlng,select_minlng,lastzoom))
        }else if (type == 2){
            //删除路线
            list.addAll(selectMapData(select_maxlat,select_minlat,select_maxlng,select_minlng,lastzoom))
        }else{
            list.addAll(selectMapData(select_maxlat, select_minlat, select_maxlng, select_minlng, lastzoom))
            list.addAll(selectBoundaryData(select_maxlat,select_minlat,select_maxlng,select_minlng,lastzoom))
            list.addAll(selectRouteData(select_maxlat,select_minlat,select_maxlng,select_minlng,lastzoom))
        }
        return list
    }
    /**
     * Selects map rows whose stored box overlaps the tile box. A row matches when its minlat is
     * below the tile's maxlat and its maxlat is at or above the tile's minlat, with the same test
     * for longitude. Only the listed type codes are read.
     */
    private fun selectMapData(select_maxlat: Double, select_minlat: Double, select_maxlng: Double, select_minlng: Double, lastzoom: Int): ArrayList<MapData> {
        val table = SqlUtils.getInstance().getClassTable(MapData::class.java)
        val sql = StringBuilder()
        sql.append("select * from ")
        sql.append(table)
        sql.append(" where ")
        sql.append(" minlat < ")
        sql.append("'")
        sql.append(select_maxlat)
        sql.append("'")
        sql.append(" and maxlat >= ")
        sql.append("'")
        sql.append(select_minlat)
        sql.append("'")
        sql.append(" and minlng < ")
        sql.append("'")
        sql.append(select_maxlng)
        sql.append("'")
        sql.append(" and maxlng >= ")
        sql.append("'")
        sql.append(select_minlng)
        sql.append("'")
        sql.append(" and (type = 505 or type = 506 or type = 504 or type = 503 or type = 502 or type = 501 or type = 110)")
        // Adds an OR group of the scale names whose minscale..maxscale holds the tile zoom. With
        // scales A (5 to 10) and B (12 to 18) and zoom 8, the SQL ends with and (scale = 'A').
        var index = 0
        for (i in scales) {
            val scaleData = i.value
            if (scaleData.maxscale >= lastzoom && scaleData.minscale <= lastzoom) {
                if (index > 0) {
                    sql.append(" or ")
                } else {
                    sql.append(" and (")
                }
                index++
                sql.append("scale")
                sql.append(" = ")
                sql.append("'")
                sql.append(scaleData.name?.replace("'", "''"))
                sql.append("'")
            }
        }
        if (index > 0) {
            sql.append(")")
        }
        // With no matching scale, including before createScales has run, no query is made and the
        // list is empty.
        return if (index > 0) {
            SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                MapData::class.java,
                sql.toString()
            )
        } else {
            ArrayList()
        }
    }

    /**
     * Same box overlap test as selectMapData, with no zoom or type filter.
     */
    private fun selectBoundaryData(select_maxlat: Double, select_minlat: Double, select_maxlng: Double, select_minlng: Double, lastzoom: Int): ArrayList<BoundaryData> {
        val table = SqlUtils.getInstance().getClassTable(BoundaryData::class.java)
        return SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            BoundaryData::class.java,
            "select * from $table where " +
                 " minlat < '${select_maxlat}' and maxlat >= '$select_minlat' and minlng < '$select_maxlng' and maxlng >= '$select_minlng'"
        )
    }

    /**
     * Same box test for routes; drawRouteData checks each returned route again against the
     * boundary rows.
     */
    private fun selectRouteData(select_maxlat: Double, select_minlat: Double, select_maxlng: Double, select_minlng: Double, lastzoom: Int): ArrayList<RouteData> {
        val table = SqlUtils.getInstance().getClassTable(RouteData::class.java)
        return SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            RouteData::class.java,
            "select * from $table where " +
                 " minlat < '${select_maxlat}' and maxlat >= '$select_minlat' and minlng < '$select_maxlng' and maxlng >= '$select_minlng'"
        )
    }


}
