/*
 * Click handler that removes the owner's hint-view listener and then opens the page through
 * WebViewHelper.openPage. It passes the values captured at construction unchanged, so every click
 * opens the same page with the same close-button setting.
 */
package app.web;

import android.app.Activity;
import android.view.View;

import com.android.utils.OnPreventClick;

/**
 * Click handler that opens a page through WebViewHelper.openPage with the captured package name,
 * close-button flag and page address.
 */
public final class PreventClickAction extends OnPreventClick {
    public final WebViewHelper owner;
    public final Activity activity;
    public final String packname;
    public final boolean outCloseBtn;
    public final String pageUrl;

    public PreventClickAction(final WebViewHelper owner, final Activity activity, final String packname, final boolean outCloseBtn, final String pageUrl) {
        this.owner = owner;
        this.activity = activity;
        this.packname = packname;
        this.outCloseBtn = outCloseBtn;
        this.pageUrl = pageUrl;
    }

    @Override
    public final void onClickEvent(final View v) {
        // Clearing the listener first means later clicks on the hint view reach no handler; a null
        // hintView is skipped and the page still opens.
        if (owner.hintView != null) {
            owner.hintView.setOnClickListener(null);
        }
        WebViewHelper.openPage(owner, activity, packname, outCloseBtn, pageUrl);
    }
}
