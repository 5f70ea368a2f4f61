/*
 * Keeps the SDK's shared settings in one lazily created instance: the Android Application, the
 * CORS login and mount point, where ephemeris files live and which ones to download, the
 * encryption and logging flags, and four result listeners. Each value is a plain field that is set
 * and read through accessors, with no checking or copying. checkSDKInit looks only at the
 * Application, so setApplication has to run before other code relies on the config. setmSdkConfig
 * can swap or clear the shared instance; after it is cleared, getInstance builds a fresh one with
 * the default values.
 */
package com.garnovex.mobilegnss.sdk.config;

import android.app.Application;

import com.blankj.utilcode.util.LogUtils;
import com.garnovex.mobilegnss.sdk.listener.OnDataConnectListener;
import com.garnovex.mobilegnss.sdk.listener.OnEphDownLoadListener;
import com.garnovex.mobilegnss.sdk.listener.OnMobileGnssListener;
import com.garnovex.mobilegnss.sdk.listener.OnMountPointListener;

import java.util.List;

public class MobileGnssSDKConfig {
    /*SDK 版本版本号 前半部分为 版本 +日期 */
    public static final  String VERSION = "1.19.221111";

    /* SDK全局 单例模式*/
    private static MobileGnssSDKConfig mSdkConfig;


    /**
     * Null means the SDK was not initialized, and checkSDKInit reports exactly this case.
     */
    private Application application;

    /*CORS账户的ip*/
    private String ip;
    /*CORS账户的端口*/
    private String port;
    /*CORS账户的用户名*/
    private String account;
    /*CORS账户的密码*/
    private String password;
    /*CORS选择的挂载点*/
    private String mountPoint;
    /*静态星历本地文件*/
    private String ephemerisFile;
    /*下载星历文件本地存放目录*/
    private String ephemerisFilePath;
    /*需要下载的星历名称 如:GPSEPH GLOEPH*/
    private List<String> downloadEphemerisFilePathList;

    /*CORS数据是否加密*/
    private boolean isCorsEncrypt = true;

    //log 日志开关 默认关闭
    private boolean logSwitch =false;
    //调试日志开关 默认关闭
    private boolean debugSwitch = false;

    //定位结果监听
    private OnMobileGnssListener mobileGnssListener;
    //挂载点获取结果监听
    private OnMountPointListener mountPointListener;
    //差分数据连接结果监听
    private OnDataConnectListener dataConnectListener;
    //星历下载结果监听
    private OnEphDownLoadListener ephDownLoadListener;


    /**
     * Creates the instance on the first call with a plain null check. Later calls return that same
     * object until setmSdkConfig replaces it.
     */
    public static MobileGnssSDKConfig getInstance() {
        if (mSdkConfig==null){
            mSdkConfig = new MobileGnssSDKConfig();
        }
        return mSdkConfig;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMountPoint() {
        return mountPoint;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public String getEphemerisFile() {
        return ephemerisFile;
    }

    public void setEphemerisFile(String ephemerisFile) {
        this.ephemerisFile = ephemerisFile;
    }

    public OnMobileGnssListener getMobileGnssListener() {
        return mobileGnssListener;
    }

    public void setMobileGnssListener(OnMobileGnssListener mobileGnssListener) {
        this.mobileGnssListener = mobileGnssListener;
    }

    public OnMountPointListener getMountPointListener() {
        return mountPointListener;
    }

    public void setMountPointListener(OnMountPointListener mountPointListener) {
        this.mountPointListener = mountPointListener;
    }

    public OnDataConnectListener getDataConnectListener() {
        return dataConnectListener;
    }
    public OnEphDownLoadListener getEphDownLoadListener() {
        return ephDownLoadListener;
    }
    public void setEphDownLoadListener(OnEphDownLoadListener ephDownLoadListener) {
        this.ephDownLoadListener = ephDownLoadListener;
    }
    public void setDataConnectListener(OnDataConnectListener dataConnectListener) {
        this.dataConnectListener = dataConnectListener;
    }

    public String getEphemerisFilePath() {
        return ephemerisFilePath;
    }

    public void setEphemerisFilePath(String ephemerisFilePath) {
        this.ephemerisFilePath = ephemerisFilePath;
    }

    public boolean isCorsEncrypt() {
        return isCorsEncrypt;
    }

    /**
     * Encryption starts out true, so it stays on unless this is called with false.
     */
    public void setCorsEncrypt(boolean corsEncrypt) {
        isCorsEncrypt = corsEncrypt;
    }

    public boolean isLogSwitch() {
        return logSwitch;
    }

    public void setLogSwitch(boolean logSwitch) {
        this.logSwitch = logSwitch;
    }

    public boolean isDebugSwitch() {
        return debugSwitch;
    }

    public void setDebugSwitch(boolean debugSwitch) {
        this.debugSwitch = debugSwitch;
    }

    /**
     * Returns the field as it is, so unlike getInstance it gives null before the first getInstance
     * call or after setmSdkConfig(null).
     */
    public static MobileGnssSDKConfig getmSdkConfig() {
        return mSdkConfig;
    }

    /**
     * Replaces the object that every later getInstance call returns. Passing null makes the next
     * getInstance create a new object with default values, such as encryption on and both log
     * switches off.
     */
    public static void setmSdkConfig(MobileGnssSDKConfig mSdkConfig) {
        MobileGnssSDKConfig.mSdkConfig = mSdkConfig;
    }

    public List<String> getDownloadEphemerisFilePathList() {
        return downloadEphemerisFilePathList;
    }

    /**
     * Keeps the caller's list object itself, so adding to that list later changes what
     * getDownloadEphemerisFilePathList returns.
     */
    public void setDownloadEphemerisFilePathList(List<String> downloadEphemerisFilePathList) {
        this.downloadEphemerisFilePathList = downloadEphemerisFilePathList;
    }
    /**
     * Only writes an error log through LogUtils when no Application has been set. It neither
     * throws nor returns a result, so the caller carries on either way.
     */
    public void checkSDKInit() {
        if (application==null){
            LogUtils.e("SDK初始化异常","请先初始化SDK。【MobileGnssSDK.getInstance().init()】");
        }
    }
}
