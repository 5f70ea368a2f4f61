package com.garnovex.device.api;

import com.garnovex.device.imp.tserver.content.TServerContent;
import com.garnovex.totalStationServer.TotalStationAIDL;

/**
 * TServer设备操作接口
 */
public interface TServer extends DeviceAPI {

    /**
     * 打开TotalStationServer客户端
     */
    void openTotalServer();

    /**
     * 获取SN号
     *
     * @return SN号
     */
    public String getSN();

    /**
     * 清除所有的测量数据
     */
    void clearSurveyData();

    /**
     * 获取TServerAIDL接口对象
     * @return 返回TServerAIDL接口对象
     */
    TotalStationAIDL getTotalStationAIDL();
    /**
     * 绑定TotalStationAIDLService
     */
    void bindService();
    /**
     * Counterparts of bindService; stopping and unbinding are declared as separate calls, so a
     * caller can do one without the other.
     */
    void stopService();
    void unbindService();
    /**
     * 检测是否连接到服务
     * @return 返回获取的结果 true 连接到服务，false 未连接到服务
     */
    boolean serviceConnected();

    /**
     * 通知服务
     */
    public void notifyService(String action);
    /**
     * 设置设备高
     * @param height
     */
    void setDeviceHeight(double height);

    /**
     * 设置镜高
     * @param height
     */
    void setTargetHeight(double height);

    /**
     * 设置已知方位角数据
     *
     * @param value
     */
    void setAzimuth(double value);

    /**
     * 获取测站点信息
     *
     * @return double[] 测站点的坐标 0，1，2，分别为 x，y，h
     */
    double[] getSurveyStationPoint();

    /**
     * 设置测站点坐标
     *
     * @param coorinate double[] 0，1，2的测站点坐标，分别表示x,y,h
     */
    void setStationPoint(double[] coorinate);

    /**
     * 设置后视点坐标
     * @param coordinate 对应x，y，h 坐标
     */
    void  setSurveyBackPoint(double[] coordinate);

    /**
     * 获取后视点坐标
     * @return 返回后视点坐标数组
     */
    double[] getSurveyBackPoint();

    /**
     *  获取设备连接状态
     * @return 设备连接状态
     */
    boolean deviceConnected();

    /**
     * 获取测量距离
     * @return 返回测量距离
     */
    double[] getSurveyDistance();
    /**
     * 获取测量角度
     * @return 返回测量所得角度
     */
    double[] getSurveyAngle();
    /**
     * Returns this device's private content store, the TServer counterpart of
     * TotalStation.getContent, where per-device values are read and written by key.
     */
    TServerContent getContent();
}
