/*
 * Hosts a web page in an activity. onCreate calls startWeb, which reads the launch intent extras,
 * binds the layout views and wires a WebViewHelper to them. It then passes the helper and the
 * extras, wrapped in an InitProgressTask, to WebApp.initTBSSDK. Back presses go to
 * WebApp.webViewJsBridge: on API 33+ through a registered OnBackInvokedCallback with a
 * WebExitTask, and below that through onBackPressed with a WebBackTask. While alive, the activity
 * publishes a KeepScreenTask under "webactivity" in the application's objectHashMap. onDestroy
 * removes that entry, unregisters the callback and tells the bridge to remove its WebView.
 */
package com.peldeno.jsbridge.web

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

import app.web.BackClickListener
import app.web.InitProgressTask
import app.web.KeepScreenTask
import app.web.ReloadClickListener
import app.web.WebBackTask
import app.web.WebExitTask
import app.web.WebViewHelper

import com.android.utils.BaseApplication
import com.android.utils.HashMapTask
import com.android.utils.Packet
import com.peldeno.jsbridge.R
import com.peldeno.jsbridge.WebApp
import com.peldeno.navi.web.WebCloseView

import java.util.HashMap

open class WebActivity : Activity() {
    private var url: String? = null
    private var web_title: TextView? = null
    private var progressbar: ContentLoadingProgressBar? = null
    private var view_ellips:AppCompatImageView?=null

    private var main_layout: ConstraintLayout? = null
    private var closeView: WebCloseView? = null
    private var error_view: AppCompatImageView? = null
    private var tool_bg: View? = null
    private var pageloaded: Int = 0

    /**
     * Defaults to true and is overwritten by the "PORTRAIT" extra. True leaves the orientation
     * unspecified, and false forces landscape.
     */
    private var PORTRAIT = true

    @JvmField var isroot = false

    @JvmField var webViewPage: WebViewHelper? = null

    /**
     * Becomes "" when the "targethost" extra is missing and is copied into helper.host.
     */
    private var targethost = ""

    /**
     * A KeepScreenTask bound to this activity. It is stored under "webactivity" in the shared map
     * from the end of startWeb until onDestroy.
     */
    private var activitycallback: Packet = KeepScreenTask(this)

     @JvmField var exittime = 0L

    private var web_title_layout: View?=null

    /**
     * Holds the OnBackInvokedCallback registered on API 33+ and stays null on older versions.
     * onDestroy checks for null before unregistering.
     */
    private var callback :Any?= null

    /**
     * Acts only when a helper exists and the request code is 1001. A grant reopens the file
     * chooser with the helper's saved params. Otherwise the pending filePathCallback receives null
     * and the field is cleared.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        webViewPage?.let {
            if (requestCode == 1001) {
                // An empty grantResults array counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    it.openFileChooser(this, it.fileChooserParams)
                } else {
                    // 用户拒绝权限，取消操作
                    val filePathCallback = it.filePathCallback
                    filePathCallback?.onReceiveValue(null)
                    it.filePathCallback = null
                }
            }
        }
    }

    fun startWeb() {
        // If the extra is absent, the current field value (true) is kept.
        PORTRAIT = intent.getBooleanExtra("PORTRAIT", PORTRAIT)
        if (PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Android requires window features to be requested before setContentView adds content, so
        // this order must not change.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.main_web1)
        url = intent.getStringExtra("url")
        val notitlebar = intent.getBooleanExtra("notitlebar", false)
        isroot = intent.getBooleanExtra("isroot", false)
        val packname = intent.getStringExtra("packname")
        intent.getStringExtra("suffixfile")

        targethost = intent.getStringExtra("targethost") ?: ""

        web_title = findViewById<View>(R.id.web_title) as TextView?
        progressbar = findViewById<View>(R.id.progressbar) as ContentLoadingProgressBar?

        closeView = findViewById<View>(R.id.view_close) as WebCloseView?

        web_title_layout = findViewById(R.id.web_title_layout)

        main_layout = findViewById<View>(R.id.main_layout) as ConstraintLayout?

        tool_bg = findViewById(R.id.tool_bg)

        view_ellips = findViewById<View>(R.id.view_ellips) as AppCompatImageView?

        closeView?.setOnClickListener(BackClickListener(this))

        if (error_view != null) error_view!!.setOnClickListener(ReloadClickListener(this))

        val backactivity: Activity = this

        // The share button loads its handler class by reflection. If that class is absent, the
        // ClassNotFoundException is swallowed and the tap does nothing. The other two reflection
        // errors are only printed.
        view_ellips?.setOnClickListener { v: View? ->
            try {
                val clazz = Class.forName("com.garnovex.share.SharedTask")
                // newInstance needs an accessible no-argument constructor. A failing cast to
                // HashMapTask throws ClassCastException, which none of the catch blocks handle.
                val sharedTask = clazz.newInstance() as HashMapTask

                // The handler gets action 1, the current url, fixed "demo" title and content, a
                // null bitmap and this activity.
                val msgobjmap: HashMap<String, Any?> = HashMap()
                msgobjmap["action"] = 1
                msgobjmap["webUrl"] = url
                msgobjmap["title"] = "demo"
                msgobjmap["content"] = "demo"
                msgobjmap["bitmap"] = null

                msgobjmap["activity"] = backactivity

                sharedTask.handleMsg(msgobjmap)
            } catch (e: ClassNotFoundException) {
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }

        // The helper must receive its views before it is handed to InitProgressTask below.
        val helper = WebViewHelper()
        webViewPage = helper

        helper.host = targethost
        helper.placeholderView = web_title_layout
        helper.progressBar = progressbar
        helper.closeView = closeView
        helper.rootLayout = main_layout
        helper.hintView = web_title

        val initprogresstask = InitProgressTask(this, helper, packname, notitlebar, url, web_title)
        WebApp.initTBSSDK(BaseApplication.getBaseApplication(), initprogresstask)

        // On API 33+ back gestures go through the dispatcher, so onBackPressed skips its own
        // handling on those versions.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            val backActivity = this
            callback = OnBackInvokedCallback{
                //监听到安卓事件,执行JS方法
                WebApp.webViewJsBridge?.onBackPressed(WebExitTask(backActivity))
            }

            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                callback as OnBackInvokedCallback)
        }

        BaseApplication.getBaseApplication().objectHashMap["webactivity"] = activitycallback
    }

    private fun parseColorLinght(color: Int): Boolean {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return red >= 128 && green >= 128 || red >= 128 && blue >= 128 || green >= 128 && blue >= 128
    }

    /**
     * Only request code 100 is forwarded to the helper. super runs for every code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            webViewPage?.onActivityResult(requestCode, resultCode, data, this)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("33")
    override fun onBackPressed() {
        // super.onBackPressed is never called, so the default finish does not happen here. Closing
        // is left to the bridge and WebBackTask.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            //监听到安卓事件,执行JS方法
            WebApp.webViewJsBridge?.onBackPressed(WebBackTask(this))
        }
    }

    /**
     * Portrait leaves full screen and landscape enters it. Each branch clears the opposite flag
     * first, so the two flags are never set together.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // exit full screen

                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
                // enter full screen

                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startWeb()
    }

    override fun onDestroy() {
        super.onDestroy()

        // callback is null below API 33 or if startWeb never reached registration, and then
        // nothing is unregistered.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && callback!= null) {
            onBackInvokedDispatcher.unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
        }

        WebApp.webViewJsBridge?.removeWebView()

        BaseApplication.getBaseApplication().objectHashMap.remove("webactivity")
    }
}
