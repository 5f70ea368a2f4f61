/*
 * Lets the X5 web view show full-screen custom views, mirrors page titles into the hint view, and
 * starts file choosing. host.customView holds the single shown custom view. Showing adds it to
 * container and switches to landscape, and hiding removes it and restores portrait. For file
 * choosing, the callback and params are stored on host, and the chooser opens here only if no
 * camera permission is missing.
 */
package app.web

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class WebChromeHandler(val host: WebViewHelper, val activity: Activity, val container: ConstraintLayout?) : WebChromeClient() {
    override fun onHideCustomView() {
        super.onHideCustomView()
        // Returning early keeps repeated hide calls from forcing portrait when nothing is shown.
        if (host.customView == null) {
            return
        }
        host.customView?.visibility = View.GONE
        container?.removeView(host.customView)
        host.customView = null
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onReceivedTitle(webView: WebView?, title: String?) {
        host.hintView?.text = title
    }

    override fun onShowCustomView(view: View?, customViewCallback: IX5WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, customViewCallback)
        // A second show request while a view is already shown hides the current one and drops the
        // new view instead of swapping them.
        if (host.customView != null) {
            onHideCustomView()
            return
        }
        host.customView = view
        host.customView?.visibility = View.VISIBLE
        container?.addView(host.customView)
        // Brings the container in front of its siblings so the custom view draws on top.
        container?.bringToFront()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onShowFileChooser(
        window: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Requests without accept types return false, so the web view treats the chooser as not
        // handled.
        val valid = fileChooserParams != null && !fileChooserParams.acceptTypes.isNullOrEmpty()
        if (valid) {
            host.filePathCallback = filePathCallback
            host.fileChooserParams = fileChooserParams
            val missed = WebViewHelper.requestMissingPermissions(
                host, activity, arrayListOf(Manifest.permission.CAMERA)
            )
            // While camera permission is missing, the chooser is not opened here, but the callback
            // and params stay on host.
            if (missed.isEmpty()) {
                host.openFileChooser(activity, fileChooserParams)
            }
        }
        return valid
    }

    override fun onPermissionRequest(request: com.tencent.smtt.export.external.interfaces.PermissionRequest?) {
        super.onPermissionRequest(request)
    }

    override fun onPermissionRequestCanceled(request: com.tencent.smtt.export.external.interfaces.PermissionRequest?) {
        super.onPermissionRequestCanceled(request)
    }

}
