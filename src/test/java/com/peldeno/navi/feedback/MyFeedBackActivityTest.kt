package com.peldeno.navi.feedback

import android.Manifest
import com.peldeno.navi.signLikeLauncher
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.FlutterHttp
import com.android.utils.HttpUtils
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The report form: refused while a required row is empty; sent with a photo, it lists in my records. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MyFeedBackActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun reportWithPhotoReachesServerAndRecords() {
        TestServer.start()
        signLikeLauncher()
        HttpUtils.put("macid", "fbdevice")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = Intent(app, MyFeedBackActivity::class.java).putExtra("feedBackType", "航标问题")
        val activity = Robolectric.buildActivity(MyFeedBackActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        val adapter = list.adapter as RecyclerViewAdapter
        awaitItems(list, 7)

        activity.findViewById<android.view.View>(R.id.tv_post).performClick()
        assertEquals("请选择问题所在位置!", ShadowToast.getTextOfLatestToast())

        for (item in adapter.getItemdata()) {
            val value = (item as? com.peldeno.item.ItemValueView)?.getItemValue() ?: continue
            when (value.key) {
                "problem" -> value.name = "航标问题"
                "address" -> { value.name = "长江南京段"; value.value1 = "32.1"; value.value2 = "118.7" }
                "describe" -> value.name = "航标灯不亮"
            }
        }
        val photo = File(app.filesDir, "photo.png")
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        val picture = adapter.getItemdata().indexOfFirst { it is ImageItem }
        list.findViewHolderForAdapterPosition(picture)!!.itemView.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertEquals(8, adapter.itemCount)

        Thread.sleep(600) // OnPreventClick takes a second tap only after 500 ms
        activity.findViewById<android.view.View>(R.id.tv_post).performClick()
        var started: Intent? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivityForResult?.intent
            if (started != null) break
            Thread.sleep(20)
        }
        assertEquals(ShadowToast.getTextOfLatestToast(), FeedBackSuccessActivity::class.java.name, started?.component?.className)

        val records = Robolectric.buildActivity(FeedBackDetailActivity::class.java).setup().get()
        val recordList = records.findViewById<RecyclerView>(R.id.rv_content)
        awaitItems(recordList, 1)
        val record = (recordList.adapter as RecyclerViewAdapter).getItemdata()[0] as FeedbackRecordItem
        assertEquals("航标灯不亮", record.getItemValue()!!.value)
        assertEquals("航标问题", record.getItemValue()!!.name)
        val http = FlutterHttp()
        http.start(ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("findByPageApp"))
        val sent = ServerJsonParse.parseResult(http.data).jsonUtils!!.getJSONArray("dataList").getJSONObject(0)
        assertEquals(1, sent.getJSONArray("feedbackPictureUrl").length())
    }

    private fun awaitItems(list: RecyclerView, count: Int) {
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == count) return
            Thread.sleep(20)
        }
        assertEquals(count, list.adapter?.itemCount)
    }
}
