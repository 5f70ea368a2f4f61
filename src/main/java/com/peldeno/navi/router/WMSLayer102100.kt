/*
 * Supplies 256-pixel tiles by appending each tile's bounding box, as minX,minY,maxX,maxY in Web
 * Mercator meters, to mRootUrl. TitleBounds turns tile column, row and zoom into Mercator bounds
 * and converts the corners to lon/lat. It then passes them through MapUtils.gcj02towgs84 and
 * projects the results back with WGS84ToMercator.
 */
package com.peldeno.navi.router

import com.amap.api.maps.model.UrlTileProvider
import com.android.utils.MapUtils
import java.net.MalformedURLException
import java.net.URL
import kotlin.math.atan
import kotlin.math.exp

class WMSLayer102100(var mRootUrl: String) : UrlTileProvider(titleSize, titleSize) {

    override fun getTileUrl(x: Int, y: Int, level: Int): URL = try {
        // The bounds are appended with no separator, so mRootUrl must already end where the
        // coordinates belong; since it is a var, a change applies to later requests.
        val url = mRootUrl + TitleBounds(x, y, level)
        URL(url)
    } catch (e: MalformedURLException) {
        e.printStackTrace()
        URL("file", "", "")
    }

    private val initialResolution = 156543.03392804062

    //156543.03392804062 for titleSize = 256
    //可从赤道到极点，墨卡托投影把经纬度从-180°~180°转换成了-φ~φ φ约为20037508。
    private val originShift = 2 * Math.PI * 6378137 / 2.0

    //20037508.342789244
    private val HALF_PI = Math.PI / 2.0
    private val RAD_PER_DEGREE = Math.PI / 180.0
    private val DEGREE_PER_METER = 180.0 / originShift // 8.983152841195214×(10^-6)

    private fun Pixels2Meters(p: Int, zoom: Int): Double =
            p * Resolution(zoom) - originShift


    private fun TitleBounds(tx: Int, ty: Int, zoom: Int): String {
        val mercMinX = Pixels2Meters(tx * 256, zoom)
        // Rows count downward from the top, so the row edge is negated: ty = 0 gives mercMaxY =
        // +20037508.34.
        val mercMaxY = -Pixels2Meters(ty * 256, zoom)
        val mercMaxX = Pixels2Meters((tx + 1) * 256, zoom)
        val mercMinY = -Pixels2Meters((ty + 1) * 256, zoom)

        val lonMin = Meters2Lon(mercMinX)
        val latMin = Meters2Lat(mercMinY)
        val lonMax = Meters2Lon(mercMaxX)
        val latMax = Meters2Lat(mercMaxY)


        val WGSLonMin = MapUtils.gcj02towgs84(lonMin, latMin)
        val WGSLonMax = MapUtils.gcj02towgs84(lonMax, latMax)

        val WGSLngLatMin = WGS84ToMercator(WGSLonMin[0], WGSLonMin[1])
        val WGSLngLatMax = WGS84ToMercator(WGSLonMax[0], WGSLonMax[1])

        // The min corner comes from (tx, ty + 1) and the max corner from (tx + 1, ty), giving
        // bottom-left then top-right.
        return (WGSLngLatMin[0].toString() + "," + WGSLngLatMin[1] + "," + WGSLngLatMax[0] + "," + WGSLngLatMax[1])
    }

    /**
     * 经纬度转墨卡托
     */
    fun WGS84ToMercator(lng: Double, lat: Double): DoubleArray {
        val R = 6378137.0
        // x is R times longitude in radians, so 180° gives 20037508.34; y equals R·ln(tan(π/4 +
        // φ/2)) and grows without bound as latitude nears ±90°.
        val x = lng * Math.PI / 180 * R
        val a: Double = lat * Math.PI / 180
        val y = R / 2 * Math.log((1.0 + Math.sin(a)) / (1.0 - Math.sin(a)))
        return doubleArrayOf(x, y)
    }

    /*
       Resolution (meters per pixel) for given zoom level
       (measured at Equator)
     */
    private fun Resolution(zoom: Int): Double =
            initialResolution / Math.pow(2.0, zoom.toDouble())

    private fun Meters2Lon(mx: Double): Double = mx * DEGREE_PER_METER

    private fun Meters2Lat(my: Double): Double =
            (2 * atan(exp(my * DEGREE_PER_METER * RAD_PER_DEGREE)) - HALF_PI) * (180 / Math.PI)

    companion object {
        private const val titleSize = 256
    }


}
