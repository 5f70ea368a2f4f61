/*
 * Receives mount point names, or an error code with its message.
 */
package com.garnovex.mobilegnss.sdk.listener;

import java.util.List;

public interface OnMountPointListener {

    void onSuccessCallback(List<String> mountPointList);
    void onErrorInfoCallBack(int errorCode, String errorInfo);
}
