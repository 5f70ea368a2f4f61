/*
 * Provides geometry for map coordinates held as two-element arrays, and uses it to pick routes
 * near a point, with targets ordered longitude then latitude on the route lookup path.
 * getRouteData or getRouteDataBy feed getRoutes, which queries RouteData rows in the "mapdb"
 * database by bounding box. The results then go to getlatelyRouteData, which keeps the route with
 * the nearest polyline segment by pointToLineSegment. getlatelyRouteDatas instead walks each
 * route's JSON coordinates, sampling points along segments with findIndex and findNext.
 * intersectLine, isInArea, getPointInLine and getTargetIndexPoints1 work on raw coordinate values,
 * while the distance helpers go through MapUtils, and createBoundaryList builds closed polygon
 * lists of the type isInArea takes.
 */
package com.peldeno.navi.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.android.utils.FileUtils
import com.android.utils.MapUtils
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.collection.RouteLatLng
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONException

object MapsUtils {

    var padding = 10

    /**
     * Returns a point on the segment from lastpoint toward latLng that is no more than padding
     * from lastpoint, found by halving in mind. If the two are already within padding, latLng
     * itself is returned as the same array instance, which getlatelyRouteDatas relies on to end
     * its walk. Distances are in whatever units MapUtils.calculateLineDistance returns.
     */
    fun findNext(lastpoint: DoubleArray, latLng: DoubleArray, padding: Int = 50): DoubleArray {
        val maxdistancenext = MapUtils.calculateLineDistance(
            latLng[0],
            latLng[1],
            lastpoint[0],
            lastpoint[1]
        )
        return mind(lastpoint, latLng, maxdistancenext, padding)
    }

    /**
     * Each call replaces point with the midpoint of lastpoint and point until its distance to
     * lastpoint is at most padding. Example: distance 180 with padding 50 halves to 90 and then
     * 45, so the point a quarter of the way from lastpoint is returned.
     */
    private fun mind(lastpoint: DoubleArray, point: DoubleArray, distance: Float, padding: Int = 50): DoubleArray {
        if(distance > padding) {
            val midLatLng = doubleArrayOf((lastpoint[0] + point[0]) / 2, (lastpoint[1] + point[1]) / 2)
            val maxdistancenext = MapUtils.calculateLineDistance(midLatLng[0], midLatLng[1], lastpoint[0], lastpoint[1])
            return mind(lastpoint, midLatLng, maxdistancenext, padding)
        } else {
            return point
        }
    }

    /**
     * Returns 0 when latlng exactly equals point1, 1 when latlng lies strictly between the two
     * points in the first coordinate or in the second, and -1 otherwise. Example: point0 (0,0),
     * point1 (2,5) and latlng (3,1) give 1 from the second coordinate, even though the first lies
     * outside.
     */
    fun findIndex(point0: DoubleArray, point1: DoubleArray, latlng: DoubleArray): Int {
        if (point1[0] == latlng[0] && point1[1] == latlng[1]) return 0
        if (point0[0] < latlng[0] && latlng[0] < point1[0]) return 1
        if (point0[0] > latlng[0] && latlng[0] > point1[0]) return 1
        if (point1[0] < latlng[0] && latlng[0] < point0[0]) return 1
        if (point1[0] > latlng[0] && latlng[0] > point0[0]) return 1

        if (point0[1] < latlng[1] && latlng[1] < point1[1]) return 1
        if (point0[1] > latlng[1] && latlng[1] > point1[1]) return 1
        if (point1[1] < latlng[1] && latlng[1] < point0[1]) return 1
        if (point1[1] > latlng[1] && latlng[1] > point0[1]) return 1
        return -1
    }

    fun getAngle(lng: Double , lat: Double, longitude: Double, latitude: Double): Float {
        // The second point is a 1e-4 step along lat from (lng, lat). A -1 result is read as 0 and
        // NaN gives 0.
        var degree = MapUtils.Angle(lng, lat, lng, lat + 1e-4, longitude, latitude).toDouble()
        if (degree == -1.0){
            degree = 0.0
        }
        return if (!java.lang.Double.isNaN(degree)) {
            // Converts radians to degrees and mirrors to 360 minus it when longitude is not
            // greater than lng, giving a full-circle value.
            if (longitude > lng) {
                ((180 * degree / Math.PI).toFloat())
            } else{
                ((360 - 180 * degree / Math.PI).toFloat())
            }
        }else {
            0f
        }
    }

