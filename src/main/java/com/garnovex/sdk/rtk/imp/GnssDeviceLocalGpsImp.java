/*
 * Exposes the device's built-in location receiver through the GnssDevice interface. The Context
 * and decoder settings reach the builder through a content map. A listener relays device events to
 * every registered Event, and a raw-data parser is attached to the data link. A native decoder fed
 * by sendDifferentialData writes base-station ID and position into the current Nmea0183Data. The
 * power hooks always succeed, so connect() always reaches the device and disconnect() schedules a
 * call that does nothing; the events list is shared between the listener and the register and
 * connect paths.
 */
package com.garnovex.sdk.rtk.imp;

import android.content.Context;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.DeviceEventListener;
import com.garnovex.device.DeviceInfo;
import com.garnovex.device.api.Gnss;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.base.data.RawData;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.data.GnssData;
import com.garnovex.device.imp.gnss.data.Nmea0183Data;
import com.garnovex.device.imp.gnss.imp.GpsLocalDeviceBuilder;
import com.garnovex.sdk.rtk.api.GnssDevice;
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
import com.garnovex.southdecodegnss._SouthHand;
import com.garnovex.southdecodegnss.zGPST;
import com.garnovex.utils.content.MapContentProvider;

import java.util.LinkedList;
import java.util.List;

public class GnssDeviceLocalGpsImp implements GnssDevice {
    //设备对象
    Device mGnssLocalGpsDevice;
    /**
     * Set at the end of the constructor; setNmeaParseType and setDataChangeInterval do nothing
     * while it is null.
     */
    Gnss mGnss;
    //GNSS sn
    String sn;

    //事件通知队列
    List<Event> events = new LinkedList<Event>();
    //差分数据解码器
    private CGnssDecoderJava mGnssDecoder = new CGnssDecoderJava();
    //数据接收
    GnssRawDataParser mGnssRawDataParser;

    /**
     * 构造
     *
     * @param authorization   解码器授权码
     * @param softwareVersion 软件版本
     */
    public GnssDeviceLocalGpsImp(Context context, String authorization, String softwareVersion) {
        BaseDeviceContent content = new BaseDeviceContent(new MapContentProvider());
        content.put("GNSS_DECODER_AUTHORIZATION", authorization);
        content.put("GNSS_DECODER_SOFTWARE_VER", softwareVersion);
        // The builder gets the Context only through this map entry, alongside the decoder
        // settings.
        content.put("context", context);
        mGnssLocalGpsDevice = new GpsLocalDeviceBuilder().content(content).build();
        // Each device event is passed to every registered Event in registration order; a failed
        // connect is always reported as UNABLE_ACCESS_GPS.
        mGnssLocalGpsDevice.registerEventListener(new DeviceEventListener() {
            @Override
            public void onEvent(DeviceEvent event, DeviceInfo device, String device_path, int errorCode, Object... objs) {
                for (Event e : events) {
                    switch (event) {
                        case DEVICE_CONNECTED:
                            e.onConnected();
                            break;
                        case DEVICE_DISCONNECTED:
                            e.onDisconnected();
                            break;
                        case DEVICE_CONNECT_FAILED:
                            e.onConnectFailed(UNABLE_ACCESS_GPS);
                            break;
                        case DEVICE_EXCEPTION:
                            // Forwarded only when exactly one argument is present and it is an
                            // Exception.
                            if (objs != null && objs.length == 1 && objs[0] instanceof Exception) {
                                e.onException((Exception) objs[0]);
                            }
                            break;
                        case DEVICE_DEFINED_EVENT:    //定义事件
                            // Only custom code 2400 is relayed; its single argument is unboxed to
                            // int, so it must be an Integer.
                            if (errorCode == 2400) {
                                if (objs != null && objs.length == 1) {
                                    e.onRegisterCallback((int) objs[0]);
                                }
                            }
                            break;
                    }
                }
            }
        });

        mGnssRawDataParser = new GnssRawDataParser();

        byte[] byteAuthorizationCode = new byte[20];
        byteAuthorizationCode[0] = 0x00;
        byteAuthorizationCode[5] = 0x00;

        mGnssDecoder.SetPsxPassword(byteAuthorizationCode, 99);
        // Attached before any data is decoded, so station messages from sendDifferentialData reach
        // the listener.
        mGnssDecoder.setGnssOutputListener(mGnssOutputListener);
        mGnssDecoder.SetDecoderNmea0183(1, 0x62);
        _SouthHand soutSN = new _SouthHand();
        mGnssDecoder.GetSouthSNPID(soutSN);
        // Cached once; getSN returns it without asking the decoder again.
        sn = soutSN.getSN();
        // With no data link the parser stays unregistered and getGnssRawData returns a RawData
        // that is never filled.
        Device dataLinkDevice = mGnssLocalGpsDevice.getDataLinkDevice();
        if (dataLinkDevice != null) {
            dataLinkDevice.registerParser(mGnssRawDataParser);
        }
        mGnss = (Gnss) mGnssLocalGpsDevice.getDeviceAPI();
    }

