package com.peldeno.navi.monitorlayer

import com.peldeno.navi.AppHost
import com.peldeno.navi.Screen
import com.peldeno.navi.moveMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's 船闸 switch: the locks the service stored (getShiplockInfo) are drawn. */
@RunWith(RobolectricTestRunner::class)
class ShiplockLayerTest {
    @Test
    fun lockSwitchDrawsTheServersLocks() {
        val activity = AppHost.start()
        activity.moveMap(32.305, 119.472, 14f)
        fun locks() = activity.mapView!!.map.mapScreenMarkers.mapNotNull { (it.`object` as? ShiplockData)?.czmc }
        // On since the start: off, then on
        Screen.layer(activity, "船闸")
        assertEquals(listOf<String>(), AppHost.await { locks().takeIf { it.isEmpty() } })
        Screen.layer(activity, "船闸")
        assertEquals(listOf("施桥船闸"), AppHost.await { locks().takeIf { it.isNotEmpty() } })
    }
}
