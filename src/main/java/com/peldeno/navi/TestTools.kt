/*
 * Runs developer diagnostics over the "mapdb" database and draws or logs what they find. Some
 * routines only report: checking map points against the roads they claim to belong to, or checking
 * routes against their boundary areas. Some write data back, such as recomputing traffic segment
 * lengths or writing a ship JSON file. Others draw onto an AMap: routes, boundary rings, fork
 * roads, traffic segments and ship clusters read from an HTTP endpoint. Route and boundary
 * coordinates are stored in longitude-then-latitude order and are flipped into LatLng(lat, lng)
 * each time they are read. The only state shared between calls is the ship overlay list and the
 * volatile running flag with its round counter, which lets a repeated call cancel a background
 * check.
 */
package com.peldeno.navi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.util.JsonReader
import android.util.Log

import com.amap.api.maps.AMap
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.TextOptions
import com.amap.api.maps.model.TileOverlay
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.MapUtils
import com.android.utils.ThreadManager
import com.peldeno.navi.collection.ForkRoad
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.mapfile.GeoPoint
import com.peldeno.navi.mapfile.JTS
import com.peldeno.navi.mapfile.Polygon
import com.peldeno.navi.search.RouteLatLng
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.publib.ShipInfo
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AppUtils
import com.peldeno.utils.MapsUtils

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONArray
import org.json.JSONObject

class TestTools {
    /**
     * Map objects added by getShipIndex, drawShip included; the next getShipIndex call removes
     * them all before drawing again.
     */
    private val markers: ArrayList<Any> = ArrayList()
    /**
     * runing and round are read by the worker thread in testing and written by the caller, so they
     * are volatile; round identifies the newest run so that older workers can tell they have been
     * replaced.
     */
    @Volatile
    private var runing = false
    @Volatile
    private var round = 0
    private var mapTileOverlay: TileOverlay? = null

