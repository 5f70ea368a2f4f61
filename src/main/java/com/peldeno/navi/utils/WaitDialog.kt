package com.peldeno.navi.utils

import android.app.Activity
import android.app.ProgressDialog

/**
 * A spinner dialog over the activity while data loads: showWaitDialog(true, ..) shows it,
 * showWaitDialog(false, ..) and diss() hide it.
 */
class WaitDialog {
    private var dialog: ProgressDialog? = null

    fun showWaitDialog(show: Boolean, activity: Activity) {
        if (!show) {
            diss()
            return
        }
        if (dialog == null) {
            dialog = ProgressDialog(activity)
            dialog!!.setCancelable(false)
        }
        if (!activity.isFinishing) {
            dialog!!.show()
        }
    }

    fun diss() {
        if (dialog?.isShowing == true) {
            dialog!!.dismiss()
        }
        dialog = null
    }
}