    /**
     * Tests whether segment (x0,y0)-(x1,y1) meets segment (x2,y2)-(x3,y3). They cross properly
     * when each segment's ends lie on opposite sides of the other. They also count as meeting when
     * an endpoint is collinear with the other segment and inside its box, so touching and
     * overlapping cases return true. Example: (0,0)-(2,2) against (0,2)-(2,0) gives d1 = 4, d2 =
     * -4, d3 = -4 and d4 = 4, so true.
     */
    fun intersectLine(
        x0: Double,
        y0: Double,
        x1: Double,
        y1: Double,
        x2: Double,
        y2: Double,
        x3: Double,
        y3: Double
    ): Boolean {
        val d1 = direction(x2, y2, x3, y3, x0, y0)
        val d2 = direction(x2, y2, x3, y3, x1, y1)
        val d3 = direction(x0, y0, x1, y1, x2, y2)
        val d4 = direction(x0, y0, x1, y1, x3, y3)

        return ((d1 < 0) && (d2 > 0) || (d1 > 0) && (d2 < 0)) &&
                ((d3 < 0) && (d4 > 0) || (d3 > 0) && (d4 < 0))
                || (d1 == 0.0 && on_segment(x2, y2, x3, y3, x0, y0))
                || (d2 == 0.0 && on_segment(x2, y2, x3, y3, x1, y1))
                || (d3 == 0.0 && on_segment(x0, y0, x1, y1, x2, y2))
                || (d4 == 0.0 && on_segment(x0, y0, x1, y1, x3, y3))
    }

    /**
     * This is only a bounding-box test; intersectLine calls it just for points whose direction
     * value is 0, where box containment means lying on the segment.
     */
    private fun on_segment(
        x0: Double,
        y0: Double,
        x1: Double,
        y1: Double,
        tx: Double,
        ty: Double
    ): Boolean {
        return ((min(x0, x1) <= tx && tx <= max(x0, x1))
                && (min(y0, y1) <= ty && ty <= max(y0, y1)))
    }


    /**
     * Searches a box of 0.05 around the point, wider than getRouteDataBy's default, with up to
     * 2000 candidates.
     */
    fun getRouteData(endlatLng: MapData): RouteData ? {
        return getRouteDataBy(endlatLng.lat, endlatLng.lng, 0.05, 2000)
    }

    fun getRouteDataBy(
        latitude: Double,
        longitude: Double,
        epadding: Double = 0.005,
        limit: Int = 15
    ): RouteData? {
        // The upper bounds go in as minlat/minlng and the lower as maxlat/maxlng, so rows are kept
        // whose stored minlat is below latitude + epadding and whose stored maxlat is at or above
        // latitude - epadding, and likewise for longitude. That is, routes whose box overlaps the
        // square of half-width epadding around the point.
        val rlist: ArrayList<RouteData> = getRoutes(
            latitude + epadding,
            latitude - epadding,
            longitude + epadding,
            longitude - epadding,
            null,
            limit
        )
        if (rlist.isEmpty()) {
            return null
        }
        return getlatelyRouteData(rlist, doubleArrayOf(longitude, latitude))
    }

