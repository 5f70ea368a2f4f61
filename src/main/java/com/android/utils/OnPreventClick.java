/*
 * Click listener that ignores any click within 500 ms of the previous one; every click restarts
 * that window, whether it passed or not.
 */
package com.android.utils;

import android.view.View;

public abstract class OnPreventClick implements View.OnClickListener{

    private long time = 0;
    @Override
    public void onClick(View v) {
        if ((System.currentTimeMillis() - this.time) > 500) {
            onClickEvent(v);
        }
        this.time = System.currentTimeMillis();
    }
    public abstract void onClickEvent(View v);
}
