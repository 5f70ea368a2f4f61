package com.peldeno.navi.service

import com.android.utils.BaseApplication
import com.android.utils.Packet
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.data.MapInfoLoad
import com.peldeno.navi.collection.ForkRoad
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.monitorlayer.ShiplockData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.sql.SqlUtils
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Route search over the sample network of stubs/server/data/route.geojson, as "selectRouteThread" runs it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SteadinessServiceTest {
    private lateinit var service: SteadinessService

    @Before
    fun loadNetwork() {
        val context = RuntimeEnvironment.getApplication()
        val sql = SqlUtils.getInstance()
        val tables = arrayListOf(MapData::class.java, RouteData::class.java, ForkRoad::class.java,
            TrafficData::class.java, ShiplockData::class.java).map { it.name }
        val db = sql.initDb(File(context.filesDir, "maplbs.db"), ArrayList(tables))
        sql.put("mapdb", db)
        // The legs come in through the project's own loader; the map engine only converts
        // coordinates, here left as they are.
        val map = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MapSDKUtils::class.java)) { _, m, a ->
            if (m.name == "convert") doubleArrayOf(a[1] as Double, a[0] as Double) else null
        } as MapSDKUtils
        val load = MapInfoLoad(context)
        load.insertDb(null, FileInputStream("stubs/server/data/route.geojson"), map, 1)
        // What the service's loadRoute does next: forks from "sections", and each leg's box.
        for (route in sql.select(db, RouteData::class.java)) {
            route.createPoints()
            val p = route.points.map { it.latLng!! }
            route.minlng = p.minOf { it[0] }; route.maxlng = p.maxOf { it[0] }
            route.minlat = p.minOf { it[1] }; route.maxlat = p.maxOf { it[1] }
            val (up, branch) = route.sections.split("-")
            route.upper = up; route.branchs = branch
            sql.replaceinto(db, route)
            sql.replaceinto(db, ForkRoad().apply { id = up; lng = p.first()[0]; lat = p.first()[1] })
            sql.replaceinto(db, ForkRoad().apply { id = branch; lng = p.last()[0]; lat = p.last()[1] })
        }
        service = SteadinessService(load)
    }

    private fun point(lng: Double, lat: Double) = MapData().apply { this.lng = lng; this.lat = lat }

    private fun search(weight: Double, vararg points: MapData): JSONObject {
        var answer: JSONObject? = null
        service.selectRouteThread(arrayListOf(*points), weight, object : Packet() {
            override fun run() { answer = getObject() as JSONObject }
        }, null)
        return answer!!
    }

    @Test
    fun shortestRouteTakesTheDirectBranch() {
        val json = search(0.0, point(119.455, 32.27), point(119.504, 32.289))
        assertEquals(0, json.getInt("error"))
        val list = json.getJSONArray("list")
        val shortest = (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("typedes") == SteadinessService.DName }
        // R01 → N1 → R04 → N3 → R05, not the longer way round by N2 and N6.
        assertTrue(shortest.getString("routes"), shortest.getString("routes").contains("N1-N3"))
        val results = shortest.getJSONArray("results")
        assertEquals(119.455, results.getJSONObject(0).getDouble("lng"), 1e-6)
        assertEquals(119.504, results.getJSONObject(results.length() - 1).getDouble("lng"), 1e-6)
        assertTrue(shortest.getDouble("distance") > 3000)
    }

    @Test
    fun tonnageClosesTheNarrowChannels() {
        // The 500 t legs R04 and R06 are the only ways to R05: a 1000 t ship finds no route.
        assertEquals(-1, search(1000.0, point(119.455, 32.27), point(119.504, 32.289)).getInt("error"))
    }

    @Test
    fun missingStartOrEndIsReported() {
        assertEquals(-2, search(0.0, point(119.455, 32.27)).getInt("error"))
        assertEquals(3, search(0.0, point(119.455, 32.27), point(121.0, 31.0)).getInt("error"))
    }
}
