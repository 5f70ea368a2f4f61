package com.peldeno.navi.monitorlayer

import android.app.Activity
import com.peldeno.navi.signLikeLauncher
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.Marker
import com.android.utils.BaseApplication
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.config.ConfigJson
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.mapfile.DeviceDataParse
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AppUtils
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The weather layer: a tap on a station's marker shows its bottom panel with the server's values. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AllMarkerLayerTest {
    @Test
    fun tappedStationShowsItsValues() {
        TestServer.start()
        signLikeLauncher()
        // Robolectric lists the assets root as full paths, so ConfigLoad's walk finds no bare name
        // (see ShipInfoDrawLayerTest): the entries are put in place with the app's own loader.
        val cache = ConfigLoad::class.java.getDeclaredField("map").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val configs = cache.get(ConfigLoad.instance()) as MutableMap<String, ConfigJson>
        for (name in listOf("url.json", "config.json")) configs[name] = ConfigLoad.instance().load("assets://cf/$name")

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val mainLayout = ConstraintLayout(activity)
        activity.setContentView(mainLayout)
        // The map as MainActivity builds it, the devices as LocationService loads the server's package.
        val mapSDKUtils = AppUtils.createMapSDK()!!
        val mapView = mapSDKUtils.addMapView(activity) as TextureMapView
        mapView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        mapView.layout(0, 0, 1080, 1920)
        val sql = SqlUtils.getInstance()
        val db = sql.initDb(File(activity.filesDir, "maplbs.db"),
            arrayListOf(DeviceData::class.java.name, PreWarnData::class.java.name, FavoriteData::class.java.name))
        sql.put("mapdb", db)
        sql.sqLiteDatabase = db
        DeviceDataParse().load(File("stubs/server/data/device/device.geojson"), mapSDKUtils, "device", 1)
        val station = mapSDKUtils.convert(32.296, 119.4718)
        mapSDKUtils.moveCamera(station[1], station[0], 15)

        // As SearchViewControl.createAllMarkerLayer makes it.
        val layer = AllMarkerLayer(activity, mainLayout)
        layer.mapSDKUtils = mapSDKUtils
        mapSDKUtils.addOnMarkerClickListener(object : Packet() {
            override fun run() {
                layer.showData(`object`, 0f)
            }
        })
        layer.showMarker("weather", mapView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val marker = await { mapView.map.mapScreenMarkers.firstOrNull { (it.`object` as? DeviceData)?.deviceCode == "W01" } }!!

        tap(mapView, marker)
        val speed = await { mainLayout.findViewById<TextView>(R.id.tv_speed)?.takeIf { it.text.contains("5.6") } }!!
        assertEquals("施桥气象站", mainLayout.findViewById<TextView>(R.id.tv_text_name).text.toString())
        assertEquals("当前风速: 5.6 米/秒 ", speed.text.toString())
        assertEquals("当前风向: 135.0  ", mainLayout.findViewById<TextView>(R.id.tv_direction).text.toString())
        assertEquals("能见度: 1800 米", mainLayout.findViewById<TextView>(R.id.tv_visibility).text.toString())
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
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        return read()
    }
}
