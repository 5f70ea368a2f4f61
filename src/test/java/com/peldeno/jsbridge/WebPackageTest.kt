package com.peldeno.jsbridge

import android.webkit.WebView
import android.widget.TextView
import com.peldeno.jsbridge.web.WebActivity
import com.peldeno.navi.AppHost
import server.NaviServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A web package (WebApp.installZip): a failed list download shows the retry hint, a retry loads the package's page. */
@RunWith(RobolectricTestRunner::class)
class WebPackageTest {
    @Test
    fun failedPackageLoadShowsRetryAndRetryLoadsThePage() {
        val main = AppHost.start()
        // the package list's server is not up yet
        WebApp.startPage(main, ConfigOption().apply { url = "http://127.0.0.1:18099/data/web/list.json"; packname = "demo" })
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val hint = web.findViewById<TextView>(R.id.web_title)
        AppHost.await { hint.text.toString().takeIf { it == "获取数据失败，请重试!" } }
        assertEquals("获取数据失败，请重试!", hint.text.toString())

        NaviServer.start(18099)
        hint.performClick()
        val loaded = AppHost.await { shadowOf(WebApp.webViewJsBridge!!.getWebView()!!.view as WebView).lastLoadedUrl }
        assertTrue(loaded, loaded!!.matches(Regex("http://www.webapp-host.example/.*/web/demo/1/index.html")))
    }
}
