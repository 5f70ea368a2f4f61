/*
 * Shows a web page on a screen with a title bar, a progress bar and an error image with text.
 * onCreate binds the views and reads the url and optional title from the intent. openUrl then
 * builds a WebView 100 ms later, places it below the title bar and loads either the url or HTML
 * content. The WebView callbacks share the isError flag: error callbacks set it, and
 * onPageFinished reads it to show the page or the error views, then clears it. Tapping the error
 * image also clears the flag and reloads. Close and back both finish with RESULT_OK, and onDestroy
 * tears the WebView down.
 */
package com.peldeno.navi.web

import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

import com.android.utils.BaseApplication
import com.android.utils.OnPreventClick
import com.peldeno.navi.R
import com.peldeno.navi.databinding.ActivityWebBinding

class WebActivity : AppCompatActivity() {
    private lateinit var binding: ActivityWebBinding

    var webview: WebView? = null
    var web_title: TextView? = null
    var error_view: AppCompatImageView? = null
    var error_tv: TextView? = null
    private var main_layout: ConstraintLayout? = null
    var progressbar: ContentLoadingProgressBar? = null
    /**
     * Carries an error only across one page load, because onPageFinished resets it.
     */
    var isError = false

    private var url: String? = null

    // a plain field, so it does not clash with Activity.getTitle()
    @JvmField
    var title = ""

    /**
     * Counts onPageFinished callbacks, including finishes of failed loads.
     */
    var pageloaded = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Binds the view fields first, so openUrl's delayed block finds main_layout, progressbar
        // and the error views set.
        initViews()

