package com.peldeno.navi.layer

import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import com.peldeno.navi.mapPixels
import com.peldeno.navi.moveMap
import com.peldeno.navi.shownText
import com.peldeno.navi.tapMarker
import com.peldeno.navi.traffic.MapData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The layer drawer: what its switches turn on is drawn again when the app is opened again, from the stored data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LayerViewControlTest {
    @Test
    fun layersSwitchedOnAreDrawnWhenTheAppIsOpenedAgain() {
        val first = AppHost.start()
        // 离线地图 shows the download rows; the drawer opened again lists the layers
        Screen.layer(first, "离线地图")
        // Each shows as on from the start: off, then on
        for (name in listOf("航标", "船舶", "航道图层")) repeat(2) { Screen.layer(first, name) }
        // The app is closed (back twice) and opened again; its data is stored
        repeat(2) { AppHost.back(first) }

        val second = AppHost.start()
        second.moveMap(32.2825, 119.4708, 14f)
        val map = second.mapView!!.map
        val b001 = AppHost.await { map.mapScreenMarkers.firstOrNull { (it.`object` as? MapData)?.id == "B001" } }!!
        assertTrue("ships", AppHost.await { map.mapScreenMarkers.firstOrNull { (it.`object` as? Map<*, *>)?.get("shipName") == "苏扬货1108" } } != null)
        assertTrue("channel tiles", AppHost.await { second.mapPixels(0xFF4CAF50.toInt()).takeIf { it > 0 } } != null)

        second.tapMarker(b001)
        assertEquals("施桥1号红浮", AppHost.await { second.shownText(R.id.tv_text_name) })
    }
}
