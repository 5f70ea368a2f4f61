package app.web

import android.app.Activity
import android.view.View

import com.android.utils.BaseApplication
import com.android.utils.Packet

import java.io.File

class LoadPageTask(
    val host: WebViewHelper,
    val activity: Activity,
    val pageUrl: String,
    val outCloseBtn: Boolean,
    val packname: String
) : Packet() {
    override fun run() {
        // Code 0 with a File payload loads that file, -1 shows the retry hint, and 3 runs the
        // packet stored under pageUrl.
        if (getObject() is File && i == 0) {
            activity.runOnUiThread { loadFileInto(host, activity, this, outCloseBtn) }
        }
        if (i == 1) {
            BaseApplication.getBaseApplication().objectHashMap[pageUrl]
        } else if (i == -1) {
            activity.runOnUiThread { showLoadError(host, activity, packname, outCloseBtn, pageUrl) }
        } else if (i == 2) {

        } else if (i == 3) {
            runCallback()
        }
    }

    private fun runCallback() {


        // The entry is removed before it runs, so a stored packet runs at most once even if code 3
        // arrives again.
        val storedPacket = BaseApplication.getBaseApplication().objectHashMap[pageUrl]
        BaseApplication.getBaseApplication().objectHashMap.remove(pageUrl)
        if (storedPacket is Packet) {
            storedPacket.run()
        }

    }

    companion object {
        internal fun loadFileInto(host: WebViewHelper, activity: Activity, task: LoadPageTask, outCloseBtn: Boolean) {
            val container = WebViewHelper.getRootLayout(host)
            val page = task.getObject() as File
            WebViewHelper.startDelayedLoad(
                activity, host, "file://" + page.path, container, outCloseBtn
            )
        }

        private fun showLoadError(
            host: WebViewHelper, activity: Activity, packname: String, outCloseBtn: Boolean, pageUrl: String
        ) {
            // On failure the progress bar is hidden and the hint becomes a retry control that
            // reuses the same package name, address and close-button flag.
            val indicator = host.progressBar
            if (indicator != null) {
                indicator.visibility = View.GONE
            }
            host.hintView?.text = "获取数据失败，请重试!"
            host.hintView?.setOnClickListener(PreventClickAction(host, activity, packname, outCloseBtn, pageUrl))
        }

    }
}