    /**
     * Builds a select on the table mapped to RouteData and runs it on the "mapdb" database, with
     * each bound written as a quoted literal. A null or negative targetweight adds no tonnage
     * filter and a null limit adds no limit. sql is appended as-is after an and, so it must be a
     * complete condition.
     */
    fun getRoutes(
        minlat: Double,
        maxlat: Double,
        minlng: Double,
        maxlng: Double,
        targetweight: Double?,
        limit: Int?,
        sql: String? = null,
    ): ArrayList<RouteData> {

        val tablename: String = SqlUtils.getInstance().getClassTable(RouteData::class.java)
        val sb = StringBuilder("select * from ").append(tablename)
            .append(" where minlat")
            .append(" < '")
            .append(minlat)
            .append("' and maxlat")
            .append(" >= '")
            .append(maxlat)
            .append("' and minlng")
            .append(" < '")
            .append(minlng)
            .append("' and maxlng")
            .append(" >= '")
            .append(maxlng)
            .append("'")
        if (targetweight != null && targetweight >= 0) sb.append(" and tonnage >= '").append(targetweight)
            .append("'")
        if (sql != null) sb.append(" and ").append(sql)
        if (limit != null) sb.append(" limit ").append(limit)
        return SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance()["mapdb"],
            RouteData::class.java,
            sb.toString()
        )
    }


    /**
     * For each route, finds its closest approach to target among the JSON vertices and points
     * sampled along segments, storing it in ob on routes that get added. A route whose closest
     * approach is not below 1500 is skipped. Throws JSONException when coordinates is not an array
     * of number pairs, and changes ob on the routes of rlist in place.
     */
    @Throws(JSONException::class)
    fun getlatelyRouteDatas(
        rlist: ArrayList<RouteData>,
        target: DoubleArray,
        padding: Int = 50
    ): ArrayList<RouteData> {
        val list = ArrayList<RouteData>()
        for (routerData in rlist) {
            if (routerData == null) continue
            var mindisData: RouteData? = null
            var minDis = 1500.0

            var lastP: DoubleArray? = null

            val latLngs = JSONArray(routerData.coordinates)
            val size = latLngs.length()
            for (i in 0..<size) {
                val pair = latLngs.getJSONArray(i)
                val l0 = doubleArrayOf(pair.getDouble(0), pair.getDouble(1))
                val dis = MapUtils.calculateLineDistance(l0[0], l0[1], target[0], target[1]).toDouble()
                if (minDis > dis) {
                    minDis = dis
                    mindisData = routerData
                }
                if (lastP != null) {
                    //处理中间点
                    if (findIndex(lastP, l0, target) > 0) {
                        // Walks from lastP toward l0 in steps of at most padding, checking each
                        // sampled point against target. Once the walk is within padding, findNext
                        // returns l0 itself, and the call from l0 returns l0 again. At that point
                        // the reference comparison of the arrays turns false and the loop stops.
                        var nextp = l0
                        var point = findNext(lastP, l0, padding)
                        while (nextp != point) {
                            nextp = point
                            point = findNext(point, l0, padding)
                            val dis2 = MapUtils.calculateLineDistance(point[0], point[1], target[0], target[1]).toDouble()
                            if (minDis > dis2) {
                                minDis = dis2
                                mindisData = routerData
                            }
                        }
                    }
                }
                lastP = l0
            }
            // The first route is added with ob set to its distance. A later route is added when
            // its distance is less than 50 above the nonzero ob of some entry, and every entry it
            // is not within that margin of gets ob 0. Example: at 120, 150 and 300, the second is
            // added since 150 - 120 = 30, while 300 is at least 50 above both, so both get ob 0
            // and the third is not added.
            if (mindisData != null) {
                if (list.isEmpty()) {
                    mindisData.ob = minDis.toFloat()
                    list.add(mindisData)
                } else {
                    // A copy is iterated because list may grow inside the loop.
                    for (route in ArrayList(list)) {
                        if (minDis - (route.ob as Float) < 50 && route.ob != 0f) {
                            mindisData.ob = minDis.toFloat()
                            if (!list.contains(mindisData)) list.add(mindisData)
                        } else {
                            route.ob = 0f
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Returns the route with the smallest point-to-segment distance over consecutive points,
     * starting from mindis, so if every route is farther the result is null. Ties go to the later
     * segment or route because of >=. Empty points are built by createPoints, a route with fewer
     * than two points adds no segment, and a null latLng throws.
     */
    fun getlatelyRouteData(rlist: ArrayList<RouteData>, target: DoubleArray, mindis: Double = 9990.0): RouteData? {
        var minDis = mindis
        var mindisData: RouteData? = null
        for (route in rlist) {
            if (route == null) continue
            if (route.points.isEmpty()) {
                route.createPoints()
            }
            val size = route.points.size - 1
            var j = 0
            while (j < size) {
                val l0 = route.points[j].latLng!!
                val l1 = route.points[j+1].latLng!!

                val dis = pointToLineSegment(target[0], target[1], l0[0], l0[1], l1[0], l1[1])
                if (minDis >= dis) {
                    minDis = dis
                    mindisData = route
                }
                j++
            }

        }
        return mindisData
    }

    /**
     * Same search as getlatelyRouteData with the bound fixed at 9990.
     */
    fun getTheRouteData(rlist: ArrayList<RouteData>, target: DoubleArray): RouteData? {
        var minDis = 9990.0
        var mindisData: RouteData? = null
        for (route in rlist) {
            if (route == null) continue
            if (route.points.isEmpty()) {
                route.createPoints()
            }
            val size = route.points.size - 1
            var j = 0
            while (j < size) {
                val l0 = route.points[j].latLng!!
                val l1 = route.points[j+1].latLng!!

                val dis = pointToLineSegment(target[0], target[1], l0[0], l0[1], l1[0], l1[1])
                if (minDis >= dis) {
                    minDis = dis
                    mindisData = route
                }
                j++
            }

        }
        return mindisData
    }

    /**
     * Computes the distance from (x0,y0) to segment (x1,y1)-(x2,y2) from three side lengths. The
     * result is 0 on an endpoint, and the nearer endpoint distance for a zero-length segment. When
     * the angle at an endpoint is right or obtuse the perpendicular foot falls outside, so that
     * endpoint's distance is returned; otherwise the triangle height.
     */
    fun pointToLineSegment(x0: Double, y0: Double, x1: Double, y1: Double, x2: Double, y2: Double): Double {
        val z = MapUtils.calculateDistance(x1, y1, x2, y2).toDouble()
        val a: Double = MapUtils.calculateDistance(x1, y1, x0, y0).toDouble()
        val b: Double = MapUtils.calculateDistance( x2, y2, x0, y0).toDouble()
        if (b <= 1e-6 || a <= 1e-6) {
            return 0.0
        }
        if (z <= 1e-6) {
            return min(a, b)
        }
        // Example: z = 4, a = 3, b = 5 gives 25 >= 16 + 9, a right angle at (x1,y1), so 3 is
        // returned.
        if (b * b >= (z * z) + (a * a)) {
            return a
        }
        if (a * a >= (z * z) + (b * b)) {
            return b
        }
        // Example: z = 6, a = 5, b = 5 gives q = 8, area sqrt(8 * 2 * 3 * 3) = 12 and height 2 *
        // 12 / 6 = 4.
        val q = (z + a + b) / 2
        // Triangle area by Heron's formula
        val p = sqrt((q - z) * q * (q - a) * (q - b))
        // Height over the segment: h = 2 * area / base
        return 2 * p / z
    }

    /**
     * Works like getAngle but through MapUtils.getDegree, with a reference point 1e-5 above
     * lastlat and no radian conversion here. The result becomes 360 minus it when nextlng is not
     * greater than lastlng.
     */
    fun getDegree(lastlat: Double, lastlng: Double, nextlat: Double, nextlng: Double): Double {
        val degrees =
            MapUtils.getDegree(lastlng, lastlat, lastlng, lastlat + 1E-5, lastlng, lastlat, nextlng, nextlat)
                .toDouble()
        return if (nextlng > lastlng) degrees else 360 - degrees
    }

    /**
     * Ray-casting test with points read as [x, y]: an edge counts when pt's x lies in its
     * half-open x-range and pt lies below the edge's line, and an odd count means inside. The
     * half-open range keeps a shared vertex from counting twice and skips vertical edges, so their
     * infinite or NaN slope is never used. Empty pts gives false.
     */
    fun isInArea(
        pt: DoubleArray,
        pts: ArrayList<DoubleArray>
    ): Boolean {
        val N = pts.size
        var intersectCount = 0 //交叉点数量
        for (i in 0 until N) {
            val p1 = pts[i]
            // the last edge closes the polygon back to the first vertex
            val p2 = if (i == pts.size - 1) pts[0] else pts[i + 1]
            val slope = (p2[1] - p1[1]) / (p2[0] - p1[0])
            val between = (p1[0] <= pt[0] && pt[0] < p2[0]) || (p2[0] <= pt[0] && pt[0] < p1[0])
            // Example: for square (0,0),(2,0),(2,2),(0,2) and pt (1,1), only edge (2,2)-(0,2)
            // holds pt.x with pt below it, so count 1 means inside.
            val below = pt[1] < slope * (pt[0] - p1[0]) + p1[1]
            if (between && below) {
                intersectCount++
            }
        }
        return intersectCount % 2 != 0 //偶数在多边形外
    }

    fun isLatLngSome(l0: DoubleArray, l1: DoubleArray): Boolean {
        return isSome(l0[0], l0[1], l1[0], l1[1])
    }

    /**
     * Two points match when both coordinates differ by less than 0.00006 in raw coordinate units.
     */
    fun isSome(x0: Double, y0: Double, x1: Double, y1: Double): Boolean {
        return Math.abs(x0 - x1) < 0.00006 && Math.abs(y0 - y1) < 0.00006
    }

    /**
     * Finds the vertex nearest target, then tries to replace it with target's perpendicular foot
     * on the segment starting or ending at that vertex. It returns the point, its distance and the
     * segment's start index. An empty rs gives index -1 and no latLng, and a null latLng on an
     * element throws.
     */
    fun getTargetIndexPoints1(rs: MutableList<RouteLatLng>, target: DoubleArray, mindis: Double = 1000.0, must: Boolean = true): RouteLatLng {
        val returnData = RouteLatLng()
        returnData.index = -1
        var minDistance: Double = -1.0
        for (i in 0..<rs.size) {
            val data = rs[i]
            val l1 = data.latLng!!
            val dis1 = MapUtils.calculateLineDistance(l1[0], l1[1], target[0], target[1]).toDouble()
            // The second clause holds only on the first element, so with mindis above -1 the first
            // vertex is always taken; later ones replace it only when strictly closer.
            if (minDistance > dis1 || (minDistance == -1.0 && minDistance < mindis)) {
                minDistance = dis1
                returnData.latLng = l1
                returnData.distance = dis1
                returnData.level = data.level
                returnData.index = i
            }
        }
        if (returnData.latLng != null && rs.size > 1) {
            var index = returnData.index
            // A last vertex has no follower, so the segment from the vertex before it is used.
            if (index == rs.size - 1) {
                index -= 1
            }
            var lastData = rs[index]
            val nextIndex = index + 1
            var nextData = rs[nextIndex]
            val l0 = getPointInLine(target[0], target[1], lastData.latLng!![0], lastData.latLng!![1], nextData.latLng!![0], nextData.latLng!![1])
            // When the foot is within isSome of A, latLng stays the nearest vertex, which is not A
            // when index was stepped back, and distance is reported as 0.
            if (isSome(l0[0], l0[1], lastData.latLng!![0], lastData.latLng!![1])) { //计算出来在A点
                returnData.index = index
                returnData.distance = 0.0
            } else if (isInsideLine(lastData.latLng!![0], lastData.latLng!![1], nextData.latLng!![0], nextData.latLng!![1], l0[0], l0[1])) {  //如果在AB线段之间
                returnData.index = index
                returnData.latLng = l0
                returnData.distance =
                    MapUtils.calculateLineDistance(returnData.latLng!![0], returnData.latLng!![1], target[0], target[1]).toDouble()
            } else { //！不在A、B点之间则需要重新判断点在BA之间了
                // No segment precedes the first vertex, so the nearest vertex is kept.
                if(index == 0) {
                    return returnData
                }
                val lastIndex = index - 1
                nextData = lastData
                lastData = rs[lastIndex]
                val l1 = getPointInLine(
                    target[0],
                    target[1],
                    lastData.latLng!![0],
                    lastData.latLng!![1],
                    nextData.latLng!![0],
                    nextData.latLng!![1]
                )
                // If the foot lies outside this earlier segment too, the nearest vertex and its
                // original index are returned unchanged.
                if (isInsideLine(
                        lastData.latLng!![0],
                        lastData.latLng!![1],
                        nextData.latLng!![0],
                        nextData.latLng!![1],
                        l1[0],
                        l1[1]
                    )
                ) {   //如果在ba之间重新处理
                    returnData.latLng = l1
                    returnData.distance =
                        MapUtils.calculateLineDistance(returnData.latLng!![0], returnData.latLng!![1], target[0], target[1]).toDouble()
                    returnData.index = lastIndex
                }
            }
        }
        return returnData
    }

    /**
     * A point on the line is inside when it is no farther from either end than the ends are from
     * each other.
     */
    private fun isInsideLine(x0: Double, y0: Double, x1: Double, y1: Double, x: Double, y: Double): Boolean {
        val dis = MapUtils.calculateDistance(x, y, x1, y1).toDouble()
        val dis1 = MapUtils.calculateDistance(x0, y0, x1, y1).toDouble()
        return dis <= dis1 && MapUtils.calculateDistance(x, y, x0, y0) <= dis1
    }

    /**
     * Looks up one address with Geocoder after converting the input by MapUtils.gcj02towgs84,
     * whose result is read as [longitude, latitude]. If the feature name is the text null, it
     * retries with both coordinates raised by 0.0001, for at most three lookups. After the third
     * it returns the last tried longitude,latitude as text, the input plus 0.0002. An empty result
     * or IOException gives the fixed fallback string.
     */
    fun getAddress(context: Context, latitude: Double, longitude: Double, count: Int = 1): String {
        val addr = MapUtils.gcj02towgs84(longitude, latitude)
        val geocoder = Geocoder(context, Locale.getDefault())
        val resultList: List<Address>
        try {
            resultList = geocoder.getFromLocation(addr[1], addr[0], 1)!!
            if (resultList.isNotEmpty()) {
                val name = resultList[0].featureName
                if (name.lowercase() == "null") {
                    if (count < 3) {
                        return getAddress(context, latitude + 0.0001, longitude + 0.0001, count + 1)
                    } else {
                        return longitude.toString() + "," + latitude
                    }
                }
                return name
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return "找不到地址"
    }

    /**
     * Reads each pointsfile as polygons split by "|", points split by spaces and each point as
     * "x,y". The first polygon keeps its order, every later point is inserted at the front of one
     * list so they follow fully reversed, and the first point is repeated to close the ring.
     * Example: "1,1 2,2|3,3 4,4" gives (1,1),(2,2),(4,4),(3,3),(1,1). Empty input returns null,
     * files of 10 or fewer characters add nothing, and a malformed number throws.
     */
    fun createBoundaryList(boundaryDatas: ArrayList<BoundaryData>): ArrayList<ArrayList<DoubleArray>>? {
        if (boundaryDatas.isEmpty()) return null
        val boundarys: ArrayList<ArrayList<DoubleArray>> = ArrayList()
        for (data in boundaryDatas) {
            if (data == null) continue
            val pts: ArrayList<DoubleArray> = ArrayList()
            val pointread = FileUtils.readFile(File(data.pointsfile))
            if (pointread != null && pointread.length > 10) {
                val polygons = pointread.split("|")
                val polygonRev = ArrayList<DoubleArray>()
                for (j in 0 until polygons.size) {
                    val points = polygons[j].split(" ")
                    for (point in points) {
                        val xy: List<String> = point.split(",")
                        val l = doubleArrayOf(xy[0].toDouble(), xy[1].toDouble())
                        if (j == 0) {
                            pts.add(l)
                        } else  {
                            polygonRev.add(0, l)
                        }
                    }
                }
                pts.addAll(polygonRev)
                //添加尾封闭
                pts.add(pts[0])
                boundarys.add(pts)
            }
        }
        return boundarys
    }

    /**
     * Computes the cross product of (x1-x0, y1-y0) and (tx-x0, ty-y0) with the sign reversed. A
     * result of 0 means the three points are collinear, and the sign gives the side, which is all
     * intersectLine uses.
     */
    private fun direction(
        x0: Double,
        y0: Double,
        x1: Double,
        y1: Double,
        tx: Double,
        ty: Double
    ): Double {
        return (tx - x0) * (y1 - y0) - (x1 - x0) * (ty - y0)
    }

    /**
     * Computes the standard cross product for the directed line (x0,y0)->(x1,y1) and target, the
     * negative of direction for the same points. It is positive with target on the left in a y-up
     * frame; for example, line (0,0)->(1,0) and target (0,1) give 1.
     */
    fun getDirection(x0: Double, y0: Double, x1: Double, y1: Double, targetx: Double, targety: Double): Double {
        return (y0 - y1) * targetx + (x1 - x0) * targety + x0 * y1 - x1 * y0
    }

    /**
     * Finds the foot of the perpendicular from (x,y) onto the infinite line through (x2,y2) and
     * (x3,y3), in raw coordinates. A vertical line gives (x2, y) and a horizontal one (x, y2).
     * Otherwise the perpendicular of slope -1/kb is intersected with the line. Example: line
     * (0,0)-(2,2) and point (2,0) give kb 1, kbb 0, kddb 2 and foot (1,1).
     */
    fun getPointInLine(x: Double, y: Double, x2: Double, y2: Double, x3: Double, y3: Double): DoubleArray {
        val l0: DoubleArray
        if (x3 - x2 != 0.0) {
            val kb = (y3 - y2) / (x3 - x2)
            val kbb = y2 - kb * x2 //b=y-kx
            if (kb != 0.0) {
                val kda = (-1 / kb)
                val kddb = y - kda * x
                val x0 = (kbb - kddb) / (kda - kb)
                val y0 = kb * x0 + kbb
                l0 = doubleArrayOf(x0, y0)
            } else {
                l0 = doubleArrayOf(x, y2)
            }
        } else {
            l0 = doubleArrayOf(x2, y)
        }
        return l0
    }
}
