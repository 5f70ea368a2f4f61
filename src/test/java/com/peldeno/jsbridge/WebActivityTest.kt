package com.peldeno.jsbridge

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import com.android.utils.Packet
import com.peldeno.jsbridge.web.WebActivity
import com.peldeno.navi.TestServer
import com.peldeno.utils.AndroidUtils
import org.junit.Assert.assertEquals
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
        Thread.currentThread().name = "main" // as on a device: the bridge checks the UI thread by this name
        TestServer.start()
        main = Robolectric.buildActivity(Activity::class.java).setup().get()
        AndroidUtils.initConfig(main)
        ShadowLooper.idleMainLooper()
        // the X5 environment reports its start (the system WebView here) from a thread of its own
        val tbs = WebApp::class.java.getDeclaredField("packet").apply { isAccessible = true }
        val deadline = System.currentTimeMillis() + 10000
        while ((tbs.get(WebApp) as Packet?)?.action != "onViewInitFinished" && System.currentTimeMillis() < deadline) Thread.sleep(50)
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
}
