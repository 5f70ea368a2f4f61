package com.peldeno.utils

import android.os.Looper
import com.android.utils.BaseApplication
import com.android.utils.Packet
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import java.io.File
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Keyword search over mapdb's view searchview3: nearest matches first, one result row each. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AppUtilsSearchTest {
    @Test
    fun keywordSearchListsTheNearestMatchesFirst() {
        val app = RuntimeEnvironment.getApplication()
        val sql = SqlUtils.getInstance()
        val db = sql.initDb(File(app.filesDir, "maplbs.db"),
            arrayListOf(MapData::class.java.name, RouteData::class.java.name, DeviceData::class.java.name))
        sql.put("mapdb", db)
        // The navigation aids of the server's sample map package.
        val features = JSONArray(File("stubs/server/data/map/navaid.geojson").readText())
        for (i in 0 until features.length()) {
            val p = features.getJSONObject(i).getJSONObject("properties")
            val xy = p.getString("geometryString").removePrefix("POINT(").removeSuffix(")").split(" ")
            sql.insert(db, MapData().apply {
                id = p.getString("id"); name = p.getString("name"); useCode = p.getString("useCode")
                lng = xy[0].toDouble(); lat = xy[1].toDouble()
            })
        }

        val found = AppUtils.selectkeyword("施桥", 32.304, 119.472, 10, 0)
        val names = listOf("施桥船闸", "施桥大桥", "施桥2号绿浮", "施桥1号红浮")
        assertEquals(names, found.map { (it as MapData).name })

        val adapter = RecyclerViewAdapter(app)
        AppUtils.searching("施桥", found, doubleArrayOf(119.472, 32.304), 10, 0, Packet(), null, null, adapter)
        shadowOf(Looper.getMainLooper()).idle()
        val rows = adapter.itemdata.map { (it as ItemValueView).itemValue.name }
        assertEquals(names + "暂无更多结果", rows)
    }
}