    /**
     * 构造
     */
    public GnssDeviceLocalGpsImp(Context context) {
        // Delegates with no decoder authorization or software version.
        this(context, "", "");
    }

    /**
     * Protected hooks that a subclass can override with real power control; here both simply
     * report success.
     */
    protected boolean onPower() {
        return true;
    }

    protected boolean downPower() {
        return true;
    }

    @Override
    public void setNmeaParseType(NmeaParseType nmeaParseType) {
        // Each enum constant maps to a numeric code for the Gnss layer; an unlisted constant
        // changes nothing.
        if (mGnss == null || nmeaParseType == null) return;
        switch (nmeaParseType) {
            case NONE:
                mGnss.setNmeaParseType(99);
                break;
            case PHONE:
                mGnss.setNmeaParseType(98);
                break;
            case SOUTH:
                mGnss.setNmeaParseType(97);
                break;
            case SPEEDATA:
                mGnss.setNmeaParseType(96);
                break;
            case TRIMBLE:
                mGnss.setNmeaParseType(10);
                break;
            case F9P:
                mGnss.setNmeaParseType(95);
                break;
        }
    }

    @Override
    public void connect() {
        // With the base onPower this check always passes, so FAILED_ON_POWER is only sent if a
        // subclass returns false.
        if (!onPower()) {
            //返回上电失败
            for (Event e : events) {
                e.onConnectFailed(FAILED_ON_POWER);
            }
            return;
        }
        mGnssLocalGpsDevice.connect();
    }

    @Override
    public void disconnect() {
        mGnssLocalGpsDevice.disconnect();
        // The delayed downPower is a no-op here unless a subclass overrides it; it still runs 1000
        // ms after the close.
        mGnssLocalGpsDevice.postDelayed(new Runnable() {
            @Override
            public void run() {
                downPower();
            }
        }, 1000);
    }

    @Override
    public boolean isConnected() {
        return mGnssLocalGpsDevice.isConnected();
    }

    @Override
    public GnssData getGnssData() {
        // Goes through getAPI() and casts to Nmea0183Data, so another GnssData subtype would throw
        // ClassCastException.
        return (Nmea0183Data) ((Gnss) mGnssLocalGpsDevice.getAPI()).getGnssData();
    }

    @Override
    public void setDataChangeInterval(int ms) {
        if (mGnss != null) {
            mGnss.setDataSyncInterval(ms);
        }
    }

    @Override
    public RawData getGnssRawData() {
        // The same RawData instance is returned every time; its fields are replaced in place by
        // the parser.
        return mGnssRawDataParser.getData();
    }

    @Override
    public void sendDifferentialData(byte[] data) {
        if (data == null) return;
        sendDifferentialData(data, data.length);
    }

    @Override
    public void sendDifferentialData(byte[] data, int length) {
        // A length beyond the array drops the call. Bytes are sent only while connected but always
        // decoded, e.g. a 50-byte array with length 30 sends and decodes 30 bytes, with length 80
        // does nothing.
        if (data != null && length <= data.length) {
            if (mGnssLocalGpsDevice.isConnected()) {    //连接状态
                mGnssLocalGpsDevice.sendData(data, length);
            }
            //差分数据交给解码器解析
            if (data != null) {
                mGnssDecoder.JavaAppendData(data, length);
                mGnssDecoder.JavaDeGpsData();
            }
        }
    }

