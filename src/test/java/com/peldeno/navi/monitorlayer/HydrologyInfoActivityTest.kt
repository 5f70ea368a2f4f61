package com.peldeno.navi.monitorlayer

import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import com.peldeno.navi.signLikeLauncher
import com.peldeno.sql.SqlUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/** The water-level list: the server's stations, searched by name; a tap returns the station's id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HydrologyInfoActivityTest {
    @Test
    fun searchedStationIsReturned() {
        TestServer.start()
        signLikeLauncher()
        val sql = SqlUtils.getInstance()
        val file = File(RuntimeEnvironment.getApplication().filesDir, "maplbs.db")
        sql.put("mapdb", sql.initDb(file, arrayListOf(HydrologyData::class.java.name)))
        // The stations as LocationService's minute tick loads them from the server.
        AllMarkerLayer(RuntimeEnvironment.getApplication()).loadWaterInfo(System.currentTimeMillis())

        val activity = Robolectric.buildActivity(HydrologyInfoActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        awaitItems(list, 2)
        activity.findViewById<EditText>(R.id.et_search).setText("下游")
        awaitItems(list, 1)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("H02", result.resultIntent.getStringExtra("id"))
    }

    private fun awaitItems(list: RecyclerView, count: Int) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == count) return
            Thread.sleep(20)
        }
        assertEquals(count, list.adapter?.itemCount)
    }
}
