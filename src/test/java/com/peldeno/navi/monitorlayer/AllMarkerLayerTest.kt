package com.peldeno.navi.monitorlayer

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.Marker
import com.peldeno.config.ConfigJson
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.layer.LayerViewControl
import com.peldeno.navi.mapfile.DeviceDataParse
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.sql.SqlUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The drawer's hydrology switch on the main screen: the stations of the server's device package are drawn, switching off removes them, a tap shows the station's values. */
@RunWith(RobolectricTestRunner::class)
class AllMarkerLayerTest {
    @Test
    fun hydrologySwitchDrawsTappableStations() {
        TestServer.start()
        // Robolectric lists the assets root as full paths, so ConfigLoad's walk finds no bare name
        // (see ShipInfoDrawLayerTest): the entries are put in place with the app's own loader.
        val cache = ConfigLoad::class.java.getDeclaredField("map").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val configs = cache.get(ConfigLoad.instance()) as MutableMap<String, ConfigJson>
        for (name in listOf("url.json", "config.json")) configs[name] = ConfigLoad.instance().load("assets://cf/$name")
        val sql = SqlUtils.getInstance()
        val db = sql.initDb(File(RuntimeEnvironment.getApplication().filesDir, "maplbs.db"),
            arrayListOf(DeviceData::class.java.name, PreWarnData::class.java.name, FavoriteData::class.java.name))
        sql.put("mapdb", db)
        sql.sqLiteDatabase = db

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        await { activity.toolViewControl?.takeIf { activity.launcherActivity == null } }
        // The devices as LocationService loads the server's package.
        val map = activity.mapSDKUtils!!
        DeviceDataParse().load(File("stubs/server/data/device/device.geojson"), map, "device", 1)
        val station = map.convert(32.3, 119.4712)
        map.moveCamera(station[1], station[0], 15)

        // The drawer's switch, as LayerViewControl reports it.
        val drawer = MainActivity::class.java.getDeclaredField("layerViewControl").apply { isAccessible = true }
        fun switch(on: Boolean) = (drawer.get(activity) as LayerViewControl).packet!!.apply { action = "hydrologyinfo"; `object` = on }.run()
        fun stations() = activity.mapView!!.map.mapScreenMarkers.filter { (it.`object` as? DeviceData)?.type == "water" }
        fun station() = await { stations().firstOrNull { (it.`object` as DeviceData).deviceCode == "H01" } }
        switch(true)
        station()!!
        switch(false)
        await { stations().takeIf { it.isEmpty() } }
        assertEquals(0, stations().size)

        switch(true)
        tap(activity.mapView!!, station()!!)
        val level = await { activity.findViewById<TextView>(R.id.warn_water)?.takeIf { it.text.isNotEmpty() } }!!
        assertEquals("施桥上游站", activity.findViewById<TextView>(R.id.tv_text_name).text.toString())
        assertEquals("水位:4.41米", level.text.toString())
    }

    private fun tap(mapView: TextureMapView, marker: Marker) {
        val point = mapView.map.projection.toScreenLocation(marker.position)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time + 50, action, point.x.toFloat(), point.y.toFloat(), 0)
            mapView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun <T> await(read: () -> T?): T? {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
            read()?.let { return it }
            Thread.sleep(25)
        }
        return read()
    }
}
