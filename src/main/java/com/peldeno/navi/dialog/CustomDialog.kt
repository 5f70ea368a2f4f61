/*
 * Builds an AlertDialog whose button taps are passed on to listeners set after construction. The
 * button lambdas read the listener fields only at tap time, so a setter called before the tap
 * still takes effect.
 */
package com.peldeno.navi.dialog

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

/**
 * A title, a message and a yes button; the no button is there only when showNo is true.
 */
class CustomDialog(context: Context, title: String, message: String, yes: String, no: String, showNo: Boolean) :
    AlertDialog(context) {
    /**
     * Stays null until set; a tap before then calls nothing, and the dialog still closes as
     * AlertDialog buttons do.
     */
    private var yesOnclickListener: onYesOnclickListener? = null
    private var noOnclickListener: onNoOnclickListener? = null

    init {
        setTitle(title)
        setMessage(message)
        setButton(DialogInterface.BUTTON_POSITIVE, yes) { _, _ -> yesOnclickListener?.onYesClick() }
        // When showNo is false, the no text and any no listener are never used.
        if (showNo) setButton(DialogInterface.BUTTON_NEGATIVE, no) { _, _ -> noOnclickListener?.onNoClick() }
    }

    fun setYesOnclickListener(listener: onYesOnclickListener) {
        yesOnclickListener = listener
    }

    fun setNoOnclickListener(listener: onNoOnclickListener) {
        noOnclickListener = listener
    }

    interface onYesOnclickListener {
        fun onYesClick()
    }

    interface onNoOnclickListener {
        fun onNoClick()
    }
}
