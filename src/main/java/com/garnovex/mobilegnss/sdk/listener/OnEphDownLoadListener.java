/*
 * Per-file ephemeris callbacks: path and File on success, or error.
 */
package com.garnovex.mobilegnss.sdk.listener;

import java.io.File;

public interface OnEphDownLoadListener {

    void onEphSuccessCallback(String path, File file);

    void onEphErrorInfoCallBack();
}
