/*
 * Extends DeviceInfo with public uuid and address strings that identify a Bluetooth peer.
 */
package com.garnovex.device.imp.bluetooth;

import com.garnovex.device.DeviceInfo;

public class BluetoothDeviceInfo extends DeviceInfo {
    public String uuid;
    public String address;
}
