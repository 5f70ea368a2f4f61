package com.peldeno.navi

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.android.utils.HttpUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/** The first view under root, in drawing order, that test accepts. */
internal fun find(root: View, test: (View) -> Boolean): View? {
    if (test(root)) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
    return null
}

/** The text of the shown view with this id, once it has one. */
internal fun MainActivity.shownText(id: Int): String? =
    (find(window.decorView) { it.id == id && it.isShown && (it as TextView).text.isNotEmpty() } as TextView?)?.text?.toString()

/** A tap on a list row, as the user scrolls to it and taps it. */
internal fun RecyclerView.tapRow(position: Int) {
    scrollToPosition(position)
    AppHost.await { findViewHolderForAdapterPosition(position) }!!.itemView.performClick()
}

/** The shown list whose adapter holds rows, among the activity's views. */
internal fun MainActivity.shownList(test: (RecyclerView) -> Boolean = { true }): RecyclerView = AppHost.await {
    find(window.decorView) { it is RecyclerView && it.isShown && (it.adapter?.itemCount ?: 0) > 0 && test(it) } as RecyclerView?
}!!

/** The user brings a WGS-84 point to the middle of the map at zoom (the map's own camera, as a drag and pinch move it); gives it in the map's GCJ-02. */
internal fun MainActivity.moveMap(lat: Double, lng: Double, zoom: Float): LatLng {
    val at = CoordinateConverter(this).from(CoordinateConverter.CoordType.GPS).coord(LatLng(lat, lng)).convert()
    mapView!!.map.moveCamera(CameraUpdateFactory.newLatLngZoom(at, zoom))
    return at
}

/** The user brings a WGS-84 point into view, zoomed in, and holds a finger on it as long as a long press takes. */
internal fun MainActivity.longPress(lat: Double, lng: Double) {
    val map = mapView!!
    val at = moveMap(lat, lng, 17f)
    val point = map.map.projection.toScreenLocation(at)
    val time = SystemClock.uptimeMillis()
    map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y.toFloat(), 0))
    ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS)
    map.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0))
}

/** Route planning to a WGS-84 point: a long press on it, then 路线 on the panel that names it; gives that name. */
internal fun MainActivity.routeTo(lat: Double, lng: Double): String {
    longPress(lat, lng)
    val name = AppHost.await { shownText(R.id.tv_text_name) }!!
    findViewById<View>(R.id.tv_route_text).performClick()
    return name
}

/** A tap on the map where the marker stands. */
internal fun MainActivity.tapMarker(marker: Marker) {
    val point = mapView!!.map.projection.toScreenLocation(marker.position)
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time + 50, action, point.x.toFloat(), point.y.toFloat(), 0)
        mapView!!.dispatchTouchEvent(event)
        event.recycle()
    }
}

/** How many pixels of the map as drawn now have this colour (a test drawing needs @GraphicsMode(NATIVE)). */
internal fun MainActivity.mapPixels(color: Int): Int {
    val view = mapView!!
    val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(screen))
    val pixels = IntArray(screen.width * screen.height)
    screen.getPixels(pixels, 0, screen.width, 0, 0, screen.width, screen.height)
    return pixels.count { it == color }
}

/** Logs in from the mine tab as the server's captain. */
internal fun MainActivity.login() {
    Screen.login(this, "captain", "navi123")
    AppHost.await { HttpUtils.getSource()?.get("userid")?.takeIf { it.isNotEmpty() } }
}
