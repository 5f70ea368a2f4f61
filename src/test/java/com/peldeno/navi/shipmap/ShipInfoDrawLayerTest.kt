package com.peldeno.navi.shipmap

import com.amap.api.maps.model.MultiPointOverlay
import com.peldeno.navi.AppHost
import com.peldeno.navi.Screen
import com.peldeno.navi.moveMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's 船舶 switch: each of the server's ships is a point at zoom 12 and below (the service's findAllShip rows) and a ship symbol above. */
@RunWith(RobolectricTestRunner::class)
class ShipInfoDrawLayerTest {
    @Test
    fun eachShipOfTheServerIsDrawnAtLowAndHighZoom() {
        val activity = AppHost.start()
        activity.moveMap(32.2907, 119.4783, 10f)
        // On, as the drawer shows it from the start: off, then on
        Screen.layer(activity, "船舶")
        Screen.layer(activity, "船舶")
        val overlay = ShipInfoDrawLayer::class.java.getDeclaredField("multiPointOverlay").apply { isAccessible = true }
        assertEquals(4, AppHost.await { (overlay.get(activity.shipInfoDrawLayer) as MultiPointOverlay?)?.items?.size?.takeIf { it == 4 } })

        activity.moveMap(32.2907, 119.4783, 14f)
        fun ships() = activity.mapView!!.map.mapScreenMarkers.mapNotNull { (it.`object` as? Map<*, *>)?.get("shipName") }.toSet()
        assertEquals(setOf("苏扬货1108", "宁航油19", "江海拖7", "泰州货336"), AppHost.await { ships().takeIf { it.size == 4 } })

        Screen.layer(activity, "船舶")
        assertEquals(setOf<Any>(), AppHost.await { ships().takeIf { it.isEmpty() } })
    }
}
