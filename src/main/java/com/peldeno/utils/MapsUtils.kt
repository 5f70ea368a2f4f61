/*
 * Geometry and route-matching helpers for AMap LatLng values, plus a route database query and a
 * reverse-geocoding lookup. Distances come from AMapUtils.calculateLineDistance in metres, while
 * the planar helpers (direction, getPointInLine, isSome, isInArea) treat longitude as x and
 * latitude as y in raw degrees. The route-matching methods getlatelyRouteDatas, getlatelyRouteData
 * and getTargetIndex share one pattern: measure the target against every vertex, and for each
 * segment that findIndex says spans the target, walk the segment with findNext in bounded steps to
 * catch nearer points between vertices. getTargetIndexPoints1 instead projects the target onto the
 * segments beside the nearest vertex with getPointInLine.
 */
package com.peldeno.utils

import android.content.Context
import android.location.Geocoder
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.android.utils.MapUtils
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.search.RouteLatLng
import com.peldeno.sql.SqlUtils
import org.json.JSONArray
import java.io.IOException
import java.util.Locale

object MapsUtils {
    var padding: Int = 10
    /**
     * Appends to points a chain of positions from lastpoint toward point, each at most 50 m from
     * the one before, ending with point itself; lastpoint is not added. For 180 m the first step
     * lands 45 m out, the next 33.75 m further, and so on until what is left is within 50 m.
     */
    fun findList(points: ArrayList<LatLng>, lastpoint: LatLng, point: LatLng) {
        val next = mind(lastpoint, point, AMapUtils.calculateLineDistance(point, lastpoint))
        // Identity comparison is deliberate: mind returns the very same point instance only when
        // it is already within padding, while every midpoint is a new object, so this tells "end
        // reached" apart from "another step".
        if (next !== point) {
            points.add(next)
            findList(
                points,
                next,
                point
            )
        } else {
            points.add(next)
        }
    }

    /**
     * Takes one bounded step from lastpoint toward latLng, returning latLng itself once it lies
     * within padding metres.
     */
    fun findNext(
        lastpoint: LatLng,
        latLng: LatLng,
        padding: Int = 50
    ): LatLng {
        return mind(
            lastpoint,
            latLng,
            AMapUtils.calculateLineDistance(latLng, lastpoint),
            padding
        )
    }

    /**
     * Returns the point reached by halving the line from lastpoint toward point until it is within
     * padding metres of lastpoint, or point itself (same instance) if it already is. For 180 m
     * with padding 50 it tries 90 m and then stops at 45 m.
     */
    private fun mind(
        lastpoint: LatLng,
        point: LatLng,
        distance: Float,
        padding: Int = 50
    ): LatLng {
        if (distance > padding) {
            val midpoint = LatLng(
                (lastpoint.latitude + point.latitude) / 2,
                (lastpoint.longitude + point.longitude) / 2
            )
            // The midpoint becomes the new far end, so each level halves the distance to lastpoint
            // until it drops to padding or below.
            return mind(
                lastpoint,
                midpoint,
                AMapUtils.calculateLineDistance(
                    midpoint,
                    lastpoint
                ),
                padding
            )
        } else {
            return point
        }
    }

    /**
     * Returns 0 when latlng has exactly point1's coordinates, 1 when its longitude or its latitude
     * lies strictly between the two end points on that axis, and -1 otherwise. Only one axis has
     * to match, so for (0,0)–(10,10) the point (5,50) gives 1.
     */
    fun findIndex(point0: LatLng, point1: LatLng, latlng: LatLng): Int {
        if (point1.longitude == latlng.longitude && point1.latitude == latlng.latitude) return 0
        if (point0.longitude < latlng.longitude && latlng.longitude < point1.longitude)
            return 1
        if (point0.longitude > latlng.longitude && latlng.longitude > point1.longitude)
            return 1
        if (point1.longitude < latlng.longitude && latlng.longitude < point0.longitude)
            return 1
        if (point1.longitude > latlng.longitude && latlng.longitude > point0.longitude)
            return 1
        if (point0.latitude < latlng.latitude && latlng.latitude < point1.latitude)
            return 1
        if (point0.latitude > latlng.latitude && latlng.latitude > point1.latitude)
            return 1
        if (point1.latitude < latlng.latitude && latlng.latitude < point0.latitude)
            return 1
        if (point1.latitude > latlng.latitude && latlng.latitude > point0.latitude)
            return 1

        return -1
    }