    /**
     * Toggles a background consistency check: it matches each map point with a matching useCode
     * against the roads it names in legCode, and writes one report line per problem to
     * testresult.txt in the SD cache.
     */
    fun testing() {
        // A call made while a check is running only clears the flag; the worker notices at the end
        // of its current item and stops.
        if (runing) {
            runing = false
            return
        }
        runing = true
        // Each start takes a new round number, so a worker from an earlier start breaks out as
        // soon as it sees round has moved past its own myRound.
        val myRound = ++round
        ThreadManager.getInstance().execute {
            val routeTable = SqlUtils.getInstance().getClassTable(RouteData::class.java)
            val mapTable = SqlUtils.getInstance().getClassTable(MapData::class.java)
            // The LIKE pattern requires the literal "|01|" to be followed by at least eight more
            // "|" separators, with anything between them.
            val result: List<MapData> = SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"), MapData::class.java,
                "select * from $mapTable where (useCode like ?)", arrayOf("%|01|%|%|%|%|%|%|%|%|")
            )
            val file: File = FileUtils.getSDCacheFile("testresult.txt")
            // The old report is removed up front, and the new one is written only once, after the
            // loop.
            file.delete()
            val report = StringBuffer()
            for (map in result) {
                // Null rows are skipped, but they still honour cancellation, because the check at
                // the end of the loop body is not reached for them.
                if (map == null) {
                    if (!runing || myRound != round)
                        break
                    continue
                }
                // legCode is a "|"-separated list of road codes; each code is queried on its own
                // and all matching rows are pooled into roads.
                val codes: List<String> = map.legCode.split("|")
                val roads = ArrayList<RouteData>()
                for (c in codes) {
                    roads.addAll(
                        SqlUtils.getInstance().selectBySql(
                            SqlUtils.getInstance().get("mapdb"), RouteData::class.java,
                            "select * from $routeTable where code = ?", arrayOf(c)
                        )
                    )
                }
                // If none of the listed codes exists as a route, the point is reported and no
                // distance checks are made.
                if (roads.isEmpty()) {
                    report.append("${map.id}|找不到依附的道路${map.legCode}\n")
                    Log.e("TAG", "${map.id}|找不到依附的道路${map.legCode}\n")
                    continue
                }
                // Fetches routes inside a window of 0.008 degrees on each side of the point, in
                // both latitude and longitude.
                val routes = MapsUtils.getRoutes(
                    map.lat + 0.008,
                    map.lat - 0.008,
                    map.lng + 0.008,
                    map.lng - 0.008,
                    null,
                    null
                )
                if (routes.isNotEmpty()) {
                    // Narrows the window's routes down to those near the point; no report line is
                    // written only when this list is non-empty and the loop below leaves warn
                    // null.
                    val routers = MapsUtils.getlatelyRouteDatas(
                        routes,
                        LatLng(map.lat, map.lng), 2
                    )
                    if (routers.isNotEmpty()) {
                        // a nearby road that the point does not belong to, unless one of its own roads is nearby
                        var warn: RouteData? = null
                        // Routes with uper_time 0 are ignored. The first remaining route whose
                        // code appears in legCode clears warn and ends the search; otherwise warn
                        // ends up as the last remaining route. For example, with legCode "A|B" and
                        // nearby routes C then B, warn is set to C and then cleared by B.
                        for (it in routers) {
                            if (it.uper_time == 0f)
                                continue
                            // This is a substring test on the whole legCode string, so a code that
                            // is part of a longer listed code also counts as a match.
                            if (map.legCode.contains(it.code)) {
                                warn = null
                                break
                            }
                            warn = it
                        }
                        if (warn != null) {
                            report.append("${map.id}|${map.name}==所属${map.legCode}" + "  但是靠近 ${warn!!.code}\n")
                            Log.e(
                                "TAG",
                                "${map.id}|${map.name}==所属${map.legCode}" + "  但是靠近 ${warn!!.code}"
                            )
                        }


                    } else {
                        // Routes exist in the window, but none is close enough to be returned by
                        // getlatelyRouteDatas.
                        report.append("${map.id}|${map.name}==所属${map.legCode}" + "  但是路超距离\n")
                        Log.e("TAG", "${map.id}|${map.name}==所属${map.legCode}" + "  但是路超距离")
                    }
                } else {
                    report.append("${map.id}|${map.name}==所属${map.legCode}" + "  但是周边没路\n")
                    Log.e("TAG", "${map.id}|${map.name}===所属${map.legCode}" + "  但是周边没路")
                }
                // Stops after this item if the check was toggled off or a newer round has started.
                if (!runing || myRound != round)
                    break
            }
            // The report is saved even when the run was cancelled, so the file can hold a partial
            // result.
            FileUtils.saveFile(file, report.toString())
            // Only the newest run clears the flag, so a superseded worker cannot mark a newer run
            // as finished.
            if (myRound == round) runing = false
            Log.e("TAG", "检查完成")
        }
    }

    fun test2(mapView: TextureMapView) {
        // Queues a task with LibManager that labels every ForkRoad row on the map with its id, in
        // red, at its lat/lng.
        LibManager.getInstance().addPacket {
            val tm: List<ForkRoad> = SqlUtils.getInstance().select(
                SqlUtils.getInstance().get("mapdb"),
                ForkRoad::class.java
            )

            for (road in tm) {
                mapView.map.addText(
                    TextOptions().text(road?.id)
                        .fontColor(Color.RED).zIndex(5f)
                        .position(LatLng(road!!.lat, road.lng))
                )
            }
        }
        return
    }

    fun test1(mapView: TextureMapView, results: String) {
        // results is a "|"-separated list of "lng,lat" pairs. Each pair is labelled with its
        // position in the whole list, so segments without a comma still use up an index:
        // "120.1,30.2|x|120.3,30.4" gives labels "0" and "2".
        results.split("|").forEachIndexed { index, str ->
            if (str.contains(",")) {
                val d = str.split(",")
                // d[1] is the latitude and d[0] the longitude; the longitude is shifted by
                // 0.000001 degrees before placing the label.
                mapView.map.addText(
                    TextOptions().text(index.toString()).fontColor(Color.RED).zIndex(5f)
                        .position(LatLng(d[1].toDouble(), d[0].toDouble() + 0.000001))
                )
            }

        }
    }

    /**
     * Finds the first boundary linked to the route's pid whose ring contains point. It returns a
     * map holding just that boundary id and its ring, null when no boundary row exists, and an
     * empty map when none contains the point.
     */
    private fun check(routes: RouteData, point: LatLng): Map<String, ArrayList<LatLng>>? {
        val boundaryTable = SqlUtils.getInstance().getClassTable(BoundaryData::class.java)
        val datas = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"), BoundaryData::class.java,
            "select * from $boundaryTable where hdbm = ?", arrayOf(routes.pid)

        )
        if (datas.isNullOrEmpty())
            return null
        val maps = HashMap<String, ArrayList<LatLng>>()
        datas.forEach {
            // Boundaries whose points file can't be read or is empty are skipped without ending
            // the search.
            val str = FileUtils.readFile(File(it?.pointsfile)) ?: return@forEach
            if (str.isEmpty())
                return@forEach
            // The file holds "|"-separated JSON arrays of [lng, lat]. The first part is kept in
            // order, and every later point is inserted at the front of points2, so the parts after
            // the first are joined reversed. Sides a1,a2,a3 and b1,b2 give the ring
            // a1,a2,a3,b2,b1,a1.
            val pami = str.split("|")
            val points1 = ArrayList<LatLng>()
            val points2 = ArrayList<LatLng>()
            pami.forEachIndexed { index, json ->
                val array = JSONArray(json)
                for (i in 0 until array.length()) {
                    val array1 = array.getJSONArray(i)
                    val latlng = LatLng(array1.getDouble(1), array1.getDouble(0))
                    if (index == 0)
                        points1.add(latlng)
                    else
                        points2.add(0, latlng)
                }
            }
            val points = ArrayList<LatLng>()
            points.addAll(points1)
            points.addAll(points2)
            // Repeating the first point closes the ring before the containment test.
            points.add(points1[0])
            if (MapsUtils.isInArea(point, points)) {
                maps[it!!.id] = points
                // forEach is inline, so this returns from check itself and stops at the first
                // boundary that contains the point.
                return maps
            }
        }
        return maps
    }

    /**
     * Labels every point of one hard-coded route on the map, using the traffic and level values
     * that createPoints fills in.
     */
    fun testR(aMap: AMap?) {
        SqlUtils.getInstance()
        val routeTable = SqlUtils.getInstance().getClassTable(RouteData::class.java)
        val datas = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"), RouteData::class.java,
            "select * from $routeTable where code = ?", arrayOf("080740536200927696"),

            )
        for (it in datas) {
            it ?: continue
            it.createPoints()
            for (i in 0 until it.points.size) {
                val p = it.points[i] as RouteLatLng
                // Points with trafficlevel above 1 are labelled with that level and their index;
                // all others show level=index.
                if (p.trafficlevel > 1) {
                    aMap?.addText(
                        TextOptions().text("${p.trafficlevel}拥堵$i")
                            .position(p.latLng).zIndex(5f)
                    )
                } else
                    aMap?.addText(
                        TextOptions().text("${p.level}=$i")
                            .position(p.latLng).zIndex(5f)
                    )
            }
        }
    }

    /**
     * For each route, collects the boundaries whose hdbm lists its code. If any route point falls
     * outside all of them, it draws those boundaries and the route in one random colour and logs
     * the route code with the boundary ids.
     */
    fun testingBoundaryData(aMap: AMap?) {
        val boundaryTable = SqlUtils.getInstance().getClassTable(BoundaryData::class.java)
        val datas: List<RouteData> = SqlUtils.getInstance().select(
            SqlUtils.getInstance().get("mapdb"),
            RouteData::class.java,
        )
        for (it in datas) {
            it ?: continue
            // The pattern "%code,%" matches the code only when a comma follows it in hdbm.
            val bds: List<BoundaryData> = SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"), BoundaryData::class.java,
                "select * from $boundaryTable where hdbm like ?", arrayOf("%${it.code},%"),
            )

            if (bds.isEmpty())
                continue
            val areas: ArrayList<ArrayList<LatLng>>
            areas = ArrayList()
            bds.forEach { bd ->
                bd ?: return@forEach
                val points1 = ArrayList<LatLng>()
                val points2 = ArrayList<LatLng>()
                val str = FileUtils.readFile(File(bd.pointsfile))
                // A file that is missing or no longer than 10 characters still adds an empty ring,
                // which no point can fall inside.
                if (str != null && str.length > 10) {
                    val pami = str.split("|")

                    // In this file format each "|" part is a space-separated list of "lng,lat"
                    // pairs. The parts after the first are reversed into points2 and appended, and
                    // the ring is closed on its first point.
                    pami.forEachIndexed { index, json ->
                        json.split(" ").forEach {
                            val d = it.split(",")
                            val latlng = LatLng(d[1].toDouble(), d[0].toDouble())
                            if (index == 0)
                                points1.add(latlng)
                            else
                                points2.add(0, latlng)
                        }
                    }
                    points1.addAll(points2)
                    points1.add(points1[0])
                }
                areas.add(points1)
            }
            it.createPoints()
            // routes lying completely inside their boundaries are fine
            var isin = true
            // isin stays true only if every route point lies inside at least one of the route's
            // boundary rings; such routes are skipped.
            for (p in it.points) {
                var isin1 = false
                for (area in areas) {
                    // Route points hold [lng, lat], so index 1 becomes the latitude.
                    if (MapsUtils.isInArea(LatLng(p.latLng!![1], p.latLng!![0]), area)) {
                        isin1 = true
                        break
                    }
                }
                if (isin1) continue
                isin = false
                break
            }
            if (isin)
                continue

            // One random opaque colour is shared by a route and its boundaries so they can be
            // matched on the map.
            val color = Color.argb(
                255,
                (0..255).random(),
                (0..255).random(),
                (0..255).random()
            )
            areas.forEach { area ->
                val overlayOptions = PolylineOptions()
                overlayOptions.zIndex(4f)
                overlayOptions.color(color)
                overlayOptions.setPoints(area)
                aMap?.addPolyline(overlayOptions)
            }
            val overlayOptions = PolylineOptions()
            overlayOptions.zIndex(4f)
            overlayOptions.width(4f)
            overlayOptions.color(color)
            for (ll in it.points) {
                overlayOptions.add(LatLng(ll.latLng!![1], ll.latLng!![0]))
            }
            aMap?.addPolyline(overlayOptions)
            // The boundary ids are joined with "+" for the log line, e.g. "12+15".
            val sb = StringBuilder()
            for (bds1 in bds) {
                if (sb.isNotEmpty())
                    sb.append("+")
                sb.append(bds1?.id)

            }
            Log.e("TAG", "${it.code}偏航数据错误${sb}")

        }
    }

    /**
     * Recomputes each TrafficData length as the distance along its route between the start and end
     * points projected onto it, and stores the row again with replaceinto.
     */
    fun testTrafficData() {
        val tds: List<TrafficData> = SqlUtils.getInstance().select(
            SqlUtils.getInstance().get("mapdb"),
            TrafficData::class.java
        )
        for (it in tds) {
            val routeTable = SqlUtils.getInstance().getClassTable(RouteData::class.java)
            val rds: List<RouteData> = SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"), RouteData::class.java,
                "select * from $routeTable where code = ?", arrayOf(
                    it.code
                )
            )
            var points: MutableList<LatLng>
            points = ArrayList()
            if (rds.isNotEmpty()) {
                val routeData: RouteData = rds[0]
                // coordinates is a JSON array of [lng, lat] pairs; only the first route row with
                // this code is used.
                val array = JSONArray(routeData.coordinates)
                for (i in 0 until array.length()) {
                    val array1 = array.getJSONArray(i)
                    points.add(LatLng(array1.getDouble(1), array1.getDouble(0)))
                }
            }

            val points1: ArrayList<RouteLatLng>
            points1 = ArrayList()
            points.forEach {
                val routeLatLng = RouteLatLng()
                routeLatLng.latLng = it
                points1.add(routeLatLng)
            }
            val trafficPoints: MutableList<LatLng> = ArrayList()
            val s = LatLng(it.startlat, it.startlng)
            val e = LatLng(it.endlat, it.endlng)
            // Each projected point is inserted right after the position that getTargetIndexPoints1
            // returns, but only if it carries a latLng. The end point is located in the list that
            // already contains the start point.
            val index1: RouteLatLng = MapsUtils.getTargetIndexPoints1(points1, s)
            val i1 = index1.index
            if (index1.latLng != null)
                points1.add(i1 + 1, index1)

            val index2: RouteLatLng = MapsUtils.getTargetIndexPoints1(points1, e)
            val i2 = index2.index
            if (index2.latLng != null)
                points1.add(i2 + 1, index2)
            // When the end comes first, inserting it at index2+1 pushes the start from index1+1 to
            // index1+2. For example, with index1 = 6 and index2 = 2 the span is 3..8. In the
            // forward case, index1 = 2 and index2 = 6 give 3..7, because the start is not shifted.
            if (index1.index > index2.index) {
                for (i in index2.index + 1..index1.index + 2) {
                    val p = points1[i].latLng!!
                    trafficPoints.add(p)
                }
            } else if (index1.index < index2.index) {
                for (i in index1.index + 1..index2.index + 1) {
                    val p = points1[i].latLng!!
                    trafficPoints.add(p)
                }
            }
            // Equal indices collect no points, and the record is left unchanged.
            if (trafficPoints.isEmpty())
                continue

            // Sums the straight-line distance of each consecutive pair of points along the span.
            var lent = 0f
            var lp: LatLng? = null
            for (point in trafficPoints) {
                if (lp != null) {
                    lent += MapUtils.calculateLineDistance(
                        lp.longitude,
                        lp.latitude,
                        point.longitude,
                        point.latitude
                    )
                }
                lp = point
            }
            it.length = lent
            SqlUtils.getInstance().replaceinto(
                SqlUtils.getInstance().get("mapdb"),
                it
            )
        }
    }

    /**
     * Draws every route that has points as a wide polyline. The first route with a code gets a
     * random colour, and later routes with the same code reuse it and are logged as duplicates.
     */
    fun testingRouteData(aMap: AMap?) {
        val datas: List<RouteData> = SqlUtils.getInstance().select(
            SqlUtils.getInstance().get("mapdb"),
            RouteData::class.java
        )
        val colors = HashMap<String, Int>()
        datas.forEach {
            it ?: return@forEach
            it.createPoints()
            if (it.points.isEmpty())
                return@forEach
            val overlayOptions = PolylineOptions()
            for (latlng in it.points) {
                overlayOptions.add(LatLng(latlng.latLng!![1], latlng.latLng!![0]))
            }

            overlayOptions.width(10f)
            var color = colors[it.code]
            if (color == null) {
                color = Color.argb(
                    255,
                    (0..255).random(),
                    (0..255).random(),
                    (0..255).random()
                )
                colors[it.code] = color
            } else
                Log.e("TAG", "相同code=====${it.legName}====${it.code}")
            overlayOptions.color(color)
            overlayOptions.zIndex(5f)
            aMap?.addPolyline(overlayOptions)
        }

    }

    /**
     * Loads all boundaries once and checks each route against the boundaries whose hdbm contains
     * its code. A route is drawn only when it has such boundaries, at least one of its points lies
     * outside all of them, and at least one of its points lies inside some boundary.
     */
    fun testingBoundaryData1(aMap: AMap?) {
        val datas: List<RouteData> = SqlUtils.getInstance().select(
            SqlUtils.getInstance().get("mapdb"),
            RouteData::class.java
        )
        val bds = SqlUtils.getInstance().select(
            SqlUtils.getInstance().get("mapdb"), BoundaryData::class.java,

            )
        val areas: HashMap<BoundaryData, ArrayList<LatLng>>
        // Keeps the boundaries in insertion order, so the rings touched by a route are found and
        // drawn in database order.
        areas = LinkedHashMap()
        bds.forEach { bd ->
            bd ?: return@forEach
            val points1 = ArrayList<LatLng>()
            val points2 = ArrayList<LatLng>()
            val str = FileUtils.readFile(File(bd.pointsfile))
            // Only boundaries whose file has more than 10 characters get a ring; the others are
            // absent from areas and ignored below.
            if (str != null && str.length > 10) {
                val pami = str.split("|")

                pami.forEachIndexed { index, json ->
                    json.split(" ").forEach {
                        val d = it.split(",")
                        val latlng = LatLng(d[1].toDouble(), d[0].toDouble())
                        if (index == 0)
                            points1.add(latlng)
                        else
                            points2.add(0, latlng)
                    }
                }
                points1.addAll(points2)
                points1.add(points1[0])
                areas[bd] = points1
            }

        }
        datas.forEach {
            it ?: return@forEach
            it.createPoints()
            // A new iterator is taken for each route, so every route scans all rings.
            val areasxz = areas.iterator()
            val touchedBoundaries: ArrayList<BoundaryData> = ArrayList()
            val localareas = ArrayList<ArrayList<LatLng>>()
            bds.forEach { bd ->
                if (bd!!.hdbm.contains(it.code)) {
                    val area = areas[bd] ?: return@forEach
                    localareas.add(area)
                }
            }
            // routes without own boundaries or lying completely inside them are skipped
            var isin = true
            // With no matching rings isin stays true and the route is skipped; the loop sets it
            // false at the first point that lies in none of them.
            if (localareas.isNotEmpty()) {
                for (ll in it.points) {

                    var isin1 = false
                    for (area in localareas) {

                        if (MapsUtils.isInArea(LatLng(ll.latLng!![1], ll.latLng!![0]), area)) {
                            isin1 = true
                            break
                        }
                    }
                    if (isin && isin1) continue
                    isin = false
                    break
                }
            }
            if (isin)
                return@forEach
            // Collects every boundary, whether linked to the route or not, that contains at least
            // one route point.
            while (areasxz.hasNext()) {
                val entry = areasxz.next()
                val bd = entry.key
                val area = entry.value
                for (ll in it.points) {
                    if (MapsUtils.isInArea(LatLng(ll.latLng!![1], ll.latLng!![0]), area)) {
                        touchedBoundaries.add(bd)
                        break
                    }
                }
            }
            if (touchedBoundaries.isEmpty())
                return@forEach

            val color = Color.argb(
                255,
                (0..255).random(),
                (0..255).random(),
                (0..255).random()
            )
            // Touched rings are drawn in the random colour. The route's own rings are then drawn
            // again in green on the same zIndex, and the route itself is drawn in red on top of
            // them.
            touchedBoundaries.forEach { bd ->
                val area = areas[bd]


                val overlayOptions = PolylineOptions()
                overlayOptions.zIndex(4f)
                overlayOptions.color(color)
                overlayOptions.setPoints(area)
                aMap?.addPolyline(overlayOptions)
            }
            for (bds1 in bds) {
                if (bds1!!.hdbm.contains(it.code)) {
                    val area = areas[bds1] ?: continue
                    val overlayOptions = PolylineOptions()
                    overlayOptions.zIndex(4f)
                    overlayOptions.color(Color.GREEN)
                    overlayOptions.setPoints(area)
                    aMap?.addPolyline(overlayOptions)
                }
            }
            val overlayOptions = PolylineOptions()
            overlayOptions.zIndex(4f)
            overlayOptions.width(4f)
            overlayOptions.color(Color.RED)
            for (ll in it.points) {
                overlayOptions.add(LatLng(ll.latLng!![1], ll.latLng!![0]))
            }
            aMap?.addPolyline(overlayOptions)
        }

    }

    /**
     * Draws each traffic record as a straight segment from its start to its end point, in one
     * fixed colour.
     */
    fun getDrawTraffic(map: AMap, coord: CoordinateConverter) {
        val trafficTable = SqlUtils.getInstance().getClassTable(TrafficData::class.java)
        val datas = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance().get("mapdb"),
            TrafficData::class.java,
            "select * from $trafficTable", arrayOf()
        )
        for (data in datas) {
            data ?: continue
            val options = PolylineOptions()
            options.add(LatLng(data.startlat, data.startlng))
            options.add(LatLng(data.endlat, data.endlng))
            options.zIndex(4f)
            options.color(Color.parseColor("#FF13D8C5"))
            map.addPolyline(options)
        }
        return
    }

    /**
     * Fetches ship cluster data over HTTP and draws it. Polygons from WKT, anchor markers, name
     * labels for child ships and a quadrilateral joining each group's top, right, bottom and left
     * points all go into markers.
     */
    fun getShipIndex(map: AMap, coord: CoordinateConverter) {

        // The network request must not run on the thread named "main", so such a call
        // re-dispatches itself to ThreadManager and returns.
        if (Thread.currentThread().name == "main") {
            ThreadManager.getInstance().execute {
                getShipIndex(map, coord)
            }
            return
        }
        // Removes the overlays from the previous call first, so repeated calls don't pile up
        // drawings.
        markers.forEach {

            if (it is Marker) {
                it.remove()
                it.destroy()
            } else if (it is com.amap.api.maps.model.Text) {
                it.remove()
                it.destroy()
            } else if (it is com.amap.api.maps.model.Polyline) {
                it.remove()
            }
        }
        markers.clear()
        val httpURLConnection =
            HttpUtils.getHttpURLConnection("http://172.16.124.101:18703/sgeocserver/navigation/navigation/getShipIndex?id=1")
        if (httpURLConnection != null) {
            val gj = httpURLConnection.inputStream
            try {
            val reader = JsonReader(InputStreamReader(gj))
            // Expected shape: an array of objects whose members are named groups. Each group is an
            // object with optional keys: wkt, childs, cluster, the four extremes and x/y.
            reader.beginArray()
            var top: ShipInfo? = null
            var bottom: ShipInfo? = null
            var left: ShipInfo? = null
            var right: ShipInfo? = null
            while (reader.hasNext()) {
                reader.beginObject()
                while (reader.hasNext()) {
                    // The group name is read only to move the reader on; it isn't used.
                    reader.nextName()
                    reader.beginObject()
                    // Resetting the extremes per group stops a quadrilateral from using points
                    // left over from the previous group.
                    top = null
                    bottom = null
                    left = null
                    right = null
                    val color = Color.argb(
                        255,
                        (0..255).random(),
                        (0..255).random(),
                        (0..255).random()
                    )
                    var y = 0.0
                    var x = 0.0
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "bottom" -> bottom = getShipInfo(reader)
                            "wkt" -> {
                                val jts = JTS()
                                // Only Polygon geometries are drawn, as a red outline through
                                // their GeoPoint vertices.
                                val geometry = jts.paresWKT(reader.nextString())
                                if (geometry is Polygon) {
                                    val options = PolylineOptions()
                                    geometry.points.forEach {
                                        if (it is GeoPoint) {
                                            // GeoPoint y is the latitude and x the longitude. Each
                                            // point is passed through the shared converter before
                                            // being drawn.
                                            val latLng = coord.coord(LatLng(it.y, it.x)).convert()
                                            options.add(latLng)
                                        }
                                    }
                                    options.color(Color.RED)
                                    options.zIndex(5f)
                                    markers.add(map.addPolyline(options))

                                }
                            }
                            "childs" -> {
                                reader.beginArray()
                                while (reader.hasNext()) {
                                    // Each element of childs is one ship object, and drawShip
                                    // reads it completely.
                                    drawShip(map, reader, color, coord)
                                }
                                reader.endArray()
                            }
                            "cluster" -> {
                                reader.nextString()
                            }
                            "top" -> top = getShipInfo(reader)
                            "left" -> left = getShipInfo(reader)
                            "right" -> right = getShipInfo(reader)
                            "x" ->{
                                x = reader.nextDouble()
                            }
                            "y" ->{
                                y = reader.nextDouble()
                            }
                            else -> reader.skipValue()
                        }
                        // This check runs after every key, so a marker is placed as soon as both x
                        // and y have been read. Both are then reset, so each pair yields one
                        // marker. A coordinate of exactly 0 never produces one.
                        if (y != 0.0 && x!= 0.0){
                            val options = MarkerOptions()
                            options.anchor(0.5f, 1f)
                            val latLng = coord.coord(LatLng(y, x)).convert()
                            options.position(latLng)
                            markers.add(map.addMarker(options))
                            x = 0.0
                            y = 0.0
                        }
                    }
                    reader.endObject()
                    // The outline is drawn only when all four extremes were present. It goes top,
                    // right, bottom, left and back to top, in the group's random colour.
                    if (top != null && bottom != null && left != null && right != null) {
                        val options = PolylineOptions()
                        options.color(color)
                        options.zIndex(4f)
                        coord.coord(LatLng(top.latitude, top.longitude))
                        options.add(coord.convert())
                        coord.coord(LatLng(right.latitude, right.longitude))
                        options.add(coord.convert())
                        coord.coord(LatLng(bottom.latitude, bottom.longitude))
                        options.add(coord.convert())
                        coord.coord(LatLng(left.latitude, left.longitude))
                        options.add(coord.convert())
                        coord.coord(LatLng(top.latitude, top.longitude))
                        options.add(coord.convert())
                        markers.add(map.addPolyline(options))

                    }

                }
                reader.endObject()
            }
            reader.endArray()
            } finally {
                gj.close()
                httpURLConnection.disconnect()
            }
        }
    }

    /**
     * Writes a JSON array of {x, y, name} objects to testShip.json in external storage. x is
     * ds[0], y is ds[1], and names are numbered from 1.
     */
    fun textShipTxt(list: ArrayList<DoubleArray>) {
        val array = JSONArray()
        list.forEachIndexed { index, ds ->
            val ship = JSONObject()
            ship.put("x", ds[0])
            ship.put("y", ds[1])
            ship.put("name", "测试船舶${index + 1}")
            array.put(ship)
        }
        val file = File(
            Environment.getExternalStorageDirectory(),
            "testShip.json"
        )
        try {
            val fw = FileWriter(file)
            fw.write(array.toString())
            fw.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads one object and keeps only latitude and longitude; other keys are skipped, and fields
     * that are absent keep their default values.
     */
    private fun getShipInfo(reader: JsonReader): ShipInfo {
        reader.beginObject()
        val newInfo = ShipInfo()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "latitude" -> newInfo.latitude = reader.nextDouble()
                "longitude" -> newInfo.longitude = reader.nextDouble()
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return newInfo
    }

    /**
     * Reads one ship object from the reader and, if it has a position, places its shipName as a
     * text label at the converted point.
     */
    private fun drawShip(
        map: AMap,
        reader: JsonReader,
        color: Int,
        coord: CoordinateConverter
    ) {
        val bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(color)
        reader.beginObject()
        var lat = 0.0
        var lng = 0.0
        var name = ""
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "cluster" -> reader.nextString()
                "latitude" -> lat = reader.nextDouble()
                "longitude" -> lng = reader.nextDouble()
                "shipName" -> {
                    name = reader.nextString()
                }
                else -> reader.skipValue()
            }
        }
        // A latitude or longitude of exactly 0 counts as missing, so such ships get no label.
        if (lat != 0.0 && lng!= 0.0){
            val options = TextOptions()
            options.text(name)
            options.zIndex(4f)
            val latLng = coord.coord(LatLng(lat, lng)).convert()
            options.position(latLng)
            markers.add(map.addText(options))
        }
        // Ends the object even when nothing was drawn, so the caller's childs loop stays aligned
        // with the stream.
        reader.endObject()
    }

    fun testweixin(context: Context){
    }
}
