package app.web

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.peldeno.jsbridge.R
import com.peldeno.jsbridge.WebApp
import com.peldeno.jsbridge.web.ListenerKey
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlin.jvm.internal.Ref

internal class WebPageClient(
    private val pageViews: WebViewHelper,
    private val offlineRef: Ref.ObjectRef<LocalResourceLoader?>,
    private val urlRef: Ref.ObjectRef<Uri>,
    private val activity: Activity,
    private val layout: ConstraintLayout?,
    private val hideExtras: Boolean
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        if (WebApp.webViewJsBridge?.view404 != null) {
            if (!pageViews.pendingFlag) {
                if (WebApp.webViewJsBridge?.view404!!.parent != null && WebApp.webViewJsBridge?.view404?.parent is ViewGroup) {
                    (WebApp.webViewJsBridge?.view404?.parent as ViewGroup).removeView(WebApp.webViewJsBridge?.view404)
                    WebApp.webViewJsBridge?.getListener(
                        ListenerKey.ERRORROADOVER
                    )?.run()
                }
            } else {
                WebApp.webViewJsBridge?.getListener(
                    ListenerKey.ERRORROADOVER
                )?.run()
            }
        }
        pageViews.pendingFlag = false

        if (pageViews.webView?.parent == null) {


            val aim2 = ConstraintLayout.LayoutParams(0, 0)

            aim2.leftToLeft = ConstraintSet.PARENT_ID
            aim2.rightToRight = ConstraintSet.PARENT_ID
            aim2.topToBottom = R.id.web_title_layout
            aim2.bottomToBottom = ConstraintSet.PARENT_ID

            pageViews.webView?.visibility = View.INVISIBLE
            layout?.addView(pageViews.webView, 0, aim2)
            pageViews.webView?.visibility = View.VISIBLE
            if (hideExtras) {
                pageViews.placeholderView?.visibility = View.GONE
                pageViews.hintView?.visibility = View.GONE
                pageViews.progressBar?.visibility = View.GONE
                pageViews.progressBar?.hide()
                pageViews.progressBar = null
                pageViews.closeView?.visibility = View.GONE

            }
        }
        pageViews.webView?.isPressed = false
        pageViews.progressBar?.hide()

    }

    override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {

        super.onPageStarted(p0, p1, p2)


        pageViews.webView?.isPressed = true

        pageViews.progressBar?.show()

    }

    override fun onReceivedError(p0: WebView?, p1: Int, p2: String?, p3: String?) {
        super.onReceivedError(p0, p1, p2, p3)
    }

    override fun shouldInterceptRequest(
        view: WebView, request: WebResourceRequest, p2: Bundle,
    ): WebResourceResponse? {
        // Serve requests to the app host from local files
        val s = request.url.toString()
        val h = pageViews.host
        if(h.isNotEmpty()){
            if((s.startsWith("http://${h}"))){
                val t = s.replace("http://${h}", "file://")
                var xl = if(offlineRef.element != null) offlineRef.element!!.openLocalResponse(t) else null;
                if(xl != null) return xl
            }else if((s.startsWith("https://${h}"))) {
                val t = s.replace("https://${h}", "file://")
                var xl = if(offlineRef.element != null) offlineRef.element!!.openLocalResponse(t) else null;
                if(xl != null) return xl
            }
        }
        var js: WebResourceResponse? = null
        if (WebApp.webViewJsBridge != null) {
            js = WebApp.webViewJsBridge?.shouldInterceptRequest(
                urlRef.element,
                view,
                request.url
            )
        }
        if (js == null) {
            var xl: WebResourceResponse? = null
            if(offlineRef.element != null) {
                xl = offlineRef.element!!.openLocalResponse(request.url.path!!)
            }
            if (xl == null) {
                xl = super.shouldInterceptRequest(view, request, p2)
            }
            return xl;
        }
        return js
    }

    override fun onReceivedError(
        p0: WebView?,
        p1: WebResourceRequest?,
        p2: WebResourceError?,
    ) {

        if (p1 == null || !p1!!.isForMainFrame || WebApp.webViewJsBridge?.view404 == null) {
            pageViews.pendingFlag = false
            super.onReceivedError(
                p0, p1, p2
            )
            return
        }
        if (WebApp.webViewJsBridge?.view404?.parent != null) {
            pageViews.pendingFlag = true
            return
        }

        val aim2 = ConstraintLayout.LayoutParams(0, 0)

        aim2.leftToLeft = ConstraintSet.PARENT_ID
        aim2.rightToRight = ConstraintSet.PARENT_ID
        aim2.topToBottom = R.id.web_title_layout
        aim2.bottomToBottom = ConstraintSet.PARENT_ID
        layout?.addView(WebApp.webViewJsBridge?.view404, aim2)

        pageViews.pendingFlag = true
    }

    override fun shouldInterceptRequest(p0: WebView, p1: String): WebResourceResponse? {
        // Serve requests to the app host from local files
        val h = pageViews.host
        if(h.isNotEmpty()){
            if((p1.startsWith("http://${h}"))){
                val t = p1.replace("http://${h}", "file://")
                var xl = if(offlineRef.element != null) offlineRef.element!!.openLocalResponse(t) else null;
                if(xl != null) return xl
            }else if((p1.startsWith("https://${h}"))) {
                val t = p1.replace("https://${h}", "file://")
                var xl = if(offlineRef.element != null) offlineRef.element!!.openLocalResponse(t) else null;
                if(xl != null) return xl
            }
        }
        var js: WebResourceResponse? = null
        if (WebApp.webViewJsBridge != null) {
            js = WebApp.webViewJsBridge?.shouldInterceptRequest(urlRef.element, p0, Uri.parse(p1))
        }
        if (js == null) {
            var xl: WebResourceResponse? = null
            if(offlineRef.element != null) {
                xl = offlineRef.element!!.openLocalResponse(p1)
            }
            if (xl == null) {
                xl = super.shouldInterceptRequest(p0, p1)
            }
            return xl;
        }
        return js
    }

    override fun onLoadResource(p0: WebView?, p1: String?) {
        super.onLoadResource(p0, p1)
    }

    override fun onPageCommitVisible(p0: WebView?, p1: String?) {
        super.onPageCommitVisible(p0, p1)
    }

    override fun onReceivedHttpError(
        p0: WebView?,
        p1: WebResourceRequest?,
        p2: WebResourceResponse?,
    ) {

        super.onReceivedHttpError(p0, p1, p2)

    }

    override fun onReceivedLoginRequest(p0: WebView?, p1: String?, p2: String?, p3: String?) {
        super.onReceivedLoginRequest(p0, p1, p2, p3)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        // http and https load in this web view
        if(request.url?.scheme == "http" || request.url?.scheme == "https"){
            view.loadUrl(request.url.toString())
            return true
        }
        //App-specific URL
        try {
            val intent = Intent(Intent.ACTION_VIEW, request.url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        } catch (e: Exception) {
        }

        return true
    }


}
