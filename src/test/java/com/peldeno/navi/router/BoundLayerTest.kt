package com.peldeno.navi.router

import com.peldeno.navi.AppHost
import com.peldeno.navi.Screen
import com.peldeno.navi.mapPixels
import com.peldeno.navi.moveMap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The drawer's 航道图层 switch: the channel tiles fill the server's boundaries (the download's points files) on the map. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BoundLayerTest {
    @Test
    fun channelLayerFillsTheBoundaries() {
        val activity = AppHost.start()
        activity.moveMap(32.285, 119.4708, 15f)
        // On since the start: off, then on
        Screen.layer(activity, "航道图层")
        assertTrue("boundary fill left", AppHost.await { activity.mapPixels(0xFF4CAF50.toInt()).takeIf { it == 0 } } != null)
        Screen.layer(activity, "航道图层")
        assertTrue("no boundary fill drawn", AppHost.await { activity.mapPixels(0xFF4CAF50.toInt()).takeIf { it > 0 } } != null)
    }
}
