package com.peldeno.navi.search

import android.os.Looper
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.android.utils.Packet
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.data.MapInfoLoad
import com.peldeno.navi.LocationJobProcess
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import com.peldeno.navi.collection.ForkRoad
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.monitorlayer.ShiplockData
import com.peldeno.navi.service.SteadinessService
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.traffic.TrafficData
import com.peldeno.sql.SqlUtils
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The service's route answer for the sample network, handed back as "showListPath", fills PathViewControl's list. */
@RunWith(RobolectricTestRunner::class)
class PathViewControlTest {
    private fun point(lng: Double, lat: Double, name: String) = MapData().apply { this.lng = lng; this.lat = lat; this.name = name }

    // The network of stubs/server/data/route.geojson as SteadinessServiceTest loads it; the
    // answer string is what LocationService's selectRoute sends for "selectRouteThread".
    private fun serviceAnswer(context: Context, start: MapData, end: MapData): String {
        val sql = SqlUtils.getInstance()
        val tables = arrayListOf(MapData::class.java, RouteData::class.java, ForkRoad::class.java,
            TrafficData::class.java, ShiplockData::class.java).map { it.name }
        sql.put("mapdb", sql.initDb(File(context.filesDir, "maplbs.db"), ArrayList(tables)))
        val map = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MapSDKUtils::class.java)) { _, m, a ->
            if (m.name == "convert") doubleArrayOf(a[1] as Double, a[0] as Double) else null
        } as MapSDKUtils
        val load = MapInfoLoad(context)
        load.insertDb(null, FileInputStream("stubs/server/data/route.geojson"), map, 1)
        for (route in sql.select(sql["mapdb"], RouteData::class.java)) {
            route.createPoints()
            val p = route.points.map { it.latLng!! }
            route.minlng = p.minOf { it[0] }; route.maxlng = p.maxOf { it[0] }
            route.minlat = p.minOf { it[1] }; route.maxlat = p.maxOf { it[1] }
            val (up, branch) = route.sections.split("-")
            route.upper = up; route.branchs = branch
            sql.replaceinto(sql["mapdb"], route)
            sql.replaceinto(sql["mapdb"], ForkRoad().apply { id = up; lng = p.first()[0]; lat = p.first()[1] })
            sql.replaceinto(sql["mapdb"], ForkRoad().apply { id = branch; lng = p.last()[0]; lat = p.last()[1] })
        }
        var answer = ""
        SteadinessService(load).selectRouteThread(arrayListOf(start, end), 0.0, object : Packet() {
            override fun run() { answer = (`object` as JSONObject).toString() }
        }, null, true)
        return answer
    }

    @Test
    fun routesOfTheServiceAppearInTheList() {
        TestServer.start()
        val context = RuntimeEnvironment.getApplication()
        context.getSharedPreferences("navi", Context.MODE_PRIVATE).edit().putBoolean("isAgree", true).commit()
        Looper.getMainLooper().thread.name = "main" // the host's part (AppHost): the UI thread is "main"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
            if (activity.toolViewControl != null && activity.launcherActivity == null) break
            Thread.sleep(50)
        }
        val start = point(119.455, 32.27, "起点")
        val end = point(119.504, 32.289, "终点")
        val answer = serviceAnswer(context, start, end)
        assertEquals(0, JSONObject(answer).getInt("error"))
        val routes = JSONObject(answer).getJSONArray("list")

        // What addPathView does for a chosen end, then the service's reply.
        activity.createPathContorl()
        val control = activity.pathViewControl!!
        control.addView(start, end)
        LocationJobProcess(activity).nextJob("showListPath", answer)
        ShadowLooper.idleMainLooper()

        val list = activity.findViewById<ViewGroup>(R.id.pathresultlist)
        val items = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<LinearLayout>().single()
        assertEquals(routes.length(), items.childCount)
        val tips = (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.tv_tips).text.toString() }
        assertEquals((0 until routes.length()).map { routes.getJSONObject(it).getString("typedes") }, tips)
        assertTrue(tips.contains(SteadinessService.DName))
        // The first route is chosen until another is tapped.
        assertEquals(routes.getJSONObject(0).getString("id"), control.result!!.id)
    }
}
