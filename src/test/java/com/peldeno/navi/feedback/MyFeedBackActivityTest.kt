/*
 * Files a 航标问题 report from the periphery tab and follows it to the server and back. The report
 * form must have its 7 rows. Posting first without a problem location must be refused with a
 * toast. The test then fills location, place, text and a photo, and posts. The server's record
 * must hold the same values, and a reply posted as the office must turn the status from 待处理 into
 * 已通过.
 */
package com.peldeno.navi.feedback

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.HttpUtils
import com.android.utils.MapHandle
import com.android.utils.ServerJsonParse
import com.peldeno.config.ConfigLoad
import com.peldeno.listview.RecyclerViewAdapter
import com.peldeno.navi.AppHost
import com.peldeno.navi.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * From the start: the periphery tab's "反馈" card, a category, the report with its problem
 * location, the place of the fix and a photo; it lists in my records, and the server's reply
 * shows there as passed.
 */
@RunWith(RobolectricTestRunner::class)
class MyFeedBackActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun reportReachesTheServerAndItsReplyShowsInMyRecords() {
        val main = AppHost.start()
        AppHost.fix(32.27, 119.455) // on the channel R01
        main.findViewById<View>(R.id.view_periphery).performClick()
        AppHost.tap(main, "反馈")
        val feedback = AppHost.opened(main, FeedBackActivity::class.java)
        AppHost.tap(feedback, "航标问题")
        val report = AppHost.opened(feedback, MyFeedBackActivity::class.java)
        // Waits for all 7 rows of the report form, so that `row` finds every kind used below.
        val rows = AppHost.await { report.findViewById<RecyclerView>(R.id.rv_content).takeIf { it.adapter!!.itemCount == 7 } }!!

        report.findViewById<View>(R.id.tv_post).performClick()
        // Validation checks the problem location before anything is sent.
        assertEquals("请选择问题所在位置!", ShadowToast.getTextOfLatestToast())
        val options = row(rows, ProblemTypeItem::class.java)
        // The six option ids are looked up by name, from tv_text1 to tv_text6.
        assertEquals(listOf("左侧航道", "右侧航道", "水上", "左岸", "右岸", "其他"),
            (1..6).map { options.findViewById<TextView>(app.resources.getIdentifier("tv_text$it", "id", app.packageName)).text.toString() })
        // The fourth option is 左岸, and this value must come back as `problemLocation` from the
        // server.
        options.findViewById<View>(R.id.tv_text4).performClick()
        row(rows, AddressItem::class.java).findViewById<View>(R.id.aiv_address_loc).performClick()
        // The channel's leg and code at the fix, or else its address.
        val place = AppHost.await { row(rows, AddressItem::class.java).findViewById<TextView>(R.id.tv_name).text.toString().takeIf { it != "当前位置" } }
        row(rows, WriteInfoItem::class.java).findViewById<EditText>(R.id.chats_view).apply { requestFocus(); setText("航标灯不亮") }

        // The storage permission is granted so that the picked file can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val photo = File(app.filesDir, "photo.png")
        // A real 4x4 PNG on disk gives the upload a file to send.
        photo.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        row(rows, ImageItem::class.java).performClick()
        val pick = shadowOf(report).nextStartedActivityForResult
        // Answers the picker that the image row started, returning the photo's file Uri as the
        // chosen image.
        shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Thread.sleep(600) // the post button takes a second tap after 500 ms
        report.findViewById<View>(R.id.tv_post).performClick()
        val success = AppHost.await { shadowOf(report).nextStartedActivityForResult }
        // On failure, the message shows the latest toast, which tells why no success screen
        // opened.
        assertEquals(ShadowToast.getTextOfLatestToast(), FeedBackSuccessActivity::class.java.name, success?.intent?.component?.className)

        assertEquals("航标问题|航标灯不亮|待处理", records(feedback))
        // The waterway office answers the report.
        val urls = ConfigLoad.instance().load("assets://cf/url.json")
        // Takes the first entry of `dataList`, which here is the report just posted.
        val sent = ServerJsonParse.parseResult(HttpUtils.get(urls.getUrl("findAllReply"))).jsonUtils!!.getJSONArray("dataList").getJSONObject(0)
        val fix = MapHandle.getInstance().location
        // Location text, latitude and longitude must match the place and fix shown on the phone.
        // The problem location must be 左岸, and the record must hold exactly 1 picture.
        assertEquals("$place|${fix.latitude}|${fix.longitude}|左岸|1", listOf("location", "latitude", "longitude", "problemLocation").joinToString("|") { sent.getString(it) }
            + "|" + sent.getJSONArray("feedbackPictureUrl").length())
        // Posts the reply with an empty file list and only the id and reply text.
        HttpUtils.postFiles(urls.getUrl("reply"), arrayListOf(), mapOf("id" to sent.getString("id"), "replyContent" to "已安排维修"))
        assertEquals("航标问题|航标灯不亮|已通过", records(feedback))
    }

    /** The view of the first row of that kind. */
    private fun row(list: RecyclerView, kind: Class<*>): View =
        AppHost.laidOut(list).findViewHolderForAdapterPosition((list.adapter as RecyclerViewAdapter).itemdata.indexOfFirst { kind.isInstance(it) })!!.itemView

    /** The first row of my records ("我的反馈"): type, content and status. */
    private fun records(feedback: FeedBackActivity): String {
        // Waits past the 500 ms tap guard, since the records button may have been tapped just
        // before.
        Thread.sleep(600)
        feedback.findViewById<View>(R.id.tv_feedback).performClick()
        val records = AppHost.opened(feedback, FeedBackDetailActivity::class.java)
        // Polls until the records list has rows, then returns the first `FeedbackRecordItem` row.
        val view = AppHost.await { records.findViewById<RecyclerView>(R.id.rv_content).takeIf { it.adapter!!.itemCount > 0 }?.let { row(it, FeedbackRecordItem::class.java) } }!!
        return listOf(R.id.tv_title, R.id.tv_value, R.id.tv_msg).joinToString("|") { view.findViewById<TextView>(it).text.toString() }
    }
}
