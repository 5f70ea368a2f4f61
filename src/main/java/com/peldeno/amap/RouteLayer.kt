/*
 * Renders map tiles for an AMap TileProvider from route and boundary rows in a local database, and
 * caches each tile as a PNG file. getTile first tries the file cache. Otherwise it turns the
 * tile's column, row and zoom into a longitude/latitude box with XYZtoLonlat, queries the rows
 * that overlap that box, and projects their coordinates linearly onto a 256×256 bitmap. The type
 * field, set by openRouteData and openTraffic through setType, decides whether any tile is
 * produced and which cache folder is used. The LevelInfos table decides, per zoom, whether a
 * boundary is filled or outlined.
 */
package com.peldeno.amap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path

import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Tile
import com.amap.api.maps.model.TileProvider
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.LibManager
import com.peldeno.maplib.LevelInfo
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.navi.utils.LineIntersection
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

import org.json.JSONArray
import org.json.JSONException

class RouteLayer : TileProvider {

    /**
     * Zoom table kept in ascending zoom order; drawBoundaryData depends on that order when it
     * picks the first entry at or above the requested zoom.
     */
    private val LevelInfos: ArrayList<LevelInfo> = ArrayList()

    /**
     * Paints are created once and then reused by every later getTile call, so any change to one,
     * such as a colour or style, carries over to the tiles drawn after it.
     */
    private var routefillpaint: Paint? = null
    private var routefillpaint1: Paint? = null
    private var boundfillpaint: Paint? = null
    private var trafficfillpaint: Paint? = null
    var fillpaint: Paint? = null
    var linepaint: Paint? = null
    private var routeswith: Boolean = false
    private var trafficswith: Boolean = false
    /**
     * Rendering mode: -1 draws nothing, 0 draws routes with a cache that never expires, and 1
     * draws routes with a five-minute cache. It is also part of the cache path, so each mode keeps
     * its own tile files.
     */
    private var type: Int = 0

