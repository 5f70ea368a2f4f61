package com.peldeno.navi.service

import android.os.IBinder
import com.peldeno.navi.signLikeLauncher
import android.speech.tts.TextToSpeech
import com.android.utils.BaseApplication
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.MapUtils
import com.android.utils.Packet
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.data.MapInfoLoad
import com.peldeno.navi.TestServer
import com.peldeno.navi.collection.ForkRoad
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.mapfile.DoundaryDown
import com.peldeno.navi.mapfile.DownVector
import com.peldeno.navi.monitorlayer.ShiplockData
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.publib.JobProcess
import com.peldeno.publib.ShipInfo
import com.peldeno.sql.SqlUtils
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * A simulated run over the sample network: a route planned by SteadinessService, then PlayingShip
 * driven the way the service's "startTestRouteRun" and location actions drive it, speaking through
 * SpeekChannel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class NavigationRunTest {
    private val jobs = ArrayList<Pair<String, String>>()

    private val jobProcess = object : JobProcess {
        override fun nextJob(action: String, results: String) {
            synchronized(jobs) { jobs.add(action to results) }
        }
        override fun updateShips(ships: MutableList<ShipInfo>?, type: Int) = Unit
        override fun updateAroundShips(ships: MutableList<ShipInfo>?) = Unit
        override fun asBinder(): IBinder? = null
    }

    private fun last(action: String) = synchronized(jobs) { jobs.lastOrNull { it.first == action }?.second }

    @Test
    fun simulatedRunReportsWarnsSpeaksAndArrives() {
        TestServer.start()
        // The full voice mode names the facilities (another test may have left the short one cached).
        com.peldeno.config.ConfigLoad.instance().load("userconfig.json").put("voicemode", "0")
        signLikeLauncher()
        val context = RuntimeEnvironment.getApplication()
        val sql = SqlUtils.getInstance()
        val tables = arrayListOf(MapData::class.java, RouteData::class.java, ForkRoad::class.java, TrafficData::class.java,
            ShiplockData::class.java, BoundaryData::class.java).map { it.name }
        val db = sql.initDb(File(context.filesDir, "maplbs.db"), ArrayList(tables))
        sql.put("mapdb", db)
        val map = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MapSDKUtils::class.java)) { _, m, a ->
            if (m.name == "convert") doubleArrayOf(a[1] as Double, a[0] as Double) else null
        } as MapSDKUtils
        // The server's packages, through the project's loaders: legs, facilities, channel
        // boundaries and the voice templates of the region.
        val load = MapInfoLoad(context)
        load.insertDb(null, FileInputStream("stubs/server/data/route.geojson"), map, 1)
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
        DownVector().load(File("stubs/server/data/map/navaid.geojson"), map, "yz", 1)
        FileUtils.getSDFile("downl").mkdirs()
        DoundaryDown().getData("http://127.0.0.1:18080/data/boundary.geojson", map, 1)
        FindRegionListTask(JSONObject().put("url", "http://127.0.0.1:18080/data/region.zip").put("version", 1), "region", 0L).run()

        // From the lower end of R01 through the bridge on R02 and the lock on R03.
        var answer: JSONObject? = null
        val steadiness = SteadinessService(load)
        steadiness.selectRouteThread(arrayListOf(MapData().apply { lng = 119.455; lat = 32.27 },
            MapData().apply { lng = 119.4729; lat = 32.313 }), 0.0, object : Packet() {
            override fun run() { answer = getObject() as JSONObject }
        }, null)
        assertEquals(0, answer!!.getInt("error"))
        val path = steadiness.results.first { it.typedes == SteadinessService.DName }

        val speekChannel = SpeekChannel()
        val prompts = ArrayList<String>()
        val ship = PlayingShip(Packet())
        ship.setSpeekpacket(object : Packet() {
            override fun run() {
                prompts.add(getObject().toString())
                speekChannel.speek(1, getObject().toString())
            }
        })
        ship.inits(path)
        ship.setJobProcess(jobProcess)
        ship.loading(path.results, path.routeDatalist, map)
        val loaded = PlayingShip::class.java.getDeclaredField("mapdatas").apply { isAccessible = true }
        for (i in 0 until 100) {
            if ((loaded.get(ship) as Map<*, *>).size > 1) break
            Thread.sleep(100)
        }

        // Every 50 m along the route, as the simulator moves the ship.
        val points = path.results.map { it.latLng!! }
        val fixes = ArrayList<DoubleArray>()
        for (i in 0 until points.size - 1) {
            val (a, b) = points[i] to points[i + 1]
            val n = maxOf(1, (MapUtils.calculateLineDistance(a[0], a[1], b[0], b[1]) / 50).toInt())
            for (k in 0 until n) fixes.add(doubleArrayOf(a[0] + (b[0] - a[0]) * k / n, a[1] + (b[1] - a[1]) * k / n))
        }
        fixes.add(points.last())
        var nearest = false
        var warned = false
        var running = true
        for ((index, fix) in fixes.withIndex()) {
            // Half way, one fix 300 m east of the channel.
            if (index == fixes.size / 2) {
                ship.start(fix[1], fix[0] + 0.0032, 5f, false, map)
                warned = last("boundarytips") == "1"
            }
            running = ship.start(fix[1], fix[0], 5f, false, map)
            if (last("updateNearestInfo")?.startsWith("102|施桥船闸|") == true) nearest = true
            if (!running) break
        }
        assertTrue(nearest)
        assertTrue(warned)
        assertEquals("0", last("boundarytips"))
        assertTrue(last("updateProgressBar")!!.toDouble() > 0.9)
        assertTrue(last("updateRouteInfo")!!.split("|").size == 4)
        // The arrival ends the guidance.
        assertTrue(!running && last("shiparrive") != null)

        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertTrue(prompts.toString(), prompts.any { it.contains("施桥船闸") })
        assertEquals(prompts.last(), engine.lastSpokenText)
    }
}
