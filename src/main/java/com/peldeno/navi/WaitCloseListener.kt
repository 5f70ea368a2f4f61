/*
 * Cancels a pending wait from its close button. It stops the loading animation, drops the dialog
 * and tells the location service to stop route selection. It then leaves point-picking mode and
 * restores the default views with the bottom bar on index 0.
 */
package com.peldeno.navi

import android.view.View
import android.widget.ImageView
import com.android.utils.OnPreventClick

//等待点击取消
class WaitCloseListener(private val loadingImage: ImageView, private val activity: MainActivity) :
    OnPreventClick() {
    override fun onClickEvent(view: View?) {
        loadingImage.clearAnimation()
        activity.dialog?.cancel()
        activity.dialog=null
        activity.locationiRemoteService?.actionJob("selectRouteStop","")
        activity.isClickable = true
        activity.isPoint=false
        activity.mapControl?.removeHomeMarker()
        activity.toolViewControl?.show()
        activity.bottomSheetControl?.show()
        activity.bottomViewControl?.show()
        activity.bottomViewControl?.updateIndex(0)
        activity. peripheryControl?.hide()
    }
}
