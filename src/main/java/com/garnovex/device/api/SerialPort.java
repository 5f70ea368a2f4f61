package com.garnovex.device.api;

import com.garnovex.device.imp.serialport.SerialPortDeviceInfo;

/**
 * 串口类设备API
 */
public interface SerialPort extends DeviceAPI {

    /**
     * 设置串口Path
     * @param path 串口path
     */
    public void setPath(String path);

    /**
     * 设置波特率
     * @param baud 波特率
     */
    public void setBaud(int baud);

    /**
     * 获取串口设备信息
     * @return {@link SerialPortDeviceInfo}
     */
    SerialPortDeviceInfo getDeviceInfo();
}
