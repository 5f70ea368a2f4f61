package com.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Checks that the device's location service is on; if not, asks the user to turn it on in the
 * system settings and answers the caller's packet when the user comes back.
 */
public class LocationDispose {
    public static final int REQUEST_LOCATION_SETTINGS = 1887;
    private Activity activity;

    public void getLocation(Activity activity) {
        this.activity = activity;
        if (isLocationOn()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("系统检测到未开启GPS定位服务,请开启")
                .setPositiveButton("设置", (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS))
                .setNegativeButton("取消", null)
                .show();
    }

    /** Answers "1" when the location service is on after the settings screen, else "0". */
    public void onActivityResult(int requestCode, Packet packet) {
        if (requestCode != REQUEST_LOCATION_SETTINGS || activity == null) {
            return;
        }
        packet.action = isLocationOn() ? "1" : "0";
        packet.run();
    }

    private boolean isLocationOn() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
