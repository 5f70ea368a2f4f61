package com.peldeno.jsbridge

import android.app.Activity
import com.peldeno.navi.signLikeLauncher
import android.webkit.WebView
import android.widget.TextView
import com.peldeno.jsbridge.web.WebActivity
import com.android.utils.HttpUtils
import com.peldeno.navi.TestServer
import server.NaviServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.URL

/** In-app web pages: WebApp.startPage → WebActivity, the X5 view (the system WebView here). */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    private lateinit var main: Activity

    @Before
    fun start() {
        TestServer.start()
        main = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebStart.initConfig(main)
    }

    private fun open(option: ConfigOption): WebActivity {
        WebApp.startPage(main, option)
        val web = Robolectric.buildActivity(WebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        return web
    }

    private fun systemView() = WebApp.webViewJsBridge!!.getWebView()!!.view as WebView

    @Test
    fun openingAServerPageShowsItsTitle() {
        val url = "http://127.0.0.1:18080/services"
        val web = open(ConfigOption().apply { this.url = url })
        val view = systemView()
        assertEquals(url, shadowOf(view).lastLoadedUrl)
        // the engine's part: it reads the page and reports its title
        val title = Regex("<title>(.*)</title>").find(URL(url).readText())!!.groupValues[1]
        shadowOf(view).webChromeClient.onReceivedTitle(view, title)
        assertEquals("用户服务协议", web.findViewById<TextView>(R.id.web_title).text.toString())
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun failedPackageLoadShowsRetryAndRetryLoadsThePage() {
        signLikeLauncher()
        // the package list's server is not up yet
        val web = open(ConfigOption().apply { url = "http://127.0.0.1:18099/data/web/list.json"; packname = "demo" })
        val hint = web.findViewById<TextView>(R.id.web_title)
        waitFor { hint.text.toString() == "获取数据失败，请重试!" }
        assertEquals("获取数据失败，请重试!", hint.text.toString())

        NaviServer.start(18099)
        hint.performClick()
        val view = systemView()
        waitFor { shadowOf(view).lastLoadedUrl != null }
        assertTrue(shadowOf(view).lastLoadedUrl, shadowOf(view).lastLoadedUrl.matches(Regex("http://www.webapp-host.example/.*/web/demo/1/index.html")))
    }
}
