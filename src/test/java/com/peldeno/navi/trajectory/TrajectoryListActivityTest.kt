package com.peldeno.navi.trajectory

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.android.utils.HttpUtils
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.find
import com.peldeno.navi.login
import com.peldeno.navi.routeTo
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Logged in, navigates from here on 古运河瓜洲段 to a place long-pressed on 扬州港支线 (路线, then the route list's
 * own navigation button), moving to the given steps of about 155 m each, quits and opens 轨迹. Gives the end's name.
 */
private fun navigatedTrip(main: MainActivity, steps: Iterable<Int>): String {
    main.login()
    main.findViewById<View>(R.id.view_home).performClick()
    AppHost.fix(32.27, 119.455)
    val end = main.routeTo(32.279, 119.4759)
    AppHost.await { main.findViewById<View>(R.id.start_button) }!!.performClick()
    AppHost.await { main.navitationViewControl }
    for (i in steps) AppHost.fix(32.27 + i * 0.000584, 119.455 + i * 0.0015)
    main.findViewById<View>(R.id.btn_quit_navi).performClick()
    AppHost.await { main.findViewById<TextView>(R.id.tv_continue).takeIf { it.text == "退出导航" } }!!.performClick()

    main.findViewById<View>(R.id.view_periphery).performClick()
    AppHost.tap(main, "轨迹")
    return end
}

/**
 * From the start: a logged-in captain plans a trip to a long-pressed place and navigates along the channel; the service records the trip
 * from the GPS fixes, uploads it when navigation ends, and the periphery tab's "轨迹" lists it with
 * its distance and plays it back, the map framing the track.
 */
@RunWith(RobolectricTestRunner::class)
class TrajectoryListActivityTest {
    @Test
    fun navigatedTripListsWithItsDistancePlaysBackAndReachesTheServer() {
        val main = AppHost.start()
        val end = navigatedTrip(main, 1..5)
        val list = AppHost.opened(main, TrajectoryListActivity::class.java)
        val rows = AppHost.await { list.findViewById<RecyclerView>(R.id.rv_list).takeIf { it.adapter!!.itemCount == 1 } }!!
        val row = AppHost.await { AppHost.laidOut(rows).getChildAt(0).takeIf { it.findViewById<TextView>(R.id.tv_distance_tips).text.contains("上传时间") } }!!
        assertEquals("我的位置|$end", "${row.findViewById<TextView>(R.id.tv_start_text).text}|${row.findViewById<TextView>(R.id.tv_end_text).text}")
        val metres = Regex("里程(\\d+)米").find(row.findViewById<TextView>(R.id.tv_distance_tips).text)!!.groupValues[1].toInt()
        assertTrue("$metres", metres in 740..810)

        row.performClick()
        val record = AppHost.opened(list, TrajectoryRecordActivity::class.java)
        val play = record.findViewById<TextView>(R.id.tv_play_text)
        val playView = AppHost.await { record.findViewById<View>(R.id.view_play).takeIf { it.visibility == View.VISIBLE } }!!
        Thread.sleep(300) // the loading thread shows the button, then draws the track
        // The camera frames the track: its points span the map view within its margins.
        val map = find(record.window.decorView) { it is MapView } as MapView
        val points = (0..5).map { main.mapSDKUtils!!.convert(32.27 + it * 0.000584, 119.455 + it * 0.0015) }.map { map.map.projection.toScreenLocation(LatLng(it[1], it[0])) }
        val xs = points.map { it.x }
        val ys = points.map { it.y }
        assertTrue("$points in ${map.width}x${map.height}", xs.min() >= 0 && ys.min() >= 0 && xs.max() <= map.width && ys.max() <= map.height)
        assertTrue("$points in ${map.width}x${map.height}", (xs.max() - xs.min()) * 2 > map.width - 400 || (ys.max() - ys.min()) * 2 > map.height - 400)
        playView.performClick()
        assertEquals("暂停轨迹", play.text.toString())
        // It plays a second for each 600 ms of the trip.
        AppHost.await { play.takeIf { it.text == "播放轨迹" } ?: null.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) } }
        assertEquals("播放轨迹", play.text.toString())

        // The captain's ship is 413000101: its track on the server is the trip's points.
        val urls = ConfigLoad.instance().load("assets://cf/url.json")
        val track = ServerJsonParse.parseResult(HttpUtils.get(urls.getUrl("findShipTrack") + "?mmsi=413000101")).jsonUtils!!.jsonArray
        assertEquals(6, track.length())
    }
}

/** A class of its own, so that it runs in a fresh JVM on an empty database, as on a new start. */
@RunWith(RobolectricTestRunner::class)
class TrajectoryLegDeleteTest {
    @Test
    fun deletingOneLegOfATripKeepsItsOtherLeg() {
        val main = AppHost.start()
        // A jump of about 465 m (past trajectorydisout, 300 m) starts a second leg (agroup) of the same trip.
        navigatedTrip(main, listOf(1, 2, 5, 6))
        val list = AppHost.opened(main, TrajectoryListActivity::class.java)
        val rows = AppHost.await { list.findViewById<RecyclerView>(R.id.rv_list).takeIf { it.adapter!!.itemCount == 2 } }!!
        AppHost.laidOut(rows).getChildAt(0).findViewById<View>(R.id.ll_delete).performClick()
        assertEquals(1, rows.adapter!!.itemCount)
        AppHost.await(10) { null }
        AppHost.back(list)

        // Opened again, the list reads the database: the other leg is still there.
        AppHost.tap(main, "轨迹")
        val again = AppHost.opened(main, TrajectoryListActivity::class.java)
        AppHost.await { again.findViewById<SwipeRefreshLayout>(R.id.refresh_layout).takeIf { !it.isRefreshing } }
        assertEquals(1, again.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)
    }
}
