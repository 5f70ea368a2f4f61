/*
 * Handles the back button: a non-root web activity just finishes, while the root one exits the app
 * through the application and then kills its own process.
 */
package app.web

import android.os.Process
import android.view.View

import com.android.utils.BaseApplication
import com.android.utils.OnPreventClick
import com.peldeno.jsbridge.web.WebActivity

class BackClickListener(val activity: WebActivity) : OnPreventClick() {
    override fun onClickEvent(view: View) {
        if (!activity.isroot) {
            activity.finish()
        } else {
            BaseApplication.getBaseApplication().appExit()
            Process.killProcess(Process.myPid())
        }
    }
}
