package com.garnovex.device.api;

import com.garnovex.device.imp.socket.SocketDeviceInfo;

/**
 * Socket device API; host, port and keep-alive are plain setters, and getDeviceInfo narrows to
 * SocketDeviceInfo.
 */
public interface Socket extends DeviceAPI{
    /**
     * 设置Socket主机地址
     * @param host 主机地址
     */
    void setHost(String host);

    /**
     * 设置Socket端口
     * @param port 端口
     */
    void setPort(int port);

    /**
     * 设置保持连接
     * @param keepALive 是否保持连接
     */
    void setKeepALive(boolean keepALive);

    /**
     * 获取设备信息
     * @return 设备信息
     */
    SocketDeviceInfo getDeviceInfo();
}
