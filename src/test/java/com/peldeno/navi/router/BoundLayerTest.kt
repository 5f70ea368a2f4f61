package com.peldeno.navi.router

import android.graphics.Bitmap
import android.graphics.Canvas
import com.peldeno.navi.AppHost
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
        val map = activity.mapSDKUtils!!
        val reach = map.convert(32.285, 119.4708)
        map.moveCamera(reach[1], reach[0], 15)
        AppHost.layer(activity, "routelayer", true)

        val view = activity.mapView!!
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val filled = AppHost.await {
            view.draw(Canvas(screen))
            val pixels = IntArray(screen.width * screen.height)
            screen.getPixels(pixels, 0, screen.width, 0, 0, screen.width, screen.height)
            pixels.count { it == 0xFF4CAF50.toInt() }.takeIf { it > 0 }
        }
        assertTrue("no boundary fill drawn", filled != null)
    }
}
