package com.peldeno.jsbridge

import android.app.Activity
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The JS bridge that AndroidUtils.initConfig hands to the shared web view. */
@RunWith(RobolectricTestRunner::class)
class WebViewJsBridgeTest {
    @Test
    fun pageCallsReachTheBridgeAndDataGoesBackToThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebStart.initConfig(activity)
        val x5 = WebApp.webViewJsBridge!!.getWebView()!!
        val system = x5.view as WebView
        val bridge = shadowOf(system).getJavascriptInterface("Android") as com.peldeno.jsbridge.web.WebViewJsBridge
        bridge.showToast("已保存")
        ShadowLooper.idleMainLooper()
        assertEquals("已保存", ShadowToast.getTextOfLatestToast())
        bridge.datacallback("getData", "tag", "it's\nmine")
        ShadowLooper.idleMainLooper()
        assertEquals("javascript:datacallback('getData','tag','it\\'s\\nmine')", shadowOf(system).lastEvaluatedJavascript)
    }
}
