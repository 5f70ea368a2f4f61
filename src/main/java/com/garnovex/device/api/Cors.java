package com.garnovex.device.api;

import com.garnovex.device.base.data.Data;
import com.garnovex.device.imp.cors.CorsDevieInfo;

/**
 * Cors设备接口
 */

public interface Cors extends DeviceAPI{
    /**
     * Cors登录
     * @param data 用户信息
     */
    void login(String data);

    /**
     * 发送GGA给CORS服务器
     * @param data GGA数据
     */
    void sendGGA(String data);

    /**
     * 获取挂载点数据
     * @return Data
     */
    Data getMountPointsData();

    /**
     * 获取Cors原始数据信息
     * @return Data数据
     */
    Data getDifferentialData();

    /**
     * 获取Cors设备信息
     */
    CorsDevieInfo getDeviceInfo();

}
