package com.peldeno.navi.prewarn

import android.view.View
import com.peldeno.navi.signLikeLauncher
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import android.util.JsonReader
import com.peldeno.config.ConfigLoad
import com.android.utils.JSONUtils
import com.peldeno.sql.SqlUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Pre-warnings fetched from stubs/server (getAllprewarn) are listed newest first, each with its type label. */
@RunWith(RobolectricTestRunner::class)
class WarnMsgActivityTest {
    @Test
    fun listShowsTheServersWarnings() {
        TestServer.start()
        // the launcher signs every request; the service opens maplbs.db as "mapdb"
        signLikeLauncher()
        SqlUtils.getInstance().put("mapdb", SqlUtils.getInstance().initDb(FileUtils.getSDFile("maplbs.db"), arrayListOf(PreWarnData::class.java.name)))
        // rows stored the way the monitor layer stores its getAllprewarn answer
        val answer = HttpUtils.getFromHttp(ConfigLoad.instance().load("assets://cf/url.json").getUrl("getAllprewarn"), HashMap())
        val reader = JsonReader(java.io.StringReader(JSONUtils.parse(answer).getJSONArray("data").toString()))
        reader.beginArray()
        while (reader.hasNext()) SqlUtils.getInstance().insert(SqlUtils.getInstance().get("mapdb"), PreWarnData().getPreWarnData(reader, "1"))

        val activity = Robolectric.buildActivity(WarnMsgActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        var texts = listOf<String>()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            texts = ArrayList<String>().also { collect(list, it) }
            if (texts.contains("施桥上游站")) break
            Thread.sleep(50)
        }
        val lock = texts.indexOf("施桥船闸")
        val water = texts.indexOf("施桥上游站")
        assertTrue(lock in 0 until water)
        assertTrue(texts.contains("船闸预警"))
        assertTrue(texts.contains("水文预警"))
        assertEquals(2, list.adapter!!.itemCount)
    }

    private fun collect(v: View, out: ArrayList<String>) {
        if (v is TextView) out.add(v.text.toString()) else if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
