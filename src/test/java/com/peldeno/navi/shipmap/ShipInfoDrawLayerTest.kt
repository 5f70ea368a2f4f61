package com.peldeno.navi.shipmap

import android.os.Looper
import com.peldeno.navi.signLikeLauncher
import android.view.View
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.LatLng
import com.android.utils.BaseApplication
import com.android.utils.HttpUtils
import com.peldeno.navi.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The AIS layer ("chuangbo"): switched on it draws the server's ships in view, switched off it removes them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ShipInfoDrawLayerTest {
    @Test
    fun shipsOfTheServerAreDrawnAndRemoved() {
        TestServer.start()
        signLikeLauncher()
        val mapView = TextureMapView(RuntimeEnvironment.getApplication())
        mapView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        mapView.layout(0, 0, 1080, 1920)
        mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(32.284, 119.4708), 15f))
        val layer = ShipInfoDrawLayer(mapView)

        layer.changeMap(true, null)
        val names = await(2) { mapView.map.mapScreenMarkers.mapNotNull { (it.`object` as? Map<*, *>)?.get("shipName") } }
        assertTrue(names.toString(), names.containsAll(listOf("苏扬货1108", "宁航油19")))

        layer.changeMap(false, null)
        assertEquals(0, mapView.map.mapScreenMarkers.count { it.`object` is Map<*, *> })
    }

    private fun <T> await(count: Int, read: () -> List<T>): List<T> {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            val found = read()
            if (found.size >= count) return found
            Thread.sleep(25)
        }
        return read()
    }
}
