package com.garnovex.device.api;

import com.garnovex.device.base.command.Command;
import com.garnovex.device.imp.totalstation.TotalStationDeviceInfo;
import com.garnovex.device.imp.totalstation.content.TotalStationDeviceContent;
import com.garnovex.device.imp.totalstation.data.TotalStationData;

/***
 * 全站仪设备接口
 */
public interface TotalStation extends DeviceAPI {
    /**
     * 开始测量
     */
    void startSurvey();

    /**
     * 停止测量
     */
    void stopSurvey();

    /**
     * 开始采集角度
     */
    void startAngle();

    /**
     * 停止采集角度
     */
    void stopAngle();

    /**
     * 设置设备高
     * @param height 设备高
     */
    void setDeviceHeight(double height);

    /**
     * 设置目标高（棱镜高）
     * @param height
     */
    void setTargetHeight(double height);

    /**
     * 设置方位角值
     * @param az 方位角值0-360
     */
    void setAzimuth(double az);

    /**
     * 设置测站点坐标
     * @param coordinate 测站点坐标0 ，1，2 分别为x ，y ，h
     */
    void setStationPoint(double[] coordinate);

    /**
     * 设置后视点坐标
     * @param coordinate 后视点坐标0 ，1，2 分别为x ，y ，h
     */
    void setSurveyBackPoint(double[] coordinate);


    /**
     * 设置设备测量模式
     * @param surveyMode 测量模式
     */
    void setSurveyMode(int surveyMode);

    /**
     * 设置测量次数
     * @param times 测量次数
     */
    void setSurveyTimes(int times);

    /**
     * 设置棱镜标志
     * @param target 反射器标志
     */
    void setTarget(int target);

    /**
     * 设置测量数据同步的时间间隔
     * @param interval 同步间隔时间
     */
    void setDataSyncInterval(int interval);

    /**
     * 获取测量的结果数据
     * @return 返回测量结果
     */
    TotalStationData getSurveyData();

    /**
     * 获取当前设备的测量模式
     * @return 测量模式
     */
    int getSurveyMode();

    /**
     * 获取当前测量次数
     * @return 测量次数
     *
     */
    int getSurveyTimes();

    /**
     * 获取当前目标标志
     * @return 反射器标志
     *
     */
    int getTarget();

    /**
     * 发送命令
     * @param command 要发送的命令
     */
    void sendCMD(Command command);

    /**
     * 设置内容器
     * @param content
     */
    void setContent(TotalStationDeviceContent content);

    /**
     * 获取TotalStation私有数据
     */
    TotalStationDeviceContent getContent();

    /**
     * 获取TotalStation设备信息
     * @return TotalStation设备信息
     */
    TotalStationDeviceInfo getDeviceInfo();

    /**
     *  开启 ／关闭十字丝
     * @param enable true 开启十字丝，false 关闭十字丝
     */
    void setCrossLightEnable(boolean enable);

    /**
     * 获取十字丝状态
     * @return 十字丝状态 true 亮起， false 关闭
     */
    boolean isCrossLightEnable();

    /**
     * 开启关闭激光粗发功能
     * @param enable true 开启激光粗发功能，false 关闭激光粗发功能
     */
    void setLaserIndicationEnable(boolean enable);

    /**
     * 获取激光粗发的状态
     * @return 激光粗发的状态 true 为开启激光，false 为关闭
     */
    boolean isLaserIndicationEnable();

    /**
     * 开启关闭激光对点功能
     * @param enable true 开启激光对点功能，false 关闭激光对点功能
     */
    void setLaserDownEnable(boolean enable);

    /**
     * 获取激光对点的状态
     * @return 激光对点的状态 True 为开启激光对点，false 为关闭
     */
    boolean isLaserDownEnable();

    /**
     * 设置十字丝亮度
     * @param value 十字丝亮度
     */
    void setCrossBrightnessValue(int value);

    /**
     *  获取十字丝亮度
     * @return 十字丝亮度
     */
    int getCrossBrightnessValue();
}
