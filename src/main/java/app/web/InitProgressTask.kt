/*
 * Reacts to web-engine events by action name, always on the UI thread. "onViewInitFinished"
 * reopens the page with the stored package, address and close-button settings.
 * "onDownloadProgress" shows the packet's i value as a percentage. Any other action does nothing.
 */
package app.web

import android.app.Activity
import android.widget.TextView

import com.android.utils.Packet

class InitProgressTask(
    val activity: Activity,
    val host: WebViewHelper,
    val packname: String?,
    val outCloseBtn: Boolean,
    val pageUrl: String?,
    val progressText: TextView?
) : Packet() {
    override fun run() {
        if (action == "onViewInitFinished") {
            activity.runOnUiThread { retryLoad(host, activity, packname, outCloseBtn, pageUrl) }
        } else if (action == "onDownloadProgress") {
            activity.runOnUiThread { updateProgressText(progressText, this) }
        }
    }

    companion object {
        internal fun retryLoad(host: WebViewHelper, activity: Activity, packname: String?, outCloseBtn: Boolean, pageUrl: String?) {
            WebViewHelper.openPage(host, activity, packname, outCloseBtn, pageUrl)
        }

        private fun updateProgressText(progressText: TextView?, task: InitProgressTask) {
            // Example: i = 42 gives "初始化42%请稍等".
            progressText?.text = "初始化" + task.i + "%请稍等"
        }

    }
}
