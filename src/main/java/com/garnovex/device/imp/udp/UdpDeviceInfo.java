/*
 * Device description for UDP devices that adds a port number.
 */
package com.garnovex.device.imp.udp;

import com.garnovex.device.DeviceInfo;

public class UdpDeviceInfo extends DeviceInfo {
    public int port;
}
