/*
 * Provides a singleton front end to a GNSS positioning SDK: setters store CORS settings, listeners
 * and ephemeris paths in the shared MobileGnssSDKConfig, and the service methods bind, drive and
 * unbind PhoneHighPrecisionService. init must run first, since it stores the Application that the
 * later calls read from the config. The service reference is filled only inside
 * onServiceConnected, so mount-point, connect and ephemeris-update calls made before binding
 * completes do nothing or report an error. Events from the service's CORS client and result output
 * are relayed to the registered listeners on the UI thread, and stopMobileGnssService unregisters
 * those listeners before unbinding.
 */
package com.garnovex.mobilegnss.sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garnovex.mobilegnss.sdk.config.MobileGnssSDKConfig;
import com.garnovex.mobilegnss.sdk.cors.PhoneHighPrecisionService;
import com.garnovex.mobilegnss.sdk.data.CorrectiveSouthLocation;
import com.garnovex.mobilegnss.sdk.data.OriginalSouthLocation;
import com.garnovex.mobilegnss.sdk.eph.EphManager;
import com.garnovex.mobilegnss.sdk.listener.OnDataConnectListener;
import com.garnovex.mobilegnss.sdk.listener.OnEphDownLoadListener;
import com.garnovex.mobilegnss.sdk.listener.OnMobileGnssListener;
import com.garnovex.mobilegnss.sdk.listener.OnMountPointListener;
import com.garnovex.mobilegnss.sdk.test.R;
import com.garnovex.mobilegnss.sdk.utils.KalmanFilterUtils;
import com.garnovex.sdk.rtk.api.CorsClient;
import com.garnovex.utils.ThreadPoolManager;

import java.util.List;

public class MobileGnssSDK {

    /**
     * Static and shared by every caller, assigned in the same branch that creates the instance, so
     * it is non-null for any method reached through getInstance.
     */
    private static MobileGnssSDKConfig mSdkConfig;

    // 实例变量
    private static MobileGnssSDK instance;

    /**
     * Lazily creates the instance on first call with no locking, and fetches the config singleton
     * at the same moment.
     */
    public static MobileGnssSDK getInstance() {
        if (instance == null) {
            instance = new MobileGnssSDK();
            mSdkConfig = MobileGnssSDKConfig.getInstance();
        }
        return instance;
    }

    /**
     * Stays null until onServiceConnected runs and is cleared again by stopMobileGnssService; most
     * methods below check it before use.
     */
    private PhoneHighPrecisionService phoneHighPrecisionService = null;
    /**
     * Holds the result of bindService and decides whether stopMobileGnssService unbinds anything.
     */
    private boolean mIsBind = false;
    /**
     * Kept so stopService receives the same Intent that was bound.
     */
    Intent intent = null;

    /**
     * SDK初始化调用，尽早完成接口调用
     *
     * @param application Application
     */
    public void init(Application application) {
        // Same as the two-argument form with no download listener.
        init(application, null);
    }

    /**
     * SDK初始化调用，尽早完成接口调用
     *
     * @param application Application
     */
    public void init(Application application, OnEphDownLoadListener onEphDownLoadListener) {
        // The Application must be stored before refreshEph, which reads it back from the config to
        // start the download.
        mSdkConfig.setApplication(application);
        refreshEph(onEphDownLoadListener);
    }

    /**
     * 设置本地log日志开关
     *
     * @param isOpen boolean
     */
    public void setLogSwitch(boolean isOpen) {
        mSdkConfig.setLogSwitch(isOpen);
    }

    /**
     * 设置调试开关
     *
     * @param isOpen boolean
     */
    public void setDebugSwitch(boolean isOpen) {
        mSdkConfig.setDebugSwitch(isOpen);
    }

    /**
     * 配置CORS信息
     *
     * @param ip       CORS IP或域名
     * @param port     CORS 端口号
     * @param account  CORS 账号
     * @param password CORS 密码
     */
    public void setCoreInfo(String ip, String port, String account, String password) {
        mSdkConfig.checkSDKInit();

        // All four values are stored as strings; the port is parsed with Integer.parseInt only
        // later, so a non-numeric port throws NumberFormatException in getMountPointList or
        // connectCors rather than here.
        mSdkConfig.setIp(ip);
        mSdkConfig.setPort(port);
        mSdkConfig.setAccount(account);
        mSdkConfig.setPassword(password);
    }

