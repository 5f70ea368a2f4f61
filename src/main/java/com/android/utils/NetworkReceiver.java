package com.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Before API 24 LibManager registers this for CONNECTIVITY_ACTION: once a network is available,
 * every networkRun entry runs, as the API 24 network callback does.
 */
public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (LibManager.getInstance().isNetworkConnected(context)) {
            for (Map.Entry<String, Runnable> entry : LibManager.getInstance().getNetworkRun().entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().run();
                }
            }
        }
    }
}
