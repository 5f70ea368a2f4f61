/*
 * Callbacks for a data connection: connected, failed, or disconnected.
 */
package com.garnovex.mobilegnss.sdk.listener;

public interface OnDataConnectListener {

    void onConnectSuccessCallBack();

    void onConnectFailCallBack();

    void onDisconnectCallBack();
}
