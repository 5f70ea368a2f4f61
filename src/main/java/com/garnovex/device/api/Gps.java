package com.garnovex.device.api;

import com.garnovex.device.imp.gnss.GpsDeviceInfo;

/**
 * Gps设备接口
 */
public interface Gps extends Gnss {

    /**
     * 获取Gps设备信息
     * @return {@link GpsDeviceInfo}
     */
    GpsDeviceInfo getDeviceInfo();
}
