/*
 * Starts the app, opens the first message from the message list, and drives the opened page's web
 * view through the object registered as its "Android" JavaScript interface. The test makes the
 * calls a page script would make, checks the script text sent back into the page, then closes the
 * page through the same object.
 */
package com.peldeno.jsbridge

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldeno.jsbridge.web.WebViewJsBridge
import com.peldeno.navi.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The JS bridge the start hands to the shared web view, as a message's page reaches it. */
@RunWith(RobolectricTestRunner::class)
class WebViewJsBridgeTest {
    @Test
    fun messagePageReachesTheBridgeAndDataGoesBackToThePage() {
        val main = AppHost.start()
        main.findViewById<View>(com.peldeno.navi.R.id.view_msg).performClick()
        // The list's first row exists only once the messages are loaded, so await keeps running
        // the loopers until getChildAt(0) is not null.
        AppHost.await { main.findViewById<RecyclerView>(com.peldeno.navi.R.id.rv_content)?.getChildAt(0) }!!.performClick()
        val (web, view) = openedPage(main)
        assertEquals("预警详情", web.findViewById<TextView>(R.id.web_title).text.toString())
        // the page's script
        val bridge = shadowOf(view).getJavascriptInterface("Android") as WebViewJsBridge
        bridge.showToast("已保存")
        bridge.getData("ready")
        // Five looper rounds let the work these calls post run before the toast is checked.
        AppHost.await(5) { null }
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        bridge.datacallback("getData", "tag", "it's\nmine")
        // Each argument is quoted in single quotes, so the apostrophe becomes \' and the newline
        // becomes \n: it's⏎mine is sent as 'it\'s\nmine'.
        assertEquals("javascript:datacallback('getData','tag','it\\'s\\nmine')", shadowOf(view).lastEvaluatedJavascript)
        bridge.finishPage()
        // The page closes through posted work, so the loopers must run before isFinishing is true.
        AppHost.await(5) { null }
        assertTrue(web.isFinishing)
    }
}