    init {
        LevelInfos.clear()
        val info1 = LevelInfo()
        info1.zoom = 7
        info1.vacuuming = 12
        info1.boundwith = 1
        info1.id = "_" + info1.zoom

        val info2 = LevelInfo()
        info2.zoom = 8
        info2.vacuuming = 10
        info2.boundwith = 1
        info2.id = "_" + info2.zoom


        val info3 = LevelInfo()
        info3.zoom = 10
        info3.vacuuming = 8
        info3.boundwith = 2
        info3.id = "_" + info3.zoom


        val info4 = LevelInfo()
        info4.zoom = 13
        info4.vacuuming = 2
        info4.with = 2
        info4.boundwith = 2
        info4.open = true
        info4.id = "_" + info4.zoom


        val info5 = LevelInfo()
        info5.zoom = 15
        info5.with = 3
        info5.boundwith = 1
        info5.open = false
        info5.id = "_" + info5.zoom


        val info6 = LevelInfo()
        info6.zoom = 16
        info6.with = 4
        info6.boundwith = 1
        info6.open = false
        info6.id = "_" + info6.zoom


        // Entries are added in ascending zoom order (7, 8, 10, 13, 15, 16); drawBoundaryData's
        // lookup relies on this.
        LevelInfos.add(info1)
        LevelInfos.add(info2)
        LevelInfos.add(info3)
        LevelInfos.add(info4)
        LevelInfos.add(info5)
        LevelInfos.add(info6)

        if (routefillpaint == null) {
            routefillpaint = Paint()
            routefillpaint!!.isAntiAlias = true
            // Stroke width scales with the density value from LibManager; for example, a density
            // of 2 gives a 2-pixel route line.
            routefillpaint!!.strokeWidth =
                (1 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toFloat()
            routefillpaint!!.style = Paint.Style.STROKE
            routefillpaint!!.color = Color.parseColor("#FF4CAF50")
        }


        if (routefillpaint1 == null) {
            routefillpaint1 = Paint()
            routefillpaint1!!.isAntiAlias = true
            routefillpaint1!!.strokeWidth =
                (1 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toFloat()
            routefillpaint1!!.style = Paint.Style.FILL
            routefillpaint1!!.color = Color.parseColor("#067e00")
        }
        // routeswith starts out true, but type is still set to -1 below, so getTile returns
        // NO_TILE until openRouteData or openTraffic has called setType.
        this.routeswith = true

        type = -1
    }

    /**
     * Derives type from the two switches. Routes on and traffic off gives 0; routes on and traffic
     * on gives 1; routes off gives -1 whatever the traffic switch says.
     */
    private fun setType() {
        if (routeswith) {
            this.type = 0
            if (this.trafficswith) {
                this.type = 1
            }
        } else {
            this.type = -1
        }
    }

    /**
     * Both switches take effect only through setType, so every change has to go through these two
     * methods for type to stay in step.
     */
    fun openRouteData(routeswith: Boolean = true) {
        this.routeswith = routeswith
        setType()
    }

    fun openTraffic(trafficswith: Boolean = true) {
        this.trafficswith = trafficswith
        setType()
    }

    /**
     * Called by the map for each tile it needs. Levels 16 and above, and mode -1, produce no tile.
     * Otherwise a cached PNG is reused where allowed, or the tile is drawn from the database and
     * written to the cache.
     */
    override fun getTile(col: Int, row: Int, level: Int): Tile {
        if (type == -1) {
            return TileProvider.NO_TILE
        }
        if (level >= 16) {
            return TileProvider.NO_TILE
        }

        // One file per mode and tile, for example "amap/router/0/3_5_4" for column 3, row 5, zoom
        // 4 in mode 0.
        val cachepath = "amap/router/$type/" + col + "_" + row + "_" + level
        val file = FileUtils.getSDCacheFile(cachepath)
        // Type 0 tiles are served from the cache whenever the file exists; type 1 tiles are read
        // back only while the file is less than 300000 ms (five minutes) old, otherwise they are
        // redrawn and the file is rewritten.
        if (file.exists() && (System.currentTimeMillis() - file.lastModified() < 300000 || type == 0)) {
            try {
                return Tile.obtain(tileWidth, tileHeight, FileUtils.readFileByte(file))
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        // left is the tile's north-west corner and right is its south-east corner, because the
        // next column and row lie east and south.
        val left = XYZtoLonlat(level, col, row)
        val right = XYZtoLonlat(level, col + 1, row + 1)

        val tempLatMin = right[1]
        val tempLonMin = left[0]

        // The query box is widened by 0.001 degrees on every side, so rows that only touch the
        // tile edge are still returned. The drawing origin (tempLonMin, tempLatMin) stays at the
        // unpadded west and south edges.
        val tempLatMax = left[1] + 0.001
        val maxlat = left[1]

        val tempLonMax = right[0] + 0.001
        val minlat = tempLatMin - 0.001

        val minlng = tempLonMin - 0.001

        val datas = selectData(tempLatMax, minlat, tempLonMax, minlng, level)
        if (datas.isEmpty()) {

            // The payload is the string "0" parsed as a number, a single byte of value 0. Nothing
            // is cached on this path, so an empty area is queried again on every request.
            return Tile.obtain(tileWidth, tileHeight, byteArrayOf("0".toByte()))
        }

        val bitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Pixels per degree. For zoom 1, column 1, row 0 the tile spans longitude 0 to 180, so
        // duto_x = 256 / 180 ≈ 1.42. Latitude is mapped linearly within the tile, not with a
        // Mercator curve.
        val duto_x = tileWidth / (right[0] - tempLonMin) // 每度经度多少像素
        val duto_y = tileHeight / (maxlat - tempLatMin) // 每度纬度多少像素

        if (datas.isNotEmpty()) {

            val boundDatass: ArrayList<BoundaryData> = ArrayList()
            val routeDatass: ArrayList<RouteData> = ArrayList()

            // Rows come back as a mixed list and are split by type. Null entries are skipped.
            for (ds in datas) {
                if (ds == null) {
                    continue
                }
                if (ds is BoundaryData) {
                    boundDatass.add(ds)
                    continue
                }
                if (ds is RouteData) {
                    routeDatass.add(ds)
                }
            }

            if (fillpaint == null) {
                this.fillpaint = Paint()
                fillpaint!!.style = Paint.Style.FILL
                fillpaint!!.isAntiAlias = true

                fillpaint!!.color = Color.parseColor("#ffb2cefe")
            }


            if (linepaint == null) {
                this.linepaint = Paint()
                linepaint!!.isDither = true

                linepaint!!.isAntiAlias = true
                linepaint!!.style = Paint.Style.STROKE
                linepaint!!.strokeWidth =
                    (4 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toFloat()
            }

            // All boundaries are drawn before any route, so routes appear on top of boundary
            // fills.
            for (boundData in boundDatass) {
                if (boundfillpaint == null) {
                    boundfillpaint = Paint()
                    boundfillpaint!!.style = Paint.Style.FILL

                    boundfillpaint!!.isAntiAlias = true


                    boundfillpaint!!.color = Color.parseColor("#FF4CAF50")
                }

                drawBoundaryData(
                    boundData,
                    canvas,
                    duto_x,
                    duto_y,
                    tempLonMin,
                    tempLatMin,
                    level,
                    boundfillpaint
                )
            }
            for (routeData in routeDatass) {

                if (trafficfillpaint == null) {
                    trafficfillpaint = Paint()
                    trafficfillpaint!!.isAntiAlias = true
                    trafficfillpaint!!.strokeWidth =
                        (4 * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toFloat()
                    trafficfillpaint!!.style = Paint.Style.STROKE

                    trafficfillpaint!!.color = Color.parseColor("#FF4CAF50")
                }

                // Routes are stroked with routefillpaint, the 1×density green line set up in init.
                drawRouteData(
                    routeData,
                    canvas,
                    duto_x,
                    duto_y,
                    tempLonMin,
                    tempLatMin,
                    routefillpaint,
                    level
                )

            }

        }

        if (type == -1) {
            return TileProvider.NO_TILE
        }


        // The bitmap is saved to the cache path before it is encoded for the map. For mode 0 this
        // file is then served from then on.
        FileUtils.saveBitmap(bitmap, FileUtils.getSDCacheFile(cachepath))
        try {
            return Tile.obtain(tileWidth, tileHeight, this.BitmapToBytes(bitmap))
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return TileProvider.NO_TILE
    }

    @Throws(JSONException::class)
    private fun drawRouteData1(
        r: RouteData, canvas: Canvas, duto_x: Double,
        duto_y: Double, tempLonMin: Double, tempLatMin: Double, fillpaint: Paint?
    ) {
        val array = JSONArray(r.coordinates)
        val list: ArrayList<DoubleArray> = ArrayList()

        var preLon = 0.0;
        for (i in 0 until array.length()) {
            val coordinate = array.getJSONArray(i);
            val latLng = com.amap.api.maps.model.LatLng(coordinate.getDouble(1), coordinate.getDouble(0));
            if (preLon != latLng.longitude){
                preLon = latLng.longitude;
                list.add(doubleArrayOf(latLng.longitude, latLng.latitude))
            }
        }

        list.reverse()

        // Buffer multiplier by r.level: levels 8 and up give 1, 6–7 give 2, 2–5 give 3, 1 gives 4,
        // and below 1 gives 1. For example, level 3 gives 3 × 0.00010641 = 0.00031923 as the
        // buffer distance passed on.
        var buffer = 2;
        if (r.level < 8) {
            if (r.level < 6) {
                if (r.level >= 2) {
                    buffer = 3;
                }else if (r.level >= 1) {
                    buffer = 4
                } else {
                    buffer = 1
                }
            }
        }else {
            buffer = 1;
        }

        val lines: List<DoubleArray> = LineIntersection.buffer(list, 0.00010641 * buffer)

        val path = Path()
        for (i in lines.indices) {
            val x: Double = (lines[i][0] - tempLonMin) * duto_x
            // The y axis is flipped because pixel rows grow downward. The tile is square, so its
            // width also serves as its height: the south edge maps to y = 256 and the north edge
            // to y = 0.
            val y: Double = getTileWidth() - (lines[i][1] - tempLatMin) * duto_y

            if (path.isEmpty) {
                path.moveTo(x.toFloat(), y.toFloat())
            } else {
                path.lineTo(x.toFloat(), y.toFloat())
            }
        }
        canvas.drawPath(path, fillpaint!!)
    }


    private fun drawRouteData(
        r: RouteData, canvas: Canvas, duto_x: Double,
        duto_y: Double, tempLonMin: Double, tempLatMin: Double, fillpaint: Paint?, zoom: Int
    ) {
        val array = JSONArray(r.coordinates)
        val list: ArrayList<com.amap.api.maps.model.LatLng> = ArrayList();

        // A point is kept only when its longitude differs from the last kept point's longitude.
        // preLon starts at 0.0, so a first point at longitude exactly 0.0 is also dropped.
        var preLon = 0.0;
        for (i in 0 until array.length()) {
            val coordinate = array.getJSONArray(i);
            val latLng = com.amap.api.maps.model.LatLng(coordinate.getDouble(1), coordinate.getDouble(0));
            if (preLon != latLng.longitude){
                preLon = latLng.longitude;
                list.add(latLng)
            }
        }
        // The line is reversed if needed so that it runs from west to east.
        if (list[0].longitude > list[list.size - 1].longitude) {
            list.reverse();
        }

        var path: android.graphics.Path? = null
        for (latLng in list) {
            val x: Double = (latLng.longitude - tempLonMin) * duto_x
            val y: Double = getTileWidth() - (latLng.latitude - tempLatMin) * duto_y

            if (path == null) {
                path = Path()
                path.moveTo(x.toFloat(), y.toFloat())
            } else {
                path.lineTo(x.toFloat(), y.toFloat())
            }
        }
        if (path != null) {
            canvas.drawPath(path, fillpaint!!)
        }
    }

    private fun drawPath(
        points: ArrayList<FloatArray>,
        x: Double,
        y: Double,
        tempLonMin: Double,
        tempLatMin: Double,
        duto_x: Double,
        duto_y: Double
    ) {
        points.add(floatArrayOf(((x - tempLonMin) * duto_x).toFloat(), (getTileWidth() - (y - tempLatMin) * duto_y).toFloat()))
    }


    private fun drawTraffic(
        trafficData: TrafficData,
        canvas: Canvas,
        duto_x: Double,
        duto_y: Double,
        tempLonMin: Double,
        tempLatMin: Double,
        rs: ArrayList<LatLng>
    ) {

        val lists: ArrayList<LatLng> = ArrayList()

        if (trafficData.points != null && trafficData.points!!.length > 10) {
            for (rp in trafficData.points!!.split(" ")) {
                val rr = rp.split(",")
                lists.add(LatLng(java.lang.Double.valueOf(rr[1]), java.lang.Double.valueOf(rr[0])))
            }
        }

        var path: android.graphics.Path? = null

        for (latLng in lists) {
            val x: Double = (latLng.longitude - tempLonMin) * duto_x
            val y: Double = getTileWidth() - (latLng.latitude - tempLatMin) * duto_y

            if (path == null) {
                path = Path()
                path.moveTo(x.toFloat(), y.toFloat())
            } else {
                path.lineTo(x.toFloat(), y.toFloat())
            }
        }
        // Levels 2 and 3 recolour the shared trafficfillpaint, and that colour stays for later
        // calls. Level 1 leaves whatever colour the paint already has.
        if (trafficData.level == 1) {

        } else if (trafficData.level == 2) {
            this.trafficfillpaint?.color = Color.parseColor("#FFFAC91C")
        } else if (trafficData.level == 3) {
            this.trafficfillpaint?.color = Color.parseColor("#FFDC0335")
        }

        if (path != null) {
            canvas.drawPath(path, trafficfillpaint!!)
        }
    }


    private fun drawBoundaryData(
        r: BoundaryData,
        canvas: Canvas,
        duto_x: Double,
        duto_y: Double,
        tempLonMin: Double,
        tempLatMin: Double,
        zoom: Int,
        fillpaint: Paint?
    ) {
        // Picks the first entry whose zoom is at or above the requested zoom. For example, zoom 11
        // picks the zoom-13 entry (outline) and zoom 14 picks the zoom-15 entry (fill).
        var maxinfo = LevelInfos[0]
        for (level in LevelInfos.indices) {
            val info = LevelInfos[level]
            if (info.zoom >= zoom && info.zoom >= maxinfo.zoom) {
                maxinfo = info
                break
            }
        }

        // No entry is at or above the requested zoom, for example zoom 17, so the highest entry
        // (zoom 16) is used.
        if (maxinfo.zoom < zoom) {
            maxinfo = LevelInfos[LevelInfos.size - 1]
        }

        val lists = ArrayList<LatLng>()
        val boundpath = File(r.pointsfile)

        val bound = FileUtils.readFile(boundpath)

        // The file holds rings separated by "|", each ring a space-separated list of
        // "longitude,latitude" pairs. Content of 10 characters or fewer is skipped.
        if (bound != null && bound.length > 10) {
            run {
                val points = bound.split("|")

                if (!maxinfo.open!!) {
                    // Closed polygon: outer ring forward, remaining rings reversed, then closed
                    val lists1 = ArrayList<LatLng>()
                    for (i in points.indices) {
                        for (rp in points[i].split(" ")) {
                            val rr = rp.split(",")
                            val ll = LatLng(java.lang.Double.valueOf(rr[1]), java.lang.Double.valueOf(rr[0]))
                            if (i == 0) {
                                lists.add(ll)
                            } else {
                                // Inserting at index 0 reverses all later rings as one block.
                                // Rings A=[a1,a2] and B=[b1,b2] become a1,a2,b2,b1, and the close
                                // below adds a1 again.
                                lists1.add(0, ll)
                            }
                        }
                    }
                    lists.addAll(lists1)
                    lists.add(lists[0])
                } else {
                    // Outline only: first ring
                    for (rp in points[0].split(" ")) {
                        val rr = rp.split(",")
                        lists.add(LatLng(java.lang.Double.valueOf(rr[1]), java.lang.Double.valueOf(rr[0])))
                    }
                }
            }

            if (!maxinfo.open!!) {
                fillpaint!!.style = Paint.Style.FILL

                this.draw(lists, canvas, duto_x, duto_y, tempLonMin, tempLatMin, fillpaint)
            } else {
                // Outlines use the entry's boundwith; at zoom 13, for example, that is a stroke
                // 2×density pixels wide. The style is set on the shared paint on every call,
                // because fill and outline cases both use it.
                fillpaint!!.strokeWidth =
                    (maxinfo.boundwith * LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication())).toFloat()
                fillpaint.style = Paint.Style.STROKE
                this.draw(lists, canvas, duto_x, duto_y, tempLonMin, tempLatMin, fillpaint)
            }
        }

    }

    private fun draw(
        lists: ArrayList<LatLng>,
        canvas: Canvas,
        duto_x: Double,
        duto_y: Double,
        tempLonMin: Double,
        tempLatMin: Double,
        fillpaint: Paint
    ) {


        var path: android.graphics.Path? = null

        for (latLng in lists) {
            val x: Double = (latLng.longitude - tempLonMin) * duto_x
            val y: Double = getTileWidth() - (latLng.latitude - tempLatMin) * duto_y

            if (path == null) {
                path = Path()
                path.moveTo(x.toFloat(), y.toFloat())
            } else {
                path.lineTo(x.toFloat(), y.toFloat())
            }
        }
        if (path != null) {
            canvas.drawPath(path, fillpaint)
        }

    }

    /**
     * Encodes as PNG, which is lossless, so the quality value 100 has no effect on the result.
     */
    private fun BitmapToBytes(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    /**
     * Returns route rows first and then, only when the "drawboundary" config value is 1 (default
     * 0), boundary rows.
     */
    private fun selectData(
        maxlat: Double,
        minlat: Double,
        maxlng: Double,
        minlng: Double,
        lastZoom: Int
    ): ArrayList<Any?> {

        val datas = ArrayList<Any?>()

        datas.addAll(selectRouteData(maxlat, minlat, maxlng, minlng, lastZoom))

        val show = AndroidUtils.getConfig("drawboundary", 0)
        if (show == 1) {
            datas.addAll(selectBoundaryData(maxlat, minlat, maxlng, minlng, lastZoom))
        }

        return datas
    }

    private fun selectBoundaryData(
        maxlat: Double,
        minlat: Double,
        maxlng: Double,
        minlng: Double,
        lastZoom: Int
    ): ArrayList<BoundaryData> {
        // A row matches when its own bounding box overlaps the query box on both axes. The bounds
        // are written into the SQL text as quoted literals.
        val sql = ("select * from " + SqlUtils.getInstance().getClassTable(BoundaryData::class.java)
                + " where  minlat < '" + maxlat + "' and maxlat >= '" + minlat + "' and minlng < '" + maxlng
                + "' and maxlng >= '" + minlng + "'")
        return SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), BoundaryData::class.java, sql, *arrayOf<String>())
    }


    private fun selectRouteData(
        maxlat: Double,
        minlat: Double,
        maxlng: Double,
        minlng: Double,
        lastZoom: Int
    ): ArrayList<RouteData> {

        // Same overlap test as for boundaries, with rows whose pid is '3210000123' left out.
        val sql =
            ("select * from " + SqlUtils.getInstance().getClassTable(RouteData::class.java) + " where  minlat < '"
                    + maxlat + "' and maxlat >= '" + minlat + "' and minlng < '" + maxlng + "' and maxlng >= '" + minlng
                    + "' and pid != '3210000123'")
        return SqlUtils.getInstance().selectBySql(SqlUtils.getInstance().get("mapdb"), RouteData::class.java, sql, *arrayOf<String>())
    }


    /**
     * Square 256-pixel tiles. getTile's pixel scale and the y flip in every draw method assume
     * this size.
     */
    override fun getTileWidth(): Int {
        return 256
    }

    override fun getTileHeight(): Int {
        return 256
    }

    /**
     * Converts a tile corner to degrees in the Web Mercator tiling. For example, z=1, x=1, y=0:
     * tiles=2, lon = 1/2 × 360 − 180 = 0, lat = atan(sinh(π)) in degrees ≈ 85.05.
     */
    private fun XYZtoLonlat(z: Int, x: Int, y: Int): DoubleArray {
        val tiles = Math.pow(2.0, z.toDouble())//地图切片的行列总数，比如z=17时，所有行列切片总数是2的17次方
        val lon = x.toDouble() / tiles * 360.0 - 180//横坐标相对整幅地图的比例乘以360度经度减去180
        val lat = Math.atan(Math.sinh(Math.PI * (1 - 2.0 * y.toDouble() / tiles))) * 180.0 / Math.PI//直接套公式计算吧
        return doubleArrayOf(lon, lat)
    }

}