    /**
     * 获取CORS服务上的可连接源列表
     *
     * @param onMountPointListener OnMountPointListener
     */
    public void getMountPointList(OnMountPointListener onMountPointListener) {

        // Stored before validation so the error callbacks below and the later
        // onMountPointsReceived event can reach it.
        mSdkConfig.setMountPointListener(onMountPointListener);

        // Error code 1 means missing input (ip or port), code 2 means the service is not bound
        // yet; each input error is also shown as a short toast.
        if (TextUtils.isEmpty(mSdkConfig.getIp())) {
            ToastUtils.showShort(mSdkConfig.getApplication().getString(R.string.input_correct, "ip"));
            mSdkConfig.getMountPointListener()
                    .onErrorInfoCallBack(1,
                            mSdkConfig.getApplication().getString(R.string.input_correct, "ip"));
            return;
        }

        if (TextUtils.isEmpty(mSdkConfig.getPort())) {
            ToastUtils.showShort(
                    mSdkConfig.getApplication()
                            .getString(R.string.input_correct, mSdkConfig.getApplication().getString(R.string.port)));
            mSdkConfig.getMountPointListener()
                    .onErrorInfoCallBack(1,
                            mSdkConfig.getApplication()
                                    .getString(R.string.input_correct, mSdkConfig.getApplication().getString(R.string.port)));
            return;
        }

        if (phoneHighPrecisionService != null) {
            // The list is not returned here; it arrives asynchronously through the
            // onMountPointsReceived event of corsClientEvent.
            phoneHighPrecisionService.refreshMountPoint(mSdkConfig.getIp(), Integer.parseInt(mSdkConfig.getPort()));
        } else {
            mSdkConfig.getMountPointListener()
                    .onErrorInfoCallBack(2, "请先启动GNSS服务");
        }
    }


    /**
     * 设置接入点
     *
     * @param mountPoint String
     */
    public void setMountPoint(String mountPoint) {
        mSdkConfig.checkSDKInit();

        mSdkConfig.setMountPoint(mountPoint);
    }

    /**
     * 设置本地星历文件
     *
     * @param context  Context
     * @param filePath 本地文件路径
     */
    public void setEphemerisFile(Context context, String filePath) {
        mSdkConfig.checkSDKInit();
        mSdkConfig.setEphemerisFile(filePath);
        // A bound service is told to reload the file at once; otherwise only the config value
        // changes.
        if (phoneHighPrecisionService != null) {
            phoneHighPrecisionService.updateEphemerisFile();
        }
    }

    /**
     * 刷新星历文件
     */
    public void refreshEph() {
        refreshEph(null);
    }

    /**
     * 刷新星历文件
     */
    public void refreshEph(OnEphDownLoadListener onEphDownLoadListener) {
        // Passes a null local path, so the config's ephemeris path is reset to null.
        refreshEph(null, onEphDownLoadListener);
    }

    /**
     * 刷新星历文件
     *
     * @param localEphPathName 本地路径
     */
    public void refreshEph(String localEphPathName, OnEphDownLoadListener onEphDownLoadListener) {
        mSdkConfig.checkSDKInit();
        mSdkConfig.setEphemerisFilePath(localEphPathName);
        mSdkConfig.setEphDownLoadListener(onEphDownLoadListener);
        EphManager.downLoad(mSdkConfig.getApplication());
    }

    /**
     * 设置高精度定位回调方法
     *
     * @param onMobileGnssListener OnMobileGnssListener
     */
    public void setLocationListener(OnMobileGnssListener onMobileGnssListener) {
        mSdkConfig.checkSDKInit();

        mSdkConfig.setMobileGnssListener(onMobileGnssListener);

    }

