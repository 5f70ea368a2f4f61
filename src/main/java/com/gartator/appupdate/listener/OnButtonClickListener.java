/*
 * Callback that reports which dialog button was pressed, either UPDATE (0) or CANCEL (1).
 */
package com.gartator.appupdate.listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnButtonClickListener {


    int UPDATE = 0;
    int CANCEL = 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface ID{}

    void onButtonClick(@ID int id);
}
