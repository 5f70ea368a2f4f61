/*
 * Holds the host and port reported alongside the generic device information.
 */
package com.garnovex.device.imp.socket;

import com.garnovex.device.DeviceInfo;

public class SocketDeviceInfo extends DeviceInfo {
    public String host;
    public int port;
}
