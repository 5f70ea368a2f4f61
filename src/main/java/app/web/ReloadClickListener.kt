/*
 * Reloads the activity's web view, and does nothing if the page or its web view is null.
 */
package app.web

import android.view.View

import com.android.utils.OnPreventClick
import com.peldeno.jsbridge.web.WebActivity

class ReloadClickListener(val activity: WebActivity) : OnPreventClick() {
    override fun onClickEvent(view: View) {
        activity.webViewPage?.webView?.reload()
    }
}
