package com.peldeno.navi.water

import com.peldeno.navi.AppHost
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
        val map = activity.mapSDKUtils!!
        val river = map.convert(32.29, 119.48)
        map.moveCamera(river[1], river[0], 12)
        AppHost.layer(activity, "waterinfo", true)
        fun stations() = activity.mapView!!.map.mapScreenMarkers.mapNotNull { (it.`object` as? WaterData)?.name }.sorted()
        assertEquals(listOf("六圩水位站", "施桥上游站", "施桥下游站"), AppHost.await { stations().takeIf { it.size == 3 } })
    }
}
