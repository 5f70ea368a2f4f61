/*
 * Implements the caster client over a device object built from NTRIP connection settings. The
 * device's events are translated into CorsClient.Event callbacks. Whenever the device's
 * differential-data holder changes, listeners are told and the bytes are pushed into a native GNSS
 * decoder. The decoder reports reference-station positions through its output listener, which
 * converts them from earth-centred coordinates to latitude, longitude and height before passing
 * them on. No correction data is decoded until connect attaches the data listener, and login and
 * sendGGA do nothing on the device until it reports connected.
 */
package com.garnovex.sdk.rtk.imp;

import android.text.TextUtils;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.DeviceEventListener;
import com.garnovex.device.DeviceInfo;
import com.garnovex.device.api.Cors;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.base.data.Data;
import com.garnovex.device.imp.cors.imp.CorsNtripDeviceBuilder;
import com.garnovex.device.imp.ntrip.data.DifferentialData;
import com.garnovex.device.imp.ntrip.data.MountPointsData;
import com.garnovex.sdk.rtk.api.CorsClient;
import com.garnovex.sdk.rtk.utils.RktUtil;
import com.garnovex.southdecodegnss.CGnssDecoderJava;
import com.garnovex.southdecodegnss.GnssOutputListener;
import com.garnovex.southdecodegnss._EnhancedSolPosition;
import com.garnovex.southdecodegnss._GnssDiffData;
import com.garnovex.southdecodegnss._NMEA0183Data;
import com.garnovex.southdecodegnss._RegisterNetCode;
import com.garnovex.southdecodegnss._Rtcm30Antenna;
import com.garnovex.southdecodegnss._Rtcm30Station;
import com.garnovex.southdecodegnss._Rtcm_Projection;
import com.garnovex.southdecodegnss.zGPST;
import com.garnovex.utils.content.MapContentProvider;

import java.util.LinkedList;
import java.util.List;

public class CorsClientNtripImp implements CorsClient {
    DifferentialData differentialData;
    Device mCorsDevice;
    Cors mCorsApi;

    /**
     * Registered listeners in registration order; every callback below loops over this list, so
     * all events are dropped when none are registered.
     */
    List<CorsClient.Event> events = new LinkedList<>();

    public CorsClientNtripImp(
            String host,
            int port,
            String userName,
            String password,
            String mountPoint) {

        // Connection settings reach the device builder as keyed content; the mount point is stored
        // under the authorization key and may be empty.
        BaseDeviceContent content =
                new BaseDeviceContent(new MapContentProvider());

        content.put("NTRIP_SERVER_HOST", host);
        content.put("NTRIP_SERVER_PORT", port);
        content.put("NTRIP_USERNAME", userName);
        content.put("NTRIP_PASSWORD", password);
        content.put("NTRIP_AUTHORIZATION", mountPoint);
        mCorsDevice = new CorsNtripDeviceBuilder().content(content).build();

        // Keeps both the Cors API and its differential-data holder; connect and disconnect attach
        // to and detach from this same holder.
        differentialData = (DifferentialData) ((mCorsApi = (Cors) mCorsDevice.getAPI())).getDifferentialData();

        byte[] pszPassword = new byte[20];
        pszPassword[0] = 0;
        pszPassword[5] = 0;


        // mGnssDecoder and mGnssOutputListener are declared further down, but instance field
        // initializers run before the constructor body, so both exist here.
        mGnssDecoder.SetPsxPassword(pszPassword, 99);
        mGnssDecoder.setGnssOutputListener(mGnssOutputListener);
        mGnssDecoder.SetDecoderNmea0183(1, 98);

        mCorsDevice.registerEventListener(new DeviceEventListener() {
            @Override
            public void onEvent(DeviceEvent event, DeviceInfo deviceInfo, String address, int mode, Object... args) {

                // The switch runs once per listener. Device modes map to client codes: -1 becomes
                // AUTH_FAILED (-2), -2 becomes NETWORK_ERROR (-1), and -3 becomes
                // INVALID_MOUNTPOINT plus a login failure; any other mode reports nothing.
                for (CorsClient.Event clientEvent : events) {
                    switch (event) {
                        case DEVICE_CONNECTED:
                            clientEvent.onConnected();
                            break;
                        case DEVICE_DISCONNECTED:
                            clientEvent.onDisconnected();
                            break;
                        case DEVICE_CONNECT_FAILED:
                            if (mode == -1) {
                                clientEvent.onConnectFailed(AUTH_FAILED);
                            }
                            if (mode == -2) {
                                clientEvent.onConnectFailed(NETWORK_ERROR);
                            }
                            if (mode == -3) {
                                clientEvent.onConnectFailed(INVALID_MOUNTPOINT);
                                clientEvent.onLoginMountPointFailed();
                            }
                            break;
                        case DEVICE_EXCEPTION:
                            // Forwarded only when the device supplies exactly one argument and it
                            // is an Exception.
                            if (args != null && args.length == 1 && args[0] instanceof Exception) {
                                clientEvent.onException((Exception)args[0]);
                            }
                            break;
                        case DEVICE_DEFINED_EVENT:
                            // Custom event modes: 1 is reported as a mount-point login and 2 as a
                            // mount-point list received; other modes are ignored.
                            if(mode == 1){
                                clientEvent.onLoginMountPoint();
                            }
                            if(mode == 2){
                                clientEvent.onMountPointsReceived();
                            }
                            break;
                    }
                }
            }
        });

    }


