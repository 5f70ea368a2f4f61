package app.web

import android.app.Activity
import android.widget.TextView

import com.android.utils.Packet

class InitProgressTask(
    val activity: Activity,
    val host: WebViewHelper,
    val path: String?,
    val reloadFlag: Boolean,
    val name: String?,
    val progressText: TextView?
) : Packet() {
    override fun run() {
        // onViewInitFinished reopens the page and onDownloadProgress shows i as a percentage, both
        // on the UI thread. Other actions are ignored.
        if (action == "onViewInitFinished") {
            activity.runOnUiThread { retryLoad(host, activity, path, reloadFlag, name) }
        } else if (action == "onDownloadProgress") {
            activity.runOnUiThread { updateProgressText(progressText, this) }
        }
    }

    companion object {
        internal fun retryLoad(host: WebViewHelper, activity: Activity, path: String?, reloadFlag: Boolean, name: String?) {
            WebViewHelper.openPage(host, activity, path, reloadFlag, name)
        }

        private fun updateProgressText(progressText: TextView?, task: InitProgressTask) {
            // e.g. i = 40 shows 初始化40%请稍等.
            progressText?.text = "初始化" + task.i + "%请稍等"
        }

    }
}
