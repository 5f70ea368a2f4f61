package com.garnovex.device.api;

import com.garnovex.device.DeviceInfo;

/**
 * 设备API
 */
public interface DeviceAPI {
    /**
     * 获取设备信息
     * @return {@link DeviceInfo}
     */
    DeviceInfo getDeviceInfo();
}
