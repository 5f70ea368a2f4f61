package com.peldeno.navi.water

import com.peldeno.navi.AppHost
import com.peldeno.navi.Screen
import com.peldeno.navi.moveMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's 水位 switch: the stations the service loaded (findAllWaterway) are drawn. */
@RunWith(RobolectricTestRunner::class)
class WaterLayerTest {
    @Test
    fun waterSwitchDrawsTheServersStations() {
        val activity = AppHost.start()
        activity.moveMap(32.29, 119.48, 12f)
        fun stations() = activity.mapView!!.map.mapScreenMarkers.mapNotNull { (it.`object` as? WaterData)?.name }.sorted()
        // On since the start: off, then on
        Screen.layer(activity, "水位")
        assertEquals(listOf<String>(), AppHost.await { stations().takeIf { it.isEmpty() } })
        Screen.layer(activity, "水位")
        assertEquals(listOf("六圩水位站", "施桥上游站", "施桥下游站"), AppHost.await { stations().takeIf { it.size == 3 } })
    }
}
