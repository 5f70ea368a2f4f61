package app.web;

import android.app.Activity;
import android.view.View;

import com.android.utils.OnPreventClick;

/**
 * Click handler that opens a page through WebViewHelper.openPage with the captured title,
 * cancelable flag and message.
 */
public final class PreventClickAction extends OnPreventClick {
    public final WebViewHelper owner;
    public final Activity activity;
    public final String title;
    public final boolean cancelable;
    public final String message;

    public PreventClickAction(final WebViewHelper owner, final Activity activity, final String title, final boolean cancelable, final String message) {
        this.owner = owner;
        this.activity = activity;
        this.title = title;
        this.cancelable = cancelable;
        this.message = message;
    }

    @Override
    public final void onClickEvent(final View v) {
        if (owner.hintView != null) {
            // The hintView listener is cleared first, so further taps on it do nothing until a
            // listener is set again.
            owner.hintView.setOnClickListener(null);
        }
        WebViewHelper.openPage(owner, activity, title, cancelable, message);
    }
}
