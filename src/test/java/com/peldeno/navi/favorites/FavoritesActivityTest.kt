package com.peldeno.navi.favorites

import android.os.Looper
import com.peldeno.navi.signLikeLauncher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import com.peldeno.navi.service.CheckSystemWorker
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import java.io.File
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A favorite saved the way a search result's star saves it reaches the server through
 * CheckSystemWorker, lists in FavoritesActivity, and its delete there reaches the server too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FavoritesActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun favoriteIsSyncedListedAndDeleted() {
        TestServer.start()
        signLikeLauncher()
        HttpUtils.put("macid", "favdevice")
        HttpUtils.put("userid", "favuser")
        val sql = SqlUtils.getInstance()
        val db = sql.initDb(File(app.filesDir, "maplbs.db"),
            arrayListOf(FavoriteData::class.java.name, MapData::class.java.name))
        sql.put("mapdb", db)
        sql.sqLiteDatabase = db
        sql.replaceinto(FavoriteData().apply {
            id = "p1"; type = "01"; name = "南京港"; lat = 32.1; lng = 118.7; ispush = 1; createtime = 1L
        })
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
            .setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        runWorker()
        assertEquals(listOf("p1"), serverIds())

        val activity = Robolectric.buildActivity(FavoritesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        awaitItems(list, 1)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(0).findViewById<View>(R.id.iv_more).performClick()
        shadowOf(app).latestPopupWindow.contentView
            .findViewById<View>(R.id.tv_del).performClick()
        awaitItems(list, 0)
        assertEquals(listOf("p1"), serverIds())

        runWorker()
        assertEquals(emptyList<String>(), serverIds())
        assertEquals(0, sql.select(FavoriteData::class.java).size)
    }

    private fun runWorker() {
        val request = OneTimeWorkRequest.from(CheckSystemWorker::class.java)
        val work = WorkManager.getInstance(app)
        work.enqueue(request).result.get()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (work.getWorkInfoById(request.id).get().state.isFinished) break
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(request.id).get().state)
    }

    private fun serverIds(): List<String> {
        val http = FlutterHttp()
        http.start(ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("findFavoriteList"))
        val array = ServerJsonParse.parseResult(http.data).jsonUtils!!.jsonArray
        return (0 until array.length()).map { array.getJSONObject(it).getString("id") }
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
