package com.peldeno.navi.message

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldeno.jsbridge.web.WebActivity
import com.peldeno.navi.AppHost
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The msg tab of the started app: stubs/server's messages (a Base64 answer), one opened, back and again, 全部清除. */
@RunWith(RobolectricTestRunner::class)
class MessageViewControlTest {
    /** The msg view's message list once the server's six messages are in it. */
    private fun messages(activity: MainActivity): RecyclerView? =
        activity.findViewById<RecyclerView>(R.id.rv_content)?.takeIf { it.adapter!!.itemCount == 6 && it.isAttachedToWindow }

    @Test
    fun msgTabListsTheServersMessagesAgainAfterBackAndClearAllStays() {
        val activity = AppHost.start()
        activity.findViewById<View>(R.id.view_msg).performClick()
        val list = AppHost.await { messages(activity) }!!
        val view = list.parent.parent as View // the msg view: title bar, tabs, the list in its refresh layout
        Screen.layout(activity.window.decorView)
        val first = list.getChildAt(0)
        assertEquals("待闸预警", first.findViewById<TextView>(R.id.tv_msg_name).text.toString())
        first.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("url")!!.startsWith("http://127.0.0.1:18080/"))

        view.findViewById<View>(R.id.iv_back).performClick()
        activity.findViewById<View>(R.id.view_home).performClick()
        Thread.sleep(600) // a tab takes one tap per 500 ms
        activity.findViewById<View>(R.id.view_msg).performClick()
        assertTrue(AppHost.await(5) { messages(activity) } === list)

        // 全部清除 stays cleared after a reload
        view.findViewById<View>(R.id.tv_clear_all).performClick()
        // loaded from the server again: the tab bar's 通知通告 (two messages), then 全部
        val tabs = view.findViewById<RecyclerView>(R.id.rv_tab_bar)
        for ((position, count) in listOf(1 to 2, 0 to 6)) {
            tabs.scrollToPosition(position)
            Screen.layout(activity.window.decorView)
            tabs.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            AppHost.await { list.adapter!!.itemCount.takeIf { it == count } }!!
        }
        Screen.layout(activity.window.decorView)
        for (i in 0 until 6) assertEquals(View.GONE, list.getChildAt(i).findViewById<View>(R.id.view_point).visibility)
    }
}
