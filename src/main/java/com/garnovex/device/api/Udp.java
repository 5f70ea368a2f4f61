package com.garnovex.device.api;

import com.garnovex.device.imp.udp.UdpDeviceInfo;

/**
 * Udp设备接口
 */
public interface Udp extends DeviceAPI {

    /**
     * 获取Udp设备信息
     * @return {@link UdpDeviceInfo}
     */
    UdpDeviceInfo getDeviceInfo();
}
