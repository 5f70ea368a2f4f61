/*
 * Runs a bound Android service that feeds a native positioning engine from three sources: the
 * phone's raw GNSS measurements, RTCM correction data fetched from a CORS caster, and
 * accelerometer, gyroscope and magnetometer readings. Corrections take this path: connect() opens
 * the caster client, corsClientEvent passes each received block to decoderCorsData(), and
 * diffDecoderListener hands the decoded satellite observations to the engine. The measurements
 * callback pushes the rover observations, runs androidpos_process, and publishes the result to the
 * two location singletons and the registered listener. Every engine call goes through
 * androidpos_handle under mLock. The handle exists only after connect() has triggered
 * initLocation(), so until then each engine callback returns early.
 */
package com.garnovex.mobilegnss.sdk.cors;

import android.Manifest;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.garnovex.aesencrypt.AESEncrypt;
import com.garnovex.libappsouthrtk.ANDROIDPOS_GNSSSVOBS;
import com.garnovex.libappsouthrtk.ANDROIDPOS_HANDLE;
import com.garnovex.libappsouthrtk.ANDROIDPOS_RESULTS;
import com.garnovex.libappsouthrtk.AppSouthRtk;
import com.garnovex.mobilegnss.sdk.config.MobileGnssSDKConfig;
import com.garnovex.mobilegnss.sdk.data.CorrectiveSouthLocation;
import com.garnovex.mobilegnss.sdk.data.OriginalSouthLocation;
import com.garnovex.mobilegnss.sdk.utils.CommonFunction;
import com.garnovex.mobilegnss.sdk.utils.GnssRawData;
import com.garnovex.mobilegnss.sdk.utils.KalmanFilterUtils;
import com.garnovex.mobilegnss.sdk.utils.Mea;
import com.garnovex.sdk.rtk.api.CorsClient;
import com.garnovex.sdk.rtk.imp.CorsClientNtripImp;
import com.garnovex.southdecodegnss.CGnssDecoderJava;
import com.garnovex.southdecodegnss.GnssOutputListener;
import com.garnovex.southdecodegnss.VectorGnssOBS40;
import com.garnovex.southdecodegnss._EnhancedSolPosition;
import com.garnovex.southdecodegnss._GnssDiffData;
import com.garnovex.southdecodegnss._GnssOBS40;
import com.garnovex.southdecodegnss._GnssSVObs;
import com.garnovex.southdecodegnss._NMEA0183Data;
import com.garnovex.southdecodegnss._RegisterCode;
import com.garnovex.southdecodegnss._RegisterNetCode;
import com.garnovex.southdecodegnss._RegisterSet;
import com.garnovex.southdecodegnss._Rtcm30Antenna;
import com.garnovex.southdecodegnss._Rtcm30Station;
import com.garnovex.southdecodegnss._RtcmMSM;
import com.garnovex.southdecodegnss._Rtcm_Projection;
import com.garnovex.southdecodegnss.zGPST;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also acts as the sensor listener, so the IMU and magnetometer readings arrive in onSensorChanged
 * on the service itself.
 */
public class PhoneHighPrecisionService extends Service implements SensorEventListener {
    static {
        // Loads the native library behind AESEncrypt once, when the class loads, so the signature
        // check in initLocation and the credential encryption in connect can run.
        System.loadLibrary("aesencrypt");
    }

    private static final String TAG = "HighPrecisionService";

    /**
     * The handler thread runs messageHandler, which shows the toasts and also receives the GNSS
     * measurement callbacks registered in initLibrary.
     */
    private HandlerThread handlerThread = null;
    private MessageHandler messageHandler = null;
    /**
     * There is one listener slot; it is set and cleared through registerMessageOutputListener and
     * unRegisterMessageOutputListener.
     */
    private MessageOutputListener messageOutputListener = null;

    /**
     * Both periods are in milliseconds. Reconnect attempts run every 5 s and GGA uploads every 10
     * s, each after a 1 s initial delay.
     */
    private static final int CORS_RE_CONNECT_TIME = 5000;
    private static final int GGA_CMD_SEND_TIME = 10000;
    /**
     * This holds the GPS week used to time-tag the correction epochs. Each measurement event
     * overwrites it; until the first one arrives, the initializer value is used.
     */
    private int nowWeek = 2177;
    private LocationManager mLocationManager = null;
    /**
     * One Location instance is reused for every NMEA fix decoded in the fallback path, and the
     * same object is handed to both location singletons.
     */
    private Location mlocation = new Location(LocationManager.GPS_PROVIDER);
    private boolean locationInit = false;
    /**
     * A value of -1 means no measurement event has arrived yet. While it stays -1, the GLONASS
     * branch in diffDecoderListener drops its epochs because it cannot convert their time.
     */
    private int leapSecond = -1;

    private CorsClient mCorsClient = null;
    private CorsClient.Event uiNotifyEvent = null;
    /**
     * This holds the latest GGA sentence seen from the phone's NMEA stream. GGAUpdateTask resends
     * it to the caster, and an empty string suppresses sending.
     */
    private String currentGGACmd = "";
    private OnNmeaMessageListener ggaNmeaListener = null;
    private Timer mGGATimer = null;
    private Timer mCorsReConnectTimer = null;

    private String ip = "";
    private int port;
    private String acceptPoint;
    private String uName;
    private String pwd;

    NotificationCompat.Builder builder = null;
    NotificationManager notificationManager = null;

    private CGnssDecoderJava mGnssDecoderJava = null;
    private CGnssDecoderJava mGnssNmeaDecoderJava = null;

    /**
     * This is the native engine handle. It is created in initLibrary and released and set to null
     * in onDestroy, and every use is guarded by mLock and a null check.
     */
    ANDROIDPOS_HANDLE androidpos_handle = null;

    /**
     * This is true between connect() and disConnect(). CorsAutoReConnectTask only reconnects while
     * it is set.
     */
    private boolean corsAutoConnectable = false;

