/*
 * Draws traffic lines into 256-pixel tiles for an AMap tile overlay. getTile turns a tile's
 * column, row and zoom into a longitude/latitude box. It queries the RouteData rows whose bounds
 * overlap that box, then loads each route's TrafficData rows by code and strokes their points onto
 * a bitmap. One shared Paint is recolored by traffic level before each stroke, and rendered tiles
 * are cached as files for five minutes.
 */
package com.peldeno.amap.layer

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
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.sql.SqlUtils

import java.io.ByteArrayOutputStream
import java.io.IOException

open class TrafficLayer : TileProvider {
    /**
     * Built once, on first use in getTile, then reused for every tile; drawTraffic resets its
     * color before each path.
     */
    private var trafficfillpaint: Paint? = null
    private var routefillpaint: Paint? = null
    override fun getTile(col: Int, row: Int, level: Int): Tile {
        val path = "amap/traffic/" + col + "_" + row + "_" + level + ".png"
        val file = FileUtils.getSDCacheFile(path);
        // A cached file up to five minutes old is returned as it is; an older file or a failed
        // read falls through to a fresh render, which overwrites the file.
        if (file.exists()) {
            //文件保存五分钟
            if (System.currentTimeMillis() - file.lastModified() <= 5 * 60 * 1000) {
                try {
                    return Tile.obtain(tileWidth, tileHeight, FileUtils.readFileByte(file))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // The corners come from this tile's top-left and the next tile's top-left, which is this
        // tile's bottom-right. Example: level 0, col 0, row 0 gives longitudes -180 to 180 and
        // latitudes of about 85.05 to -85.05.
        val x1y1 = XYZtoLonlat(level, col, row)//左上角 &右下角经纬度
        val x2y2: DoubleArray = XYZtoLonlat(level, col + 1, row + 1)
        val tempLonMax = x2y2[0]
        val tempLonMin = x1y1[0]
        val tempLatMax = x1y1[1]
        val tempLatMin = x2y2[1]
        val arrayList: ArrayList<Any> = selectData(
            tempLatMax, tempLatMin,
            tempLonMax, tempLonMin, level
        )
        // When no route overlaps the tile, no tile is returned and no cache file is written.
        if (arrayList.isEmpty()) {
            return TileProvider.NO_TILE
        }
        val bitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Pixels per degree, linear inside the tile; for the level-0 tile above this is 256 / 360
        // ≈ 0.711 horizontally.
        val duto_x = tileWidth / (tempLonMax - tempLonMin) //经度偏移量
        val duto_y = tileHeight / (tempLatMax - tempLatMin) //纬度偏移量
        val routeDatas = ArrayList<RouteData>()
        for (`object` in arrayList) {
            if (`object` is RouteData) {
                routeDatas.add(`object`)
                continue
            }
        }
        if (!routeDatas.isEmpty()) {
            for (r in routeDatas) {
                if (trafficfillpaint == null) {
                    trafficfillpaint = Paint()
                    trafficfillpaint?.setAntiAlias(true)
                    trafficfillpaint?.setStrokeWidth(
                        LibManager.getInstance().getDensityDPI(
                            BaseApplication.getBaseApplication()
                        ) * 1f
                    )
                    trafficfillpaint?.setStyle(Paint.Style.STROKE)
                    trafficfillpaint?.setColor(Color.parseColor("#FF4CAF50"))
                }
                drawRouteData(
                    r,
                    canvas,
                    duto_x,
                    duto_y,
                    tempLonMin,
                    tempLatMin
                )
            }
        }
        // The bitmap is saved even when no segment was drawn, so that blank tile is then served
        // from the cache.
        FileUtils.saveBitmap(bitmap, FileUtils.getSDCacheFile(path))
        try {
            return Tile.obtain(tileWidth, tileHeight, BitmapToBytes(bitmap))
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return TileProvider.NO_TILE
    }

    private fun drawRouteData(
        r: RouteData,
        canvas: Canvas,
        duto_x: Double,
        duto_y: Double,
        tempLonMin: Double,
        tempLatMin: Double
    ) {
        // Traffic rows are tied to a route by its code; each non-null row is drawn with the shared
        // paint.
        val trafficTableName: String = SqlUtils.getInstance().getClassTable(
            com.peldeno.navi.traffic.TrafficData::class.java
        )
        val sql =
            "select * from " + trafficTableName + " where code = ?"
        val arrayList: java.util.ArrayList<TrafficData> = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            com.peldeno.navi.traffic.TrafficData::class.java,
            sql,
            r.code
        )
        if (!arrayList.isEmpty()) {
            for (obj in arrayList) {
                if (obj == null) {
                    continue
                }
                drawTraffic(
                    obj,
                    canvas,
                    duto_x,
                    duto_y,
                    tempLonMin,
                    tempLatMin
                )
            }
        }
    }

    private fun drawTraffic(
        obj: com.peldeno.navi.traffic.TrafficData,
        canvas: Canvas,
        duto_x: Double,
        duto_y: Double,
        tempLonMin: Double,
        tempLatMin: Double
    ) {
        val lists: ArrayList<LatLng> = ArrayList<LatLng>()
        val text = obj.points
        // points holds space-separated "lng,lat" pairs with longitude first; text of ten
        // characters or fewer leaves the list empty, so no path is drawn.
        if (text != null && text.length > 10) {
            for (pair in text.split(" ")) {
                val lngLat = pair.split(",")
                val point = LatLng(lngLat[1].toDouble(), lngLat[0].toDouble())
                lists.add(point)
            }
        }
        var fillpaint: Paint? = null
        fillpaint = trafficfillpaint

        // Levels 2 and 3 get their own colors; any other level gets the color the paint was
        // created with.
        if (obj.level == 2) {
            fillpaint!!.color = Color.parseColor("#FFFAC91C")
        } else if (obj.level == 3) {
            fillpaint!!.color = Color.parseColor("#FFDC0335")
        } else {
            // the paint is shared, so other levels go back to the default color
            fillpaint!!.color = Color.parseColor("#FF4CAF50")
        }
        draw(lists, canvas, duto_x, duto_y, tempLonMin, tempLatMin, fillpaint!!)
    }

    private fun draw(
        points: ArrayList<LatLng>,
        canvas: Canvas,
        duto_x: Double,
        duto_y: Double,
        tempLonMin: Double,
        tempLatMin: Double,
        fillpaint: Paint
    ) {
        var path: Path? = null
        val len = points.size
        for (i in 0 until len) {
            val point = points[i]
            val x = (point.longitude - tempLonMin) * duto_x
            // Flips the axis because canvas y grows downward: a point at tempLatMin lands at y =
            // 256, and one at tempLatMax lands at y = 0.
            val y = tileWidth -
                    (point.latitude - tempLatMin) * duto_y
            // The first point starts the path and each later point adds a straight segment, so a
            // single point draws no visible line.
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

    private fun BitmapToBytes(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    private fun selectData(
        maxlat: Double, minlat: Double, maxlng: Double, minlng: Double,
        lastZoom: Int
    ): ArrayList<Any> {
        val array = ArrayList<Any>()
        val datas = selectRouteData(maxlat, minlat, maxlng, minlng, lastZoom)
        array.addAll(datas)
        return array
    }

    private fun selectRouteData(
        maxlat: Double, minlat: Double, maxlng: Double, minlng: Double,
        lastZoom: Int
    ): ArrayList<RouteData> {
        val routeDataTableName: String = SqlUtils.getInstance().getClassTable(RouteData::class.java)
        // Keeps the routes whose bounding box overlaps the tile: a route must start below the
        // tile's top edge and end at or above its bottom edge, and likewise for longitude.
        val sql1 =
            "select * from " + routeDataTableName + " where  minlat < '" + maxlat + "' and maxlat >= '" + minlat + "' and minlng < '" + maxlng + "' and maxlng >= '" + minlng + "'"
        return SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance()
                .get("mapdb"), RouteData::class.java,
            sql1
        )
    }

    /**
     * Web Mercator conversion from tile numbers to the tile's top-left corner. Example: z = 1, x =
     * 1, y = 1 gives n = 2, longitude 0 and latitude atan(sinh(0)) = 0.
     */
    private fun XYZtoLonlat(z: Int, x: Int, y: Int): DoubleArray {
        val n = Math.pow(2.0, z.toDouble())
        val lon_deg = x / n * 360.0 - 180.0
        val lat_rad = Math.atan(Math.sinh(Math.PI * (1 - 2 * y / n)))
        val lat_deg = lat_rad * 180.0 / Math.PI
        return doubleArrayOf(lon_deg, lat_deg)
    }

    override fun getTileWidth(): Int {
        return 256
    }

    override fun getTileHeight(): Int {
        return 256
    }
}
