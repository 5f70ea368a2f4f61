package com.garnovex.device.api;

import com.garnovex.device.base.command.Command;
import com.garnovex.device.imp.gnss.GnssDeviceInfo;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.data.GnssData;

/**
 * Gnss设备接口
 */
public interface Gnss extends DeviceAPI {

    /**
     * Gnss初始化
     */
    void initDevice();

    /**
     * 配置Gnss Data数据同步间隔
     * @param interval 同步时间间隔
     */
    void setDataSyncInterval(int interval);

    /**
     * 配置Gnss定位结果数据的解析类型
     * @param type 解析类型
     */
    void setNmeaParseType(int type);

    /**
     * 发送差分数据
     * @param data 差分数据
     */
    void sendDifferentialData(byte[] data);

    /**
     * 发送命令
     * @param command 要发送的命令
     */
    void sendCMD(Command command);

    /**
     * 获取Gnss设备信息
     * @return Gnss设备信息
     */
    GnssDeviceInfo getDeviceInfo();

    /**
     * 获取Gnss原始数据信息
     * @return Gnss原始数据信息
     */
    GnssData getGnssData();

    /**
     * 获取Gnss静态数据信息
     * @return Gnss静态数据信息
     */
    GnssContent getContent();
}
