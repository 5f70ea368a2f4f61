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

/**
 * hideExtras, when true, hides the placeholder, hint, progress bar and close views once the web
 * view is first attached.
 */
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
            // pendingFlag is false here only if no main-frame error was recorded for this load, so
            // a 404 view left over from an earlier load is removed before the listener runs.
            if (!pageViews.pendingFlag) {
                if (WebApp.webViewJsBridge?.view404!!.parent != null && WebApp.webViewJsBridge?.view404?.parent is ViewGroup) {
                    (WebApp.webViewJsBridge?.view404?.parent as ViewGroup).removeView(WebApp.webViewJsBridge?.view404)
                    WebApp.webViewJsBridge?.getListener(
                        ListenerKey.ERRORROADOVER
                    )?.run()
                }
            } else {
                // During a failed load the 404 view stays in place, and the ERRORROADOVER listener
                // still runs.
                WebApp.webViewJsBridge?.getListener(
                    ListenerKey.ERRORROADOVER
                )?.run()
            }
        }
        // Cleared so the next load starts with no recorded error.
        pageViews.pendingFlag = false

        // Having no parent means the web view has not been attached yet, so this block runs only
        // once per web view.
        if (pageViews.webView?.parent == null) {


            // A size of 0 with constraints on all four sides fills the space from the bottom of
            // web_title_layout to the bottom of the parent.
            val layoutParams = ConstraintLayout.LayoutParams(0, 0)

            layoutParams.leftToLeft = ConstraintSet.PARENT_ID
            layoutParams.rightToRight = ConstraintSet.PARENT_ID
            layoutParams.topToBottom = R.id.web_title_layout
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID

            pageViews.webView?.visibility = View.INVISIBLE
            // Index 0 puts the web view under the layout's other children, so overlays such as the
            // 404 view draw above it.
            layout?.addView(pageViews.webView, 0, layoutParams)
            pageViews.webView?.visibility = View.VISIBLE
            if (hideExtras) {
                pageViews.placeholderView?.visibility = View.GONE
                pageViews.hintView?.visibility = View.GONE
                pageViews.progressBar?.visibility = View.GONE
                pageViews.progressBar?.hide()
                // Once the field is null, the later progressBar?.show() and hide() calls do
                // nothing.
                pageViews.progressBar = null
                pageViews.closeView?.visibility = View.GONE

            }
        }
        // isPressed is set true in onPageStarted, so it is true only while a page is loading.
        pageViews.webView?.isPressed = false
        pageViews.progressBar?.hide()

    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

        super.onPageStarted(view, url, favicon)


        pageViews.webView?.isPressed = true

        pageViews.progressBar?.show()

    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun shouldInterceptRequest(
        view: WebView, request: WebResourceRequest, bundle: Bundle,
    ): WebResourceResponse? {
        // Serve requests to the app host from local files
        val url = request.url.toString()
        // If the host is empty, no host mapping is tried.
        val host = pageViews.host
        if(host.isNotEmpty()){
            if((url.startsWith("http://${host}"))){
                val localUrl = url.replace("http://${host}", "file://")
                var response = if(offlineRef.element != null) offlineRef.element!!.openLocalResponse(localUrl) else null;
                // A null response falls through to the bridge rather than failing the request.
                if(response != null) return response
            }else if((url.startsWith("https://${host}"))) {
                val localUrl = url.replace("https://${host}", "file://")
                var response = if(offlineRef.element != null) offlineRef.element!!.openLocalResponse(localUrl) else null;
                if(response != null) return response
            }
        }
        var js: WebResourceResponse? = null
        // The bridge is given the current page URL from urlRef together with the requested URL.
        if (WebApp.webViewJsBridge != null) {
            js = WebApp.webViewJsBridge?.shouldInterceptRequest(
                urlRef.element,
                view,
                request.url
            )
        }
        if (js == null) {
            var response: WebResourceResponse? = null
            if(offlineRef.element != null) {
                // This overload passes only the URL path to the offline loader, while the String
                // overload below passes the whole URL.
                response = offlineRef.element!!.openLocalResponse(request.url.path!!)
            }
            if (response == null) {
                // If every source returns null, super decides, and the WebView usually loads the
                // resource from the network.
                response = super.shouldInterceptRequest(view, request, bundle)
            }
            return response;
        }
        return js
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {

        // Subresource errors, or no configured 404 view, get default handling and clear the error
        // flag.
        if (request == null || !request.isForMainFrame || WebApp.webViewJsBridge?.view404 == null) {
            pageViews.pendingFlag = false
            super.onReceivedError(
                view, request, error
            )
            return
        }
        // If the 404 view is already attached, only the flag is set, so the same view is never
        // added twice.
        if (WebApp.webViewJsBridge?.view404?.parent != null) {
            pageViews.pendingFlag = true
            return
        }

        val layoutParams = ConstraintLayout.LayoutParams(0, 0)

        layoutParams.leftToLeft = ConstraintSet.PARENT_ID
        layoutParams.rightToRight = ConstraintSet.PARENT_ID
        layoutParams.topToBottom = R.id.web_title_layout
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
        // Without an index the view is appended last, so it draws on top of the web view at index
        // 0.
        layout?.addView(WebApp.webViewJsBridge?.view404, layoutParams)

        pageViews.pendingFlag = true
    }

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        // Serve requests to the app host from local files
        val host = pageViews.host
        if(host.isNotEmpty()){
            if((url.startsWith("http://${host}"))){
                val localUrl = url.replace("http://${host}", "file://")
                var response = if(offlineRef.element != null) offlineRef.element!!.openLocalResponse(localUrl) else null;
                if(response != null) return response
            }else if((url.startsWith("https://${host}"))) {
                val localUrl = url.replace("https://${host}", "file://")
                var response = if(offlineRef.element != null) offlineRef.element!!.openLocalResponse(localUrl) else null;
                if(response != null) return response
            }
        }
        var js: WebResourceResponse? = null
        if (WebApp.webViewJsBridge != null) {
            // Here the requested URL arrives as a String, so it is parsed into a Uri for the
            // bridge.
            js = WebApp.webViewJsBridge?.shouldInterceptRequest(urlRef.element, view, Uri.parse(url))
        }
        if (js == null) {
            var response: WebResourceResponse? = null
            if(offlineRef.element != null) {
                response = offlineRef.element!!.openLocalResponse(url)
            }
            if (response == null) {
                response = super.shouldInterceptRequest(view, url)
            }
            return response;
        }
        return js
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {

        super.onReceivedHttpError(view, request, errorResponse)

    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        super.onReceivedLoginRequest(view, realm, account, args)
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
            // Any other scheme, such as tel: or mailto:, is handed to whichever activity handles
            // ACTION_VIEW for it. NEW_TASK lets the intent start even if the activity's task is
            // not in front.
            val intent = Intent(Intent.ACTION_VIEW, request.url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        } catch (e: Exception) {
        }

        // true is returned whether or not an activity was found, so the web view never tries to
        // load these URLs itself.
        return true
    }


}
