/*
 * Declares a GNSS receiver device: connection control, listener registration, raw writes and
 * differential-correction forwarding, NMEA parsing and update-interval settings, antenna height,
 * and access to the latest parsed and raw data and the serial number.
 */
package com.garnovex.sdk.rtk.api;

import com.garnovex.device.base.data.RawData;
import com.garnovex.device.imp.gnss.data.GnssData;

public interface GnssDevice {
    /**
     * Some codes share a value (-1 twice, -2 twice), so a code alone cannot tell which condition
     * occurred.
     */
    int INVALID_CODE = -1;
    int INVALID_SERIALPORT = -1;
    int CODE_EXPIRED = -2;
    int FAILED_ON_POWER = -2;
    int UNABLE_ACCESS_GPS = -3;

    /**
     * Choices passed to setNmeaParseType.
     */
    enum NmeaParseType {
        NONE,
        PHONE,
        SOUTH,
        SPEEDATA,
        F9P,
        TRIMBLE,
    }

    void connect();

    void disconnect();

    boolean isConnected();

    void registerEvent(Event event);

    void unRegisterEvent(Event event);

    void sendData(byte[] data, int length);

    void sendDifferentialData(byte[] data);

    void sendDifferentialData(byte[] data, int length);

    void setNmeaParseType(NmeaParseType type);

    void setDataChangeInterval(int milliseconds);

    GnssData getGnssData();

    RawData getGnssRawData();

    void setAntHeight(double h);

    double getAntHeight();

    void setAntHeightMethod(int method);

    int getAntHeightMethod();


    interface Event {
        void onConnected();

        void onDisconnected();

        void onConnectFailed(int errorCode);

        void onRegisterCallback(int netCodeState);

        void onException(Exception exception);

    }

    String getSN();
}
