package com.peldeno.navi.traffic

import com.peldeno.navi.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The drawer's 航标 switch: the nav aids of the server's map package show at the zooms of their _dzht scale and go when it is switched off. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as on a device, a style without an icon file draws its colour square
class MapDrawHandleTest {
    @Test
    fun navAidSwitchDrawsTheAidsOfEachZoom() {
        val activity = AppHost.start()
        val map = activity.mapSDKUtils!!
        val buoys = map.convert(32.2825, 119.4708)
        fun aids() = activity.mapView!!.map.mapScreenMarkers.mapNotNull { (it.`object` as? String)?.takeIf { o -> o.startsWith("point_") }?.removePrefix("point_") }.sorted()

        AppHost.layer(activity, "hangbiao", false)
        map.moveCamera(buoys[1], buoys[0], 10)
        AppHost.layer(activity, "hangbiao", true)
        // buoys from zoom 12, the lock, the bridge and the forks from 9 and 10
        assertEquals(listOf("B003", "B004", "B005", "B006"), AppHost.await { aids().takeIf { it.size >= 4 } })
        map.moveCamera(buoys[1], buoys[0], 18)
        assertTrue(AppHost.await { aids().takeIf { it.containsAll(listOf("B001", "B002")) } }.toString(), aids().containsAll(listOf("B001", "B002")))

        AppHost.layer(activity, "hangbiao", false)
        assertEquals(listOf<String>(), AppHost.await { aids().takeIf { it.isEmpty() } })
    }
}
