package app.web

import android.app.Activity
import android.view.View

import com.android.utils.BaseApplication
import com.android.utils.Packet

import java.io.File

class LoadPageTask(
    val host: WebViewHelper,
    val activity: Activity,
    val pagePath: String,
    val forceReload: Boolean,
    val title: String
) : Packet() {
    override fun run() {
        // Code 0 with a File payload loads that file, -1 shows the retry hint, and 3 runs the
        // packet stored under pagePath.
        if (getObject() is File && i == 0) {
            activity.runOnUiThread { loadFileInto(host, activity, this, forceReload) }
        }
        if (i == 1) {
            BaseApplication.getBaseApplication().objectHashMap[pagePath]
        } else if (i == -1) {
            activity.runOnUiThread { showLoadError(host, activity, title, forceReload, pagePath) }
        } else if (i == 2) {

        } else if (i == 3) {
            runCallback()
        }
    }

    private fun runCallback() {


        // The entry is removed before it runs, so a stored packet runs at most once even if code 3
        // arrives again.
        val packet1 = BaseApplication.getBaseApplication().objectHashMap[pagePath]
        BaseApplication.getBaseApplication().objectHashMap.remove(pagePath)
        if (packet1 is Packet) {
            packet1.run()
        }

    }

    companion object {
        internal fun loadFileInto(host: WebViewHelper, activity: Activity, task: LoadPageTask, forceReload: Boolean) {
            val container = WebViewHelper.getRootLayout(host)
            val page = task.getObject() as File
            WebViewHelper.startDelayedLoad(
                activity, host, "file://" + page.path, container, forceReload
            )
        }

        private fun showLoadError(
            host: WebViewHelper, activity: Activity, _title: String, forceReload: Boolean, pagePath: String
        ) {
            // On failure the progress bar is hidden and the hint becomes a retry control that
            // reuses the same title, path and reload flag.
            val indicator = host.progressBar
            if (indicator != null) {
                indicator.visibility = View.GONE
            }
            val label = host.hintView
            label?.text = "获取数据失败，请重试!"
            host.hintView?.setOnClickListener(PreventClickAction(host, activity, _title, forceReload, pagePath))
        }

    }
}
