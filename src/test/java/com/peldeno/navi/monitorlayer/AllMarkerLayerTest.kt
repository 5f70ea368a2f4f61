package com.peldeno.navi.monitorlayer

import android.widget.TextView
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import com.peldeno.navi.moveMap
import com.peldeno.navi.tapMarker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's monitoring switches on the main screen: the devices of the server's device package (downloaded by the service) are drawn, switching off removes them, a tap shows the device's values. */
@RunWith(RobolectricTestRunner::class)
class AllMarkerLayerTest {
    private fun devices(activity: com.peldeno.navi.MainActivity, type: String) =
        activity.mapView!!.map.mapScreenMarkers.filter { (it.`object` as? DeviceData)?.type == type }

    @Test
    fun hydrologySwitchDrawsTappableStations() {
        val activity = AppHost.start()
        activity.moveMap(32.3, 119.4712, 15f)
        fun station() = AppHost.await { devices(activity, "water").firstOrNull { (it.`object` as DeviceData).deviceCode == "H01" } }
        // On since the start
        station()!!
        Screen.layer(activity, "水文")
        AppHost.await { devices(activity, "water").takeIf { it.isEmpty() } }
        assertEquals(0, devices(activity, "water").size)

        Screen.layer(activity, "水文")
        activity.tapMarker(station()!!)
        val level = AppHost.await { activity.findViewById<TextView>(R.id.warn_water)?.takeIf { it.text.isNotEmpty() } }!!
        assertEquals("施桥上游站", activity.findViewById<TextView>(R.id.tv_text_name).text.toString())
        assertEquals("水位:4.41米", level.text.toString())
    }

    /** A flow device is drawn while it has a pre-warning (the server's F01). */
    @Test
    fun shipFlowLayerDrawsTheWarnedDeviceAndATapShowsIt() {
        val activity = AppHost.start()
        activity.moveMap(32.285, 119.4708, 15f)
        val flow = AppHost.await { devices(activity, "sectionflow").firstOrNull() }!!
        assertEquals("F01", (flow.`object` as DeviceData).deviceCode)
        activity.tapMarker(flow)
        assertEquals("施桥断面流量", AppHost.await { activity.findViewById<TextView>(R.id.tv_text_name)?.text?.toString()?.takeIf { it.isNotEmpty() } })
        val time = AppHost.await { activity.findViewById<TextView>(R.id.tv_date)?.text?.toString()?.takeIf { it.startsWith("监测时间") } }!!
        assertTrue(time, time.matches(Regex("监测时间:\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
    }

    /** 锚地 (on since the start) draws the server's anchorage, a device; a tap shows its name and berths, and off removes it. */
    @Test
    fun anchorageSwitchDrawsTheAnchorageAndATapShowsIt() {
        val activity = AppHost.start()
        activity.moveMap(32.2905, 119.505, 15f)
        activity.tapMarker(AppHost.await { devices(activity, "anchor").firstOrNull() }!!)
        assertEquals("六圩锚地", AppHost.await { activity.findViewById<TextView>(R.id.tv_text_name)?.text?.toString()?.takeIf { it.isNotEmpty() } })
        assertEquals("锚泊利用位数: 3位", AppHost.await { activity.findViewById<TextView>(R.id.tv_berth_sum2)?.text?.toString()?.takeIf { it.startsWith("锚泊") } })

        Screen.layer(activity, "锚地")
        assertEquals(0, AppHost.await { devices(activity, "anchor").takeIf { it.isEmpty() } }!!.size)
    }
}
