package com.peldeno.navi.traffic

import com.peldeno.navi.AppHost
import com.peldeno.navi.Screen
import com.peldeno.navi.moveMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's 航标 switch: the nav aids of the server's map package show at the zooms of their _dzht scale and go when it is switched off. */
@RunWith(RobolectricTestRunner::class)
class MapDrawHandleTest {
    @Test
    fun navAidSwitchDrawsTheAidsOfEachZoom() {
        val activity = AppHost.start()
        fun aids() = activity.mapView!!.map.mapScreenMarkers.mapNotNull { (it.`object` as? MapData)?.id }.sorted()

        // On since the start: off, then on at zoom 10
        Screen.layer(activity, "航标")
        activity.moveMap(32.2825, 119.4708, 10f)
        Screen.layer(activity, "航标")
        // buoys from zoom 12, the lock, the bridge and the forks from 9 and 10
        assertEquals(listOf("B003", "B004", "B005", "B006"), AppHost.await { aids().takeIf { it.size >= 4 } })
        activity.moveMap(32.2825, 119.4708, 18f)
        assertTrue(AppHost.await { aids().takeIf { it.containsAll(listOf("B001", "B002")) } }.toString(), aids().containsAll(listOf("B001", "B002")))

        Screen.layer(activity, "航标")
        assertEquals(listOf<String>(), AppHost.await { aids().takeIf { it.isEmpty() } })
    }
}