    /**
     * An empty array serves purely as the monitor that serializes engine access across the decoder
     * callback, the measurement handler thread, the sensor thread and onDestroy.
     */
    private byte[] mLock = new byte[0];

    /**
     * SimpleDateFormat is not thread-safe, so formatTime synchronizes on this instance before
     * using it.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * pathLog is a per-session folder for this class's text logs. logPath is the folder given to
     * the native engine, and it stays empty unless the log switch is on.
     */
    private String pathLog = "";
    private String logPath = "";

    private List<Sensor> mSensorList = new ArrayList<>();
    private SensorManager mSensorManager;

    /**
     * The Kalman filter is created lazily from the first fix with a positive status and then
     * smooths later fixes into the corrective location.
     */
    private KalmanFilterUtils kalman = null;

    /**
     * Both timers are replaced by new instances when they are actually scheduled, in
     * onLoginMountPoint and startReconnectCORS.
     */
    public PhoneHighPrecisionService() {
        mGGATimer = new Timer();
        mCorsReConnectTimer = new Timer();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The thread must be started before getLooper() returns a usable looper for the handler.
        handlerThread = new HandlerThread("LocationService");
        handlerThread.start();
        messageHandler = new MessageHandler(handlerThread.getLooper());

        // The decoders are ready from creation onward. The engine handle they feed is created
        // later, by the first connect().
        initDiffGnssDecoder();

        // Sensors start delivering right away, but onSensorChanged forwards nothing until the
        // engine handle exists.
        registerSensor();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is returned on each bind. Callers reach the service through getService().
        return new HighPrecisionServiceBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY lets the system recreate the service after killing it.
        return START_STICKY;
    }

