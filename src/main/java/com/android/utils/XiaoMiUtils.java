/*
 * Window and system helpers for an Activity: transparent edge-to-edge bars, status-bar text color,
 * and saving an image file into the MediaStore. They also set MIUI's dark status-bar flag and
 * notification badge count through reflection. Each reflective call catches every exception and
 * only prints it, so on devices without those hidden members nothing changes.
 */
package com.android.utils;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class XiaoMiUtils {
    /**
     * 设置透明状态栏和导航栏
     *
     * @param activity
     */
    protected void onCreate(Activity activity) {
        // Bar colors take effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set; the layout flags
        // let content draw behind both bars while keeping the insets stable.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * 设置状态栏文字颜色
     *
     * @param isBlack 是否黑色
     * @param activity 活动
     */
    public void setBarText(boolean isBlack, Activity activity) {
        final Window window = activity.getWindow();
        if (isBlack) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent-status flag is cleared so the status bar is drawn through
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This adds the light-status bit and keeps the layout flags set in onCreate.
            // The else branch clears only that bit and keeps the rest.
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            int flags = window.getDecorView().getSystemUiVisibility();
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }

    }

    public void writeImage(Context context, File file, String text) {
        // Writes only on SDK levels above R; older devices get nothing. insertImage stores the
        // file at that path, with the file name as its title and text as its description.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getPath(), file.getName(), text);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }


    }
    /**
     * 设置小米状态栏暗黑模式
     *
     * @param dark 是否暗黑
     */
    public void setStatusBarDarkMode(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            // The flag value is read at run time from MIUI's LayoutParams class.
            // setExtraFlags(value, mask) is called with the flag as the mask, so it sets the flag
            // when dark and clears it otherwise.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setMessageCount(Notification notification, int count) {
        // Reads the MIUI version code, defaulting to "7"; a non-numeric value becomes 0 and still
        // takes the reflective path, while a value such as "13" is 12 or above and changes
        // nothing.
        String currentVersion = SystemProperties.INSTANCE.get("ro.miui.ui.version.code", "7");
        int rom_version = 0;
        try {
            rom_version = Integer.valueOf(currentVersion);
        } catch (NumberFormatException e) {
            rom_version = 0;
        }
        if (rom_version < 12) {
            Field field;
            try {
                field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().
                        getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
