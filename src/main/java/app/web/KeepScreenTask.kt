/*
 * On "keepScreenOn", sets or clears the window's keep-screen-on flag on the UI thread, depending
 * on the Boolean payload.
 */
package app.web

import android.view.WindowManager

import com.android.utils.Packet
import com.peldeno.jsbridge.web.WebActivity

class KeepScreenTask(val activity: WebActivity) : Packet() {
    private fun addKeepScreenFlag() {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun clearKeepScreenFlag() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun run() {
        if (action == "keepScreenOn") {
            // The payload must be a non-null Boolean, because the cast runs on the calling thread
            // before anything is posted.
            activity.runOnUiThread(if (getObject() as Boolean) ::addKeepScreenFlag
            else ::clearKeepScreenFlag)
        }
    }
}
