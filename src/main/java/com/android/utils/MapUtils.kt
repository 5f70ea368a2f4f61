/*
 * Stateless helpers for coordinate maths on longitude/latitude pairs and on plain x/y points.
 * wgs84togcj02 and gcj02towgs84 share the polynomial offsets of transformlat and transformlng and
 * the ellipsoid fields pi, a and ee. Both return their input untouched when out_of_china is true.
 * The sphere helpers measure arc distance and project a destination from a bearing; the plane
 * helpers cover angles, point-to-segment distance (built on calculateDistance), perpendicular feet
 * and slopes. Every returned pair puts longitude (or x) first, and no call order is needed.
 */
package com.android.utils

import android.annotation.SuppressLint
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

object MapUtils {
    private const val R = 6371000.0 // 地球平均半径
    /**
     * Public and mutable, so changing pi, a or ee alters every later datum conversion and
     * transform result.
     */
    var pi = Math.PI // 圆周率
    var a = 6378245.0 // 长半轴
    var ee = 0.00669342162296594323 // 第一偏心率的平方
    @SuppressLint("DefaultLocale")
    private val df = DecimalFormat("0.000000")
    /**
     * Plain rectangle test with the edges counted as inside. For example, (116.4, 39.9) gives
     * false, while (0.0, 51.5) gives true because its longitude is below 72.004.
     */
    fun out_of_china(lng: Double, lat: Double): Boolean {
        return if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) true else false
    }

    //墨卡托投影
    fun WGS84ToMercator(lng: Double, lat: Double): DoubleArray {
        // This local R shadows the object's mean radius, so the projection uses 6378137 and
        // calLocationByDistanceAndLocationAndDirection uses 6371000.
        val R = 6378137.0
        val x = R * lng * Math.PI / 180
        // The equator maps to y = 0. At latitude ±90 one side of the log fraction is zero, so y is
        // infinite. Example: lng 180 gives x = 6378137·π ≈ 20037508.34.
        val y = R / 2 * Math.log((1 + Math.sin(lat * Math.PI / 180)) / (1 - Math.sin(lat * Math.PI / 180)))
        return doubleArrayOf(x, y)
    }


    fun wgs84togcj02(lng: Double, lat: Double): DoubleArray {
        if (out_of_china(lng, lat)) {
            return doubleArrayOf(lng, lat)
        } else {
            // Both offsets take the point shifted by (−105, −35), so the polynomials are centred
            // there: transformlat(0,0) is −100 and transformlng(0,0) is 300.
            var dlat: Double = transformlat(lng - 105.0, lat - 35.0)
            var dlng: Double = transformlng(lng - 105.0, lat - 35.0)
            val radlat: Double = lat / 180.0 * pi
            var magic: Double = sin(radlat)
            magic = 1 - ee * magic * magic
            val sqrtmagic: Double = sqrt(magic)
            // magic is 1 − ee·sin²(lat). These two lines divide the raw offsets by the meridian
            // radius a(1−ee)/magic^1.5 and by the parallel radius a/√magic·cos(lat), scaled by
            // π/180, which turns them into degrees.
            dlat = dlat * 180.0 / ((a * (1 - ee)) / (magic * sqrtmagic) * pi)
            dlng = dlng * 180.0 / (a / sqrtmagic * cos(radlat) * pi)
            val mglat: Double = lat + dlat
            val mglng: Double = lng + dlng
            return doubleArrayOf(mglng, mglat)
        }
    }

    /**
     * 地图坐标系统的转换
     */
    fun gcj02towgs84(lng: Double, lat: Double): DoubleArray {
        if (out_of_china(lng, lat)) {
            return doubleArrayOf(lng, lat)
        } else {
            val dlat = transformlat(lng - 105.0, lat - 35.0)
            val dlng = transformlng(lng - 105.0, lat - 35.0)
            val radlat = lat / 180.0 * pi
            var magic = sin(radlat)
            magic = 1 - ee * magic * magic
            val sqrtmagic = sqrt(magic)
            val dlatnew = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi)
            val dlngnew = (dlng * 180.0) / (a / sqrtmagic * cos(radlat) * pi)
            val mglat = lat + dlatnew
            val mglng = lng + dlngnew
            // The forward offset is computed at the given point and then subtracted (2·input −
            // shifted = input − offset). A round trip through both methods therefore returns the
            // start only as closely as the offset agrees at the two nearby points.
            return doubleArrayOf(lng * 2 - mglng, lat * 2 - mglat)
        }
    }

    fun transformlat(lng: Double, lat: Double): Double {
        // sqrt(abs(lng)) keeps the root defined for negative shifted longitudes. Each following
        // line adds a pair of sine terms scaled by 2/3.
        var ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * sqrt(  abs(lng))
        ret += (20.0 * sin(6.0 * lng * pi) + 20.0 * sin(2.0 * lng * pi)) * 2.0 / 3.0
        ret += (20.0 * sin(lat * pi) + 40.0 * sin(lat / 3.0 * pi)) * 2.0 / 3.0
        ret += (160.0 * sin(lat / 12.0 * pi) + 320 * sin(lat * pi / 30.0)) * 2.0 / 3.0
        return ret
    }

    fun transformlng(lng: Double, lat: Double): Double {
        var ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * sqrt(  abs(lng))
        ret += (20.0 * sin(6.0 * lng * pi) + 20.0 * sin(2.0 * lng * pi)) * 2.0 / 3.0
        ret += (20.0 * sin(lng * pi) + 40.0 * sin(lng / 3.0 * pi)) * 2.0 / 3.0
        ret += (150.0 * sin(lng / 12.0 * pi) + 300.0 * sin(lng / 30.0 * pi)) * 2.0 / 3.0
        return ret
    }

    /*
    由度分秒的样式转换成度的样式 例如：110°14′06″
    */
    fun getLatLng(value: String?): Double {
        // Null or empty input gives 0.0, which is also what a zero reading or unparsable text
        // returns.
        if (value == null || value.length == 0) {
            return 0.0
        }
        // Example: "110°14′06″" becomes "110°14′06", with dIndex 3 and fIndex 6. That gives the
        // parts "110", "14" and "06", so the result is 110 + 14/60 + 6/3600 = 110.235.
        val temp = value.replace("″".toRegex(), "")
        val dIndex = temp.indexOf("°")
        val fIndex = temp.indexOf("′")
        // Text without ° is not parsed. If ′ is missing, fIndex is −1 and substring throws, and
        // the catch leads to 0.0.
        if (dIndex > -1) {
            try {
                val d = temp.substring(0, dIndex)
                val f = temp.substring(dIndex + 1, fIndex)
                val m = temp.substring(fIndex + 1)
                val mm = 60
                val mmm = 3600
                var result = 0.0
                // Empty parts are skipped, so "110°′" gives 110.0.
                if (d.isNotEmpty()) result = result + d.toDouble()
                if (f.isNotEmpty()) result = result + f.toDouble() / mm
                if (m.isNotEmpty()) result = result + m.toDouble() / mmm
                return result
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0.0
    }


    fun calculateLineDistance(
        longitude: Double,
        latitude: Double,
        longitude1: Double,
        latitude1: Double
    ): Float {
        var result = 0.0f
        // The factor is π/180, which turns degrees into radians.
        val radLng1 = longitude * 0.01745329251994329
        val radLat1 = latitude * 0.01745329251994329
        val radLng2 = longitude1 * 0.01745329251994329
        val radLat2 = 0.01745329251994329 * latitude1
        try {
            // 两点在单位球面上的直角坐标
            val x1 = cos(radLng1) * cos(radLat1)
            val y1 = cos(radLat1) * sin(radLng1)
            val z1 = sin(radLat1)
            val x2 = cos(radLng2) * cos(radLat2)
            val y2 = cos(radLat2) * sin(radLng2)
            val z2 = sin(radLat2)
            // 弦长换算为球面距离，系数为地球直径
            val chord = sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2) + (z1 - z2) * (z1 - z2))
            // chord/2 is the sine of half the central angle, so asin gives that half angle and the
            // factor turns it into metres. Example: equator points 1° apart give a half angle of
            // 0.0087266 rad, about 111195 m. Identical points give 0.
            result = (asin(chord / 2.0) * 1.27420015798544E07).toFloat()
        } catch (e: Throwable) {
            e.printStackTrace()
            result = 0.0f
        }
        return result
    }

    /**
     * 计算以(x0, y0)为顶点的夹角（弧度）
     */
    fun Angle(x0: Double, y0: Double, x1: Double, y1: Double, x2: Double, y2: Double): Double {
        // This is the dot product of the two arms; dividing it by their lengths gives the cosine
        // of the angle at (x0, y0).
        val cross = (x1 - x0) * (x2 - x0) + (y1 - y0) * (y2 - y0)
        var d1 = sqrt( (x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0)).toFloat()
        var d2 = sqrt( (x2 - x0) * (x2 - x0) + (y2 - y0) * (y2 - y0)).toFloat()
        val dis = d1 * d2
        // An arm of zero length returns −1.0, a value no real angle here takes.
        if (dis == 0.0F) return -1.0
        val angle = cross / dis
        // Cosines within 1e-6 of −1 (or below) snap to π, and any cosine above 1 gives 0, which
        // keeps acos in range. The result is rounded through Float. Example: vertex (0,0) with
        // arms to (1,0) and (0,1) gives cosine 0 and π/2.
        return if (1 + angle < 0.000001) Math.PI
        else if (angle > 1) 0.0
        else acos(  (angle)).toFloat().toDouble()
    }

    /**
     * 求点到线段的最短距离
     *
     * @param x0 点的x坐标
     * @param y0 点的y坐标
     * @param x1 线段x坐标0
     * @param y1 线段y坐标0
     * @param x2 线段x坐标1
     * @param y2 线段y坐标1
     * @return 点到线段的距离
     */
    fun pointToLine(x0: Double, y0: Double, x1: Double, y1: Double, x2: Double, y2: Double): Double {
        val space: Double
        val a: Double
        // This local a shadows the ellipsoid field a. b and c are the distances from each segment
        // end to the point.
        a = calculateDistance(x1, y1, x2, y2) // 线段的长度
        val b: Double = calculateDistance(x1, y1, x0, y0)
        val c: Double = calculateDistance(x2, y2, x0, y0)
        // A point on either end gives 0. A segment of zero length gives the distance to the nearer
        // end.
        if (c <= 0.000001 || b <= 0.000001) {
            space = 0.0
            return space
        }
        if (a <= 0.000001) {
            space = min(b, c)
            return space
        }
        // When the angle at (x1, y1) is right or obtuse, the perpendicular foot lies beyond that
        // end, so b is the answer. The next check mirrors this for (x2, y2).
        if (c * c >= a * a + b * b) {
            space = b
            return space
        }
        if (b * b >= a * a + c * c) {
            space = c
            return space
        }
        val p = (a + b + c) / 2 // 半周长
        val s = sqrt( p * (p - a) * (p - b) * (p - c)) // 海伦公式求面积
        // This is the triangle's height on base a, since area = a·h/2. Example: point (0,1) and
        // segment (−1,0)–(1,0) give a = 2, b = c = √2, p ≈ 2.414, s ≈ 1 and a distance of 1.
        space = (2 * s / a)
        return space
    }

    /**
     * 根据起点、方位角和距离(米)计算终点经纬度
     */
    fun calLocationByDistanceAndLocationAndDirection(
        angle: Double,
        startLong: Double,
        startLat: Double,
        distance: Double
    ): DoubleArray {
        // Spherical model with the mean radius. angle is a bearing in degrees, with 0 pointing
        // north and 90 east, since cos(bearing) drives the latitude change.
        val delta = distance / R // 角距离
        val bearing = Math.toRadians(angle)
        val lng1 = Math.toRadians(startLong)
        val lat1 = Math.toRadians(startLat)
        val lat2 = asin(sin(lat1) * cos(delta) + cos(lat1) * sin(delta) * cos(bearing))
        val lng2 = lng1 + atan2(sin(bearing) * sin(delta) * cos(lat1), cos(delta) - sin(lat1) * sin(lat2))
        // Longitude is not wrapped, so crossing ±180 can return values outside that range.
        // Example: bearing 0 from (0,0) over 111195 m gives delta ≈ 0.017453 and returns (0, 1).
        return doubleArrayOf(Math.toDegrees(lng2), Math.toDegrees(lat2))
    }


    /**
     * 计算两点之间距离
     */
    fun calculateDistance(x0: Double, y0: Double, x1: Double, y1: Double): Double {
        return sqrt( (x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1))
    }


    /**
     * 求点到两点所在直线的垂足坐标
     *
     * @param x  点的x坐标
     * @param y  点的y坐标
     * @param x2 直线上第一点x坐标
     * @param y2 直线上第一点y坐标
     * @param x3 直线上第二点x坐标
     * @param y3 直线上第二点y坐标
     */
    fun getPointInLine(x: Double, y: Double, x2: Double, y2: Double, x3: Double, y3: Double): DoubleArray {
        val newx: Double
        val newy: Double
        if (x3 - x2 != 0.0) {
            // The line is written as y = slope·x + b. The perpendicular through (x, y) has slope
            // −1/slope, and the two lines are intersected.
            val slope = (y3 - y2) / (x3 - x2)
            val b = y2 - slope * x2
            if (slope != 0.0) {
                val pslope = -1 / slope
                val b2 = y - pslope * x
                newx = (b2 - b) / (slope - pslope)
                newy = slope * newx + b
                // Example: point (0,2) and the line through (0,0) and (2,2) give slope 1, b 0, b2
                // 2 and newx 1, so the foot is (1,1).
                return doubleArrayOf(newx, newy)
            } else { //与x轴平行
                return doubleArrayOf(x, y2)
            }
        } else { //与y轴平行
            return doubleArrayOf(x2, y)
        }
    }

    /**
     * 计算两点形成的斜率
     *
     * @param x1 x0坐标
     * @param y1 y0坐标
     * @param x2 x1坐标
     * @param y2 y1坐标
     * @return 两点斜率
     */
    fun getSlope(x1: Double, y1: Double, x2: Double, y2: Double): Double {
        // A vertical pair returns 0.0, the same as a horizontal one.
        return if (x2 != x1) ((y2 - y1) / (x2 - x1)) else 0.0 //与y轴平行
    }

    /**
     * 计算两条线段的夹角（度）
     *
     * @param x1  第一条线段起点x坐标
     * @param y1  第一条线段起点y坐标
     * @param x21 第一条线段终点x坐标
     * @param y21 第一条线段终点y坐标
     * @param x2  第二条线段起点x坐标
     * @param y2  第二条线段起点y坐标
     * @param x22 第二条线段终点x坐标
     * @param y22 第二条线段终点y坐标
     * @return angle 角度
     */
    fun getDegree(x1:Double,y1:Double ,x21:Double,y21:Double,x2:Double,y2:Double,x22:Double,y22:Double  ): Double {
        val A = x21 - x1
        val B = x22 - x2
        val C = y21 - y1
        val D = y22 - y2
        val I = A * A + C * C // 长度的平方
        val J = B * B + D * D
        val K = A * B + C * D
        // 余弦值
        val L = K / (sqrt( (I * J)))
        val L1 = Math.acos(L)
        // Example: directions (1,0) and (0,1) give K 0, L 0 and 90 degrees.
        return 180 * L1 / Math.PI
    }



}
