/*
 * Supplies URLs for 256x256 tiles by appending each tile's bounding box, in degrees, to the root
 * URL. A tile's x, y and zoom give the pixel edges of the tile, which become Web Mercator metres
 * and then longitude and latitude. These are joined as minLon,minLat,maxLon,maxLat.
 */
package com.peldeno.amap

import com.amap.api.maps.model.UrlTileProvider
import java.net.MalformedURLException
import java.net.URL
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.pow

class WMSLayer4326(var mRootUrl: String) : UrlTileProvider(titleSize, titleSize) {
    companion object {
        private const val titleSize = 256

    }

    private val initialResolution = 156543.03392804062
    private val originShift = 20037508.342789244
    private val HALF_PI = Math.PI / 2.0
    private val RAD_PER_DEGREE = Math.PI / 180.0
    private val DEGREE_PER_METER = 180.0 / originShift

    private fun Pixels2Meters(p: Int, zoom: Int): Double {
        val res: Double = Resolution(zoom)
        return p * res - originShift
    }

    private fun TitleBounds(tx: Int, ty: Int, zoom: Int): String {
        val minx = Pixels2Meters(tx * titleSize, zoom)
        // Rows count down from the top, hence the sign flip: at zoom 0, tile 0,0 gives miny =
        // +20037508.34 (north edge) and maxy = -20037508.34, so the string is
        // -180,-85.05,180,85.05.
        val miny = -Pixels2Meters(ty * titleSize, zoom)
        val maxx = Pixels2Meters((tx + 1) * titleSize, zoom)
        val maxy = -Pixels2Meters((ty + 1) * titleSize, zoom)

        return "" + Meters2Lon(minx) + "," + Meters2Lat(maxy) + "," + Meters2Lon(
            maxx
        ) + "," + Meters2Lat(
            miny
        )
    }

    private fun Resolution(zoom: Int): Double {
        return initialResolution / 2.0.pow(zoom.toDouble());
    }

    private fun Meters2Lon(mx: Double): Double {
        return mx * DEGREE_PER_METER
    }

    private fun Meters2Lat(my: Double): Double {
        // Inverse Mercator: the metre value scaled to my/originShift times pi radians, mapped to
        // latitude and then converted to degrees.
        val lat = my * DEGREE_PER_METER * RAD_PER_DEGREE
        // 弧度转角度
        return (2 * atan(exp(lat)) - HALF_PI) * 57.29577951308232
    }

    /**
     * 拼接url
     *
     * @see UrlTileProvider.getTileUrl
     */
    override fun getTileUrl(x: Int, y: Int, zoom: Int): URL {
        return try {
            URL("$mRootUrl${TitleBounds(x, y, zoom)}")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            URL("file", "", "")
        }
    }
}