    /**
     * 启动定位服务
     *
     * @return 是否启动定位服务结果
     */
    public boolean startMobileGnssService() {
        // Returns false without binding if no ephemeris file is set, or if a download path list
        // exists but does not hold exactly three entries; for example, a list of two paths gives
        // false.
        mSdkConfig.checkSDKInit();

        // 文件判断
        if (TextUtils.isEmpty(MobileGnssSDKConfig.getInstance().getEphemerisFile())) {
            return false;
        }

        List<String> downloadEphemerisFilePathList = MobileGnssSDKConfig.getInstance().getDownloadEphemerisFilePathList();

        if (downloadEphemerisFilePathList != null && (downloadEphemerisFilePathList.size() != 3)) {
            return false;
        }
        // 绑定定位服务
        if (phoneHighPrecisionService == null) {
            intent = new Intent(mSdkConfig.getApplication(), PhoneHighPrecisionService.class);
            // BIND_AUTO_CREATE makes the system create the service if it is not already running.
            mIsBind = mSdkConfig.getApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        return true;
    }

    /**
     * 设置Cors或者手机NRTK数据是否连接成功监听回调
     *
     * @param onDataConnectListener OnDataConnectListener
     */
    public void setConnectDataListener(OnDataConnectListener onDataConnectListener) {
        mSdkConfig.checkSDKInit();
        mSdkConfig.setDataConnectListener(onDataConnectListener);
    }

    /**
     * 主动连接
     */
    public void connectCors() {
        // Copied to a local so the queued task uses the service seen at call time even if
        // stopMobileGnssService clears the field first.
        PhoneHighPrecisionService service = phoneHighPrecisionService;
        if (service != null) {
            // The connection runs on a pool thread, so this method returns before connecting; the
            // outcome comes back through corsClientEvent.
            ThreadPoolManager.getInstance().addTask(() -> {
                service.connect(mSdkConfig.getIp(), Integer.parseInt(mSdkConfig.getPort()),
                        mSdkConfig.getMountPoint(), mSdkConfig.getAccount(), mSdkConfig.getPassword());
            });
        }
    }

    /**
     * 断开连接
     */
    public void disconnectCors() {
        if (phoneHighPrecisionService != null) {
            phoneHighPrecisionService.disConnect();
        }
    }

    /**
     * 停止定位服务
     */
    public void stopMobileGnssService() {
        mSdkConfig.checkSDKInit();
        // Resets the shared Kalman filter so a later session does not continue from the previous
        // positions.
        KalmanFilterUtils.getInstance(0.0, 0.0).resetKalmanFilter();
        if (mIsBind) {
            if (phoneHighPrecisionService != null) {
                // Listeners are removed before unbinding so the service stops calling back into
                // this object.
                phoneHighPrecisionService.unRegisterCorsListener();
                phoneHighPrecisionService.unRegisterMessageOutputListener();
            }
            mSdkConfig.getApplication().unbindService(serviceConnection);
            // intent is non-null here because mIsBind can only become true after intent was
            // assigned in startMobileGnssService.
            mSdkConfig.getApplication().stopService(intent);
            mIsBind = false;
            phoneHighPrecisionService = null;
        }
    }

    /**
     * Completes the bind started in startMobileGnssService: it casts the binder to the service's
     * own binder type, wires both listeners and initialises location once.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            phoneHighPrecisionService =
                    ((PhoneHighPrecisionService.HighPrecisionServiceBinder) service).getService();
            //注册cors服务事件监听
            phoneHighPrecisionService.registerCorsListener(corsClientEvent);
            //注册结果监听
            phoneHighPrecisionService.registerMessageOutputListener(messageOutputListener);

            // Skips initialisation when the service, possibly kept alive from an earlier bind,
            // already has location set up.
            if (!phoneHighPrecisionService.isLocationInit()) {
                phoneHighPrecisionService.initLocation();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Forwards CORS client events to the config's data-connect and mount-point listeners, posting
     * each call to the UI thread; without a listener some events show a toast instead.
     */
    private CorsClient.Event corsClientEvent = new CorsClient.Event() {
        @Override
        public void onConnected() {
            if (mSdkConfig.getDataConnectListener() != null) {
                // The listener is read again inside the lambda, so a listener replaced before the
                // post runs is the one called.
                ThreadUtils.runOnUiThread(() -> mSdkConfig.getDataConnectListener().onConnectSuccessCallBack());
            } else {
                ToastUtils.showShort("未获取接入点");
            }
        }

        @Override
        public void onDisconnected() {
            if (mSdkConfig.getDataConnectListener() != null) {
                ThreadUtils.runOnUiThread(() -> mSdkConfig.getDataConnectListener().onDisconnectCallBack());
            }
        }

        @Override
        public void onConnectFailed(int errorCode) {

            if (mSdkConfig.getDataConnectListener() != null) {
                ThreadUtils.runOnUiThread(() -> mSdkConfig.getDataConnectListener().onConnectFailCallBack());
            }
        }

        @Override
        public void onStationInfoReceived(String stationName, double latitude,
                                          double longitude, double altitude) {
        }

        @Override
        public void onDifferentialDataReceived() {
        }

        @Override
        public void onException(Exception e) {
        }

        @Override
        public void onLoginMountPoint() {
            if (mSdkConfig.getDataConnectListener() != null) {
                // Logging in to a mount point is reported with the same success callback as
                // onConnected.
                ThreadUtils.runOnUiThread(() -> mSdkConfig.getDataConnectListener().onConnectSuccessCallBack());
            } else {
                ToastUtils.showShort("未获取接入点");
            }
        }

        @Override
        public void onLoginMountPointFailed() {
            // A failed login reaches both listeners: the mount-point listener with error code 1
            // and the data-connect listener with its fail callback.
            if (mSdkConfig.getMountPointListener() != null) {
                ThreadUtils.runOnUiThread(() -> mSdkConfig.getMountPointListener().onErrorInfoCallBack(1, "连接失败"));
            } else {
                ToastUtils.showShort("未获取接入点");
            }

            if (mSdkConfig.getDataConnectListener() != null) {
                ThreadUtils.runOnUiThread(() -> mSdkConfig.getDataConnectListener().onConnectFailCallBack());
            }
        }

        @Override
        public void onMountPointsReceived() {
            // Local copy guards against the field being cleared by stopMobileGnssService before
            // the posted lambda runs.
            PhoneHighPrecisionService service = phoneHighPrecisionService;
            if (service == null) {
                return;
            }
            ThreadUtils.runOnUiThread(() -> {
                // The list is read from the service on the UI thread, just before it is handed to
                // the listener.
                List<String> mountPoints = service.getMountPointList();
                OnMountPointListener listener = mSdkConfig.getMountPointListener();
                if (listener != null) {
                    listener.onSuccessCallback(mountPoints);
                }
            });
        }
    };

    /**
     * Relays positioning output from the service to the OnMobileGnssListener on the UI thread; raw
     * onOutput text is dropped.
     */
    private PhoneHighPrecisionService.MessageOutputListener messageOutputListener =
            new PhoneHighPrecisionService.MessageOutputListener() {
                @Override
                public void onOutputBSI(final double X, final double Y, final double Z, final int basestationID) {
                    if (mSdkConfig.getMobileGnssListener() != null) {
                        // Base-station X, Y, Z and ID are passed through unchanged.
                        ThreadUtils.runOnUiThread(() -> mSdkConfig.getMobileGnssListener().onGnssStationCallBack(X, Y, Z, basestationID));
                    }
                }

                @Override
                public void onOutputLocation(OriginalSouthLocation originalSouthLocation, CorrectiveSouthLocation correctiveSouthLocation) {
                    if (mSdkConfig.getMobileGnssListener() != null) {
                        // Both the original and the corrected location objects are passed together
                        // in one callback.
                        ThreadUtils.runOnUiThread(() -> mSdkConfig.getMobileGnssListener().onLocationCallback(originalSouthLocation, correctiveSouthLocation));
                    }
                }

                @Override
                public void onOutput(String message) {
                }

                @Override
                public void onOutputToDialog(final String message) {
                    if (mSdkConfig.getMobileGnssListener() != null) {
                        // Messages meant for a dialog are delivered as errors with code 1.
                        ThreadUtils.runOnUiThread(() -> mSdkConfig.getMobileGnssListener().onErrorInfoCallBack(1, message));
                    }
                }

                @Override
                public void onOutputNetWorkState(final int readbyte) {
                    if (mSdkConfig.getMobileGnssListener() != null) {
                        // The readbyte count from the service is handed on unchanged as the
                        // network-state value.
                        ThreadUtils.runOnUiThread(() -> mSdkConfig.getMobileGnssListener().onNetWorkStateCallback(readbyte));
                    }
                }
            };

}