    /**
     * Passes MapUtils.Angle the reference point, a point 0.0001 higher in latitude from it, and
     * the target, then reads the result as radians. A target east of the reference keeps the
     * value, so PI/2 gives 90; otherwise it is mirrored, so PI/2 gives 270.
     */
    fun getAngle(ll: Double, lat: Double, longitude: Double, latitude: Double): Float {
        val a = MapUtils.Angle(
            ll,
            lat,
            ll,
            lat + 0.0001,
            longitude,
            latitude
        ).let {
            // A -1.0 result is treated as an angle of 0.
            if (it == -1.0) {
                return@let 0.0
            } else {
                return@let it
            }
        }
        // A NaN angle yields 0 instead of propagating.
        return if (!a.isNaN()) {
            if (longitude > ll) {
                (180 * a / Math.PI).toFloat()
            } else {
                (360 - 180 * a / Math.PI).toFloat()
            }

        } else {
            0f
        }
    }

    //判断两线段是否相交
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
        // Each dN is the side of one segment's line that an end point of the other segment lies
        // on; opposite signs mean that segment straddles the line.
        val d0 = direction(x2, y2, x3, y3, x0, y0)
        val d1 = direction(x2, y2, x3, y3, x1, y1)
        val d2 = direction(x0, y0, x1, y1, x2, y2)
        val d3 = direction(x0, y0, x1, y1, x3, y3)
        // True when each segment straddles the other's line, or when an end point is collinear
        // with the other segment (direction 0) and falls within its extent, which covers touching
        // and overlapping cases.
        return (d0 < 0 && d1 > 0 || d0 > 0 && d1 < 0) && (d2 < 0 && d3 > 0 || d2 > 0 && d3 < 0) || d0 == 0.0 && on_segment(
            x2,
            y2,
            x3,
            y3,
            x0,
            y0
        ) || d1 == 0.0 && on_segment(x2, y2, x3, y3, x1, y1) || d2 == 0.0 && on_segment(
            x0,
            y0,
            x1,
            y1,
            x2,
            y2
        ) || d3 == 0.0 && on_segment(x0, y0, x1, y1, x3, y3)
    }

    /**
     * Inclusive bounding-box test; it stands for "on the segment" because it is only reached when
     * the point is already collinear.
     */
    private fun on_segment(
        x0: Double,
        y0: Double,
        x1: Double,
        y1: Double,
        tx: Double,
        ty: Double
    ): Boolean {
        val minx = Math.min(x0, x1)
        val maxx = Math.max(x0, x1)
        val miny = Math.min(y0, y1)
        val maxy = Math.max(y0, y1)
        return minx <= tx && tx <= maxx && ty >= miny && ty <= maxy
    }

    /**
     * Cross product of (x1-x0, y1-y0) and (tx-x0, ty-y0) taken in reverse order. For the segment
     * (0,0)–(1,0), the point (0,1) gives -1 and (0,-1) gives 1.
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
     * Evaluates the line through the two points at the target; it equals the negation of direction
     * for the same arguments, so (0,0)–(1,0) with target (0,1) gives 1 and points on the line give
     * 0.
     */
    fun getDirection(
        x0: Double,
        y0: Double,
        x1: Double,
        y1: Double,
        targetx: Double,
        targety: Double
    ): Double {
        return targetx * (y0 - y1) + targety * (x1 - x0) + x0 * y1 - x1 * y0
    }

    /**
     * Returns RouteData rows whose stored bounds contain the given box, strict on the min side and
     * inclusive on the max side, optionally filtered by tonnage, an extra clause and a row limit.
     */
    fun getRoutes(
        minlat: Double,
        maxlat: Double,
        minlng: Double,
        maxlng: Double,
        targetweight: Double?,
        limit: Int?,
        sql: String? = null
    ): ArrayList<RouteData> {

        val tableName = SqlUtils.getInstance().getClassTable(RouteData::class.java)
        val sb = StringBuilder()
        // Each number is concatenated inside single quotes, so the comparisons run against quoted
        // literals.
        sb.append("select * from ").append(tableName).append(" where minlat < '").append(minlat)
            .append("' and maxlat >= '").append(maxlat).append("' and minlng < '").append(minlng)
            .append("' and maxlng >= '").append(maxlng).append("'")
        // A null or negative weight adds no tonnage condition.
        if (targetweight != null && targetweight >= 0) {
            sb.append(" and tonnage >= '" + targetweight + "'")
        }
        // The caller's text is appended verbatim after " and ", so it must be a complete
        // condition.
        if (sql != null) {
            sb.append(" and " + sql)
        }
        if (limit != null) {
            sb.append(" limit " + limit)
        }
        // From here sql names the full statement, shadowing the parameter.
        val sql = sb.toString()

        // The query runs against the database that SqlUtils returns for "mapdb".
        return SqlUtils.getInstance()
            .selectBySql(SqlUtils.getInstance().get("mapdb"), RouteData::class.java, sql)
    }

    /**
     * Collects routes passing within 1500 m of target and stores each kept route's nearest
     * distance in ob.
     */
    fun getlatelyRouteDatas(
        rlist: ArrayList<RouteData>,
        target: LatLng,
        padding: Int = 50
    ): ArrayList<RouteData> {
        val list = arrayListOf<RouteData>()
        rlist?.forEach { v ->
            if (v == null) return@forEach
            // coordinates holds [longitude, latitude] pairs, hence index 1 for latitude.
            val jsonarray = JSONArray(v.coordinates)
            // Reset for each route, so every route is judged on its own against the 1500 m
            // ceiling.
            var distance = 1500.0
            var target1 : RouteData? = null
            var point0: LatLng? = null
            for (i in 0 until jsonarray.length()) {
                val coor = jsonarray.getJSONArray(i)
                val latlng = LatLng(coor.getDouble(1), coor.getDouble(0))
                val len = AMapUtils.calculateLineDistance(latlng, target)
                if (distance > len) {
                    distance = len.toDouble()
                    target1 = v
                }
                if (point0 != null) {
                    // Only segments whose span covers the target on some axis are walked; the
                    // others contribute their vertices alone.
                    val isin = findIndex(point0, latlng, target)
                    if (isin > 0) {
                        var point = findNext(point0, latlng, padding)
                        var temppoint = latlng
                        // Steps along the segment until findNext returns the end vertex itself,
                        // then one more call returns it again and the loop ends.
                        while (temppoint != point) {
                            temppoint = point
                            point = findNext(point, latlng, padding)
                            val len = AMapUtils.calculateLineDistance(point, target)
                            if (distance > len) {
                                distance = len.toDouble()
                                target1 = v
                            }
                        }
                    }
                }
                point0 = latlng
            }
            // Ranking against routes already kept: with A kept at ob 100, a new route at 120
            // passes 120-100 < 50 and is added with ob 120; a later route at 200 fails against
            // both, so A and that route get ob 0 and the new route is not added.
            if(target1 != null){
                if(list.isEmpty()){
                    target1.ob = distance.toFloat()
                    list.add(target1)
                }else{
                    // Iterating a copy lets list grow inside the loop without a
                    // concurrent-modification error.
                    ArrayList(list).forEach {
                        if(distance - (it.ob as Float) < 50 && it.ob != 0f){
                            target1.ob = distance.toFloat()
                            if (!list.contains(target1)) list.add(target1)
                        }else{
                            it.ob = 0f
                        }

                    }
                }
            }
        }
        return list
    }

    /**
     * Returns the single route with the nearest vertex or segment step within 999 m of target, or
     * null if none is that close.
     */
    fun getlatelyRouteData(
        rlist: ArrayList<RouteData>,
        target: LatLng,
        padding: Int = 50
    ): RouteData? {
        // Shared across all routes, so a later route replaces target1 only when strictly nearer.
        var distance = 999.0
        var target1: RouteData? = null
        rlist?.forEach { v ->
            if (v == null) return@forEach
            // points is filled by createPoints when empty, so the loop below reads whatever that
            // builds; each entry must be a RouteLatLng with a non-null latLng.
            if (v.points.isEmpty()) {
                v.createPoints()
            }
            v.points.let {
                var point0: LatLng? = null
                it.forEach {
                    it as RouteLatLng
                    val latlng = it.latLng!!
                    val len = AMapUtils.calculateLineDistance(latlng, target)
                    if (distance > len) {
                        distance = len.toDouble()
                        target1 = v
                    }
                    if (point0 != null) {
                        val isin = findIndex(point0!!, latlng, target)
                        if (isin > 0) {
                            var point = findNext(point0!!, latlng, padding)
                            var temppoint = latlng
                            while (temppoint != point) {
                                temppoint = point
                                point = findNext(point, latlng, padding)
                                val len = AMapUtils.calculateLineDistance(point, target)
                                if (distance > len) {
                                    distance = len.toDouble()
                                    target1 = v
                                }
                            }
                        }
                    }
                    point0 = latlng
                }
            }
        }
        return target1
    }

    /**
     * Passes MapUtils.getDegree the last point, a point 0.00001 higher in latitude from it, the
     * last point again and the next point. A next point east keeps the value; otherwise it is
     * mirrored, so 90 becomes 270.
     */
    fun getDegree(lastlat: Double, lastlng: Double, nextlat: Double, nextlng: Double): Double {
        val degree = MapUtils.getDegree(
            lastlng,
            lastlat,
            lastlng,
            lastlat + 0.00001,
            lastlng,
            lastlat,
            nextlng,
            nextlat
        )
        return if (nextlng > lastlng) degree else 360 - degree
    }

    // 射线法：统计点上方穿过的边数，奇数则点在多边形内
    fun isInArea(pt: LatLng, pts: ArrayList<LatLng>): Boolean {
        // An empty list gives a count of 0 and therefore false. Example: square corners at lat/lng
        // (0,0),(0,2),(2,2),(2,0) with pt (1,1): only the lat-2 edge lies above pt, so the count
        // is 1 and pt is inside.
        val N = pts.size
        var intersectCount = 0
        for (i in 0 until N) {
            val p0 = pts[i]
            val p1 = if (i == pts.size - 1) pts[0] else pts[i + 1]
            // A vertical edge makes k infinite or NaN, but such an edge never satisfies cross0 or
            // cross1, so below is ignored for it.
            val k = (p1.latitude - p0.latitude) / (p1.longitude - p0.longitude)
            // The half-open longitude range counts a shared vertex for only one of its two edges.
            val cross0 = p0.longitude <= pt.longitude && pt.longitude < p1.longitude
            val cross1 = p1.longitude <= pt.longitude && pt.longitude < p0.longitude
            val below = pt.latitude < k * (pt.longitude - p0.longitude) + p0.latitude
            if ((cross0 || cross1) && below) {
                intersectCount++
            }
        }

        return intersectCount % 2 != 0
    }

    /**
     * Finds the index of the route point nearest target and, when a 30 m step along a segment
     * comes closer, also a projected point l0 on that segment. An empty route or no point within
     * 999 m leaves targetindex at 0 and no l0.
     */
    fun getTargetIndex(
        routeData: RouteData,
        target: LatLng,
        weight: Double
    ): Map<String, Any> {
        val map = linkedMapOf<String,Any>()
        var l0: RouteLatLng? = null
        var distance = 999.0
        var targetindex = 0
        routeData.points.let {
            var p0: LatLng? = null
            it.forEachIndexed { index, p ->
                p as RouteLatLng
                val pl = p.latLng!!
                val len = AMapUtils.calculateLineDistance(pl, target)
                // A closer vertex drops any earlier projected point, since l0 must belong to the
                // current best.
                if (distance > len) {
                    targetindex = index
                    distance = len.toDouble()
                    l0 = null
                }
                p0?.apply {

                    val isIn = findIndex(this, pl, target)
                    if (isIn > 0) {

                        // Steps here are at most 30 m, regardless of the padding default
                        // elsewhere.
                        var point = findNext(p0!!, pl, 30)
                        var temppoint = pl
                        while (temppoint != point) {
                            temppoint = point
                            point = findNext(point, pl, 30)
                            val len = AMapUtils.calculateLineDistance(point, target)
                            if (distance > len) {
                                targetindex = index
                                // The stored result is the perpendicular foot of target on the
                                // segment's line, not the step point, and distance is remeasured
                                // to that foot.
                                val pointxy = getPointInLine(
                                    target.longitude, target.latitude,
                                    p0!!.longitude,
                                    p0!!.latitude,
                                    pl.longitude,
                                    pl.latitude
                                )
                                l0 = RouteLatLng().let { l ->
                                    l.latLng = LatLng(pointxy[1], pointxy[0])
                                    l.level = routeData.level
                                    distance =
                                        AMapUtils.calculateLineDistance(l.latLng, target).toDouble()
                                    l0 = l
                                    return@let l
                                }
                            }
                        }
                    }
                }
                p0 = pl
            }
        }


        // targetindex is the index of the closer vertex or the end vertex of the matching segment;
        // l0 is present only when a projection won.
        map["targetindex"] = targetindex
        if (l0 != null) {
            map["l0"] = l0!!
        }

        return map
    }


    fun isLatLngSome(l0: LatLng, l1: LatLng): Boolean {
        return isSome(l0.longitude, l0.latitude, l1.longitude, l1.latitude)
    }

    /**
     * True when both coordinates differ by less than 0.00006, so points 0.00005 apart on each axis
     * count as the same.
     */
    fun isSome(x0: Double, y0: Double, x1: Double, y1: Double): Boolean {

        return Math.abs(x0 - x1) < (0.00006) &&
                Math.abs(
                    y0 - y1
                ) < (0.00006)
    }

    /**
     * Returns the nearest vertex, refined to the perpendicular foot on the segment after it or
     * before it when that foot lies within the segment. An empty list returns a RouteLatLng with
     * index -1 and no latLng.
     */
    fun getTargetIndexPoints1(
        rs: List<RouteLatLng>,
        target: LatLng,
        mindis: Double = 1000.0,
        must: Boolean = true
    ): RouteLatLng {
        val l0 = RouteLatLng().apply {
            index = -1
        }

        var tempdis = -1.0
        for (cd in rs.indices) {
            val rl = rs[cd]
            val latLng = rl.latLng!!
            val len = AMapUtils.calculateLineDistance(latLng, target).toDouble()
            // While tempdis is -1 the first vertex is taken whenever mindis exceeds -1, as with
            // the default; afterwards only strictly nearer vertices replace it.
            if (tempdis > len || tempdis == -1.0 && mindis > tempdis) {
                tempdis = len
                l0.latLng = latLng
                l0.distance = tempdis
                l0.level = rl.level
                l0.index = cd
            }
        }
        // Skipped for an empty list, because no vertex was ever recorded.
        if (l0.latLng != null) {
            var cd = l0.index
            // A single point has no segment, so the nearest vertex itself is returned.
            if (rs.size == 1) return l0

            // Stepping back from the last vertex makes sure cd + 1 is a valid segment end.
            if (cd == rs.size - 1) {
                cd--
            }
            val rl0 = rs[cd]
            val latLng0 = rl0.latLng!!
            val rl1 = rs[cd + 1]
            val latLng1 = rl1.latLng!!
            val pointxy = getPointInLine(
                target.longitude,
                target.latitude,
                latLng0.longitude,
                latLng0.latitude,
                latLng1.longitude,
                latLng1.latitude
            )

            // A foot next to the segment start keeps the vertex chosen above as latLng but reports
            // distance 0.
            if (isSome(pointxy[0], pointxy[1], latLng0.longitude, latLng0.latitude)) {
                l0.index = cd
                l0.distance = 0.0
                return l0
            }

            // A foot within the segment replaces the vertex and is remeasured in metres.
            if (isInsideLine(
                    latLng0.longitude,
                    latLng0.latitude,
                    latLng1.longitude,
                    latLng1.latitude,
                    pointxy[0],
                    pointxy[1]
                )
            ) {
                l0.index = cd
                l0.latLng = LatLng(pointxy[1], pointxy[0])
                l0.distance = AMapUtils.calculateLineDistance(l0.latLng, target).toDouble()
                return l0
            } else {
                // With no earlier segment, the nearest vertex is returned unchanged.
                if (cd == 0) return l0
                // Otherwise tries the segment ending at rs[cd]; if its foot is also outside, l0
                // keeps the nearest vertex and its original index.
                val rl0n = rs[cd - 1]
                val pointxy1 = getPointInLine(
                    target.longitude,
                    target.latitude,
                    rl0n.latLng!!.longitude,
                    rl0n.latLng!!.latitude,
                    rl0.latLng!!.longitude,
                    rl0.latLng!!.latitude
                )
                val cd1 = cd - 1
                if (isInsideLine(
                        rl0n.latLng!!.longitude,
                        rl0n.latLng!!.latitude,
                        rl0.latLng!!.longitude,
                        rl0.latLng!!.latitude,
                        pointxy1[0],
                        pointxy1[1]
                    )
                ) {
                    l0.latLng = LatLng(pointxy1[1], pointxy1[0])
                    l0.distance = AMapUtils.calculateLineDistance(l0.latLng, target).toDouble()
                    l0.index = cd1
                }

            }
        }
        return l0
    }

    private fun isInsideLine(
        x0: Double,
        y0: Double,
        x1: Double,
        y1: Double,
        x: Double,
        y: Double
    ): Boolean {

        // The foot counts as inside when it is no farther from either end point than the two end
        // points are from each other. Callers pass a foot already on the line.
        if (MapUtils.calculateDistance(x, y, x1, y1) <= MapUtils.calculateDistance(x0, y0, x1, y1) &&
            MapUtils.calculateDistance(x, y, x0, y0) <= MapUtils.calculateDistance(x0, y0, x1, y1)) {
            return true
        } else {
            return false
        }
    }

    /**
     * When cd is in range and target lies within the span of rs[cd] to l0.latLng per findIndex,
     * moves l0 onto the foot of target on that line and sets its index and distance; otherwise
     * leaves l0 alone. l0.latLng must already be set.
     */
    private fun updateIndex(
        cd: Int,
        rs: List<RouteLatLng>,
        l0: RouteLatLng,
        target: LatLng,
        tempdis: Double
    ) {
        if (cd < 0 || cd >= rs.size) {
            return
        }
        val ll0 = rs[cd].latLng!!
        val ll1 = l0.latLng!!
        val isIn = findIndex(ll0, ll1, target)
        if (isIn > 0) {
            l0.index = cd
            val pointxy = getPointInLine(
                target.longitude,
                target.latitude,
                ll0.longitude,
                ll0.latitude,
                ll1.longitude,
                ll1.latitude
            )
            l0.latLng = LatLng(pointxy[1], pointxy[0])
            l0.distance = AMapUtils.calculateLineDistance(l0.latLng, target).toDouble()
        }
    }


    /**
     * Reverse-geocodes latlng after passing it through MapUtils.gcj02towgs84, using ds[1] as
     * latitude and ds[0] as longitude, and returns the parsed feature text or an empty string.
     */
    fun getAddress(context: Context, latlng: LatLng): String {
        val ds = MapUtils.gcj02towgs84(latlng.longitude, latlng.latitude)
        var address = ""
        val gc = Geocoder(context, Locale.getDefault())
        try {
            // Asks for at most one result; the !! turns a null list into a NullPointerException,
            // which propagates, while an IOException is caught and yields the empty string.
            val addresses = gc.getFromLocation(
                ds[1],
                ds[0], 1
            )!!
            if (addresses.size > 0) {
                // The text is cut out of Address.toString(); if a marker is missing, indexOf
                // returns -1 and the start index becomes a small fixed offset.
                val adds = addresses.get(0).toString()
                var index =
                    adds.indexOf("1:\"", 0) + 3
                //addressLines="0:"国家","1:"省市",...
                address = adds.substring(index, adds.indexOf("\"", index))
                // This second parse overwrites the first, so the returned value is the text from
                // after "feature=" up to the next comma.
                index = adds.indexOf("feature=", 0) + 8
                address = adds.substring(index, adds.indexOf(",", index))
                return address

            }
        } catch (e: IOException) {
            // 逆地址解析发生错误
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Returns the foot of the perpendicular from (x, y) to the line through (x2, y2) and (x3, y3)
     * as [x, y]; callers pass longitude as x, so index 1 is latitude.
     */
    fun getPointInLine(
        x: Double,
        y: Double,
        x2: Double,
        y2: Double,
        x3: Double,
        y3: Double
    ): DoubleArray {
        // 两点 y = kx + b
        val k1: Double
        val b1: Double
        val k2: Double
        val b2: Double
        val x0: Double
        val y0: Double
        // Example: line (0,0)–(2,2) and point (2,0) give k1 = 1, b1 = 0, k2 = -1, b2 = 2, so the
        // foot is (1,1).
        if (x3 - x2 != 0.0) {
            k1 = (y3 - y2) / (x3 - x2)
            b1 = y2 - k1 * x2
            if (k1 != 0.0) {
                k2 = -1 / k1
                b2 = y - k2 * x
                x0 = (b2 - b1) / (k1 - k2)
                y0 = k1 * x0 + b1
            } else {
                // 水平
                x0 = x
                // On a horizontal line the foot keeps the point's x and takes the line's y.
                y0 = y2
            }

        } else {
            // 垂直
            x0 = x2
            // Equal x values, including two identical end points, are treated as a vertical line:
            // the foot keeps the point's y.
            y0 = y
        }

        return doubleArrayOf(x0, y0)

    }
}
