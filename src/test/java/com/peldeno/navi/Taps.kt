package com.peldeno.navi

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdateFactory
import com.android.utils.HttpUtils
import com.amap.api.maps.model.LatLng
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

/** The user brings a WGS-84 point into view, zoomed in, and holds a finger on it as long as a long press takes. */
internal fun MainActivity.longPress(lat: Double, lng: Double) {
    val map = mapView!!
    val at = mapSDKUtils!!.convert(lat, lng)
    map.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(at[1], at[0]), 17f))
    val point = map.map.projection.toScreenLocation(LatLng(at[1], at[0]))
    val time = SystemClock.uptimeMillis()
    map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y.toFloat(), 0))
    ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS)
    map.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0))
}

/** Logs in from the mine tab as the server's captain. */
internal fun MainActivity.login() {
    Screen.login(this, "captain", "navi123")
    AppHost.await { HttpUtils.getSource()?.get("userid")?.takeIf { it.isNotEmpty() } }
}
