package com.peldeno.navi.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.peldeno.item.ItemValueView
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.maplib.data.MapInfoLoad
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import com.peldeno.navi.collection.ForkRoad
import com.peldeno.navi.collection.RouteData
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The search page's history and the long-press lookup, on the started main screen. */
@RunWith(RobolectricTestRunner::class)
class SearchViewControlTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        TestServer.start()
        // mapdb as LocationService opens it, with the legs of the sample network and their boxes.
        val sql = SqlUtils.getInstance()
        val tables = arrayListOf(MapData::class.java, RouteData::class.java, ForkRoad::class.java, DeviceData::class.java,
            FavoriteData::class.java, SearchHis::class.java)
        val db = sql.initDb(File(RuntimeEnvironment.getApplication().filesDir, "maplbs.db"), ArrayList(tables.map { it.name }))
        sql.put("mapdb", db)
        if (sql.sqLiteDatabase == null) sql.sqLiteDatabase = db
        val map = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MapSDKUtils::class.java)) { _, m, a ->
            if (m.name == "convert") doubleArrayOf(a[1] as Double, a[0] as Double) else null
        } as MapSDKUtils
        MapInfoLoad(RuntimeEnvironment.getApplication()).insertDb(null, FileInputStream("stubs/server/data/route.geojson"), map, 1)
        for (route in sql.select(db, RouteData::class.java)) {
            route.createPoints()
            val p = route.points.map { it.latLng!! }
            route.minlng = p.minOf { it[0] }; route.maxlng = p.maxOf { it[0] }
            route.minlat = p.minOf { it[1] }; route.maxlat = p.maxOf { it[1] }
            sql.replaceinto(db, route)
        }

        Looper.getMainLooper().thread.name = "main" // the host's part (AppHost): the UI thread is "main"
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm).performClick()
        until { activity.toolViewControl != null && activity.launcherActivity == null }
    }

    private fun until(done: () -> Boolean) {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
            if (done()) return
            AppHost.closeNotice(activity)
            Thread.sleep(50)
        }
    }

    @Test
    fun emptyKeywordKeepsTheHistoryList() {
        SqlUtils.getInstance().insert(SearchHis().apply { keyword = "施桥船闸"; time = 1000 })
        SqlUtils.getInstance().insert(SearchHis().apply { keyword = "六圩"; time = 2000 })
        activity.createSearch()
        activity.searchViewControl!!.showSearchPage()
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerview_search_result).adapter as RecyclerViewAdapter
        fun rows() = adapter.itemdata.filterIsInstance<SearchResultItem>().map { it.itemValue.name }
        until { rows().isNotEmpty() }
        assertEquals(listOf("六圩", "施桥船闸"), rows())

        val edit = activity.findViewById<EditText>(R.id.et_search)
        edit.requestFocus()
        edit.setText("施桥")
        until { adapter.itemdata.any { it is ItemValueView && it.itemValue.name == "暂无更多结果" } }
        assertEquals(listOf("京杭运河施桥下游段 等级 2", "京杭运河施桥船闸段 等级 2", "施桥六圩连接线 等级 4"), rows())
        edit.setText("")
        until { rows().isNotEmpty() }
        assertEquals(listOf("六圩", "施桥船闸"), rows())
        assertEquals("清空历史记录", (adapter.itemdata.last() as ItemValueView).itemValue.name)
    }

    private fun longPress(lat: Double, lng: Double): Pair<String, String> {
        @Suppress("UNCHECKED_CAST")
        val listeners = AMap::class.java.getDeclaredField("longClickListeners").apply { isAccessible = true }
            .get(activity.mapView!!.map) as List<AMap.OnMapLongClickListener>
        listeners.forEach { it.onMapLongClick(LatLng(lat, lng)) }
        var name: TextView? = null
        until { name = activity.findViewById(R.id.tv_text_name); name?.text?.isNotEmpty() == true }
        val text = name!!.text.toString() to activity.findViewById<TextView>(R.id.tv_address).text.toString()
        activity.searchViewControl?.onBackPressed()
        activity.searchViewControl?.hideBottomView()
        return text
    }

    @Test
    fun longPressGivesTheNearestChannelOrTheCoordinates() {
        assertEquals("京杭运河施桥船闸段" to "京杭运河施桥船闸段:R03", longPress(32.31, 119.4726))
        // Between the connecting line R06 and the branch R05, nearer the first.
        assertEquals("施桥六圩连接线" to "施桥六圩连接线:R06", longPress(32.2985, 119.50))
        assertEquals("119°36'0.0\",32°24'0.0\"", longPress(32.4, 119.6).first)
    }
}
