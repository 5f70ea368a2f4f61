package com.peldeno.navi.trajectory

import android.content.Intent
import com.peldeno.navi.signLikeLauncher
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import com.peldeno.sql.SqlUtils
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A track recorded by TrajectoryCtl lists with its distance, opens for playback with it, and its
 * upload comes back from the server as the ship's track.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TrajectoryListActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun recordedTrackListsWithDistanceAndUploads() {
        TestServer.start()
        signLikeLauncher()
        HttpUtils.put("userid", "trackuser")
        val sql = SqlUtils.getInstance()
        sql.sqLiteDatabase = sql.initDb(File(app.filesDir, "track.db"),
            arrayListOf(TrajectoryModel::class.java.name, Trajectory::class.java.name))

        val ctl = TrajectoryCtl.getInstance()!!
        val start = System.currentTimeMillis()
        ctl.createTrajectoryModel("南京", "镇江", 0.0, 0.0, 32.1, 118.700, 32.2, 119.4, "trackuser", "413000001", "宁航1")
        // about 94 m apart, 282 m in all
        for (i in 1..3) ctl.addTrajectory(start + i * 100L, 32.1, 118.700 + i * 0.001, 90f)
        ctl.slowUpdateTrajectory(System.currentTimeMillis(), true)
        ctl.end()

        val activity = Robolectric.buildActivity(TrajectoryListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_list)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == 1) break
            Thread.sleep(20)
        }
        assertEquals(1, list.adapter?.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val row = list.getChildAt(0)
        val distance = row.findViewById<TextView>(R.id.tv_distance_tips).text.toString()
        val metres = Regex("里程(\\d+)米").find(distance)!!.groupValues[1].toInt()
        assertTrue(distance, metres in 270..295)

        row.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(TrajectoryRecordActivity::class.java.name, opened.component?.className)
        assertEquals("里程${metres}米", opened.getStringExtra("licheng"))

        val http = FlutterHttp()
        http.put("mmsi", "413000001")
        http.start(ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("findShipTrack"))
        assertEquals(4, ServerJsonParse.parseResult(http.data).jsonUtils!!.jsonArray.length())

        // The ship's track screen plays the uploaded track back to its end.
        val intent = Intent(app, ShipTrajectoryActivity::class.java).putExtra("mmsi", "413000001")
        val ship = Robolectric.buildActivity(ShipTrajectoryActivity::class.java, intent).setup().get()
        val play = ship.findViewById<TextView>(R.id.tv_play_text)
        Thread.sleep(1500) // the track is fetched and drawn on a loading thread
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ship.findViewById<View>(R.id.view_play).performClick()
        assertEquals("暂停轨迹", play.text.toString())
        for (i in 0 until 1700) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals("播放轨迹", play.text.toString())
    }
}