    @Override
    public void sendData(byte[] data, int length) {
        // Unlike the differential path, these bytes skip the decoder and are dropped while
        // disconnected.
        if (data != null && length <= data.length) {
            if (mGnssLocalGpsDevice.isConnected()) {    //连接状态
                mGnssLocalGpsDevice.sendData(data, length);
            }
        }
    }

    @Override
    public void registerEvent(Event event) {
        // equals-based check keeps a listener from being added twice.
        if (event != null && !events.contains(event)) {
            events.add(event);
        }
    }

    @Override
    public void unRegisterEvent(Event event) {
        if (event != null && events.contains(event)) {
            events.remove(event);
        }
    }

    @Override
    public void setAntHeight(double antHeight) {
        // Height is kept in the Gnss content; with no content the setter is ignored and the
        // getters return 0.
        GnssContent content = mGnss.getContent();
        if (content != null) {
            content.setUserAntennaHeight(antHeight);
        }
    }

    @Override
    public double getAntHeight() {
        GnssContent content = mGnss.getContent();
        if (content != null) {
            return content.getUserAntennaHeight();
        }
        return 0;
    }

    @Override
    public void setAntHeightMethod(int method) {
        GnssContent content = mGnss.getContent();
        if (content != null) {
            content.setUserAntennaMethod(method);
        }
    }

    @Override
    public int getAntHeightMethod() {
        GnssContent content = mGnss.getContent();
        if (content != null) {
            return content.getUserAntennaMethod();
        }
        return 0;
    }

    @Override
    public String getSN() {
        return sn;
    }

    @Override
    protected void finalize() throws Throwable {
        // Calls the downPower hook on finalization, which does nothing here unless overridden.
        super.finalize();
        downPower();
    }

    /**
     * Only OnGnssStationCallBack does work; the other callbacks discard their data.
     */
    private GnssOutputListener mGnssOutputListener = new GnssOutputListener() {
        @Override
        public void OnGnssLocationCallBack(_NMEA0183Data _NMEAData) {
        }

        @Override
        public void OnGnssStationCallBack(_Rtcm30Station _rtcm30Station) {

            int iStationID = _rtcm30Station.getID();
            // The converted array is read as index 0 longitude, 1 latitude, 2 height.
            double dStaBLH[] = RktUtil.XYZ2BLH_wgs84(_rtcm30Station.getX(), _rtcm30Station.getY(), _rtcm30Station.getZ());
            GnssData gnssData = getGnssData();
            // Also skips the write when getGnssData returns null; otherwise fields go straight
            // into the returned object.
            if (gnssData instanceof Nmea0183Data) {
                Nmea0183Data nmea0183Data = (Nmea0183Data) gnssData;
                nmea0183Data.stationID = String.valueOf(iStationID);
                nmea0183Data.stationLat = dStaBLH[1];
                nmea0183Data.stationLon = dStaBLH[0];
                nmea0183Data.stationAlt = dStaBLH[2];
            }
        }

        @Override
        public void OnGnssAntennaCallBack(_Rtcm30Antenna _rtcm30Antenna) {

        }

        @Override
        public void OnGnssDiffCallBack(_GnssDiffData _gnssDiffData) {
        }

        @Override
        public void OnGnssRtcmProjectionCallBack(int i, _Rtcm_Projection _rtcm_projection) {
        }

        @Override
        public void OnGnssEnhancedSolCallBack(zGPST gpsTime, _EnhancedSolPosition _enhancedSolPosition) {
        }

        @Override
        public void OnRegisterCallBack(_RegisterNetCode _registerNetCode) {
        }
    };

    /**
     * Keeps the caller's buffer by reference, not a copy; null or empty reads are skipped without
     * notifying.
     */
    class GnssRawDataParser extends Parser {
        RawData mData = new RawData();

        @Override
        public void parse(byte[] buffer, int size) throws Exception {
            if (buffer != null && size > 0) {
                mData.data = buffer;
                mData.length = size;
                mData.notifyDataChanged();
            }
        }

        @Override
        public RawData getData() {
            return mData;
        }
    }
}
