/*
 * Provides 256-pixel map tiles to an AMap tile overlay, and every getTile request is answered with
 * NO_TILE. Private helpers turn a tile index into a "level&column&row" key. Tile pixel edges
 * become Web Mercator meters through Resolution and Pixels2Meters, then degrees through Meters2Lon
 * and Meters2Lat. The corner point is shifted with MapUtils.gcj02towgs84, then divided by the
 * per-level size from getScape.
 */
package com.peldeno.navi.router

import com.amap.api.maps.model.Tile
import com.amap.api.maps.model.TileProvider
import com.android.utils.MapUtils
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.pow

class FileTileProvider : TileProvider {
    private val initialResolution: Double // * math.pi * 2 * RADIUS / float(256)
    /**
     * RADIUS * PI
     */
    private val originShift: Double


    private val HALF_PI: Double // PI*0.5
    private val RAD_PER_DEGREE: Double // PI/180.0;
    private val HALF_RAD_PER_DEGREE: Double //PI/360.0;
    private val METER_PER_DEGREE: Double //  2*RADIUS*PI/360.0
    private val DEGREE_PER_METER: Double // 1.0/(2*RADIUS*PI/360.0);
    init {
        initialResolution =  156543.03392804062;
        originShift = 2.0037508342789244E7;
        HALF_PI = Math.PI * 0.5;
        RAD_PER_DEGREE = Math.PI / 180.0;
        HALF_RAD_PER_DEGREE = Math.PI / 360.0;
        // Half the Mercator circumference, originShift, spread over 180 degrees, so
        // METER_PER_DEGREE and DEGREE_PER_METER are exact inverses.
        METER_PER_DEGREE =  2.0037508342789244E7/180.0;
        DEGREE_PER_METER = 180.0/2.0037508342789244E7;
    }

    companion object {
        /**
         * Used for both tile width and height and for the pixel arithmetic in TitleBounds.
         */
        private const val titleSize = 256;

        private fun readBytes(input: InputStream): ByteArray {
            val buffer = ByteArrayOutputStream()
            copyStream(input, buffer)
            return buffer.toByteArray()
        }

        /**
         * Copies in 4096-byte chunks until read returns -1 and returns the byte count; neither
         * stream is closed, so the caller keeps ownership.
         */
        private fun copyStream(input: InputStream, output: OutputStream): Long {
            var size = 4096
            var count: Int
            var totalLength: Long = 0
            val buffer = ByteArray(size)
            while (true) {
                count = input.read(buffer)
                if (count == -1) {
                    break
                }
                output.write(buffer, 0, count)
                totalLength += count.toLong()
            }
            return totalLength
        }
    }

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        return TileProvider.NO_TILE
    }


    override fun getTileHeight(): Int {
        return titleSize
    }

    override fun getTileWidth(): Int {
        return titleSize
    }

    /**
     * The origin is shifted from the map's top-left to its centre, e.g. pixel 0 at any level gives
     * -originShift.
     */
    private fun Pixels2Meters(pixel: Int, level: Int): Double {
        return pixel * Resolution(level) - originShift
    }

    /**
     * Maps a tile index to "level&column&row" in a WGS84 geographic tile grid.
     */
    private fun TitleBounds(tx: Int, ty: Int, zoom: Int):String {
        // The returned key uses level zoom - 1, while the Mercator edges below still use zoom
        // itself.
        val z = zoom - 1
        val mx = Pixels2Meters(tx * titleSize, zoom);
        val mxEnd = Pixels2Meters((tx + 1) * titleSize, zoom);
        // Negated because tile rows grow southward while Mercator y grows northward; at zoom 0,
        // row 0 gives my = +originShift, about 85.05° latitude.
        val my = -Pixels2Meters(ty * titleSize , zoom);
        val myEnd = -Pixels2Meters((ty + 1) * titleSize, zoom);
        val maxLon = Meters2Lon(mx)
        val maxLat = Meters2Lat(myEnd)
        val minLon = Meters2Lon(mxEnd)
        val minLat = Meters2Lat(my)
        val all = getScape(z)
        // Only the left edge (mx) and the lower edge (myEnd) feed the key; the point is converted
        // to WGS84 first.
        val xy = MapUtils.gcj02towgs84(maxLon, maxLat)
        val x = xy[0]
        val y = xy[1]
        // Longitude is measured from -180 and latitude downward from 90, each in units of one
        // 256-pixel cell of the level.
        val offsetX = (x - -180.0) / (all * 256)
        val offsetY = abs(y - 90.0) / (all * 256)


        // The column is rounded up and the row rounded down, so a corner exactly on a boundary is
        // not moved.
        val rangeX = ceil(0 + offsetX).toInt()
        val rangeY = floor(0 + offsetY).toInt()

        return "${z}&${rangeX}&${rangeY}"
    }

    /**
     * 分辨率与级别
     * (1 / 2^n) * 2 * PI * RADIUS / float(256)
     */
    private fun Resolution(zoom: Int): Double {
        // Each level halves the resolution, e.g. zoom 1 gives 78271.517 meters per pixel.
        return initialResolution / 2.0.pow(zoom.toDouble())
    }

    private fun Meters2Lon(meterX: Double): Double {
        return meterX * DEGREE_PER_METER
    }

    private fun Meters2Lat(meterY: Double): Double {
        // Inverse Mercator: the meter value times π / originShift gives the Mercator y over the
        // radius, and 2·atan(e^that) - π/2 converts it to radians.
        return (2 * atan(exp(meterY * DEGREE_PER_METER * RAD_PER_DEGREE)) - HALF_PI) * (180/PI)
    }

    /**
     * Each listed level roughly halves the value before it. Levels outside 0–21 get 0.0.
     */
    private fun getScape(index: Int): Double {
        return when(index){
            0  -> 0.703125;
            1  -> 0.3515625;
            2  -> 0.17578125;
            3  -> 0.087890625;
            4  -> 0.0439453125;
            5  -> 0.02197265625;
            6  -> 0.010986328125;
            7  -> 0.0054931640625;
            8  -> 0.00274658203125;
            9  -> 0.001373291015625;
            10 -> 0.0006866455078125;
            11 -> 0.0003433227539062;
            12 -> 0.0001716613769531;
            13 -> 0.0000858306884766;
            14 -> 0.0000429153442383;
            15 -> 0.0000214576721191;
            16 -> 0.0000107288360596;
            17 -> 0.0000053644180298;
            18 -> 0.0000026822090149;
            19 -> 0.0000013411045074;
            20 -> 0.0000006705522537;
            21 -> 0.0000003352761269;
            else -> {0.0}
        }

    }
}
