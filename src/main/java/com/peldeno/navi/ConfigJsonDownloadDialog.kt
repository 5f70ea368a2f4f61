/*
 * Shows either a confirm/cancel prompt or a download progress dialog inside one shared Dialog, and
 * reports the user's choice through a Packet. The caller stores that Packet with runnable() before
 * the user clicks; until then the callback is null, so cancel only dismisses and confirm does
 * nothing. Both builders reuse the same Dialog and replace its content view, so the prompt can
 * give way to the progress view in the same window. setProgressBar updates only the views that
 * progressDialog has captured, and it unlocks closing the dialog once progress reaches 100.
 */
package com.peldeno.navi

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.android.utils.BaseApplication
import com.android.utils.LibManager
import com.android.utils.OnPreventClick
import com.android.utils.Packet

class ConfigJsonDownloadDialog(var activity: Activity) {

    var cancelOut: TextView? = null
    var tipsText: TextView? = null
    /**
     * Callback set by runnable(); cancel passes it "0" and confirm passes it "1" before it runs.
     */
    private var packet: Packet? = null
    /**
     * A single Dialog is shared by both builders, so showing one layout replaces the other rather
     * than stacking a second window.
     */
    val dialog: Dialog = Dialog(activity, R.style.NormalDialogStyle);

    var progressBar: ProgressBar? = null
    fun configDownloadDialog(msg: String? = null, canceltx: String? = null, confirmtx: String? = null) {
        var contentView = View.inflate(activity, R.layout.config_download_view, null);
        var cancel: TextView = contentView.findViewById<TextView>(R.id.cancel);
        var confirm: TextView = contentView.findViewById<TextView>(R.id.confirm);
        var dialogTips: TextView = contentView.findViewById<TextView>(R.id.tv_agreement_text);
//        in case the controls'size is not fit screen
//        we should get the screen'size
        var height: Int = activity.resources.displayMetrics.heightPixels
        var width: Int = activity.resources.displayMetrics.widthPixels

        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false)
        var params = dialog.getWindow()!!.getAttributes()
        // Width is the smaller of 75% of the screen width and 300 times getDensityDPI. On a 1080
        // px wide screen where getDensityDPI returns 3.0, min(810, 900) gives 810 px.
        params.width = Math.min(width * 0.75, LibManager.getInstance().getDensityDPI(activity) * 300.0).toInt()
        // Height uses the same cap with 25% and 150. On a 1920 px tall screen with 3.0, min(480,
        // 450) gives 450 px.
        params.height = Math.min(height * 0.25, LibManager.getInstance().getDensityDPI(activity) * 150.0).toInt()
        params.gravity = Gravity.CENTER;

        dialog.getWindow()!!.setAttributes(params)
        // A null argument keeps the text that the layout already defines.
        if (msg != null) dialogTips.text = msg
        if (canceltx != null) cancel.text = canceltx
        if (confirmtx != null) confirm.text = confirmtx

        cancel.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                packet?.setObject("0")
                packet?.run()
                dialog.dismiss()
            }
        })

        confirm.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                // Confirm reports "1" but leaves the dialog open, so the callback has to close it
                // or switch it to the progress view.
                packet?.setObject("1")
                packet?.run()
            }
        })
        dialog.show()
    }

    /**
     * The dialog is made non-cancelable, so the back key cannot close it until setProgressBar
     * reaches 100.
     */
    fun progressDialog() {
        var contentView = View.inflate(activity, R.layout.config_download_progressbar_view, null);
        // These views are kept in fields so that setProgressBar and the completion state can
        // change them later.
        cancelOut = contentView.findViewById<View>(R.id.cancel) as TextView;
        tipsText = contentView.findViewById<TextView>(R.id.tv_agreement_text);
        progressBar = contentView.findViewById<ProgressBar>(R.id.config_progressbar)
//        in case the controls'size is not fit screen
//        we should get the screen'size
        var width: Int = activity.resources.displayMetrics.widthPixels

        dialog.setContentView(contentView);
        dialog.setCancelable(false)
        var params = dialog.getWindow()!!.getAttributes()
        // The width is fixed at 75% of the screen (810 px on a 1080 px screen), and the height
        // wraps the layout.
        params.width = (width * 0.75f).toInt()
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER;
        dialog.getWindow()!!.setAttributes(params)

        // Same effect as the prompt's cancel: the callback gets "0", then the dialog closes.
        cancelOut?.setOnClickListener(object : OnPreventClick() {
            override fun onClickEvent(v: View?) {
                packet?.setObject("0")
                packet?.run()
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    /**
     * Sets the primary and secondary progress to the same value, for example 57 gives both 57. At
     * 100 or above it swaps in the completion drawable, shows the cancel button, sets the finished
     * text and lets the dialog be cancelled. Calls made before progressDialog change no views, but
     * they can still make the dialog cancelable.
     */
    fun setProgressBar(progress: Int) {
        progressBar?.progress = progress
        progressBar?.secondaryProgress = progress
        if (progress >= 100) {
            if (progressBar != null)
                progressBar?.progressDrawable = BaseApplication.getBaseApplication()!!
                    .getDrawable(R.drawable.complete_progress_horizontal)
            cancelOut?.visibility = View.VISIBLE
            tipsText?.text = "下载完成"
            dialog.setCancelable(true)
        }
    }

    /**
     * A later call replaces the earlier callback, so only the last one receives clicks.
     */
    fun runnable(packet: Packet) {
        this.packet = packet
    }


}
