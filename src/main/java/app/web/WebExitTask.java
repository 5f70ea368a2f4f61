/*
 * Runs the same back-or-exit sequence as WebBackTask on a WebActivity. The web view goes back if
 * it can; otherwise a root activity exits on a second press within 2000 ms, and a non-root
 * activity finishes. The time of the last press is read from and written to activity.exittime.
 */
package app.web;

import android.os.Process;
import android.widget.Toast;

import com.android.utils.BaseApplication;
import com.android.utils.Packet;
import com.peldeno.jsbridge.web.WebActivity;

public final class WebExitTask extends Packet {
	public final WebActivity activity;

	public WebExitTask(final WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		boolean is;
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
				// The time is compared with the press that showed the toast; pressing again after
				// 2000 ms only restarts the window.
				if ((System.currentTimeMillis() - activity.exittime) < 2000) {
					BaseApplication.getBaseApplication().appExit();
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
