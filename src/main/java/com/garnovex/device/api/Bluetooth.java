package com.garnovex.device.api;

import com.garnovex.device.imp.bluetooth.BluetoothDeviceInfo;

/**
 * 蓝牙类设备API
 */
public interface Bluetooth extends DeviceAPI{
    /**
     * 获取蓝牙设备信息
     * @return {@link BluetoothDeviceInfo}
     */
    BluetoothDeviceInfo getDeviceInfo();
}
