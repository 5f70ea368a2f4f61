package com.peldeno.navi.message

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.utils.BaseApplication
import com.android.utils.HttpUtils
import com.peldeno.jsbridge.web.WebActivity
import com.peldeno.navi.R
import com.peldeno.navi.TestServer
import com.peldeno.navi.signLikeLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The messages tab lists stubs/server's messages (a Base64 answer) and opens one in WebActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MessageViewControlTest {
    @Test
    fun messagesTabListsTheServersMessagesAndOpensOne() {
        TestServer.start()
        signLikeLauncher()
        HttpUtils.put("macid", "msgdevice")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = ConstraintLayout(activity)
        // The bottom tab bar the view sits above, as in activity_main.
        val bottom = View(activity).apply { id = R.id.bottom_view }
        layout.addView(bottom, ConstraintLayout.LayoutParams(0, 100).apply { bottomToBottom = 0; startToStart = 0; endToEnd = 0 })
        activity.setContentView(layout)
        MessageViewControl(activity, layout).addView()
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        val end = System.currentTimeMillis() + 10000
        while (list.adapter!!.itemCount < 6 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertEquals(6, list.adapter!!.itemCount)
        val first = list.getChildAt(0)
        assertEquals("待闸预警", first.findViewById<TextView>(R.id.tv_msg_name).text.toString())
        first.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertTrue(started.getStringExtra("url")!!.startsWith("http://127.0.0.1:18080/"))
    }
}