    /**
     * Toasts posted here appear from the background looper, not the main thread. Messages with a
     * what value other than 0 are passed to the base Handler.
     */
    private class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                Toast.makeText(PhoneHighPrecisionService.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
            super.handleMessage(msg);
        }
    }

    /**
     * Posts a what=0 message so the toast is shown on the handler thread, whatever thread calls
     * this.
     */
    private void showTip(String msg) {
        Message message = new Message();
        message.what = 0;
        message.obj = msg;
        messageHandler.sendMessage(message);
    }

    private String formatTime(long millis) {
        // formatTime is called from the location, NMEA, and measurement callbacks as well as
        // initLocation, which is why the lock on the shared formatter is needed.
        synchronized (simpleDateFormat) {
            return TimeUtils.millis2String(millis, simpleDateFormat);
        }
    }

    /**
     * Two separate decoders are created: mGnssDecoderJava parses the caster's correction stream
     * into diffDecoderListener, and mGnssNmeaDecoderJava parses NMEA position data into
     * locationDecoderListener.
     */
    private void initDiffGnssDecoder() {
        mGnssDecoderJava = new CGnssDecoderJava();
        mGnssNmeaDecoderJava = new CGnssDecoderJava();

        int rtk = 99;
        byte[] code = new byte[20];
        code[0] = 0;
        code[5] = 0;
        // The same password call and value are applied to both decoders so they are configured
        // identically.
        mGnssDecoderJava.SetPsxPassword(code, rtk);
        mGnssNmeaDecoderJava.SetPsxPassword(code, rtk);

        initPermissom();

        // Each decoder gets its own listener. Each listener implements only the callbacks its
        // stream needs and leaves the rest empty.
        mGnssDecoderJava.setGnssOutputListener(diffDecoderListener);
        mGnssNmeaDecoderJava.setGnssOutputListener(locationDecoderListener);

        // The same NMEA 0183 decoder setting is applied to both instances.
        int type = 1;
        int version = 0x62;
        mGnssDecoderJava.SetDecoderNmea0183(type, version);
        mGnssNmeaDecoderJava.SetDecoderNmea0183(type, version);
    }

    /**
     * Builds one register set and passes it, with one register code object, to both decoders.
     */
    private void initPermissom() {
        _RegisterSet registerSet = new _RegisterSet();
        _RegisterCode registerCode = new _RegisterCode();
        registerSet.setAuthorization("YOUR_AUTHORIZATION_CODE");
        registerSet.setSoftawreVer("1.19.221111.bussiness_mobile_gnss_sdk");
        registerSet.setLanguage(0);

        mGnssDecoderJava.SetRegisterSet(registerSet, registerCode);
        mGnssNmeaDecoderJava.SetRegisterSet(registerSet, registerCode);
    }

    /**
     * Accepts raw correction bytes. The size must be positive and no larger than the array;
     * anything else is ignored. Data is appended first, then decoded, which fires
     * diffDecoderListener callbacks synchronously on the caller's thread.
     */
    public void decoderCorsData(int size, byte[] data) {
        // 解析差分数据
        if (size > 0 && size <= data.length) {
            if (mGnssDecoderJava != null) {
                mGnssDecoderJava.JavaAppendData(data, size);
                mGnssDecoderJava.JavaDeGpsData();
            }
        }
    }

    /**
     * This is the fallback position path. It does nothing once raw measurements are marked
     * supported, because then positions come from the measurement callback instead.
     */
    public void decoderNmeaData(int size, byte[] data) {
        if (OriginalSouthLocation.getInstance().isSupportGNSSMeasurement()) {
            return;
        }
        // 解析位置数据
        if (size > 0 && size <= data.length && mGnssDecoderJava != null) {
            // Appends then decodes. A GGA sentence in the data ends up in
            // locationDecoderListener.OnGnssLocationCallBack.
            mGnssNmeaDecoderJava.JavaAppendData(data, size);
            mGnssNmeaDecoderJava.JavaDeGpsData();
        }
    }

    /**
     * Converts decoded RTCM MSM epochs into engine observations tagged as base data. The epoch
     * time is set first, then one call per satellite, then a closing call, all under mLock.
     */
    private GnssOutputListener diffDecoderListener = new GnssOutputListener() {
        @Override
        public void OnGnssDiffCallBack(_GnssDiffData _GnssDiffData) {
            int offset = 0;
            synchronized (mLock) {
                // Corrections received before initLibrary or after onDestroy are dropped here.
                if (androidpos_handle == null) {
                    return;
                }
                // Only RTCM 3 MSM message types 1071 through 1127 are forwarded; other message
                // types fall through without touching the engine.
                if (_GnssDiffData.getM_RTCM30().getType() >= 1071 && _GnssDiffData.getM_RTCM30().getType() <= 1127) {
                    _RtcmMSM _rtcmMSM = _GnssDiffData.getM_RTCM30().getM_RtcmMSM();
                    double utc = 0;
                    switch (_rtcmMSM.getM_SatelliteSystem()) {
                        case 1://GPS
                            utc = _rtcmMSM.getGNSS_EpochTime();
                            break;
                        case 2://GLONASS
                            // GLONASS time can only be converted once a measurement event has
                            // supplied the leap second.
                            if (leapSecond == -1) {
                                return;
                            }
                            offset = 37;
                            // Example: day of week 2, epoch time 3600 s, leap second 18 gives
                            // 2*86400 + 3600 - 10800 + 18 = 165618 s.
                            utc = _rtcmMSM.getDayofWeek() * 24 * 3600 + _rtcmMSM.getGNSS_EpochTime() - 10800 + leapSecond;
                            break;
                        case 3:
                            // For each system, offset is added to the satellite key from the MSM
                            // map to form the id passed to the engine; GPS keeps offset 0. Unknown
                            // systems return without sending anything.
                            offset = 1024;
                            utc = _rtcmMSM.getGNSS_EpochTime();
                            break;
                        case 4:
                            offset = 256;
                            utc = _rtcmMSM.getGNSS_EpochTime() + 14;
                            break;
                        case 5:
                            offset = 256;
                            utc = _rtcmMSM.getGNSS_EpochTime() + 14;
                            break;
                        case 6:
                            utc = _rtcmMSM.getGNSS_EpochTime() + 14;
                            offset = 256;
                            break;
                        default:
                            return;
                    }
                    // This uses the week from the latest rover measurement event, so corrections
                    // are time-tagged in the rover's week.
                    AppSouthRtk.androidpos_set_time(androidpos_handle, 1, nowWeek, utc);

                    Map<Integer, _GnssSVObs> obs = _rtcmMSM.getM_GnssSvObs();
                    for (Map.Entry<Integer, _GnssSVObs> entry : obs.entrySet()) {
                        _GnssSVObs svObs = entry.getValue();
                        VectorGnssOBS40 v = svObs.getM_GnssOBS();

                        ANDROIDPOS_GNSSSVOBS androidpos_gnssSvobs = new ANDROIDPOS_GNSSSVOBS();
                        // The arrays are always allocated at the engine's maximum length. Only the
                        // first obsCount slots are filled, and the rest stay zero.
                        int maxSize = AppSouthRtk.ANDROIDPOS_GNSSOBS40_MAX_ARRAYY_LEN;
                        int[] obsTypes = new int[maxSize];
                        int[] trackModes = new int[maxSize];
                        double[] values = new double[maxSize];
                        // Observations beyond the engine's maximum are truncated. For example, 12
                        // observations with a maximum of 10 pass 10 and set nobs40 to 10.
                        int obsCount = Math.min(v.size(), maxSize);

                        for (int i = 0; i < obsCount; i++) {
                            _GnssOBS40 gnssOBS40 = v.get(i);
                            obsTypes[i] = gnssOBS40.getOBS_Type();
                            trackModes[i] = gnssOBS40.getTrackMode();
                            values[i] = gnssOBS40.getValue();
                        }

                        androidpos_gnssSvobs.setUsed(svObs.getM_Used());
                        androidpos_gnssSvobs.setGlofreq((byte) svObs.getGlofreq());
                        androidpos_gnssSvobs.setSv(svObs.getSV());
                        androidpos_gnssSvobs.setNobs40(obsCount);
                        androidpos_gnssSvobs.setObstype(obsTypes);
                        androidpos_gnssSvobs.setTrackmode(trackModes);
                        androidpos_gnssSvobs.setValue(values);

                        // Example: a satellite keyed 5 with offset 256 is sent as id 261.
                        int id = offset + entry.getKey();
                        int baseid = 1;//差分数据
                        AppSouthRtk.androidpos_set_gnsssvobs(androidpos_handle, id, baseid, androidpos_gnssSvobs);
                    }

                    // This closing call, with id -1 and null observations, follows the
                    // per-satellite calls, the same pattern the rover path uses with an empty PRN
                    // and zero values.
                    AppSouthRtk.androidpos_set_gnsssvobs(androidpos_handle, -1, 1, null);
                }
            }
        }

        @Override
        public void OnGnssLocationCallBack(_NMEA0183Data _NMEA0183Data) {
        }

        @Override
        public void OnGnssEnhancedSolCallBack(zGPST gpsTime, _EnhancedSolPosition _EnhancedSolPosition) {
        }

        @Override
        public void OnGnssStationCallBack(_Rtcm30Station _Rtcm30Station) {
            // Base coordinates go to the engine only when a handle exists, but they always reach
            // the listener if one is registered; both happen under mLock.
            synchronized (mLock) {
                if (androidpos_handle != null) {
                    AppSouthRtk.androidpos_set_base_coord(androidpos_handle, _Rtcm30Station.getX(), _Rtcm30Station.getY(), _Rtcm30Station.getZ(), _Rtcm30Station.getID());
                }
                if (messageOutputListener != null) {
                    messageOutputListener.onOutputBSI(_Rtcm30Station.getX(), _Rtcm30Station.getY(), _Rtcm30Station.getZ(), _Rtcm30Station.getID());
                }
            }
        }

        @Override
        public void OnGnssRtcmProjectionCallBack(int i, _Rtcm_Projection _Rtcm_Projection) {
        }

        @Override
        public void OnRegisterCallBack(_RegisterNetCode _RegisterNetCode) {
        }
    };

    /**
     * Handles positions from the NMEA decoder. Only data type 1 is used; its GGA latitude and
     * longitude are given in radians, so they are converted to degrees.
     */
    private GnssOutputListener locationDecoderListener = new GnssOutputListener() {
        @Override
        public void OnGnssLocationCallBack(_NMEA0183Data _NMEA0183Data) {
            if (_NMEA0183Data.getNDataType() == 1) {
                mlocation.setLongitude(Math.toDegrees(_NMEA0183Data.getM_GGA().getDLon()));
                mlocation.setLatitude(Math.toDegrees(_NMEA0183Data.getM_GGA().getDLat()));
                mlocation.setAltitude(_NMEA0183Data.getM_GGA().getDAlt());
                // Both singletons receive the same mutable mlocation object, so a later fix
                // changes what they hold.
                OriginalSouthLocation.getInstance().setLocation(mlocation);
                CorrectiveSouthLocation.getInstance().setLocation(mlocation);
            }
        }

        @Override
        public void OnGnssDiffCallBack(_GnssDiffData _GnssDiffData) {
        }

        @Override
        public void OnGnssEnhancedSolCallBack(zGPST gpsTime, _EnhancedSolPosition _EnhancedSolPosition) {
        }

        @Override
        public void OnGnssAntennaCallBack(_Rtcm30Antenna _Rtcm30Antenna) {
        }

        @Override
        public void OnGnssStationCallBack(_Rtcm30Station _Rtcm30Station) {
        }

        @Override
        public void OnGnssRtcmProjectionCallBack(int i, _Rtcm_Projection _Rtcm_Projection) {
        }

        @Override
        public void OnRegisterCallBack(_RegisterNetCode _RegisterNetCode) {
        }
    };

    /**
     * Passes every configured ephemeris file path to the engine. It does nothing without a handle
     * or when the path list is null.
     */
    public void updateEphemerisFile() {
        synchronized (mLock) {
            if (androidpos_handle != null) {
                if (MobileGnssSDKConfig.getInstance().getDownloadEphemerisFilePathList() != null) {
                    for (String ephFileName : MobileGnssSDKConfig.getInstance().getDownloadEphemerisFilePathList()) {
                        AppSouthRtk.androidpos_set_prec_eph(androidpos_handle, ephFileName);
                    }
                }
            }
        }
    }

    /**
     * Creates the engine and starts location listening. It silently returns, leaving locationInit
     * false, if the package signature check fails.
     */
    public void initLocation() {
        if (!AESEncrypt.judgePackageNameSignature(getApplicationContext())) {
            return;
        }

        List<String> ephemerisFilePathList = MobileGnssSDKConfig.getInstance().getDownloadEphemerisFilePathList();
        // A null list is allowed through, but a non-null list must hold exactly 3 paths or
        // initialization stops.
        if (ephemerisFilePathList != null && ephemerisFilePathList.size() != 3) {
            return;
        }

        // When logging is off, logPath stays empty and the engine is initialized with an empty log
        // path.
        if (MobileGnssSDKConfig.getInstance().isLogSwitch()) {
            logPath = getBaseContext().getExternalFilesDir(null).getPath() + File.separator;
        }
        String currentDateString = formatTime(System.currentTimeMillis());
        // Each session gets its own folder named by the current time, under the app's external
        // data path. The position, NMEA, Kalman, and SDK logs are written there.
        pathLog = PathUtils.getExternalAppDataPath() + "/Log/" + currentDateString + File.separator;

        initLibrary(logPath);
    }

    /**
     * Call order matters. The handle is created first, then the IMU rate and ephemeris files are
     * set on it, and only then are the listeners registered that feed it.
     */
    private void initLibrary(String pathLogAndroidpos) {
        int flag = 0;
        if (MobileGnssSDKConfig.getInstance().isDebugSwitch()) {
            // The debug switch picks the flag value passed to androidpos_init; otherwise 0 is
            // passed.
            flag = 257;
        }
        androidpos_handle = AppSouthRtk.androidpos_init(pathLogAndroidpos, flag);

        // The IMU sample rate is selected by index 2; sensors are registered with SENSOR_DELAY_UI.
        AppSouthRtk.androidpos_set_imu_sample_rate_by_idx(androidpos_handle, 2);

        // This has to run after androidpos_handle is assigned, since updateEphemerisFile skips the
        // engine when the handle is null.
        updateEphemerisFile();

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGPSEnabled && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Thrown unless both are granted: GPS updates and raw measurements need fine location.
                throw new RuntimeException("请赋予软件位置服务相关权限！");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                OnNmeaMessageListener ggaListener = (message, timestamp) -> {
                    // Only GGA sentences are kept. Each new one replaces the previous value, so
                    // GGAUpdateTask sends the most recent.
                    if (message.startsWith("$GNGGA") || message.startsWith("$GPGGA")) {
                        currentGGACmd = message;
                    }
                };
                mLocationManager.addNmeaListener(ggaListener);
                ggaNmeaListener = ggaListener;
            } else {
                OnNmeaMessageListener ggaListener = new OnNmeaMessageListener() {
                    @Override
                    public void onNmeaMessage(String message, long timestamp) {
                        if (message.startsWith("$GNGGA") || message.startsWith("$GPGGA")) {
                            currentGGACmd = message;
                        }
                    }
                };
                mLocationManager.addNmeaListener(ggaListener);
                ggaNmeaListener = ggaListener;
            }
            //注册GNSS原始测量值的回调
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Passing messageHandler makes measurement events run on the LocationService
                // handler thread rather than the main thread.
                mLocationManager.registerGnssMeasurementsCallback(mGnssMeasurementsCallback, messageHandler);
            }

            // Requests a GPS fix every 1000 ms with a 0 m minimum distance. Updates go to
            // mLocationListener, which only acts while an output listener is registered.
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, mLocationListener);
            mLocationManager.addNmeaListener(mNmeaMessageListener);
            // This is reached only when the GPS provider is enabled. Otherwise locationInit stays
            // false, and the next connect() calls initLocation again.
            locationInit = true;
        }
        // This runs whether or not the GPS provider was enabled.
        AppSouthRtk.androidpos_set_global_log(MobileGnssSDKConfig.getInstance().isLogSwitch());
    }

    //位置监听器
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (messageOutputListener != null) {
                OriginalSouthLocation.getInstance().setLocation(location);
                CorrectiveSouthLocation.getInstance().setLocation(location);
                String currentDateString = formatTime(TimeUtils.getNowMills());
                // Each log line holds the time, latitude, and longitude to 8 decimals, then the
                // altitude.
                String inputString = String.format(Locale.ENGLISH, "%s,%.8f,%.8f,%f\n", currentDateString, location.getLatitude(), location.getLongitude(), location.getAltitude());
                FileIOUtils.writeFileFromString(pathLog + "MobilePositionLog.txt", inputString, true);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    /**
     * For each measurement event, this derives the GPS week and time of week, feeds every usable
     * pseudorange to the engine, runs androidpos_process, and publishes the result. If a listener
     * is registered, it also smooths and logs the fix and emits it.
     */
    GnssMeasurementsEvent.Callback mGnssMeasurementsCallback = new GnssMeasurementsEvent.Callback() {
        @Override
        public void onGnssMeasurementsReceived(GnssMeasurementsEvent eventArgs) {
            synchronized (mLock) {
                // Events that arrive before the engine exists, or after it is released, are
                // ignored.
                if (androidpos_handle == null) {
                    return;
                }
                GnssClock gnssClock = eventArgs.getClock();
                // Falls back to 18 s when the clock reports no leap second. The value is also read
                // by the GLONASS branch of diffDecoderListener.
                leapSecond = gnssClock.hasLeapSecond() ? gnssClock.getLeapSecond() : 18;

                Collection<GnssMeasurement> measurements = eventArgs.getMeasurements();

                List<Mea> meas = new ArrayList<>();
                for (GnssMeasurement measurement : measurements) {
                    GnssRawData rawData = new GnssRawData(measurement, gnssClock);
                    meas.add(new Mea(rawData.getPRN(), rawData.getCarrierFrequencyHZ(), rawData.getPseudorange(), gnssClock.getTimeNanos(), gnssClock.getFullBiasNanos(), measurement.getReceivedSvTimeNanos(), rawData.getSnr(), measurement.getCodeType(), rawData.getDpl()));
                }
                // Measurements are ordered by Mea's natural ordering before they are sent and
                // listed.
                Collections.sort(meas);

                double clock_time = gnssClock.getTimeNanos();
                double clock_fullbias = 0;
                if (gnssClock.hasFullBiasNanos()) {
                    clock_fullbias = gnssClock.getFullBiasNanos();
                }

                double clock_bias = 0;
                if (gnssClock.hasBiasNanos()) {
                    clock_bias = gnssClock.getBiasNanos();
                }
                // Example: a full bias of -1.3e18 ns is 1.3e9 s, or about 2149.47 weeks, so week
                // is 2149. A missing full bias gives week 0.
                double weeks = -clock_fullbias * 1e-9 / 604800;
                double week = Math.floor(weeks);
                nowWeek = (int) week;
                AppSouthRtk.androidpos_set_leap_sec(androidpos_handle, leapSecond);
                // Time of week is GPS time minus whole weeks. Example: timeNanos 5e9, full bias
                // -1.3e18, bias 0, week 2149 gives 1300000005 - 2149*604800 = 284805 s.
                AppSouthRtk.androidpos_set_time(androidpos_handle, 0, nowWeek, (clock_time - (clock_fullbias + clock_bias) - 604800 * week * 1e9) * 1e-9);
                StringBuilder inputString = new StringBuilder();
                Locale locate = Locale.getDefault();
                inputString.append(String.format(locate, "%5s%5s%20s%20s\n", "Index", "SV", "Carrier(MHz)", "Pseudorange(m)"));
                for (int i = 0; i < meas.size(); i++) {
                    Mea mea = meas.get(i);
                    // Measurements without a positive pseudorange or without a code type are
                    // skipped. Skipped entries leave gaps in the Index column, since the index
                    // follows the sorted list.
                    if (mea.getPseudorange() <= 0) {
                        continue;
                    }
                    if (mea.getCode().isEmpty()) {
                        continue;
                    }
                    // Only the first character of the code type is passed. The carrier is in MHz,
                    // so it is multiplied by 1e6 to give Hz.
                    AppSouthRtk.androidpos_set_obs(androidpos_handle, mea.getPRN(), 0, mea.getCode().charAt(0), mea.getPseudorange(), 0,
                            0, (float) mea.getSnr(), mea.getCarrier() * 1e6);
                    inputString.append(String.format(locate, "%5s%10s%20.3f%20.3f\n", String.valueOf(i + 1), mea.getPRN(), mea.getCarrier(), mea.getPseudorange()));
                }

                // This closing call with an empty PRN and zeros follows the per-measurement calls
                // and comes before processing the epoch.
                AppSouthRtk.androidpos_set_obs(androidpos_handle, "", 0, '0', 0, 0, 0,
                        0, 0);
                ANDROIDPOS_RESULTS results = new ANDROIDPOS_RESULTS();
                AppSouthRtk.androidpos_process(androidpos_handle, results);
                // The engine result is always stored. The Kalman smoothing and the outputs below
                // run only when a listener is registered.
                OriginalSouthLocation.getInstance().setLocation(results);
                CorrectiveSouthLocation.getInstance().setLocation(results);

                if (messageOutputListener != null) {
                    String currentDateString = formatTime(System.currentTimeMillis());
                    OriginalSouthLocation originalLocation = OriginalSouthLocation.getInstance();
                    CorrectiveSouthLocation correctiveLocation = CorrectiveSouthLocation.getInstance();

                    //对手机位置做卡尔曼滤波平滑
                    if (kalman == null) {
                        // The filter starts from the first solution with a positive status, using
                        // longitude then latitude.
                        if (originalLocation.getStatus() > 0) {
                            kalman = KalmanFilterUtils.getInstance(originalLocation.getLongitude(), originalLocation.getLatitude());
                        }
                    }
                    double accuracy = originalLocation.getHrms();
                    // Only fixes with hrms above 0.01 and at most 10 are filtered. Outside that
                    // range, the corrective location keeps the unsmoothed result.
                    if (kalman != null && originalLocation.getStatus() > 0 && accuracy > 0.01 && accuracy <= 10) {
                        // The filter result is indexed as [0] longitude and [1] latitude, matching
                        // the argument order.
                        double[] filterLocation = kalman.filter(originalLocation.getLongitude(), originalLocation.getLatitude(), accuracy);
                        String kalmanInputString = String.format(Locale.ENGLISH, "%s,%.8f,%.8f,%.8f,%.8f\n", currentDateString,
                                originalLocation.getLatitude(), originalLocation.getLongitude(),
                                filterLocation[1], filterLocation[0]);
                        FileIOUtils.writeFileFromString(pathLog + "kalmanLog.txt", kalmanInputString, true);

                        correctiveLocation.setLatitude(filterLocation[1]);
                        correctiveLocation.setLongitude(filterLocation[0]);
                    }

                    // The measurement table and both locations are emitted on every event, whether
                    // or not filtering ran.
                    messageOutputListener.onOutput(inputString.toString());
                    messageOutputListener.onOutputLocation(originalLocation, correctiveLocation);

                    String SDKInputString = String.format(Locale.ENGLISH, "%s,%.8f,%.8f,%f\n", currentDateString,
                            originalLocation.getLatitude(), originalLocation.getLongitude(), originalLocation.getAltitude());
                    FileIOUtils.writeFileFromString(pathLog + "SDKLog.txt", SDKInputString, true);
                }
            }
        }

        @Override
        public void onStatusChanged(int status) {
            // When the platform reports that raw measurements are unsupported, both singletons are
            // flagged. That flag makes decoderNmeaData take over as the position source.
            if (status == GnssMeasurementsEvent.Callback.STATUS_NOT_SUPPORTED) {
                OriginalSouthLocation.getInstance().setSupportGNSSMeasurement(false);
                CorrectiveSouthLocation.getInstance().setSupportGNSSMeasurement(false);

                if (messageOutputListener != null) {
                    messageOutputListener.onOutputToDialog("该设备不支持提供GNSS原始测量数据，软件将无法正常使用");
                    // The dialog and the caster disconnect happen only if a listener is
                    // registered.
                    disConnect();
                }
            }
        }
    };

    OnNmeaMessageListener mNmeaMessageListener = new OnNmeaMessageListener() {
        @Override
        public void onNmeaMessage(String message, long timestamp) {
            if (message == null) {
                return;
            }
            // Logs GGA latitude and longitude from fields 2 and 4. Sentences need more than 5
            // fields and both fields must be non-empty; otherwise nothing is written.
            if (message.startsWith("$GNGGA") || message.startsWith("$GPGGA")) {
                String[] subStrings = message.split(",");
                String currentDateString = formatTime(TimeUtils.getNowMills());
                if (subStrings.length > 5) {
                    if (!TextUtils.isEmpty(subStrings[2]) && !TextUtils.isEmpty(subStrings[4])) {
                        double latitude = CommonFunction.dm2dd(subStrings[2]);
                        double longitude = CommonFunction.dm2dd(subStrings[4]);
                        String inputString = String.format(Locale.ENGLISH, "%s,%.8f,%.8f\n", currentDateString, latitude, longitude);
                        FileIOUtils.writeFileFromString(pathLog + "NMEA0183Log.txt", inputString, true);
                    }
                }
            }
        }
    };

    /**
     * Resends the last GGA sentence to the caster. It skips a run while disconnected or before any
     * GGA has been seen.
     */
    private class GGAUpdateTask extends TimerTask {
        @Override
        public void run() {
            if (mCorsClient != null && mCorsClient.isConnected() && currentGGACmd.length() > 0) {
                mCorsClient.sendGGA(currentGGACmd);
            }
        }
    }

    /**
     * Reconnects only while location is initialized and auto-connect is enabled. After
     * disConnect() the task keeps running but does nothing.
     */
    private class CorsAutoReConnectTask extends TimerTask {
        @Override
        public void run() {
            if (isLocationInit() && corsAutoConnectable) {
                if (!mCorsClient.isConnected()) {
                    mCorsClient.connect();
                }
            }
        }
    }

    /**
     * Stops position updates, raw measurements, and both NMEA listeners, and clears locationInit.
     * Each call is skipped if the location manager was never obtained.
     */
    public void stopLocationListener() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        locationInit = false;

        if (mLocationManager != null && mGnssMeasurementsCallback != null) {
            mLocationManager.unregisterGnssMeasurementsCallback(mGnssMeasurementsCallback);
        }
        if (mLocationManager != null && mNmeaMessageListener != null) {
            mLocationManager.removeNmeaListener(mNmeaMessageListener);
        }
        if (mLocationManager != null && ggaNmeaListener != null) {
            mLocationManager.removeNmeaListener(ggaNmeaListener);
            ggaNmeaListener = null;
        }
    }

    /**
     * Does nothing while builder is null. It always posts under id 1, so each call replaces the
     * same notification.
     */
    public void updateNotify(String msg) {

        if (builder != null) {
            builder.setSubText(msg);
            builder.setContentTitle(msg);
            notificationManager.notify(1, builder.build());
        }
    }

    /**
     * Replaces the active client with one that has no credentials and forwards only the
     * mount-point-received event to the UI. It is used to fetch the list returned by
     * getMountPointList. A later connect() disconnects this client.
     */
    public void refreshMountPoint(String ip, int port) {
        if (mCorsClient != null) {
            mCorsClient.disconnect();
        }
        mCorsClient = new CorsClientNtripImp(ip, port, "", "");
        mCorsClient.registerEvent(new CorsClient.Event() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }

            @Override
            public void onConnectFailed(int connectFailed) {

            }

            @Override
            public void onLoginMountPoint() {

            }

            @Override
            public void onLoginMountPointFailed() {

            }

            @Override
            public void onMountPointsReceived() {
                if (uiNotifyEvent != null) {
                    uiNotifyEvent.onMountPointsReceived();
                }
            }

            @Override
            public void onStationInfoReceived(String name, double lat, double lng, double hgt) {

            }

            @Override
            public void onDifferentialDataReceived() {

            }

            @Override
            public void onException(Exception e) {
                e.printStackTrace();
            }
        });
        mCorsClient.connect();
    }

    /**
     * Saves the parameters for the getters, closes any previous client, and connects a new one.
     * Location and the engine start only on the first successful initialization. Auto-reconnect is
     * enabled once the connection has been started.
     */
    public void connect(String ip, int port, final String mountPoint, String name, String password) {
        this.ip = ip;
        this.port = port;
        this.acceptPoint = mountPoint;
        this.uName = name;
        this.pwd = password;

        if (mCorsClient != null) {
            mCorsClient.disconnect();
            mCorsClient = null;
        }

        // When CORS encryption is enabled, "name:password" is AES-encrypted and passed as an extra
        // argument. Otherwise an empty string is passed.
        String cipher = "";
        if (MobileGnssSDKConfig.getInstance().isCorsEncrypt()) {
            cipher = name + ":" + password;
            cipher = AESEncrypt.encrypt(getApplicationContext(), cipher.getBytes());
        }

        mCorsClient = new CorsClientNtripImp(ip, port, name, password, cipher);
        mCorsClient.registerEvent(corsClientEvent);
        mCorsClient.connect();
        // initLocation runs after connect() has started, so the first correction blocks may arrive
        // before the engine handle exists and be dropped.
        if (!isLocationInit()) {
            initLocation();
        }
        corsAutoConnectable = true;
    }

    /**
     * Disconnects the client but keeps it, and disables auto-reconnect. isCorsConnected and
     * getMountPointList still use this client.
     */
    public void disConnect() {
        if (mCorsClient != null) {
            mCorsClient.disconnect();
        }
        corsAutoConnectable = false;
    }

    /**
     * Drives the session. On connect it logs into the mount point; on login it starts GGA uploads
     * and stops reconnecting; on an IOException it disconnects and starts the reconnect timer.
     * Each event is also forwarded to uiNotifyEvent when one is registered.
     */
    private CorsClient.Event corsClientEvent = new CorsClient.Event() {
        @Override
        public void onConnected() {
            // Login uses the mount point stored by the last connect() call.
            mCorsClient.login(acceptPoint);
            if (uiNotifyEvent != null) {
                uiNotifyEvent.onConnected();
            }
        }

        @Override
        public void onDisconnected() {
            if (uiNotifyEvent != null) {
                uiNotifyEvent.onDisconnected();
            }
            // The GGA timer is cancelled and cleared, so a later login creates a new timer.
            if (mGGATimer != null) {
                mGGATimer.cancel();
                mGGATimer.purge();
                mGGATimer = null;
            }
        }

        @Override
        public void onConnectFailed(int error) {
            if (uiNotifyEvent != null) {
                uiNotifyEvent.onConnectFailed(error);
            }
        }

        @Override
        public void onLoginMountPoint() {
            if (uiNotifyEvent != null) {
                uiNotifyEvent.onLoginMountPoint();
            }
            updateNotify("已连接至：" + acceptPoint);
            // After login, the first GGA upload is attempted after 1 s, then every 10 s.
            mGGATimer = new Timer();
            mGGATimer.schedule(new GGAUpdateTask(), 1000, GGA_CMD_SEND_TIME);
            // A successful login ends any reconnect loop started by an earlier IOException.
            stopReconnectCORS();
        }

        @Override
        public void onLoginMountPointFailed() {
            if (uiNotifyEvent != null) {
                uiNotifyEvent.onLoginMountPointFailed();
            }
            updateNotify("Cors登录失败");
        }

        @Override
        public void onMountPointsReceived() {
        }

        @Override
        public void onStationInfoReceived(String mountPoint, double latitude, double longitude, double altitude) {

        }

        @Override
        public void onDifferentialDataReceived() {
            // Each received block is decoded synchronously, then its byte count is reported to the
            // listener.
            byte[] data = mCorsClient.getDifferentialData();
            decoderCorsData(data.length, data);
            if (messageOutputListener != null) {
                messageOutputListener.onOutputNetWorkState(data.length);
            }
        }

        @Override
        public void onException(Exception e) {
            // Only I/O errors trigger disconnect and reconnect. Other exceptions are just
            // forwarded.
            if (e instanceof IOException) {
                mCorsClient.disconnect();
                startReconnectCORS();
            }
            if (uiNotifyEvent != null) {
                uiNotifyEvent.onException(e);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Shutdown order: stop the caster first, then the data sources, then release the engine
        // under mLock so no callback can use a freed handle. After that, copy the engine's debug
        // file, unregister sensors, and stop the handler thread.
        disConnect();

        stopLocationListener();
        if (androidpos_handle != null) {
            synchronized (mLock) {
                AppSouthRtk.androidpos_release(androidpos_handle);
                androidpos_handle = null;
            }
        }

        // The engine writes androidpos_dbg.txt under logPath. It is copied into this session's log
        // folder if it exists.
        File engineDebugFile = new File(logPath + "androidpos_dbg.txt");
        File sessionDebugFile = new File(pathLog + "androidpos_dbg.txt");

        if (FileUtils.isFileExists(engineDebugFile)) {
            FileUtils.copy(engineDebugFile, sessionDebugFile);
        }

        unRegisterSensor();

        // quitSafely lets messages already due, such as pending toasts, finish before the looper
        // stops.
        handlerThread.quitSafely();

        super.onDestroy();
    }

    /**
     * Unregisters every sensor in the list, then clears it.
     */
    private void unRegisterSensor() {
        //注销传感器监听
        if (mSensorList != null) {
            for (Sensor sensor : mSensorList) {
                if (mSensorManager != null) {
                    mSensorManager.unregisterListener(this, sensor);
                }
            }
            mSensorList.clear();
        }
    }

    /**
     * Collects the default accelerometer, gyroscope, and magnetometer and registers this service
     * for each at SENSOR_DELAY_UI.
     */
    private void registerSensor() {
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mSensorManager != null) {
            Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Sensor gyroscopeSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            Sensor megnneticFieldSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            //加速度
            mSensorList.add(accelerometerSensor);
            //陀螺仪
            mSensorList.add(gyroscopeSensor);
            //地磁场
            mSensorList.add(megnneticFieldSensor);
        }
        //注册传感器
        if (mSensorList != null) {
            for (Sensor sensor : mSensorList) {
                if (mSensorManager != null) {
                    mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
    }

    private float sensortimestamp;
    private static final float NS2S = 1.0f / 1000000000.0f;

    /**
     * These hold the latest reading per axis. Each event updates one sensor's three values, and
     * the others keep their previous readings.
     */
    float gx = 0.0f, gy = 0.0f, gz = 0.0f, ax = 0.0f, ay = 0.0f, az = 0.0f;
    float mx = 0, my = 0, mz = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // One event carries one sensor type, so at most one of these three blocks runs per call.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            ax = event.values[0];
            ay = event.values[1];
            az = event.values[2];
        }

        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            gx = event.values[0];
            gy = event.values[1];
            gz = event.values[2];
        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mx = event.values[0];
            my = event.values[1];
            mz = event.values[2];
        }

        // The handle is checked once outside the lock to skip locking when there is no engine, and
        // again inside because onDestroy may release it in between.
        if (androidpos_handle != null) {
            // IMU and magnetometer data are only passed on once every axis has a non-zero reading
            if (Math.abs(gx) != 0.0f && Math.abs(gy) != 0.0f && Math.abs(gz) != 0.0f
                    && Math.abs(ax) != 0.0f && Math.abs(ay) != 0.0f && Math.abs(az) != 0.0f
                    && mx != 0.0f && my != 0.0f && mz != 0.0f) {
                // Wall-clock milliseconds are used as the timestamp, and the same value is shared
                // by the IMU and magnetometer samples.
                long timestamp = System.currentTimeMillis();
                synchronized (mLock) {
                    if (androidpos_handle != null) {
                        AppSouthRtk.androidpos_set_imu(androidpos_handle, timestamp, gx, gy, gz, ax, ay, az);
                        AppSouthRtk.androidpos_set_mag(androidpos_handle, timestamp, mx, my, mz);
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public boolean isLocationInit() {
        return locationInit;
    }

    /**
     * True only when a client exists and reports itself connected.
     */
    public boolean isCorsConnected() {
        return mCorsClient != null && mCorsClient.isConnected();
    }

    /**
     * Returns the mount points held by the current client, which refreshMountPoint replaces with a
     * credential-free client for this purpose.
     */
    public List<String> getMountPointList() {
        return mCorsClient.getMountPoints();
    }

    /**
     * There is a single UI event slot; registering replaces any previous listener.
     */
    public void registerCorsListener(CorsClient.Event event) {
        uiNotifyEvent = event;
    }

    public void unRegisterCorsListener() {
        uiNotifyEvent = null;
    }

    /**
     * Registering enables the logging, Kalman smoothing, and output work in the location and
     * measurement callbacks, which otherwise skip it.
     */
    public void registerMessageOutputListener(MessageOutputListener messageOutputListener) {
        this.messageOutputListener = messageOutputListener;
    }

    public void unRegisterMessageOutputListener() {
        this.messageOutputListener = null;
    }

    /**
     * These return the values stored by the last connect() call; the mount point and credentials
     * are null before any connect.
     */
    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getAcceptPoint() {
        return acceptPoint;
    }

    public String getuName() {
        return uName;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * Receives the measurement table text, both locations, base station coordinates and id, dialog
     * messages, and the byte count of each correction block.
     */
    public interface MessageOutputListener {

        public void onOutput(String msg);

        public void onOutputLocation(OriginalSouthLocation originalLocation, CorrectiveSouthLocation correctiveLocation);

        public void onOutputBSI(double x, double y,
                                double z, int bid);

        public void onOutputToDialog(String msg);

        public void onOutputNetWorkState(int byteCount);
    }

    /**
     * Returned from onBind so bound clients can call the service's public methods directly.
     */
    public class HighPrecisionServiceBinder extends Binder {
        public PhoneHighPrecisionService getService() {
            return PhoneHighPrecisionService.this;
        }
    }

    /**
     * Any running reconnect timer is cancelled first, so repeated IOExceptions never leave two
     * loops. Attempts start after 1 s and repeat every 5 s.
     */
    private void startReconnectCORS() {
        stopReconnectCORS();
        mCorsReConnectTimer = new Timer();
        mCorsReConnectTimer.schedule(new CorsAutoReConnectTask(), 1000, CORS_RE_CONNECT_TIME);
    }

    /**
     * Cancels and drops the reconnect timer, if any, so startReconnectCORS always starts from a
     * fresh Timer.
     */
    private void stopReconnectCORS() {
        if (mCorsReConnectTimer != null) {
            mCorsReConnectTimer.cancel();
            mCorsReConnectTimer.purge();
            mCorsReConnectTimer = null;
        }
    }

}
