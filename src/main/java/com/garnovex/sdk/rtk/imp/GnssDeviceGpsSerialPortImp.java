/*
 * Wraps a GNSS receiver reached over a serial port behind the GnssDevice interface. The
 * constructor passes the port path, baud rate and decoder settings to the device builder through a
 * content map. It subscribes a listener that turns device events into calls on every registered
 * Event and hooks a raw-data parser onto the data link. It also sets up a native decoder whose
 * station callback writes base-station position into the current Nmea0183Data. connect() must
 * power the port up before opening it, and disconnect() removes power one second after closing;
 * the events list is shared by the listener, connect() and the register methods.
 */
package com.garnovex.sdk.rtk.imp;

import android.serialport.DeviceControlSpd;

import com.km.serial.GPIO;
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
import com.garnovex.device.imp.gnss.imp.GpsSerialPortDeviceBuilder;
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

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class GnssDeviceGpsSerialPortImp implements GnssDevice {

    //设备对象
    Device mGnssSerialPortDevice;
    /**
     * Set at the end of the constructor from getDeviceAPI(); setNmeaParseType and
     * setDataChangeInterval do nothing while it is null.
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
     * @param path            串口设备名称 如:/dev/ttyS0
     * @param baud            串口波特率 如:115200
     * @param authorization   解码器授权码
     * @param softwareVersion 软件版本
     */
    public GnssDeviceGpsSerialPortImp(String path, int baud, String authorization, String softwareVersion) {
        // The builder receives the port and decoder settings only through this map, under fixed
        // string keys.
        BaseDeviceContent content = new BaseDeviceContent(new MapContentProvider());
        content.put("SERIALPORT_PATH", path);
        content.put("SERIALPORT_BAUD", baud);
        content.put("GNSS_DECODER_AUTHORIZATION", authorization);
        content.put("GNSS_DECODER_SOFTWARE_VER", softwareVersion);
        try {
            // If the power-control object cannot be opened the field stays null, and
            // onPower/downPower then rely on the GPIO writes alone.
            mDeviceControlSpd = new DeviceControlSpd(DeviceControlSpd.PowerType.NEW_MAIN, 0, 12);
        } catch (IOException e) {
            mDeviceControlSpd = null;
            e.printStackTrace();
        }
        mGnssSerialPortDevice = new GpsSerialPortDeviceBuilder().content(content).build();
        // Each device event is passed to every registered Event in registration order;
        // DEVICE_CONNECT_FAILED is always reported as INVALID_SERIALPORT, whatever errorCode says.
        mGnssSerialPortDevice.registerEventListener(new DeviceEventListener() {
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
                            e.onConnectFailed(INVALID_SERIALPORT);
                            break;
                        case DEVICE_EXCEPTION:
                            // Forwarded only when the event carries exactly one argument and it is
                            // an Exception; any other shape is dropped.
                            if (objs != null && objs.length == 1 && objs[0] instanceof Exception) {
                                e.onException((Exception) objs[0]);
                            }
                            break;
                        case DEVICE_DEFINED_EVENT:    //定义事件
                            // Only custom events with code 2400 are relayed, and their single
                            // argument is unboxed to int, so it must be an Integer.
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
        // The listener is attached before any bytes reach the decoder, so station messages decoded
        // in sendDifferentialData are delivered to it.
        mGnssDecoder.setGnssOutputListener(mGnssOutputListener);
        mGnssDecoder.SetDecoderNmea0183(1, 0x62);
        _SouthHand soutSN = new _SouthHand();
        // The serial number is read from the decoder once here and cached; getSN returns this
        // value and never queries again.
        mGnssDecoder.GetSouthSNPID(soutSN);
        sn = soutSN.getSN();
        // Without a data link the parser is never registered, and getGnssRawData keeps returning
        // the initial RawData object, which nothing updates.
        Device dataLinkDevice = mGnssSerialPortDevice.getDataLinkDevice();
        if (dataLinkDevice != null) {
            dataLinkDevice.registerParser(mGnssRawDataParser);
        }
        mGnss = (Gnss) mGnssSerialPortDevice.getDeviceAPI();
    }

    /**
     * 构造
     *
     * @param path 串口设备名称 如:/dev/ttyS0
     * @param baud 串口波特率 如:115200
     */
    public GnssDeviceGpsSerialPortImp(String path, int baud) {
        // Delegates to the full constructor with no decoder authorization or software version.
        this(path, baud, "", "");
    }

    /**
     * Assigned in the constructor; null when opening it threw, which the power methods check.
     */
    DeviceControlSpd mDeviceControlSpd;        //串口上下电控制对象

    /**
     * Drives four GPIO lines, then powers the device through the control object when there is one;
     * returns false only if PowerOnDevice throws, so a null control object still counts as
     * success.
     */
    protected boolean onPower() {
        GPIO.setGpio(72, 1);
        GPIO.setGpio(27, 0);
        GPIO.setGpio(24, 0);
        GPIO.setGpio(28, 1);
        if (mDeviceControlSpd != null) {
            try {
                mDeviceControlSpd.PowerOnDevice();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Resets only one of the GPIO lines that onPower sets; the others keep their values. Returns
     * false only if PowerOffDevice throws.
     */
    protected boolean downPower() {
        GPIO.setGpio(72, 0);
        if (mDeviceControlSpd != null) {
            try {
                mDeviceControlSpd.PowerOffDevice();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    @Override
    public void setNmeaParseType(NmeaParseType nmeaParseType) {
        // Maps each enum constant to the numeric code the Gnss layer takes; a constant not listed
        // here leaves the current setting unchanged.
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
        // Power must come up before the port is opened; on failure every listener gets
        // FAILED_ON_POWER and connect() on the device is never called.
        if (!onPower()) {
            //返回打开串口电源失败
            for (Event e : events) {
                e.onConnectFailed(FAILED_ON_POWER);
            }
            return;
        }
        mGnssSerialPortDevice.connect();
    }

    @Override
    public void disconnect() {
        mGnssSerialPortDevice.disconnect();
        // Power is removed 1000 ms later on the device's scheduler rather than at once, so the
        // port is closed while still powered.
        mGnssSerialPortDevice.postDelayed(new Runnable() {
            @Override
            public void run() {
                downPower();
            }
        }, 1000);
    }

    @Override
    public boolean isConnected() {
        return mGnssSerialPortDevice.isConnected();
    }

    @Override
    public GnssData getGnssData() {
        // Reads through getAPI() rather than the cached mGnss, and casts to Nmea0183Data, so any
        // other GnssData subtype throws ClassCastException here.
        return (Nmea0183Data) ((Gnss) mGnssSerialPortDevice.getAPI()).getGnssData();
    }

    @Override
    public void setDataChangeInterval(int ms) {
        if (mGnss != null) {
            mGnss.setDataSyncInterval(ms);
        }
    }

    @Override
    public RawData getGnssRawData() {
        // Returns the same RawData instance on every call; the parser overwrites its fields as
        // bytes arrive.
        return mGnssRawDataParser.getData();
    }

    @Override
    public void sendDifferentialData(byte[] data) {
        if (data == null) return;
        sendDifferentialData(data, data.length);
    }

    @Override
    public void sendDifferentialData(byte[] data, int length) {
        // A length larger than the array drops the whole request. Bytes go to the receiver only
        // while connected but are decoded either way, so station info still updates when
        // disconnected. Example: a 100-byte array with length 120 is ignored; with length 60 only
        // the first 60 bytes are sent and decoded.
        if (data != null && length <= data.length) {
            if (mGnssSerialPortDevice.isConnected()) {    //连接状态
                mGnssSerialPortDevice.sendData(data, length);
            }
            //差分数据交给解码器解析
            if (data != null) {
                // JavaAppendData adds the bytes to the decoder, and JavaDeGpsData then decodes
                // them, which is where listener callbacks can fire.
                mGnssDecoder.JavaAppendData(data, length);
                mGnssDecoder.JavaDeGpsData();
            }
        }
    }

    @Override
    public void sendData(byte[] data, int length) {
        // Same length check as the differential path, but the bytes never reach the decoder and
        // are silently dropped while disconnected.
        if (data != null && length <= data.length) {
            if (mGnssSerialPortDevice.isConnected()) {    //连接状态
                mGnssSerialPortDevice.sendData(data, length);
            }
        }
    }

    @Override
    public void registerEvent(Event event) {
        // Duplicates are rejected by equals, so each listener receives each event once.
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
        // Antenna height lives in the Gnss content object; with no content the setter does nothing
        // and the getter returns 0.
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
        // Returns 0 when no content exists, the same value as an unset method.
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
        super.finalize();
        downPower();
    }

    /**
     * Only station messages are used; every other callback ignores its output.
     */
    private GnssOutputListener mGnssOutputListener = new GnssOutputListener() {
        @Override
        public void OnGnssLocationCallBack(_NMEA0183Data _NMEAData) {
        }

        @Override
        public void OnGnssStationCallBack(_Rtcm30Station _rtcm30Station) {

            int iStationID = _rtcm30Station.getID();
            // XYZ2BLH_wgs84 turns earth-centred X/Y/Z into an array read here as index 0
            // longitude, 1 latitude, 2 height.
            double dStaBLH[] = RktUtil.XYZ2BLH_wgs84(_rtcm30Station.getX(), _rtcm30Station.getY(), _rtcm30Station.getZ());
            GnssData gnssData = getGnssData();
            // The instanceof test also skips the update when getGnssData returns null; fields are
            // written straight into the returned object.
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
     * Stores a reference to the caller's buffer rather than copying it, so readers of
     * getGnssRawData see later changes if the link reuses that buffer. Null or zero-size reads are
     * ignored and fire no change notice.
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
