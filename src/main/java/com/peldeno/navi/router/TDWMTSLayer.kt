/*
 * Supplies 256-pixel map tiles by building a WMTS GetTile request for each tile, sending x as
 * TILECOL and y as TILEROW. The private helpers convert between tile pixels, Web Mercator meters
 * and degrees on a sphere of radius 6378137. TitleBounds chains them: tile corners to meters, to
 * lon/lat, through MapUtils.gcj02towgs84, then back to meters.
 */
package com.peldeno.navi.router

import com.amap.api.maps.model.UrlTileProvider
import com.android.utils.MapUtils
import java.net.MalformedURLException
import java.net.URL
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

open class TDWMTSLayer : UrlTileProvider(titleSize, titleSize) {

    /**
     * Level, row and column are concatenated unchanged, so the provider's level numbering must
     * match the service's TILEMATRIX numbering.
     */
    override fun getTileUrl(x: Int, y: Int, level: Int): URL = try {
        URL("https://t0.tianditu.gov.cn/img_w/wmts?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0"+
                "&LAYER=img&STYLE=default&TILEMATRIXSET=w&FORMAT=tiles&TILEMATRIX=" +
                level + "&TILEROW=" + y + "&TILECOL=" + x + "&tk=YOUR_TIANDITU_KEY")
    } catch (e: MalformedURLException) {
        e.printStackTrace()
        URL("")
    }

    override fun getTileWidth(): Int = super.getTileWidth()

    /**
     * Equals 2 × originShift / 256: the full equatorial extent of 40075016.69 meters spread over
     * one 256-pixel tile at zoom 0.
     */
    private val initialResolution = 156543.03392804062

    // 156543.03392804062 for titleSize = 256
    // 可从赤道到极点，墨卡托投影把经纬度从-180°~180°转换成了-φ~φ φ 约为20037508。

    private val originShift = 2 * Math.PI * 6378137 / 2.0

    // 20037508.342789244
    private val HALF_PI = Math.PI / 2.0
    private val RAD_PER_DEGREE = Math.PI / 180.0
    private val HALF_RAD_PER_DEGREE = Math.PI / 360.0
    private val METER_PER_DEGREE = originShift / 180.0 // 111319.49079327357
    private val DEGREE_PER_METER = 180.0 / originShift // 8.983152841195214×(10^-6)

    /**
     * Maps a global pixel coordinate to meters with the origin moved to the map center: at any
     * zoom, p = 0 gives −originShift and p = 256 × 2^zoom gives +originShift.
     */
    private fun Pixels2Meters(p: Int, zoom: Int): Double =
            p * Resolution(zoom) - originShift


    private fun TitleBounds(tx: Int, ty: Int, zoom: Int): String {
        val index = zoom - 1
        val mercMinX = Pixels2Meters(tx * 256, zoom)
        // Tile rows count downward from the top, so Y is negated: ty = 0 gives mercMaxY =
        // +originShift, the top edge.
        val mercMaxY = -Pixels2Meters(ty * 256, zoom)
        val mercMaxX = Pixels2Meters((tx + 1) * 256, zoom)
        val mercMinY = -Pixels2Meters((ty + 1) * 256, zoom)

        val lonMin = Meters2Lon(mercMinX)
        val latMin = Meters2Lat(mercMinY)
        val lonMax = Meters2Lon(mercMaxX)
        val latMax = Meters2Lat(mercMaxY)

        val lngLatMin = MapUtils.gcj02towgs84(lonMin, latMin)
        val lonM1 = lngLatMin[0]
        val lat1 = lngLatMin[1]
        val lngLatMax = MapUtils.gcj02towgs84(lonMax, latMax)
        val lonM2 = lngLatMax[0]
        val lat2 = lngLatMax[1]

        val x1 = Lon2Meter(lonM1)
        val y1 = Lat2Meter(lat1)


        val x2 = Lon2Meter(lonM2)
        val y2 = Lat2Meter(lat2)


        // Degrees spanned by one 256-pixel tile at this level; for zoom 1, index 0 gives 0.703125
        // × 256 = 180.
        val mpu = getScape(index) * 256f
        val row = (abs(y1 - 90f)) / mpu
        val col = ceil((x1 - -180f) / mpu + 0.0)
        val rowIndex = floor(row + 0.0)

        return zoom.toString() + "&TileCol=" + tx + "&TileRow=" + ty
    }


    /*
       Resolution (meters per pixel) for given zoom level
       (measured at Equator)
     */
    private fun Resolution(zoom: Int): Double =
            initialResolution / Math.pow(2.0, zoom.toDouble())

    private fun Meters2Lon(mx: Double): Double = mx * DEGREE_PER_METER

    /**
     * Inverse spherical Mercator, lat = 2·atan(e^(y/R)) − π/2, because my × DEGREE_PER_METER ×
     * RAD_PER_DEGREE equals my / R; my = 0 gives 0°.
     */
    private fun Meters2Lat(my: Double): Double =
            (2 * atan(exp(my * DEGREE_PER_METER * RAD_PER_DEGREE)) - HALF_PI) * (180 / Math.PI)

    private fun Lon2Meter(lon: Double) = lon * METER_PER_DEGREE

    /**
     * Forward Mercator, R·ln(tan(π/4 + lat/2)), the inverse of Meters2Lat; lat = 0 gives 0.
     */
    private fun Lat2Meter(lat: Double) =
            ln(tan((90f + lat) * HALF_RAD_PER_DEGREE)) / RAD_PER_DEGREE * METER_PER_DEGREE


    /**
     * Each entry is half the one before, starting at 180/256; any index outside 0..21 returns 0.0.
     */
    fun getScape(index: Int): Double {
        when (index) {
            0 -> return 0.703125

            1 -> return 0.3515625

            2 -> return 0.17578125

            3 -> return 0.087890625

            4 -> return 0.0439453125

            5 -> return 0.02197265625

            6 -> return 0.010986328125

            7 -> return 0.0054931640625

            8 -> return 0.00274658203125

            9 -> return 0.001373291015625

            10 -> return 0.0006866455078125

            11 -> return 0.0003433227539062

            12 -> return 0.0001716613769531

            13 -> return 8.58306884766E-5

            14 -> return 4.29153442383E-5

            15 -> return 2.14576721191E-5

            16 -> return 1.07288360596E-5

            17 -> return 5.3644180298E-6

            18 -> return 2.6822090149E-6

            19 -> return 1.3411045074E-6

            20 -> return 6.705522537E-7

            21 -> return 3.352761269E-7
        }
        return 0.0
    }

    companion object {
        private const val titleSize = 256
    }


}
