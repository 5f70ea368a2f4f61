/*
 * Back-key handling for a WebActivity. If the page's web view has history, it goes back one page.
 * Otherwise a root activity needs a second press within two seconds before it exits the app and
 * kills the process, and a non-root activity simply finishes. State between presses is kept in
 * activity.exittime.
 */
package app.web;

import android.os.Process;
import android.widget.Toast;

import com.android.utils.BaseApplication;
import com.android.utils.Packet;
import com.peldeno.jsbridge.web.WebActivity;

public final class WebBackTask extends Packet {
    public final WebActivity activity;

    public WebBackTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean is;
        // Any null in the webViewPage/webView chain counts as having no history, so control falls
        // to the exit logic.
        if (activity.webViewPage != null && activity.webViewPage.webView != null && activity.webViewPage.webView.canGoBack()) is = true;
        else {
            is = false;
        }
        if (is) {
            if (activity.webViewPage != null && activity.webViewPage.webView != null) {
                activity.webViewPage.webView.goBack();
            }
        }
        else {
            if (activity.isroot) {
                // Example: a first press at 10000 ms stores exittime and shows the toast; a second
                // press at 11500 ms gives 1500 < 2000 and exits. A press at 12500 ms would instead
                // reset exittime.
                if ((System.currentTimeMillis() - activity.exittime) < 2000) {
                    BaseApplication.getBaseApplication().appExit();
                    // appExit runs first so logging and the thread pool are shut down before the
                    // process is killed.
                    Process.killProcess(Process.myPid());
                }
                else {
                    activity.exittime = System.currentTimeMillis();
                    Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                activity.finish();
            }
        }
    }
}