    public CorsClientNtripImp(
            String host,
            int port,
            String userName,
            String password) {
        // Uses an empty mount point; one can be chosen later through login.
        this(host, port, userName, password, "");
    }

    @Override
    public void connect() {
        // Attaching before connecting means correction data that arrives as soon as the link opens
        // still reaches the decoder.
        differentialData.registerOnDataChangedListener(onDataChangedListener);

        mCorsDevice.connect();
    }

    @Override
    public void disconnect() {
        // Detached first, so no decoding is triggered while the device shuts down.
        differentialData.unRegisterOnDataChangedListener(onDataChangedListener);
        mCorsDevice.disconnect();
    }

    @Override
    public boolean isConnected() {
        return mCorsDevice.isConnected();
    }

    @Override
    public void login(String mountPoint) {
        // An empty mount point or a disconnected device fails at once through
        // onLoginMountPointFailed, and the device is not called.
        if (TextUtils.isEmpty(mountPoint) || !mCorsDevice.isConnected()) {
            for (Event event : events) {
                event.onLoginMountPointFailed();
            }
            return;
        }
        mCorsApi.login(mountPoint);
    }

    @Override
    public void sendGGA(String gga) {
        // The sentence is dropped without notice when the device is disconnected, or when the
        // sentence is empty or shorter than four characters.
        if (!mCorsDevice.isConnected() || TextUtils.isEmpty(gga) || gga.length() < 4) {
            return;
        }
        // A sentence without a trailing CRLF gets one appended; a sentence that already ends with
        // CRLF is sent unchanged.
        if (!gga.endsWith("\r\n")) {
            gga = gga + "\r\n";
        }
        mCorsApi.sendGGA(gga);
    }

    @Override
    public byte[] getDifferentialData() {
        DifferentialData data = (DifferentialData) mCorsApi.getDifferentialData();
        // Returns the holder's current array, or an empty array rather than null when the holder
        // has none.
        if (data.differentialData != null) {
            return data.differentialData;
        }
        return new byte[0];
    }

    @Override
    public List<String> getMountPoints() {
        MountPointsData data = (MountPointsData) mCorsApi.getMountPointsData();
        if (data.mountPoints != null) {
            // Returns a new list, so callers can change it without touching the holder's list.
            return new LinkedList<>(data.mountPoints);
        }
        return new LinkedList<>();
    }

    @Override
    public void registerEvent(Event event) {
        // Null and already-registered listeners are ignored, so each listener gets each callback
        // once.
        if (event != null && !events.contains(event)) {
            events.add(event);
        }
    }

    @Override
    public void unRegisterEvent(Event event) {
        // Null or unknown listeners are ignored.
        if (event != null && events.contains(event)) {
            events.remove(event);
        }
    }

    /**
     * Runs on each change of the differential-data holder. Listeners are notified first, then the
     * current bytes are appended to the decoder and decoded, which may fire the output listener
     * below.
     */
    Data.OnDataChangedListener onDataChangedListener = new Data.OnDataChangedListener() {
        @Override
        public void onDataChanged() {
            if (differentialData != null) {
                for (Event event : events) {
                    event.onDifferentialDataReceived();
                }
                // This local array shadows the field of the same name; the check above is on the
                // field.
                byte[] differentialData = getDifferentialData();
                if (differentialData != null) {
                    // decode the received differential data
                    mGnssDecoder.JavaAppendData(differentialData, differentialData.length);
                    mGnssDecoder.JavaDeGpsData();
                }
            }
        }
    };

    private CGnssDecoderJava mGnssDecoder = new CGnssDecoderJava();

    private GnssOutputListener mGnssOutputListener = new GnssOutputListener() {
        @Override
        public void OnRegisterCallBack(_RegisterNetCode pRegisterNetCode) {

        }

        @Override
        public void OnGnssDiffCallBack(_GnssDiffData pDiff) {

        }

        @Override
        public void OnGnssLocationCallBack(_NMEA0183Data pNmea) {

        }

        @Override
        public void OnGnssRtcmProjectionCallBack(int iProjectionUnitType, _Rtcm_Projection pProjection) {

        }

        @Override
        public void OnGnssStationCallBack(_Rtcm30Station pStation) {
            // Station X/Y/Z are converted with RktUtil.XYZ2BLH_wgs84, and its result is read as
            // longitude at index 0, latitude at 1 and height at 2; the id is sent as a decimal
            // string.
            int stationId = pStation.getID();
            double[] ref_blh = RktUtil.XYZ2BLH_wgs84(pStation.getX(), pStation.getY(), pStation.getZ());
            double referenceLatitude = ref_blh[1];
            double referenceLongitude = ref_blh[0];
            double referenceAltitude = ref_blh[2];
            for (Event event : events) {
                event.onStationInfoReceived(String.valueOf(stationId), referenceLatitude, referenceLongitude, referenceAltitude);
            }
        }

        @Override
        public void OnGnssEnhancedSolCallBack(zGPST time, _EnhancedSolPosition solInfo) {

        }

        @Override
        public void OnGnssAntennaCallBack(_Rtcm30Antenna pAntenna) {

        }
    };

    static {
        // Loaded when the class is initialised; if the library cannot be found, class
        // initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("CoordTfLib");
    }


}
