package com.peldeno.navi.trajectory

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.HttpUtils
import com.android.utils.MapHandle
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the start: a logged-in captain navigates along the channel; the service records the trip
 * from the GPS fixes, uploads it when navigation ends, and the periphery tab's "轨迹" lists it with
 * its distance and plays it back.
 */
@RunWith(RobolectricTestRunner::class)
class TrajectoryListActivityTest {
    @Test
    fun navigatedTripListsWithItsDistancePlaysBackAndReachesTheServer() {
        val main = AppHost.start()
        main.findViewById<View>(R.id.view_mine).performClick()
        AppHost.await { main.findViewById<View>(R.id.btn_login) }!!.performClick()
        main.findViewById<EditText>(R.id.et_phone).setText("captain")
        main.findViewById<EditText>(R.id.et_code).setText("navi123")
        main.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        main.findViewById<View>(R.id.tv_login).performClick()
        AppHost.await { HttpUtils.getSource()?.get("userid") }

        // From here on R01 to R02 (1.9 km; the map's coordinates), then the route list's own navigation button.
        AppHost.fix(32.27, 119.455)
        main.findViewById<View>(R.id.aiv_middle).performClick()
        val here = MapHandle.getInstance().location
        main.locationiRemoteService!!.actionJob("selectRouteThread", "${here.latitude}|${here.longitude}|32.279|119.4759|我的位置|施桥下游|false|true")
        AppHost.await { main.findViewById<View>(R.id.start_button) }!!.performClick()
        AppHost.await { main.navitationViewControl }
        for (i in 1..5) AppHost.fix(32.27 + i * 0.000584, 119.455 + i * 0.0015) // about 155 m apart
        main.findViewById<View>(R.id.btn_quit_navi).performClick()
        AppHost.await { main.findViewById<TextView>(R.id.tv_continue).takeIf { it.text == "退出导航" } }!!.performClick()

        main.findViewById<View>(R.id.view_periphery).performClick()
        AppHost.tap(main, "轨迹")
        val list = AppHost.opened(main, TrajectoryListActivity::class.java)
        val rows = AppHost.await { list.findViewById<RecyclerView>(R.id.rv_list).takeIf { it.adapter!!.itemCount == 1 } }!!
        val row = AppHost.await { AppHost.laidOut(rows).getChildAt(0).takeIf { it.findViewById<TextView>(R.id.tv_distance_tips).text.contains("上传时间") } }!!
        assertEquals("我的位置|施桥下游", "${row.findViewById<TextView>(R.id.tv_start_text).text}|${row.findViewById<TextView>(R.id.tv_end_text).text}")
        val metres = Regex("里程(\\d+)米").find(row.findViewById<TextView>(R.id.tv_distance_tips).text)!!.groupValues[1].toInt()
        assertTrue("$metres", metres in 740..810)

        row.performClick()
        val record = AppHost.opened(list, TrajectoryRecordActivity::class.java)
        val play = record.findViewById<TextView>(R.id.tv_play_text)
        val playView = AppHost.await { record.findViewById<View>(R.id.view_play).takeIf { it.visibility == View.VISIBLE } }!!
        Thread.sleep(300) // the loading thread shows the button, then draws the track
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
