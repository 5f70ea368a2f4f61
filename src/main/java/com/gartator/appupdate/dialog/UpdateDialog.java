/*
 * Shows an app-update prompt as a dialog, but only when the configured version code is above 1,
 * inflating a landscape or portrait layout and sizing the window as a share of the screen.
 * showView calls init, which stores the configuration and forced flag, sets the content, sizes the
 * window and wires the views. The stored configuration is later read by onClick and is cleared on
 * dismiss or onDestroy. Tapping update passes the configuration to DownloadService; in forced mode
 * the dialog cannot be closed by back, and close exits the app.
 */
package com.gartator.appupdate.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.utils.BaseApplication;
import com.android.utils.LibManager;
import com.gartator.appupdate.R;
import com.gartator.appupdate.config.UpdateConfiguration;
import com.gartator.appupdate.service.DownloadService;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private ImageView ivBg;
    /**
     * Kept as a field so onClick can disable and relabel the button in forced mode.
     */
    private Button update;

    public UpdateDialog(Activity activity) {
        // Applies the UpdateDialog theme; the activity is kept as the context for the toast.
        super(activity, R.style.UpdateDialog);
        this.activity = activity;
    }

    private Activity activity;

    /**
     * 显示更新界面
     */
    public boolean showView(UpdateConfiguration configuration) {
        // A version code of 1 or below returns false without inflating anything, e.g. 1 skips the
        // dialog while 2 shows it.
        if (configuration.getApkVersionCode() > 1) {
            init(configuration);
            show();
            // Clears the references once the dialog is dismissed, so a later showView must pass a
            // configuration again.
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    updateConfiguration = null;
                    ivBg = null;
                }
            });
            return true;
        } else {
            updateConfiguration = null;
            return false;
        }
    }

    /**
     * Copied from the configuration in init; it decides close-button visibility, back-key handling
     * and both click branches.
     */
    private boolean forcedUpgrade;

    /**
     * 初始化界面
     */
    private void init(UpdateConfiguration configuration) {
        // Must be stored before initView and onClick, which both read this field.
        this.updateConfiguration = configuration;
        forcedUpgrade = configuration.isForcedUpgrade();
        // Orientation comes from the application's resources rather than the activity;
        // setWindowSize reads it again the same way.
        int ori = BaseApplication.getBaseApplication().getResources().getConfiguration().orientation;
        View newView = null;
        //系统运行在横屏模式下
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            newView = LayoutInflater.from(BaseApplication.getBaseApplication()).inflate(R.layout.new_dialog_update, null);
        }
        //系统运行在竖屏模式下
        else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            newView = LayoutInflater.from(BaseApplication.getBaseApplication()).inflate(R.layout.dialog_update_1, null);
        }
        // Content is set first, then the window is sized, then children are looked up inside the
        // inflated view.
        setContentView(newView);
        setWindowSize();
        initView(newView);
    }

    /**
     * Lets the owner drop the configuration reference when it is torn down.
     */
    public void onDestroy() {
        this.updateConfiguration = null;
    }

    private void initView(View view) {
        TextView tvDescription = ((TextView) view.findViewById(R.id.tv_description));
        View ib_close = view.findViewById(R.id.ib_close);
        update = (Button) view.findViewById(R.id.btn_update);

        //点击事件
        update.setOnClickListener(this);
        ib_close.setOnClickListener(this);

        // When containsApkName reports true for the configured name, the button shows the install
        // string instead of its layout label.
        if (updateConfiguration.containsApkName(updateConfiguration.getApkName())) {
            update.setText(getContext().getResources().getString(R.string.install));
        }

        StateListDrawable sld = new StateListDrawable();
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(Color.WHITE);
        //设置圆角
        pressed.setCornerRadius(LibManager.getInstance().getDensityDPI(BaseApplication.getBaseApplication()) * 10.0f);
        sld.addState(new int[]{android.R.attr.state_pressed}, pressed);
        sld.addState(new int[]{}, pressed);
        // In forced mode the close button is hidden and the back key is consumed, so the user
        // cannot leave the dialog that way.
        if (forcedUpgrade) {
            ib_close.setVisibility(View.GONE);
            setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for back consumes that key; every other key keeps its default
                    // handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        if (!TextUtils.isEmpty(updateConfiguration.getApkVersionName())) {
            BaseApplication.getBaseApplication().getResources().getString(R.string.dialog_new);
        }
        if (!TextUtils.isEmpty(updateConfiguration.getApkSize())) {
            BaseApplication.getBaseApplication().getResources().getString(R.string.dialog_new_size);
        }

        LinkMovementMethod.getInstance();
        tvDescription.setText(updateConfiguration.getApkDescription());
    }

    /**
     * 适配不同分辨率屏幕
     */
    private void setWindowSize() {
        // Landscape uses 55% of the width and 75% of the height, portrait uses 75% and 60%; e.g. a
        // 1080×1920 portrait screen gives an 810×1152 window.
        Window window = getWindow();
        DisplayMetrics dm = BaseApplication.getBaseApplication().getResources().getDisplayMetrics();
        //设置窗口占屏幕的比例
        //获取手机横屏或者是竖屏
        int ori = BaseApplication.getBaseApplication().getResources().getConfiguration().orientation;
        //系统运行在横屏模式下
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (dm.widthPixels * 0.55f);
                lp.height = (int) (dm.heightPixels * 0.75f);
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
        //系统运行在竖屏模式下
        else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (dm.widthPixels * 0.75f);
                lp.height = (int) (dm.heightPixels * 0.6f);
                lp.gravity = Gravity.CENTER;
                window.setAttributes(lp);
            }
        }
    }

    private UpdateConfiguration updateConfiguration;

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_close) {
            if (!forcedUpgrade) {
                dismiss();
            } else {
                // In forced mode close exits the app; the process is killed 500 ms later, after
                // appExit has run.
                BaseApplication.getBaseApplication().appExit();
                BaseApplication.getBaseApplication().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Process.killProcess(Process.myPid());
                    }
                }, 500);
            }
        } else if (id == R.id.btn_update) {
            // The forced dialog stays open, so the button is disabled to block repeat taps and
            // shows the background-download text.
            if (forcedUpgrade) {
                update.setEnabled(false);
                update.setText(R.string.background_downloading);
            } else {
                // Outside forced mode the user is told the download continues in the background
                // and the dialog closes.
                Toast.makeText(activity, BaseApplication.getBaseApplication().getResources().getString(R.string.background_downloading), Toast.LENGTH_SHORT).show();
                dismiss();
            }

            Intent intent = new Intent(BaseApplication.getBaseApplication(), DownloadService.class);
            Bundle bundle = new Bundle();
            // The configuration goes to the service as a Parcelable under the key "configuration".
            bundle.putParcelable("configuration", updateConfiguration);
            intent.putExtras(bundle);
            // The service is started from the application context, not the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.getBaseApplication().startService(intent);
        }
    }
}
