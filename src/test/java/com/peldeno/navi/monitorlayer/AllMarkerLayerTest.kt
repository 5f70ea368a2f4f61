package com.peldeno.navi.monitorlayer

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.Marker
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The drawer's hydrology switch on the main screen: the stations of the server's device package (downloaded by the service) are drawn, switching off removes them, a tap shows the station's values. */
@RunWith(RobolectricTestRunner::class)
class AllMarkerLayerTest {
    @Test
    fun hydrologySwitchDrawsTappableStations() {
        val activity = AppHost.start()
        val map = activity.mapSDKUtils!!
        val station = map.convert(32.3, 119.4712)
        map.moveCamera(station[1], station[0], 15)

        fun switch(on: Boolean) = AppHost.layer(activity, "hydrologyinfo", on)
        fun stations() = activity.mapView!!.map.mapScreenMarkers.filter { (it.`object` as? DeviceData)?.type == "water" }
        fun station() = AppHost.await { stations().firstOrNull { (it.`object` as DeviceData).deviceCode == "H01" } }
        switch(true)
        station()!!
        switch(false)
        AppHost.await { stations().takeIf { it.isEmpty() } }
        assertEquals(0, stations().size)

        switch(true)
        tap(activity.mapView!!, station()!!)
        val level = AppHost.await { activity.findViewById<TextView>(R.id.warn_water)?.takeIf { it.text.isNotEmpty() } }!!
        assertEquals("施桥上游站", activity.findViewById<TextView>(R.id.tv_text_name).text.toString())
        assertEquals("水位:4.41米", level.text.toString())
    }

    private fun tap(mapView: TextureMapView, marker: Marker) {
        val point = mapView.map.projection.toScreenLocation(marker.position)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time + 50, action, point.x.toFloat(), point.y.toFloat(), 0)
            mapView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

}
