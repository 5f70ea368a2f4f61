package com.garnovex.device.imp.gnss.parser;

import android.location.Location;
import android.text.TextUtils;

import com.garnovex.device.Device;
import com.garnovex.device.api.Gnss;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.data.Nmea0183Data;
import com.garnovex.southdecodegnss.CGnssDecoderJava;
import com.garnovex.southdecodegnss.GnssOutputListener;
import com.garnovex.southdecodegnss._RegisterCode;
import com.garnovex.southdecodegnss._RegisterSet;
import com.garnovex.southdecodegnss._Rtcm_Projection;

import java.util.Calendar;

public class Nmea0183DataParser extends Parser {

    _Rtcm_Projection m_Rtcm_Projection = new _Rtcm_Projection();
    private double[] mInput_Value = new double[3];
    private double[] mReturn_Value = new double[30];
    private Location mlocation = new Location("gps");
    private Calendar mCalendar = Calendar.getInstance();
    private Location mLastLocation = null;
    private byte[] ggaBuffer = new byte[256];
    Device mGnssDevice;
    GnssContent mContent;
    CGnssDecoderJava mGnssDecoder;
    CGnssDecoderJava mGnssRtcm;
    GnssOutputListener mGnssOutputListener;
    _RegisterSet mRegisterSet;
    _RegisterCode mRegisterCode;

    public Nmea0183DataParser(Device device) {
        mGnssDevice = device;
        mContent = ((Gnss) mGnssDevice.getAPI()).getContent();
        mGnssDecoder = new CGnssDecoderJava();
        mGnssRtcm = new CGnssDecoderJava();
        byte[] password = new byte[20];
        password[0] = 0;
        password[5] = 0;
        mGnssDecoder.SetPsxPassword(password, 99);
        mGnssOutputListener = new Nmea0183ParserGnssOutputListener();
        mGnssDecoder.setGnssOutputListener((Nmea0183ParserGnssOutputListener) mGnssOutputListener);
        int parseType = mContent.getNmeaParseType();
        // Only 10 and 95 through 99 are accepted; any other stored value falls back to 98, so 94
        // or 100 decode as 98.
        if (parseType != 10 &&
                (parseType < 95 || parseType > 99)) {
            parseType = 98;
        }
        mGnssDecoder.SetDecoderNmea0183(1, parseType);
        String gnssDecoderAuthorization = mContent.getGnssDecoderAuthorization();
        String gnssDecoderSoftwareVer = mContent.getGnssDecoderSoftwareVer();
        // Registration data is set only when both strings are non-empty; otherwise mRegisterSet
        // and mRegisterCode stay null.
        if (!TextUtils.isEmpty(gnssDecoderAuthorization) && !TextUtils.isEmpty(gnssDecoderSoftwareVer)) {
            mRegisterSet = new _RegisterSet();
            mRegisterCode = new _RegisterCode();

            mRegisterSet.setAuthorization(gnssDecoderAuthorization);
            mRegisterSet.setSoftawreVer(gnssDecoderSoftwareVer);
            mRegisterSet.setLanguage(0);
            mGnssDecoder.SetRegisterSet(mRegisterSet, mRegisterCode);
        }
    }

    public void setParseType(int parseType) {
        if (parseType != 10 &&
                (parseType < 95 || parseType > 99)) {
            // An out-of-range request is ignored and the type already stored in the content is
            // reapplied instead.
            parseType = mContent.getNmeaParseType();
        }
        mContent.setNmeaParseType(parseType);
        mGnssDecoder.SetDecoderNmea0183(1, parseType);
    }

    Gnss gnss = null;

    // 数据
    Nmea0183Data mData = new Nmea0183Data();

    @Override
    public void parse(byte[] buffer, int size) throws Exception {
        // Zero, negative or oversized sizes are dropped silently rather than reading past the
        // buffer.
        if (size > 0 && size <= buffer.length) {

            // The bytes must be appended before decoding, since the decode call works on the data
            // appended so far.
            mGnssDecoder.JavaAppendData(buffer, size);
            mGnssDecoder.JavaDeGpsData();
        }
    }

}
