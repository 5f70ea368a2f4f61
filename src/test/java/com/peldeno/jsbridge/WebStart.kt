package com.peldeno.jsbridge

import android.app.Activity
import com.android.utils.Packet
import com.peldeno.utils.AndroidUtils
import org.robolectric.shadows.ShadowLooper

/** What the app's start does before a page opens: the web bridge set up by AndroidUtils.initConfig and the X5 environment started. */
object WebStart {
    fun initConfig(activity: Activity) {
        Thread.currentThread().name = "main" // as on a device: the bridge checks the UI thread by this name
        AndroidUtils.initConfig(activity)
        // the X5 environment reports its start (the system WebView here) from a thread of its own
        val tbs = WebApp::class.java.getDeclaredField("packet").apply { isAccessible = true }
        val deadline = System.currentTimeMillis() + 30000
        while ((tbs.get(WebApp) as Packet?)?.action != "onViewInitFinished" && System.currentTimeMillis() < deadline) Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }
}
