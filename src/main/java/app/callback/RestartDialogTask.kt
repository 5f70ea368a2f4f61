/*
 * Asks the user whether to restart after an update. On confirmation it finishes the top activity,
 * re-initialises the web view and reopens the configured page 500 ms later. run chooses the most
 * recently listed activity, falling back to the given one, and shows the dialog on that activity's
 * UI thread. showRestartDialog wires the two buttons to the private handlers below.
 */
package app.callback

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.android.utils.BaseApplication
import com.android.utils.Packet
import com.peldeno.jsbridge.ConfigOption
import com.peldeno.jsbridge.WebApp

import kotlin.jvm.internal.Ref

class RestartDialogTask(val activity: Activity, val option: ConfigOption) : Packet() {
    override fun run() {
        // The ObjectRef carries the chosen activity, so the dialog context and the activity
        // finished on restart are the same object.
        val top = Ref.ObjectRef<Any>()
        top.element = activity

        if (BaseApplication.getBaseApplication().activitys != null &&
            !BaseApplication.getBaseApplication().activitys.isEmpty()
        ) {
            // The last entry of the application's activity list is taken as the top one.
            top.element =
                BaseApplication.getBaseApplication().activitys[BaseApplication.getBaseApplication().activitys.size - 1];
        }

        (top.element as Activity?)?.runOnUiThread { showRestartDialog(top, activity, option) }
    }

    companion object {
        fun showRestartDialog(top: Ref.ObjectRef<Any>, activity: Activity, option: ConfigOption) {
            val builder = AlertDialog.Builder(top.element as Context)
            builder.setTitle("提示")
            builder.setMessage("系统已经更新，是否重启?")
            // The restart action is attached to the negative button slot, and cancel to the
            // positive slot.
            builder.setNegativeButton(
                "重启"
            ) { di, i -> onRestartClicked(top, activity, option, di, i) }
            builder.setPositiveButton("取消") { di, i -> onCancelClicked(di, i) }
            val alertDialog = builder.create()
            // Tapping outside the dialog does not dismiss it, so the user has to pick a button.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }

        private fun onRestartClicked(
            top: Ref.ObjectRef<Any>, activity: Activity, option: ConfigOption, di: DialogInterface?, i: Int
        ) {
            di?.cancel()
            val topActivity: Activity? = top.element as Activity?
            topActivity?.finish()

            // The page is reopened with the original activity, not the finished top one, after a
            // 500 ms delay posted through the application.
            WebApp.initWebView()
            var delayedReload = Runnable { startWebPage(activity, option) }
            BaseApplication.getBaseApplication().postDelayed(delayedReload, 500)

        }

        fun startWebPage(activity: Activity, option: ConfigOption) {
            WebApp.startPage(
                activity, option
            )
        }

        private fun onCancelClicked(di: DialogInterface?, i: Int) {
            di?.cancel()
        }
    }
}
