package com.peldeno.jsbridge

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.peldeno.jsbridge.web.WebActivity
import com.peldeno.navi.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** The page an activity started, as Android creates it, once the engine (the system WebView here) has loaded it and reported its title. */
internal fun openedPage(from: Activity): Pair<WebActivity, WebView> {
    val web = AppHost.opened(from, WebActivity::class.java)
    val view = AppHost.await { (WebApp.webViewJsBridge?.getWebView()?.view as WebView?)?.takeIf { shadowOf(it).lastLoadedUrl != null } }!!
    shadowOf(view).performSuccessfulPageLoadClientCallbacks()
    val title = Regex("<title>(.*)</title>").find(URL(shadowOf(view).lastLoadedUrl).readText())!!.groupValues[1]
    shadowOf(view).webChromeClient.onReceivedTitle(view, title)
    return web to view
}

/** A page as the app opens one: the agreement dialog's link, tapped at the start. */
internal fun openedAgreementPage(): Pair<WebActivity, WebView> {
    val main = AppHost.start(agree = false)
    val text = ShadowDialog.getLatestDialog().findViewById<TextView>(com.peldeno.navi.R.id.tv_agreement_text)
    (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java)[0].onClick(text)
    return openedPage(main)
}

/** What the engine does for a page's <input type="file">: it asks the app's chrome client, which answers [page]. */
internal fun askForFiles(view: WebView, mode: Int, accept: String, capture: Boolean, page: ValueCallback<Array<Uri>>) {
    shadowOf(view).webChromeClient.onShowFileChooser(view, page, object : WebChromeClient.FileChooserParams() {
        override fun getMode() = mode
        override fun getAcceptTypes() = arrayOf(accept)
        override fun isCaptureEnabled() = capture
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    })
}

/** In-app web pages: WebApp.startPage → WebActivity with the bridge the start set up. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun agreementLinkOpensTheServersPageAndBackClosesIt() {
        val (web, view) = openedAgreementPage()
        assertEquals("http://127.0.0.1:18080/services", shadowOf(view).lastLoadedUrl)
        assertEquals("用户服务协议", web.findViewById<TextView>(R.id.web_title).text.toString())
        assertTrue(URL(shadowOf(view).lastLoadedUrl).readText().contains("本应用为内河船舶提供电子航道图浏览"))
        AppHost.back(web)
        // the engine's answer: the page has no onBackPressed handler
        shadowOf(view).lastEvaluatedJavascriptCallback.onReceiveValue("null")
        assertTrue(web.isFinishing)
    }

    @Test
    fun severalFilesPickedInTheChooserAllReachThePage() {
        val (web, view) = openedAgreementPage()
        // The page's script: its <input type="file" accept="image/*" multiple> asks the engine for files.
        var page: Array<Uri>? = null
        askForFiles(view, WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "image/*", false) { page = it }
        // The camera permission dialog (the host taps 允许), then the chooser.
        val started = AppHost.await { shadowOf(web).nextStartedActivityForResult }!!
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        // The user picks two images: the gallery answers with a ClipData and no data URI.
        val first = Uri.parse("content://media/external/images/media/31")
        val second = Uri.parse("content://media/external/images/media/32")
        val picked = Intent().apply { clipData = ClipData.newRawUri("", first).apply { addItem(ClipData.Item(second)) } }
        shadowOf(web).receiveResult(started.intent, Activity.RESULT_OK, picked)
        assertEquals(listOf(first, second), page?.toList())
    }
}
