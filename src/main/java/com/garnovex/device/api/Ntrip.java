package com.garnovex.device.api;

import com.garnovex.device.base.data.Parser;
import com.garnovex.device.imp.ntrip.NtripDeviceInfo;
import com.garnovex.device.imp.ntrip.data.DifferentialData;
import com.garnovex.device.imp.ntrip.data.MountPointsData;

/**
 * 网络类设备API
 */
public interface Ntrip extends DeviceAPI{
    /**
     * Cors登录
     * @param data 用户信息
     */
    void login(String data);

    /**
     * 设置客户端的名称
     * @param tag 客户端名称
     */
    void setClientName(String tag);

    /**
     * 设置解析类型,用户数据解析
     * @param parser 要解析的Class 需要继承Parser
     */
    void setParserType(Class<? extends  Parser> parser);

    /**
     * 获取挂载点数据
     * @return 挂载点数据
     */
    MountPointsData getMountPointsData();

    /**
     * 获取Cors原始数据信息
     * @return Cors原始数据信息
     */
    DifferentialData getDifferentialData();

    /**
     * 登录状态
     * @return 登录结果
     */
    boolean isLogin();

    /**
     * 获取网络信息
     * @return 网络信息
     */
    NtripDeviceInfo getDeviceInfo();
}
