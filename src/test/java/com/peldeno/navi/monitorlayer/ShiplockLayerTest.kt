package com.peldeno.navi.monitorlayer

import com.peldeno.navi.AppHost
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
        val map = activity.mapSDKUtils!!
        val lock = map.convert(32.305, 119.472)
        map.moveCamera(lock[1], lock[0], 14)
        AppHost.layer(activity, "shiplockinfo", true)
        fun locks() = activity.mapView!!.map.mapScreenMarkers.mapNotNull { (it.`object` as? ShiplockData)?.czmc }
        assertEquals(listOf("施桥船闸"), AppHost.await { locks().takeIf { it.isNotEmpty() } })
    }
}