        intent.getStringExtra("from")
        val url = intent.getStringExtra("url")
        this.url = url
        if (intent.hasExtra("title")) {
            // The !! throws if the key is present but its value is null or not a String.
            title = intent.getStringExtra("title")!!
        }
        var content: String? = null
        // When url is null, openUrl takes its HTML branch with content.
        openUrl(url, content)
        // An intent title wins, and onReceivedTitle leaves the header alone because title is
        // non-empty.
        if (!TextUtils.isEmpty(title)) {
            web_title?.let { actionbar_title ->
                actionbar_title.text = title
            }
        }
    }

    private fun openUrl(url: String?, content: String?) {
        // The WebView is created 100 ms after onCreate through the application's postDelayed. If
        // the activity was destroyed in the meantime, the block is skipped and webview stays null.
        BaseApplication.getBaseApplication().postDelayed({
            if (isDestroyed) return@postDelayed
            webview = WebView(this@WebActivity).also { wv ->
                wv.setOverScrollMode(View.OVER_SCROLL_NEVER)
                // MATCH_CONSTRAINT, with left, right and bottom pinned to the parent and the top
                // pinned under web_title_layout, makes the WebView fill the space below the title
                // bar.
                val layoutParams =
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    )
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToBottom = R.id.web_title_layout
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // Index 0 makes the WebView the first child, so the views already in the layout, such
            // as the progress bar and error image, draw over it.
            main_layout?.addView(wv, 0, layoutParams)

                wv.setWebViewClient(object : WebViewClient() {
                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError
                    ) {
                        Log.e("TAG", "===" + error.errorCode)
                        Log.e("TAG", "===" + error.description)
                        Log.e("TAG", "request===" + request.url)
                        // Subresource failures are only logged, and only a main-frame failure
                        // switches on the error state.
                        if (!request.isForMainFrame) return
                        error_view?.visibility = View.VISIBLE
                        error_tv?.visibility = View.VISIBLE
                        isError = true
                        // For host lookup, connect and timeout failures, the WebView is hidden so
                        // only the error image and text remain. onPageFinished sees isError and
                        // keeps it hidden, while other errors leave it visible under the error
                        // views.
                        if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP
                                || error.errorCode == WebViewClient.ERROR_CONNECT
                                || error.errorCode == WebViewClient.ERROR_TIMEOUT
                        ) {
                            webview!!.visibility = View.GONE
                        }
                    }

                    override fun onReceivedHttpError(
                        view: WebView,
                        request: WebResourceRequest,
                        errorResponse: WebResourceResponse
                    ) {
                        val requestStr = request.url.toString()
                        // The url here is openUrl's parameter, so an HTTP error status counts only
                        // when the request string exactly equals the initial url. Errors for later
                        // pages or subresources pass without setting the flag.
                        if (url == requestStr) {
                            error_view?.visibility = View.VISIBLE
                            error_tv?.visibility = View.VISIBLE
                            isError = true
                        }
                        super.onReceivedHttpError(view, request, errorResponse)
                    }

                    override fun onReceivedSslError(
                        view: WebView,
                        handler: SslErrorHandler,
                        error: SslError
                    ) {
                        // The superclass call cancels the load, and isError then makes
                        // onPageFinished show the error views.
                        super.onReceivedSslError(view, handler, error)
                        isError = true
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        // Every navigation is loaded into this same WebView by hand and true is
                        // returned, so links never leave it. The progress bar is shown before the
                        // new page starts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val url = request.url.toString()
                            view.loadUrl(url)
                        } else {
                            view.loadUrl(request.toString())
                        }
                        if (progressbar != null) {
                            progressbar!!.setVisibility(View.VISIBLE)
                        }
                        if (progressbar != null) {
                            progressbar!!.show()
                        }
                        return true
                    }

                    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        // Held pressed from page start until onPageFinished.
                        webview!!.isPressed = true

                        // 开始显示 loading
                        if (progressbar != null) {
                            progressbar!!.show()
                        }
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        pageloaded += 1
                        webview!!.isPressed = false
                        if (progressbar != null) {
                            progressbar!!.hide()
                        }

                        // The page is revealed only if no error callback fired during this load.
                        // The flag is then cleared so the next load starts clean.
                        if (!isError) {
                            webview!!.visibility = View.VISIBLE
                            error_view?.visibility = View.GONE
                            error_tv?.visibility = View.GONE
                        } else {
                            error_view?.visibility = View.VISIBLE
                            error_tv?.visibility = View.VISIBLE
                        }
                        isError = false
                    }
                })
                wv.setWebChromeClient(object : WebChromeClient() {
                    override fun onReceivedTitle(view: WebView, title: String) {
                        // 改变http标题
                        if (TextUtils.isEmpty(this@WebActivity.title)) {
                            if (!TextUtils.isEmpty(title)) {
                                web_title?.run { text = title }
                            } else {
                                web_title?.run { text = "暂无标题" }
                            }
                        }
                    }

                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                        // The animated setProgress overload needs API 24, so older versions set
                        // the value directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressbar?.setProgress(newProgress, true)
                        } else {
                            progressbar?.progress = newProgress
                        }
                    }

                    override fun onPermissionRequest(request: PermissionRequest) {
                        // Defers to the default handling, which denies the request.
                        super.onPermissionRequest(request)
                    }

                    override fun onPermissionRequestCanceled(request: PermissionRequest) {
                        super.onPermissionRequestCanceled(request)
                    }
                })
                val webSettings: WebSettings = wv.getSettings()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Lets an https page load http resources; the constant exists only from API
                    // 21.
                    webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                }
                webSettings.javaScriptEnabled = true
                webSettings.domStorageEnabled = true // 打开 DOM 文档对象模型存储开关，解决 “对方没有开启 DOM storage option” 错误
                webSettings.pluginState = WebSettings.PluginState.ON
                webSettings.useWideViewPort = true //将图片调整到适合webview的大小
                webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
                webSettings.setSupportZoom(true) //支持缩放，默认为true
                webSettings.builtInZoomControls = true //设置内置的缩放控件。若为false，则该WebView不可缩放
                webSettings.displayZoomControls = false //隐藏原生的缩放控件
                webSettings.allowFileAccess = true //设置可以访问文件
                webSettings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
                webSettings.loadsImagesAutomatically = true //支持自动加载图片

                // 设置编码格式
                webSettings.defaultTextEncodingName = "utf-8"
                // A non-null url is loaded directly. Otherwise Html.fromHtml(...).toString()
                // strips the markup from content, and that text is loaded as text/html.
                if (url != null) {
                    wv.loadUrl(url)
                } else {
                    wv.loadData(
                        Html.fromHtml(content).toString(),
                        "text/html",
                        "UTF-8"
                    )
                }
            }
        }, 100)
    }

    private fun initViews() {
        web_title = binding.webTitle
        main_layout = binding.mainLayout
        progressbar = binding.progressbar
        error_view = binding.viewWebError
        error_tv = binding.errorTv

        // setOnClickListener keeps only the last listener, so this one is replaced below by a
        // listener that goes through onBackPressed. Both end with RESULT_OK and finish.
        binding.ivClose.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                setResult(RESULT_OK, intent)
                this@WebActivity.finish()
            }

        })

        error_view?.let { it ->
            it.setOnClickListener(object : OnPreventClick() {
                override fun onClickEvent(view: View) {
                    isError = false
                    // Relies on openUrl's delayed block having already created webview.
                    webview!!.reload()
                }
            })
        }

        binding.ivClose.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(view: View) {
                onBackPressed()
            }
        })
    }

    fun showErrorView() {}

    override fun onBackPressed() {
        // The result carries the intent this activity was started with.
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Returns when the delayed creation never ran. Otherwise the WebView loads an empty page,
        // clears history, is detached from the ViewGroup it was added to and is then destroyed, in
        // that order.
        val webView = webview ?: return
        webview!!.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.clearHistory()
        (webView.parent as ViewGroup).removeView(webView)
        webView.destroy()
        webview = null
    }

    // 判断颜色是否是亮色
    private fun parseColorLinght(color: Int): Boolean {
        val red: Int = Color.red(color)
        val green: Int = Color.green(color)
        val blue: Int = Color.blue(color)
        // A colour counts as light when at least two of its three channels are 128 or more; alpha
        // is ignored. For example, 0xFF8080 is light and 0xFF2020 is not.
        return (red >= 128 && green >= 128) ||
                (red >= 128 && blue >= 128) ||
                (green >= 128 && blue >= 128)
    }

    // dp值转像素
    private fun dp2px(dp: Int): Float {
        // Not rounded: 10 dp at density 2.75 gives 27.5 px.
        return resources.displayMetrics.density * dp
    }
}
