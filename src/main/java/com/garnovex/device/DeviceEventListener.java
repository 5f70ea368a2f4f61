/*
 * Callback that notifyDeivceEvent invokes on a pool thread for each event.
 */
package com.garnovex.device;

public interface DeviceEventListener {
    void onEvent(DeviceEvent event, DeviceInfo deviceInfo, String content, int code, Object... objects);
}
