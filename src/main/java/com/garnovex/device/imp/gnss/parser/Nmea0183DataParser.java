/*
 * Connects a native GNSS decoder to the device layer. parse() pushes raw receiver bytes into
 * mGnssDecoder, and the inner listener receives the decoded records: positions, dates, dilution
 * values, satellite lists and tilt data are folded into the shared mData, while command-reply word
 * lists are handed to ParseSicBackCommand. That method writes @SIC SET/GET replies and $PSIC
 * sentences into the Gnss content and raises device events. For some replies it also sends
 * follow-up query batches through the Apply helpers, whose replies come back along the same path.
 * The gnss field is filled lazily by the first ParseSicBackCommand call, and several helpers use
 * it without a null check, so they rely on that call having happened first.
 */
package com.garnovex.device.imp.gnss.parser;

import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.DeviceType;
import com.garnovex.device.api.Gnss;
import com.garnovex.device.base.data.Data;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.imp.gnss.command.RTKCommand;
import com.garnovex.device.imp.gnss.command.RTKSendCommand;
import com.garnovex.device.imp.gnss.content.AboutMachine;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.content.WifiApPara;
import com.garnovex.device.imp.gnss.data.Nmea0183Data;
import com.garnovex.device.utils.BluetoothUtil;
import com.garnovex.device.utils.StringUtil;
import com.garnovex.southdecodegnss.CGnssDecoderJava;
import com.garnovex.southdecodegnss.GnssOutputListener;
import com.garnovex.southdecodegnss.VectorSatInfo;
import com.garnovex.southdecodegnss.VectorString;
import com.garnovex.southdecodegnss._EnhancedSolPosition;
import com.garnovex.southdecodegnss._GSVDataAdv;
import com.garnovex.southdecodegnss._GnssDiffData;
import com.garnovex.southdecodegnss._NMEA0183Data;
import com.garnovex.southdecodegnss._RegisterCode;
import com.garnovex.southdecodegnss._RegisterNetCode;
import com.garnovex.southdecodegnss._RegisterSet;
import com.garnovex.southdecodegnss._Rtcm30Antenna;
import com.garnovex.southdecodegnss._Rtcm30Station;
import com.garnovex.southdecodegnss._Rtcm_Projection;
import com.garnovex.southdecodegnss._SatInfo;
import com.garnovex.southdecodegnss._SatelliteSV;
import com.garnovex.southdecodegnss.zGPST;
import com.garnovex.utils.ThreadPoolManager;
import com.garnovex.utils.object.ObjectConverter;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * Turns SIC command replies and $PSIC status sentences into values in the Gnss content and device
 * events.
 *
 * Folds decoder callbacks into one long-lived Nmea0183Data. Each sentence type updates only its
 * own fields, so values from earlier sentences persist until something overwrites them.
 *
 * Keeps what the decoder reports through its listener: projection parameters in m_Rtcm_Projection,
 * base station fields in mData.
 */
public class Nmea0183DataParser extends Parser {

    /**
     * Collects projection parameters from OnGnssRtcmProjectionCallBack, one message group at a
     * time, and is passed to JavaTransform to produce the rtcmEast, rtcmNorth and rtcmElev values;
     * the callback locks on this object while it writes.
     */
    _Rtcm_Projection m_Rtcm_Projection = new _Rtcm_Projection();
    /**
     * Holds the three inputs for JavaTransform and is filled just before each call: raw decoder
     * latitude and longitude in slots 0 and 1, and a height in slot 2.
     */
    private double[] mInput_Value = new double[3];
    /**
     * Receives JavaTransform's output; only slots 19, 20 and 21 are read, and only when the call
     * returns 0.
     */
    private double[] mReturn_Value = new double[30];
    /**
     * Reused for every fix. When a new fix arrives its time still holds the previous fix's time,
     * which the speed calculation depends on; it is then updated in place and copied into
     * mLastLocation.
     */
    private Location mlocation = new Location("gps");
    /**
     * Reused to build a timestamp from the date fields in mData and the time fields of the current
     * record; in the GGA path the date comes from whichever RMC, ZDA or PST record set it last.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Copy of the previous fix, null until the first GGA or PST record; speed and bearing are
     * computed only once it exists.
     */
    private Location mLastLocation = null;
    /**
     * Scratch buffer for MakeGGA; a result is kept only when the returned length is between 1 and
     * 255, so the text always fits inside it.
     */
    private byte[] ggaBuffer = new byte[256];
    Device mGnssDevice;
    GnssContent mContent;
    CGnssDecoderJava mGnssDecoder;
    CGnssDecoderJava mGnssRtcm;
    /**
     * The inner listener instance, registered with mGnssDecoder in the constructor, so every
     * decoded record reaches the outer class through it.
     */
    GnssOutputListener mGnssOutputListener;
    /**
     * Created only when both the authorization and software version strings in the content are
     * non-empty; otherwise this and mRegisterCode stay null and SetRegisterSet is never called.
     */
    _RegisterSet mRegisterSet;
    _RegisterCode mRegisterCode;

    /**
     * Reads the content once from the device API and keeps it in mContent, so the device must
     * already return a Gnss API with content when the parser is built. The listener is registered
     * before the NMEA mode is set, and decoder registration happens only when both strings are
     * present.
     */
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
        // Only 10 or a value from 95 to 99 is passed on; anything else, for example 50 or 100, is
        // replaced by 98 before SetDecoderNmea0183. The value stored in the content is left as it
        // was.
        if (parseType != 10 &&
                (parseType < 95 || parseType > 99)) {
            parseType = 98;
        }
        mGnssDecoder.SetDecoderNmea0183(1, parseType);
        String gnssDecoderAuthorization = mContent.getGnssDecoderAuthorization();
        String gnssDecoderSoftwareVer = mContent.getGnssDecoderSoftwareVer();
        if (!TextUtils.isEmpty(gnssDecoderAuthorization) && !TextUtils.isEmpty(gnssDecoderSoftwareVer)) {
            mRegisterSet = new _RegisterSet();
            mRegisterCode = new _RegisterCode();

            mRegisterSet.setAuthorization(gnssDecoderAuthorization);
            mRegisterSet.setSoftawreVer(gnssDecoderSoftwareVer);
            mRegisterSet.setLanguage(0);
            mGnssDecoder.SetRegisterSet(mRegisterSet, mRegisterCode);
        }
    }

    /**
     * Accepts the same values as the constructor, 10 or 95 to 99, but an invalid value falls back
     * to the value already stored in the content instead of 98; for example setParseType(12)
     * reapplies the stored value. The chosen value is written back to the content and then applied
     * to the decoder.
     */
    public void setParseType(int parseType) {
        if (parseType != 10 &&
                (parseType < 95 || parseType > 99)) {
            parseType = mContent.getNmeaParseType();
        }
        mContent.setNmeaParseType(parseType);
        mGnssDecoder.SetDecoderNmea0183(1, parseType);
    }

    /**
     * Set by the first ParseSicBackCommand call and kept afterwards. While it is still null the
     * listener treats RTCM conversion as enabled and the position engine setting as 0.
     */
    Gnss gnss = null;

    // 数据
    Nmea0183Data mData = new Nmea0183Data();

    /**
     * Ignores calls where size is zero, negative or larger than the buffer; otherwise the first
     * size bytes are appended to the decoder's input and a decode pass is started right after.
     */
    @Override
    public void parse(byte[] buffer, int size) throws Exception {
        if (size > 0 && size <= buffer.length) {

            mGnssDecoder.JavaAppendData(buffer, size);
            mGnssDecoder.JavaDeGpsData();
        }
    }

    public void ParseSicBackCommand(String[] inspvats){
        // Fewer than three words cannot hold a SET/GET marker or a sentence ID, so such input, and
        // any call on a parser without a device, returns with no effect.
        if (inspvats == null || inspvats.length < 3 || mGnssDevice == null) {
            return;
        }
        if(gnss == null) {
            gnss = (Gnss)mGnssDevice.getAPI();
        }

        // The prefix test accepts only "@SIC" or "@sic"; a mixed-case prefix also fails the $PSIC
        // test below and the reply is ignored.
        if (inspvats[0].startsWith("@SIC") || inspvats[0].startsWith("@sic")) {
            if (inspvats[2].equalsIgnoreCase("SET")) {
                // SET replies need at least five words because word 4 is read in almost every case
                // below.
                if(inspvats.length < 5) {
                    return;
                }
                // Success is true if either word 4 or word 5 is OK. For words @SIC, x, SET, KEY,
                // V, OK the flag comes from word 5 and the handlers read V from word 4; for @SIC,
                // x, SET, KEY, OK the flag comes from word 4 and the handlers then see OK as the
                // value.
                boolean bOk = inspvats[4].equalsIgnoreCase("OK") ? true : false;
                if (inspvats.length > 5 && inspvats[5].equalsIgnoreCase("OK"))
                    bOk = true;
                // The key is upper-cased before matching, so the device may send it in any case;
                // the values compared inside the cases are not normalised the same way, and
                // several use exact-case compareTo.
                switch (inspvats[3].toUpperCase()) {
                    case "GNSS.FIX_MODE":{
                        // The fix mode is stored and reported whenever word 4 is non-empty,
                        // whatever bOk says; the event code is 0 for success and 1 otherwise, the
                        // convention most cases here follow.
                        if(!TextUtils.isEmpty(inspvats[4])) {
                            gnss.getContent().setFixMode(inspvats[4]);
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.FIX_MODE", bOk ? 0 : 1, inspvats[4]);
                        }
                    }
                    break;
                    case "ANTENNA.MEASUREMENT.METHOD":{
                        // nMethod stays 0 on failure, so a failed reply resets the stored method
                        // to 0. On success the device code is mapped 1 to 0, 2 to 1, 8 to 3 and 16
                        // to 2, and any other code gives 0; for example word 4 "16" stores 2.
                        int nMethod = 0;
                        if(bOk){
                            // parseInt throws on a non-numeric word, which leaves this method
                            // before anything is stored or reported.
                            int nMethodRemote = Integer.parseInt(inspvats[4]);
                            switch (nMethodRemote){
                                case 1:{
                                    nMethod = 0;//杆高
                                }
                                break;
                                case 2:{
                                    nMethod = 1;//仪器高
                                }
                                break;
                                case 8:{
                                    nMethod = 3;//上对下
                                }
                                break;
                                case 16:{
                                    nMethod = 2;//下对上
                                }
                                break;
                            }
                        }
                        gnss.getContent().setAntennaMeasurementMethod(nMethod);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "ANTENNA.MEASUREMENT.METHOD", bOk ? 0 : 1,ObjectConverter.toInt(gnss.getContent().getAntennaMeasurementMethod()));
                    }
                    break;
                    case "ANTENNA.MEASUREMENT.HEIGHT":{
                        if(bOk){
                            // The reply value is divided by 1000 before storing; for example
                            // "1850" stores 1.85. The event reports whatever height the content
                            // holds afterwards, which is the old value when the reply failed.
                            gnss.getContent().setAntennaMeasurementHeight(ObjectConverter.toDouble(inspvats[4])/1000.0);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "ANTENNA.MEASUREMENT.HEIGHT", bOk ? 0 : 1,ObjectConverter.toDouble(gnss.getContent().getAntennaMeasurementHeight()));
                    }
                    break;

                    case "DEVICE.WISELINK_ROUTE":{
                        if(bOk){
                            gnss.getContent().setDeviceWiselinkRoute(inspvats[4].equalsIgnoreCase("ON"));
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.WISELINK_ROUTE", bOk ? 0 : 1);
                    }
                    break;
                    case "DEVICE.RECORD.RTK_RECORD":{
                        if(bOk){
                            gnss.getContent().setDeviceRecordRtkRecord(inspvats[4].equalsIgnoreCase("ON"));
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.RTK_RECORD", bOk ? 0 : 1);
                    }
                    break;
                    case "DEVICE.RECORD.AUTO_REC":{
                        if(bOk){
                            gnss.getContent().setRecordAutoRec(inspvats[4].equalsIgnoreCase("ON"));
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.AUTO_REC", bOk ? 0 : 1);
                    }
                    break;
                    // The mode string is stored first, and each recognised mode then starts its
                    // own follow-up requests; any other mode string is only stored and reported.
                    case "DEVICE.CUR_SYSMODE": {
                        if (bOk) {
                            if(null != gnss){
                                gnss.getContent().setCurSysMode(inspvats[4]);
                            }

                            // The mode comparisons are exact-case, so a lower-case "base" stores
                            // the mode but starts none of the base requests.
                            if (gnss.getContent().getCurSysMode().compareTo("BASE") == 0) {
                                ApplyBaseStationInfo();
                                // The sleep here and the one inside ApplyBaseStationInfo block the
                                // thread running this method, about two seconds in total for BASE,
                                // before the datalink information is requested.
                                SystemClock.sleep(1000);
                                RTKSendCommand.applyDatalinkInfo();

                            } else if (gnss.getContent().getCurSysMode().compareTo("ROVER") == 0) {
                                // ROVER only asks for the RTK record setting before the one-second
                                // wait and the datalink request, with no base-station queries.
                                gnss.sendCMD(new RTKCommand("DEVICE.RECORD.RTK_RECORD"));
                                SystemClock.sleep(1000);
                                RTKSendCommand.applyDatalinkInfo();

                            }else if(gnss.getContent().getCurSysMode().compareTo("STATIC") == 0){
                                // STATIC sends the static-recording queries and, unlike the other
                                // two modes, no datalink request.
                                ApplyStaticCollectInfo();
                            }
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.CUR_SYSMODE", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "DEVICE.CUR_LANGUAGE": {
                        if(bOk)
                            gnss.getContent().setLanguage(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.CUR_LANGUAGE", bOk ? 0 : 1,inspvats[4]);
                    }
                    break;
                    case "DEVICE.REGI": {
                        if (bOk) {
                            // A successful registration is followed by an expiry-date query, whose
                            // GET reply the DEVICE.EXPIRE_DATE case stores. The event carries word
                            // 5, so this reply must have at least six words.
                            RTKCommand command = new RTKCommand("DEVICE.EXPIRE_DATE");
                            gnss.sendCMD(command);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.REGI", bOk ? 0 : 1,inspvats[5]);
                    }
                    break;
                    case "DEVICE.SIC_VERSION": {
                        // Only a successful reply whose word 4 equals SIC_2.0 ignoring case turns
                        // standard NMEA output off and configures the $PSIC groups; when the
                        // device answers that group command, the GNSS.PSIC.GROUP case starts
                        // ApplyDeviceCurInfo. The init event is sent in every case, with code 0 or
                        // 1.
                        if (bOk && inspvats[4].equalsIgnoreCase("SIC_2.0")) {
                            if (null != gnss) {
                                gnss.sendCMD(new RTKCommand("GNSS.NMEA.ALL", "OFF"));
                                gnss.sendCMD(new RTKCommand("GNSS.PSIC.GROUP", "ALL:OFF|PST:1|DAL:10|GSI:5|DEV:ONCHANGED|BSI:10|STA:30|AAT:OFF"));
                            }
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_INIT_SUCCESS, null, "DEVICE.SIC_VERSION", bOk ? 0 : 1);
                    }
                    break;
                    case "GNSS.PSIC.GROUP": {
                        // Both outcomes request the current device state; a failed reply first
                        // waits 500 ms on the calling thread. The queries themselves are queued on
                        // the thread pool by ApplyDeviceCurInfo.
                        if (bOk) {
                            ApplyDeviceCurInfo();
                        } else {
                            SystemClock.sleep(500);
                            ApplyDeviceCurInfo();
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.PSIC.GROUP", bOk ? 0 : 1);
                    }
                    break;
                    case "DEVICE.CUR_DATALINK": {
                        if(bOk){
                            // Each known datalink starts its own query batch before the current
                            // link is stored, and UHF waits one second first. The comparisons are
                            // exact-case except BLUETOOTH, and an unrecognised link is stored
                            // without any queries.
                            if (inspvats[4].compareTo("UHF") == 0) {
                                SystemClock.sleep(1000);
                                ApplyUhfInfo();
                            }else if (inspvats[4].compareTo("CELLULAR_NET") == 0) {
                                ApplyCellularNetInfo();
                            }else if (inspvats[4].compareTo("WIFI") == 0){
                                ApplyWifiInfo();
                            }else if(inspvats[4].equalsIgnoreCase("BLUETOOTH")) {
                                ApplyBluetoothInfo();
                            }
                            if(null != gnss){
                                gnss.getContent().setCurDataLink(inspvats[4]);
                            }
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.CUR_DATALINK", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "UHF.PROTOCOL": {
                        if(bOk)
                            gnss.getContent().setUhfProtocol(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.PROTOCOL", bOk ? 0 : 1);
                    }
                    break;
                    case "UHF.BAUDRATE.AIR": {
                        if(bOk)
                            gnss.getContent().setUhfBaudrateAir(ObjectConverter.toInt(inspvats[4]));
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.BAUDRATE.AIR", bOk ? 0 : 1);
                    }
                    break;
                    case "UHF.CH_FREQUENCY": {
                        if(bOk)
                            gnss.getContent().setUhfChFrequency(inspvats[4]);
                        // Unlike most SET cases, this reply and the UHF.BAND_FREQUENCY reply
                        // report 10 for success and 11 for failure.
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.CH_FREQUENCY", bOk ? 10 : 11);
                    }
                    break;
                    case "UHF.CUR_CHANNEL": {
                        if (bOk)
                            gnss.getContent().setUhfCurChannel(ObjectConverter.toInt(inspvats[4]));
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.CUR_CHANNEL", bOk ? 0 : 1);
                    }
                    break;
                    case "UHF.BAND_FREQUENCY": {
                        if (bOk)
                            gnss.getContent().setUhfBandFrequency(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.BAND_FREQUENCY", bOk ? 10 : 11);
                    }
                    break;
                    case "UHF.PERFORMANCE_MODE": {
                        // The performance mode is only reported, with word 4 as its value; nothing
                        // is stored.
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.PERFORMANCE_MODE", bOk ? 0 : 1,inspvats[4]);
                    }
                    break;
                    case "UHF.POWER": {
                        if (bOk)
                            gnss.getContent().setUhfPower(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.POWER", bOk ? 0 : 1);
                    }
                    break;
                    case "UHF.BASE_FIX": {
                        if (bOk)
                            gnss.getContent().setUhfBaseFix(inspvats[4].equalsIgnoreCase("ON"));
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.BASE_FIX", bOk ? 0 : 1);
                    }
                    break;
                    case "UHF.BASE_ID": {
                        if (bOk)
                            gnss.getContent().setUhfBaseId(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.BASE_ID", bOk ? 0 : 1);
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.CONNECT_TYPE": {
                        if (bOk) {
                            gnss.getContent().setNetworkCellularNetConnectType(inspvats[4]);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.CELLULAR_NET.CONNECT_TYPE", bOk ? 0 : 1);
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.APN_USER": {
                        if (bOk) {
                            // The three APN values are written only when they differ from the
                            // stored value ignoring case, so a reply that differs only in letter
                            // case keeps the stored spelling. The getter results are used
                            // directly, so the content must return non-null strings here.
                            if (!gnss.getContent().getNetworkCellularNetApnUser().equalsIgnoreCase(inspvats[4]))
                                gnss.getContent().setNetworkCellularNetApnUser(inspvats[4]);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.CELLULAR_NET.APN_USER", bOk ? 0 : 1);
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.APN_PASSWORD": {
                        if (bOk) {
                            if (!gnss.getContent().getNetworkCellularNetApnPassword().equalsIgnoreCase(inspvats[4]))
                                gnss.getContent().setNetworkCellularNetApnPassword(inspvats[4]);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.CELLULAR_NET.APN_PASSWORD", bOk ? 0 : 1);
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.APN": {
                        if (bOk){
                            if (!gnss.getContent().getNetworkCellularNetApn().equalsIgnoreCase(inspvats[4]))
                                gnss.getContent().setNetworkCellularNetApn(inspvats[4]);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.CELLULAR_NET.APN", bOk ? 0 : 1);
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.SIM_CHOOSE": {
                        // The SIM choice is stored and reported whenever word 4 is non-empty, even
                        // when bOk is false; an empty word 4 sends no event at all.
                        if(!TextUtils.isEmpty(inspvats[4])){
                            gnss.getContent().setNetworkCellularNetSimChoose(inspvats[4]);
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.CELLULAR_NET.SIM_CHOOSE", bOk ? 0 : 1);
                        }
                    }
                    break;
                    // A successful scan raises no event here; it sends an AP list query instead,
                    // and the APLIST GET case stores the results and reports them.
                    case "NETWORK.WIFI.CLIENT.SCAN": {
                        if(bOk) {
                            RTKCommand command = new RTKCommand("NETWORK.WIFI.CLIENT.APLIST");
                            gnss.sendCMD(command);
                        }
                    }
                    break;
                    case "NETWORK.WIFI.CLIENT.WORKPARA": {
                        if (bOk) {
                            // Only the fifth |-separated field is used; a value with fewer than
                            // five fields throws ArrayIndexOutOfBoundsException.
                            String[] wifiPara = inspvats[4].split("\\|");
                            if (!gnss.getContent().getNetworkWifiClientWorkpara().equalsIgnoreCase(wifiPara[4]))
                                gnss.getContent().setNetworkWifiClientWorkpara(wifiPara[4]);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.WIFI.CLIENT.WORKPARA", bOk ? 0 : 1);
                    }
                    break;
                    case "TRANSPORTATION.NTRIP.WORKPARA": {
                        if (bOk) {
                            // The fields are mode, IP, port, user name, password and mount point,
                            // in that order. A five-field value is padded with an empty mount
                            // point so index 5 exists. String.split removes trailing empty fields,
                            // so a value ending in empty fields can yield fewer than five
                            // elements, and the indexing below then throws.
                            String[] ntrip = inspvats[4].split("\\|");
                            if(ntrip.length == 5){
                                String[] workpara = new String[6];
                                System.arraycopy(ntrip,0,workpara,0,ntrip.length);
                                workpara[5] = "";
                                ntrip = workpara;
                            }
                            // Empty mode and port words keep the stored values; IP, user name and
                            // password are replaced only when they differ ignoring case; the mount
                            // point is always overwritten, with an empty string when it was
                            // padded.
                            if (!TextUtils.isEmpty(ntrip[0]))
                                gnss.getContent().setNtripWorkparaMode(ntrip[0]);
                            if (!gnss.getContent().getNtripWorkparaIP().equalsIgnoreCase(ntrip[1]))
                                gnss.getContent().setNtripWorkparaIP(ntrip[1]);
                            if (!TextUtils.isEmpty(ntrip[2]))
                                gnss.getContent().setNtripWorkparaPort(ntrip[2]);
                            if (!gnss.getContent().getNtripWorkparaUserName().equalsIgnoreCase(ntrip[3]))
                                gnss.getContent().setNtripWorkparaUserName(ntrip[3]);
                            if (!gnss.getContent().getNtripWorkparaPassword().equalsIgnoreCase(ntrip[4]))
                                gnss.getContent().setNtripWorkparaPassword(ntrip[4]);
                            gnss.getContent().setNtripWorkparaMountPoint(ntrip[5]);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "TRANSPORTATION.NTRIP.WORKPARA", bOk ? 0 : 1);
                    }
                    break;
                    case "TRANSPORTATION.NTRIP.START_CONNECT": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "TRANSPORTATION.NTRIP.START_CONNECT", bOk ? 0 : 1);
                    }
                    break;
                    case "TRANSPORTATION.NTRIP.STOP_CONNECT": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "TRANSPORTATION.NTRIP.STOP_CONNECT", bOk ? 0 : 1);
                    }
                    break;
                    // The stored flag is whether word 4 itself is OK, so a success signalled only
                    // in word 5 stores false; the stop-record case below follows the same rule.
                    case "DEVICE.RECORD.START_RECORD": {
                        if (bOk)
                            gnss.getContent().setRecordStartRecord(ObjectConverter.toBoolean(inspvats[4].equalsIgnoreCase("OK")));
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.START_RECORD", bOk ? 0 : 1);
                    }
                    break;
                    case "DEVICE.RECORD.STOP_RECORD": {
                        if (bOk)
                            gnss.getContent().setIsRecordStopRecord(ObjectConverter.toBoolean(inspvats[4].equalsIgnoreCase("OK")));
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.STOP_RECORD", bOk ? 0 : 1);
                    }
                    break;
                    case "DEVICE.RECORD.POINT_NAME": {
                        if (bOk)
                            gnss.getContent().setRecordPointName(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.POINT_NAME", bOk ? 0 : 1);
                    }
                    break;
                    case "DEVICE.RECORD.INTERVAL": {
                        if (bOk) {
                            gnss.getContent().setRecordInterval(ObjectConverter.toDouble(inspvats[4]));
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.INTERVAL", bOk ? 0 : 1);
                    }
                    break;
                    case "DEVICE.RECORD.DATALOG_SWITCH": {
                        if (bOk) {
                            gnss.getContent().setDataLogSwitch(inspvats[4].compareTo("ON") == 0);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.DATALOG_SWITCH", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "DEVICE.RECORD.DATALOG_TIME": {
                        if (bOk) {
                            gnss.getContent().setDataLogTime(inspvats[4]);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.DATALOG_TIME", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "DEVICE.VOICE_ENABLE": {
                        if (bOk)
                            gnss.getContent().setVoiceEnable(inspvats[4].equalsIgnoreCase("ON"));
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.VOICE_ENABLE", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.GPS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableGPS(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.GPS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.BDS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableBDS(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.BDS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.QZSS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableQZSS(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.QZSS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.SBAS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableSBAS(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.SBAS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.GLONASS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableGLONASS(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.GLONASS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.GALILEO": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableGALILEO(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.GALILEO", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    // The DISABLE and UNTRACK keys clear the matching ENABLE or TRACK value to an
                    // empty string and report under the ENABLE or TRACK key, so listeners see one
                    // key per system for both directions.
                    case "GNSS.SATELLITE.DISABLE.GPS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableGPS("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.GPS", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.DISABLE.BDS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableBDS("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.BDS", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.DISABLE.QZSS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableQZSS("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.QZSS", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.DISABLE.SBAS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableSBAS("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.SBAS", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.DISABLE.GLONASS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableGLONASS("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.GLONASS", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.DISABLE.GALILEO": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableGALILEO("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.ENABLE.GALILEO", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.GPS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackGPS(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.GPS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.BDS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackBDS(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.BDS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.QZSS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackQZSS(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.QZSS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.SBAS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackSBAS(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.SBAS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.GLONASS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackGLONASS(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.GLONASS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.GALILEO": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackGALILEO(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.GALILEO", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "GNSS.SATELLITE.UNTRACK.GPS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackGPS("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.GPS", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.UNTRACK.BDS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackBDS("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.BDS", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.UNTRACK.QZSS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackQZSS("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.QZSS", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.UNTRACK.SBAS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackSBAS("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.SBAS", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.UNTRACK.GLONASS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackGLONASS("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.GLONASS", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.SATELLITE.UNTRACK.GALILEO": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackGALILEO("");
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.SATELLITE.TRACK.GALILEO", bOk ? 0 : 1, "");
                    }
                    break;
                    case "GNSS.CLEAN_SATELLITE": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.CLEAN_SATELLITE", bOk ? 0 : 1);
                    }

                    break;
                    case "GNSS.BASE.DIFFTYPE": {
                        if (bOk)
                            gnss.getContent().setBaseDifftype(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.BASE.DIFFTYPE", bOk ? 0 : 1);
                    }
                    break;
                    case "GNSS.BASE.START_MODE": {
                        if (bOk)
                            gnss.getContent().setBaseStartMode(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.BASE.START_MODE", bOk ? 0 : 1);
                    }
                    break;
                    case "GNSS.BASE.START_BASE": {
                        if(bOk){
                            if(null != gnss) {
                                gnss.getContent().setGnssBaseStartBase(ObjectConverter.toBoolean(inspvats[4].equalsIgnoreCase("OK")));
                            }
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.BASE.START_BASE", bOk ? 0 : 1);
                    }
                    break;
                    case "GNSS.BASE.STOP_BASE": {
                        if(bOk){
                            if(null != gnss) {
                                gnss.getContent().setGnssBaseStopBase(ObjectConverter.toBoolean(inspvats[4].equalsIgnoreCase("OK")));
                            }
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.BASE.STOP_BASE", bOk ? 0 : 1);
                    }
                    break;
                    case "GNSS.BASE.START_POSITION": {
                        if (bOk) {
                            // The value holds three |-separated numbers, stored in order through
                            // the La, Lo and Al setters; fewer than three fields throws
                            // ArrayIndexOutOfBoundsException.
                            String GnssBasePositions[] = inspvats[4].split("\\|");
                            gnss.getContent().setBaseStartPositionLa(ObjectConverter.toDouble(GnssBasePositions[0]));
                            gnss.getContent().setBaseStartPositionLo(ObjectConverter.toDouble(GnssBasePositions[1]));
                            gnss.getContent().setBaseStartPositionAl(ObjectConverter.toDouble(GnssBasePositions[2]));
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.BASE.START_POSITION", bOk ? 0 : 1);
                    }
                    break;
                    case "GNSS.CUTANGLE": {
                        if (bOk) {
                            if (null != gnss)
                                gnss.getContent().setCutAngle(ObjectConverter.toDouble(inspvats[4]));
                        }
                        // The event reports the stored cut angle as a string, so a failed reply
                        // reports the previous value.
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.CUTANGLE", bOk ? 0 : 1,ObjectConverter.toString(gnss.getContent().getCutAngle()));
                    }
                    break;
                    case "GNSS.BASE.PDOP": {
                        if (bOk) {
                            gnss.getContent().setBasePdop(ObjectConverter.toDouble(inspvats[4]));
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.BASE.PDOP", bOk ? 0 : 1);
                    }
                    break;
                    case "GNSS.BASE.INTERVAL": {
                        if (bOk) {
                            gnss.getContent().setBaseInterval(ObjectConverter.toInt(inspvats[4]));
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.BASE.INTERVAL", bOk ? 0 : 1);
                    }
                    break;
                    case "GNSS.PDOP": {
                        if (bOk) {
                            gnss.getContent().setGnssPdop(ObjectConverter.toDouble(inspvats[4]));
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.PDOP", bOk ? 0 : 1);
                    }
                    break;
                    // The BDS PPP flag is set whenever word 4 is non-empty, whatever bOk says, and
                    // is true only for the exact word ON.
                    case "GNSS.BDSPPP_ENABLE": {
                        if(!TextUtils.isEmpty(inspvats[4])) {
                            gnss.getContent().setBDSPPP(inspvats[4].compareTo("ON") == 0);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.BDSPPP_ENABLE", bOk ? 0 : 1,inspvats[4]);
                    }
                    break;
                    case "GNSS.XFILL.ENABLE": {
                        if (bOk) {
                            gnss.getContent().setGnssXfillEnable(inspvats[4].equalsIgnoreCase("ON"));
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.XFILL.ENABLE", bOk ? 0 : 1);
                    }
                    break;
                    // A restart reply is reported twice, under GNSS.START_OEM and under
                    // SPECIFIC.CMCC_CS, both carrying word 4.
                    case "GNSS.START_OEM": {//重启
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.START_OEM", bOk ? 0 : 1, inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "SPECIFIC.CMCC_CS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "SELF_CHECK.OEM.START": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "SELF_CHECK.OEM.START", bOk ? 0 : 1);
                    }
                    break;
                    case "ELECFENCE.AUTH_CODE": {
                        if (bOk)
                            gnss.getContent().setEleAuthCode(inspvats[4]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "ELECFENCE.AUTH_CODE", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "ELECFENCE.ALARM_ENABLE": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "ELECFENCE.ALARM_ENABLE", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "NETWORK.WIFI.ENABLE": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.WIFI.ENABLE", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "NETWORK.WIFI.WORKMODE": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.WIFI.WORKMODE", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "DEVICE.RADIO_ROUTE": {
                        if(bOk) {
                            // The value must have exactly two |-separated parts, an ON/OFF switch
                            // and a second string, which go to the two setDeviceRadioRoute
                            // overloads; any other count stores nothing but still reports.
                            String workPara[] =  inspvats[4].split("\\|");
                            if( workPara.length == 2){
                                gnss.getContent().setDeviceRadioRoute(workPara[0].equalsIgnoreCase("ON") );
                                gnss.getContent().setDeviceRadioRoute(workPara[1]);
                            }
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RADIO_ROUTE", bOk ? 0 : 1);
                    }
                    break;
                    case "DEVICE.RADIO_REPEATER": {
                        // The repeater flag is stored on success, but this case raises no event.
                        if (bOk)
                            gnss.getContent().setDeviceRadioRepeater(inspvats[4].equalsIgnoreCase("ON"));
                    }
                    break;
                    case "SPECIFIC.CMCC_CS": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "SPECIFIC.CMCC_CS", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "SELF_CHECK.WIFI.START": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "SELF_CHECK.WIFI.START", bOk ? 0 : 1);
                    }
                    break;
                    case "SELF_CHECK.BLUETOOTH.START": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "SELF_CHECK.BLUETOOTH.START", bOk ? 0 : 1);
                    }
                    break;
                    case "SELF_CHECK.UHF.START": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "SELF_CHECK.UHF.START", bOk ? 0 : 1);
                    }
                    break;
                    case "SELF_CHECK.CELLULAR_NET.START": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "SELF_CHECK.CELLULAR_NET.START", bOk ? 0 : 1);
                    }
                    break;
                    case "SENSOR.ACC": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "SENSOR.ACC", bOk ? 0 : 1);
                    }
                    break;
                    case "SENSOR.MAG": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "SENSOR.MAG", bOk ? 0 : 1);
                    }
                    break;
                    case "DISK.FORMAT": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DISK.FORMAT", bOk ? 0 : 1);
                    }
                    break;
                    case "DEVICE.RECOVER": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECOVER", bOk ? 0 : 1);
                    }
                    break;
                }
            } else if (inspvats[2].equalsIgnoreCase("GET")) {
                if(inspvats.length < 5) {
                    return;
                }
                // Unlike SET, success here depends only on word 4.
                boolean bOk = inspvats[4].equalsIgnoreCase("OK") ? true : false;
                switch (inspvats[3].toUpperCase()) {
                    // DEVICE.INFO is handled without checking bOk and needs at least ten
                    // |-separated fields. Fields 1, 3, 4, 7 and 9 go to the Sn, Pid, Hid, Model
                    // and Appver setters, and an eleventh field, when present, goes to the Bootver
                    // setter.
                    case "DEVICE.INFO": {
                        String tmps[] = inspvats[5].split("\\|");
                        if(tmps.length >= 10){
                            if(gnss != null) {
                                gnss.getContent().setDeviceInfoSn(tmps[1]);
                                gnss.getContent().setDeviceInfoPid(tmps[3]);
                                gnss.getContent().setDeviceInfoHid(tmps[4]);
                                gnss.getContent().setDeviceInfoModel(tmps[7]);
                                if (tmps.length >= 11) {
                                    gnss.getContent().setDeviceInfoBootver(tmps[10]);
                                }
                                gnss.getContent().setDeviceInfoAppver(tmps[9]);
                                prasePid();
                                //TCM硬件配置
                                if(!TextUtils.isEmpty(tmps[4]) && tmps[4].endsWith("B")) {
                                    mData.attitudeFlag = 10;
                                    if(gnss != null){
                                        gnss.getContent().setSupportTcm(true);
                                    }
                                }
                            }
                        }
                    }
                    break;
                    case "DEVICE.INFO.BOOTVER":
                    case "DEVICE.INFO.BOOT_VER":{
                        if(bOk) {
                            if (null != gnss) {
                                gnss.getContent().setDeviceInfoBootver(inspvats[5]);
                            }
                        }
                    }
                    break;
                    case "DEVICE.INFO.SN": {
                        if (bOk) {
                            if (null != gnss) {
                                gnss.getContent().setDeviceInfoSn(inspvats[5]);
                            }
                        }
                    }
                    break;
                    case "DEVICE.INFO.APP_VER": {
                        if (bOk) {
                            if (null != gnss) {
                                gnss.getContent().setDeviceInfoAppver(inspvats[5]);
                            }
                        }
                    }
                    break;
                    case "DEVICE.INFO.MODEL": {
                        if (bOk) {
                            if (null != gnss) {
                                gnss.getContent().setDeviceInfoModel(inspvats[5]);
                            }
                        }
                    }
                    break;
                    case "DEVICE.INFO.PID": {
                        if (bOk) {
                            if (null != gnss) {
                                gnss.getContent().setDeviceInfoPid(inspvats[5]);
                            }
                        }
                    }
                    break;
                    case "DEVICE.INFO.HID": {
                        if (bOk) {
                            if (null != gnss) {
                                gnss.getContent().setDeviceInfoHid(inspvats[5]);
                            }
                            // A new Hid is passed through prasePid, which sets TCM support when it
                            // ends with B.
                            prasePid();
                        }
                    }
                    break;
                    case "ANTENNA.INFO.HL1": {
                        if(bOk){
                            if(null != gnss) {
                                // Each antenna dimension is divided by 10000 before storing; for
                                // example "1250" becomes 0.125. ANTENNA.INFO delivers the same
                                // four values together after a type field, in the order L, H, HL1,
                                // HL2.
                                gnss.getContent().setAntennaInfoHL1(ObjectConverter.toDouble(inspvats[5])/10000.0);
                            }
                        }
                    }
                    break;
                    case "ANTENNA.INFO.HL2": {
                        if(bOk){
                            if(null != gnss) {
                                gnss.getContent().setAntennaInfoHL2(ObjectConverter.toDouble(inspvats[5])/10000.0);
                            }

                        }
                    }
                    break;
                    case"ANTENNA.INFO.H": {
                        if(bOk){
                            if(null != gnss) {
                                gnss.getContent().setAntennaInfoH(ObjectConverter.toDouble(inspvats[5])/10000.0);
                            }
                        }
                    }
                    break;
                    case "ANTENNA.INFO.L": {
                        if(bOk){
                            if(null != gnss) {
                                gnss.getContent().setAntennaInfoL(ObjectConverter.toDouble( inspvats[5])/10000.0);
                            }
                        }
                    }
                    break;
                    case "ANTENNA.INFO": {
                        if(bOk) {
                            String tmps[] = inspvats[5].split("\\|");
                            if(tmps.length >= 5){
                                if(null != gnss) {
                                    gnss.getContent().setAntennaInfoType(tmps[0]);
                                    gnss.getContent().setAntennaInfoL(ObjectConverter.toDouble(tmps[1])/10000.0);
                                    gnss.getContent().setAntennaInfoH(ObjectConverter.toDouble(tmps[2]) / 10000.0);
                                    gnss.getContent().setAntennaInfoHL1(ObjectConverter.toDouble(tmps[3]) / 10000.0);
                                    gnss.getContent().setAntennaInfoHL2(ObjectConverter.toDouble(tmps[4]) / 10000.0);
                                }
                            }
                        }
                    }
                    break;
                    case "ANTENNA.MEASUREMENT.HEIGHT": {
                        if(bOk){
                            // The same divide-by-1000 rule as the SET reply; this GET form raises
                            // a UI update event instead of a SIC event.
                            gnss.getContent().setAntennaMeasurementHeight(ObjectConverter.toDouble(inspvats[5])/1000.0);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_DEFINED_EVENT, null, "DEVICE.UI.UPDATE", bOk ? 0 : 1);
                    }
                    break;
                    case "ANTENNA.MEASUREMENT.METHOD": {
                        if(bOk){
                            // Uses the same code mapping as the SET reply (1 to 0, 2 to 1, 8 to 3,
                            // 16 to 2, others to 0), but leaves the stored method untouched on
                            // failure; a non-numeric word makes Integer.valueOf throw.
                            int nMethodRemote = Integer.valueOf(inspvats[5]);
                            int nMethod = 0;
                            switch (nMethodRemote){
                                case 1:{
                                    nMethod = 0;//杆高
                                }
                                break;
                                case 2:{
                                    nMethod = 1;//仪器高
                                }
                                break;
                                case 8:{
                                    nMethod = 3;//上对下
                                }
                                break;
                                case 16:{
                                    nMethod = 2;//下对上
                                }
                                break;
                            }
                            gnss.getContent().setAntennaMeasurementMethod(nMethod);
                        }
                    }
                    break;
                    case "DEVICE.RECORD.AUTO_REC": {
                        if(bOk) {
                            gnss.getContent().setRecordAutoRec(inspvats[5].equalsIgnoreCase("ON"));
                        }
                    }
                    break;
                    case "DEVICE.RECORD.RTK_RECORD": {
                        if(bOk) {
                            gnss.getContent().setDeviceRecordRtkRecord(inspvats[5].equalsIgnoreCase("ON"));
                        }
                    }
                    break;
                    case "DEVICE.CUR_SYSMODE": {
                        if(bOk) {
                            gnss.getContent().setCurSysMode(inspvats[5]);
                            // Starts the same per-mode requests as the SET reply, but without the
                            // extra wait between steps or the datalink request;
                            // ApplyBaseStationInfo still waits one second itself. The event
                            // carries no value.
                            if (gnss.getContent().getCurSysMode().compareTo("BASE") == 0) {
                                ApplyBaseStationInfo();
                            } else if (gnss.getContent().getCurSysMode().compareTo("ROVER") == 0) {
                                gnss.sendCMD(new RTKCommand("DEVICE.RECORD.RTK_RECORD"));
                            } else if (gnss.getContent().getCurSysMode().compareTo("STATIC") == 0) {
                                ApplyStaticCollectInfo();
                            }
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.CUR_SYSMODE", bOk ? 0 : 1);
                    }
                    break;//设备模式
                    case "DEVICE.AVAILABLE_LANGUAGE": {
                        if(bOk) {
                            // The split parts go straight into the set, so duplicates collapse,
                            // and an empty value gives a set holding one empty string.
                            Set<String> availableLanSet = new HashSet<>();
                            String[] availableLan = inspvats[5].split("\\|");
                            Collections.addAll(availableLanSet,availableLan);
                            gnss.getContent().setAvailableLanguage(availableLanSet);
                        }
                    }
                    break;
                    case "DEVICE.EXPIRE_DATE": {
                        if(bOk){
                            if(null != gnss) {
                                gnss.getContent().setRTKExpireDate(inspvats[5]);
                            }
                        }
                    }
                    break;
                    case "DEVICE.CUR_LANGUAGE": {
                        if(bOk) {
                            gnss.getContent().setLanguage(inspvats[5]);
                        }
                    }
                    break;
                    case "DEVICE.AVAILABLE_FUNCTION": {
                        if(bOk) {
                            Set<String> setTemp = new HashSet<>();
                            // Empty parts are skipped. WIS triggers a WISELINK_ROUTE query, TCM
                            // sets attitudeFlag to 10 and marks TCM support, and the whole set is
                            // then stored.
                            for (String function : inspvats[5].split("\\|")) {
                                if (!TextUtils.isEmpty(function)) {
                                    setTemp.add(function);
                                }
                            }
                            if(setTemp.size() > 0 && setTemp.contains("WIS")) {
                                //如果可以使用WISELINK
                                gnss.sendCMD(new RTKCommand("DEVICE.WISELINK_ROUTE"));
                            }
                            if (setTemp.contains("TCM")) {
                                //TCM硬件配置
                                mData.attitudeFlag = 10;
                                if(gnss != null){
                                    gnss.getContent().setSupportTcm(true);
                                }
                            }
                            if(gnss != null){
                                gnss.getContent().setAvailableFunction(setTemp);
                            }
                        }
                    }
                    break;
                    case "DEVICE.AVAILABLE_DATALINK": {
                        if (bOk) {
                            Set<String> datalinkSet = new HashSet<>();
                            if(null != gnss) {
                                // NO_DATALINK while the mode is ROVER or BASE (ignoring case)
                                // sends the same query again, so the device is asked again for
                                // every such reply; the NO_DATALINK word is still stored as a
                                // member of the set.
                                if(inspvats[5].equalsIgnoreCase("NO_DATALINK") && gnss.getContent().getCurSysMode().equalsIgnoreCase("ROVER")
                                        || inspvats[5].equalsIgnoreCase("NO_DATALINK") && gnss.getContent().getCurSysMode().equalsIgnoreCase("BASE")){
                                    gnss.sendCMD(new RTKCommand("DEVICE.AVAILABLE_DATALINK"));
                                }
                                String[] datalinks = inspvats[5].split("\\|");
                                for(String datalink:datalinks){
                                    if( !TextUtils.isEmpty(datalink)){
                                        datalinkSet.add(datalink);
                                    }
                                }

                                gnss.getContent().setAvailableDatalink(datalinkSet);
                            }
                            // SLINK in the list adds two XFILL queries. The event is sent only for
                            // successful replies and carries the raw value.
                            if(datalinkSet.size() > 0 && datalinkSet.contains("SLINK")){
                                gnss.sendCMD(new RTKCommand("GNSS.XFILL.ENABLE"));
                                gnss.sendCMD(new RTKCommand("GNSS.XFILL.EXPIRE_DATE"));
                            }
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.AVAILABLE_DATALINK", bOk ? 0 : 1, inspvats[5]);
                        }
                    }
                    break;
                    case "DEVICE.CUR_DATALINK": {
                        if (bOk) {
                            gnss.getContent().setCurDataLink(inspvats[5]);
                            // The link is stored first and the stored value is then compared, with
                            // one-second waits before the UHF and CELLULAR_NET batches; unlike the
                            // SET form this case raises no event.
                            if (gnss.getContent().getCurDataLink().compareTo("UHF") == 0) {
                                SystemClock.sleep(1000);
                                ApplyUhfInfo();
                            } else if (gnss.getContent().getCurDataLink().compareTo("CELLULAR_NET") == 0) {
                                SystemClock.sleep(1000);
                                ApplyCellularNetInfo();
                            } else if (gnss.getContent().getCurDataLink().compareTo("WIFI") == 0) {
                                ApplyWifiInfo();
                            }else if(gnss.getContent().getCurDataLink().equalsIgnoreCase("BLUETOOTH")) {
                                ApplyBluetoothInfo();
                            }
                        }
                    }
                    break;
                    case "DEVICE.WISELINK_ROUTE": {
                        if (bOk)
                            gnss.getContent().setDeviceWiselinkRoute(inspvats[5].compareTo("ON") == 0);
                    }
                    break;
                    case "UHF.PROTOCOL": {
                        if(bOk) {
                            gnss.getContent().setUhfProtocol(inspvats[5]);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.PROTOCOL", inspvats[4].equalsIgnoreCase("OK") ? 0 : 1);
                    }
                    break;
                    case "UHF.BAUDRATE.AIR": {
                        if(bOk) {
                            gnss.getContent().setUhfBaudrateAir(ObjectConverter.toInt(inspvats[5]));
                        }
                    }
                    break;
                    case "UHF.CH_FREQUENCY": {
                        // These two frequency keys use a different layout: the status is word 5
                        // and the value word 6, so bOk from word 4 is not consulted, and the reply
                        // needs at least seven words.
                        if (inspvats[5].equalsIgnoreCase("OK"))
                            gnss.getContent().setUhfChFrequency(inspvats[6]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.CH_FREQUENCY", inspvats[5].equalsIgnoreCase("OK") ? 0 : 1);
                    }
                    break;
                    case "UHF.CUR_CHANNEL": {
                        if (bOk)
                            gnss.getContent().setUhfCurChannel(ObjectConverter.toInt(inspvats[5]));
                    }
                    break;
                    case "UHF.BAND_FREQUENCY": {
                        if (inspvats[5].equalsIgnoreCase("OK"))
                            gnss.getContent().setUhfBandFrequency(inspvats[6]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.BAND_FREQUENCY", inspvats[5].equalsIgnoreCase("OK") ? 0 : 1);
                    }
                    break;
                    case "UHF.POWER": {
                        if (bOk)
                            gnss.getContent().setUhfPower(inspvats[5]);
                    }
                    break;
                    case "UHF.BASE_FIX": {
                        if (bOk)
                            gnss.getContent().setUhfBaseFix(inspvats[5].compareTo("ON") == 0);
                    }
                    break;
                    case "UHF.BASE_ID": {
                        if (bOk)
                            gnss.getContent().setUhfBaseId(inspvats[5]);
                    }
                    break;
                    case "UHF.CHANNEL_NUM": {
                        if (bOk) {
                            gnss.getContent().setUhfChannelNum(ObjectConverter.toInt(inspvats[5]));
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.CHANNEL_NUM", inspvats[4].equalsIgnoreCase("OK") ? 0 : 1);
                    }
                    break;
                    // The firmware version is stored and reported whenever word 5 is non-empty,
                    // whatever the status; an empty value raises no event.
                    case "UHF.INFO.FIRMWARE_VER": {
                        if(!TextUtils.isEmpty(inspvats[5])) {
                            gnss.getContent().setUhfInfoFirmwareVer(inspvats[5]);
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.INFO.FIRMWARE_VER", bOk ? 0 : 1, inspvats[5]);
                        }
                    }
                    break;
                    case "UHF.INFO.MODEL": {
                        if (bOk)
                            gnss.getContent().setUhfInfoModel(inspvats[5]);
                    }
                    break;
                    case "UHF.INFO.SN": {
                        if (!TextUtils.isEmpty(inspvats[5]))
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "UHF.INFO.SN", bOk ? 0 : 1, inspvats[5]);
                    }
                    break;
                    case "UHF.AVAILABLE_PROTOCOL": {
                        if (bOk) {
                            Set<String> uhfAvailableProtocolSet = new HashSet<>();
                            // Protocol names are upper-cased before splitting, so the stored set
                            // is upper-case whatever spelling the device uses.
                            String[] uhfAvailableProtocols = inspvats[5].toUpperCase().split("\\|");
                            Collections.addAll(uhfAvailableProtocolSet, uhfAvailableProtocols);
                            gnss.getContent().setUhfAvailableProtocol(uhfAvailableProtocolSet);
                        }
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.CONNECT_TYPE": {
                        if (bOk)
                            gnss.getContent().setNetworkCellularNetConnectType(inspvats[5]);
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.APN_USER": {
                        if (bOk)
                            if (!gnss.getContent().getNetworkCellularNetApnUser().equalsIgnoreCase(inspvats[5]))
                                gnss.getContent().setNetworkCellularNetApnUser(inspvats[5]);
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.APN_PASSWORD": {
                        if (bOk)
                            if (!gnss.getContent().getNetworkCellularNetApnPassword().equalsIgnoreCase(inspvats[5]))
                                gnss.getContent().setNetworkCellularNetApnPassword(inspvats[5]);
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.APN": {
                        if (bOk)
                            if (!gnss.getContent().getNetworkCellularNetApn().equalsIgnoreCase(inspvats[5]))
                                gnss.getContent().setNetworkCellularNetApn(inspvats[5]);
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.SIM_CHOOSE": {
                        if (!TextUtils.isEmpty(inspvats[5]))
                            gnss.getContent().setNetworkCellularNetSimChoose(inspvats[5]);
                    }
                    break;
                    case "NETWORK.WIFI.WORKMODE": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.WIFI.WORKMODE", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "NETWORK.WIFI.CLIENT.APLIST": {
                        if (bOk) {
                            // Each entry is expected as three colon-separated parts: SSID, signal
                            // and an encryption flag, where any non-zero number means encrypted.
                            // Entries with another part count, such as an SSID that contains a
                            // colon, are skipped, and a non-numeric signal or flag throws
                            // NumberFormatException.
                            String[] apList = inspvats[5].split("\\|");
                            if(gnss.getContent().getNetworkWifiClientAplist() != null) {
                                // The old list is cleared in place and then replaced by a new set,
                                // so anything still holding the old set sees it empty.
                                gnss.getContent().getNetworkWifiClientAplist().clear();
                            }
                            HashSet<WifiApPara> netAplist = new HashSet<>();
                            for (String ap : apList) {
                                String[] Wifi = ap.split(":");
                                if (Wifi.length == 3) {
                                    WifiApPara wifiApPara = new WifiApPara();
                                    wifiApPara.strSSID = Wifi[0];
                                    wifiApPara.nSignal = Integer.valueOf(Wifi[1]);
                                    wifiApPara.bEncryption = Integer.valueOf(Wifi[2]) != 0;
                                    // Duplicates are judged by WifiApPara's own equals and
                                    // hashCode, the same test HashSet.add applies.
                                    if (!netAplist.contains(wifiApPara))
                                        netAplist.add(wifiApPara);
                                }
                            }
                            gnss.getContent().setNetworkWifiClientAplist(netAplist);
                        }
                        // No event is sent while word 4 is PENDING; every other status reports,
                        // with code 0 only for OK.
                        if(inspvats[4].compareTo("PENDING") != 0)
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.WIFI.CLIENT.APLIST", bOk ? 0 : 1);
                    }
                    break;
                    case "NETWORK.WIFI.ENABLE": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.WIFI.ENABLE", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "NETWORK.WIFI.CLIENT.WORKPARA": {
                        if (bOk) {
                            String workparas[] = inspvats[5].split("\\|");
                            if (!gnss.getContent().getNetworkWifiClientWorkpara().equalsIgnoreCase(workparas[4]))
                                gnss.getContent().setNetworkWifiClientWorkpara(workparas[4]);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.WIFI.CLIENT.WORKPARA", bOk ? 0 : 1);
                    }
                    break;
                    case "TRANSPORTATION.NTRIP.WORKPARA": {
                        if(bOk) {
                            // Same six-field layout and five-field padding as the SET reply,
                            // except that the IP is always overwritten here rather than only when
                            // it differs.
                            String[] ntrip = inspvats[5].split("\\|");
                            if(ntrip.length == 5){
                                String[] workpara = new String[6];
                                for (int i = 0; i < ntrip.length; i++){
                                    workpara[i] = ntrip[i];
                                }
                                workpara[5] = "";
                                ntrip = workpara;
                            }
                            if (!TextUtils.isEmpty(ntrip[0]))
                                gnss.getContent().setNtripWorkparaMode(ntrip[0]);
                            gnss.getContent().setNtripWorkparaIP(ntrip[1]);
                            if (!TextUtils.isEmpty(ntrip[2]))
                                gnss.getContent().setNtripWorkparaPort(ntrip[2]);
                            if (!gnss.getContent().getNtripWorkparaUserName().equalsIgnoreCase(ntrip[3]))
                                gnss.getContent().setNtripWorkparaUserName(ntrip[3]);
                            if (!gnss.getContent().getNtripWorkparaPassword().equalsIgnoreCase(ntrip[4]))
                                gnss.getContent().setNtripWorkparaPassword(ntrip[4]);
                            gnss.getContent().setNtripWorkparaMountPoint(ntrip[5]);
                        }

                    }
                    break;
                    case "TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE": {
                        if(bOk) {
                            //获取电台列表
                            Set<String> radioNamesSet = new HashSet<>();
                            String[] radioNames = inspvats[5].split("\\|");
                            for(String name:radioNames) {
                                // Names containing a colon get "km" appended and others are kept
                                // as they are; for example "A:12" becomes "A:12km".
                                if(name.contains(":")){
                                    radioNamesSet.add(name + "km");
                                }
                                else {
                                    radioNamesSet.add(name);
                                }
                            }
                            gnss.getContent().setTransportationNtripSourcetableEncode(radioNamesSet);
                        }
                        // Same PENDING rule as the AP list: no event while word 4 is PENDING.
                        if(inspvats[4].compareTo("PENDING") != 0)
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE", bOk ? 0 : 1);
                    }
                    break;
                    case "DEVICE.RECORD.POINT_NAME": {
                        if (bOk)
                            gnss.getContent().setRecordPointName(inspvats[5]);
                    }
                    break;
                    case "DEVICE.RECORD.AVAILABLE_INTERVAL": {
                        if(bOk){
                            String[] avaInter = inspvats[5].split("\\|");
                            Set<String> avaInter_ = new HashSet<>();
                            for(String inter:avaInter){
                                avaInter_.add(ObjectConverter.toString(inter));
                            }
                            gnss.getContent().setRecordAvailableInterval(avaInter_);
                        }
                        // The stored set keeps every part as a string, empty parts included; the
                        // event code is 0 only for an OK status.
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.AVAILABLE_INTERVAL", inspvats[4].equalsIgnoreCase("OK")?0:1);
                    }
                    break;
                    case "DEVICE.RECORD.INTERVAL": {
                        if (bOk)
                            gnss.getContent().setRecordInterval(ObjectConverter.toDouble(inspvats[5]));
                    }
                    break;
                    case "DEVICE.RECORD.DATALOG_SWITCH": {
                        if(bOk){
                            gnss.getContent().setDataLogSwitch(inspvats.length > 5 && inspvats[5].compareTo("ON") == 0);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.DATALOG_SWITCH", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "DEVICE.RECORD.DATALOG_TIME": {
                        if(bOk){
                            gnss.getContent().setDataLogTime(inspvats[5]);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.RECORD.DATALOG_TIME", bOk ? 0 : 1, inspvats[4]);
                    }
                    break;
                    case "DEVICE.VOICE_ENABLE": {
                        if(bOk){
                            gnss.getContent().setVoiceEnable(inspvats[5].compareTo("ON") == 0);
                        }
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.GPS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableGPS(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.BDS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableBDS(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.QZSS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableQZSS(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.SBAS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableSBAS(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.GLONASS": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableGLONASS(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.ENABLE.GALILEO": {
                        if (bOk)
                            gnss.getContent().setSatelliteEnableGALILEO(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.GPS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackGPS(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.BDS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackBDS(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.QZSS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackQZSS(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.SBAS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackSBAS(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.GLONASS": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackGLONASS(inspvats[5]);
                    }
                    break;
                    case "GNSS.SATELLITE.TRACK.GALILEO": {
                        if (bOk)
                            gnss.getContent().setSatelliteTrackGALILEO(inspvats[5]);
                    }
                    break;
                    case "GNSS.CUTANGLE": {
                        if (bOk) {
                            gnss.getContent().setCutAngle(ObjectConverter.toInt(inspvats[5]).intValue());
                        }
                    }
                    break;
                    case "GNSS.BASE.PDOP": {
                        if (bOk)
                            gnss.getContent().setBasePdop(ObjectConverter.toDouble(inspvats[5]));
                    }
                    break;
                    case "GNSS.BASE.INTERVAL": {
                        if (bOk)
                            gnss.getContent().setBaseInterval(ObjectConverter.toInt(inspvats[5]));
                    }
                    break;
                    case "GNSS.PDOP": {
                        if (bOk)
                            gnss.getContent().setGnssPdop(ObjectConverter.toDouble(inspvats[5]));
                    }
                    break;
                    case "GNSS.XFILL.ENABLE": {
                        if (bOk)
                            gnss.getContent().setGnssXfillEnable(inspvats[5].compareTo("ON") == 0);
                    }
                    break;
                    case "GNSS.XFILL.EXPIRE_DATE": {
                        if (bOk) {
                            if (!TextUtils.isEmpty(inspvats[5]))
                                gnss.getContent().setGnssXfillExpireDate(inspvats[5]);
                        }
                    }
                    break;
                    case "GNSS.INFO.FIRMWARE_VER": {
                        if(!TextUtils.isEmpty(inspvats[5])) {
                            gnss.getContent().setGnssInfoFirmwareVer(inspvats[5]);
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.INFO.FIRMWARE_VER", bOk ? 0 : 1, inspvats[5]);
                        }
                    }
                    break;
                    case "GNSS.INFO.SN": {
                        if(!TextUtils.isEmpty(inspvats[5])) {
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.INFO.SN", bOk ? 0 : 1, inspvats[5]);
                        }
                    }
                    break;
                    case "GNSS.BASE.STATUS": {
                        if(bOk){
                            // The base is stored as started only when the value parses to 2; any
                            // other number stores false, and a non-numeric value throws. The event
                            // code comes from word 4 and it always carries word 5.
                            gnss.getContent().setGnssBaseStartBase(Integer.parseInt(inspvats[5]) == 2);
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.BASE.STATUS", inspvats[4].equalsIgnoreCase("OK") ? 0 : 1, inspvats[5]);
                    }
                    break;
                    case "GNSS.AVAILABLE_DIFFTYPE": {
                       if (bOk) {
                           Set<String> availableSet = new HashSet<>();
                           String[] availableDifftypes = inspvats[5].split("\\|");
                           Collections.addAll(availableSet, availableDifftypes);
                           gnss.getContent().setAvailableDifftype(availableSet);
                       }
                    }
                    break;
                    case "GNSS.FIX_MODE": {
                        // The fix mode from word 5 is stored without checking bOk, and the event
                        // still carries the success code.
                        gnss.getContent().setFixMode(inspvats[5]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.FIX_MODE", bOk ? 0 : 1, inspvats[5]);
                    }
                    break;
                    case "NETWORK.CELLULAR_NET.ICCID":{
                        if(!TextUtils.isEmpty(inspvats[5])) {
                            gnss.getContent().setNetworkCellularNetIccid(inspvats[5]);
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "NETWORK.CELLULAR_NET.ICCID", bOk ? 0 : 1, inspvats[5]);
                        }
                    }
                    break;
                    case "DEVICE.POWER_BATTERY2": {
                        if (bOk && !TextUtils.isEmpty(inspvats[5])) {
                            String infos[] = inspvats[5].split("\\|");
                            // The value must have exactly two |-separated parts; only the second
                            // is stored, and the event, always code 0, is sent only in that case.
                            if (infos.length == 2) {
                                gnss.getContent().setDevicePowerBattery2(infos[1]);
                                mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.POWER_BATTERY2", 0);
                            }
                        }
                    }
                    break;
                    case "DEVICE.POWER_FREE":
                    {
                        if (bOk && !TextUtils.isEmpty(inspvats[5])) {
                            gnss.getContent().setDevicePowerFree(inspvats[5]);
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.POWER_FREE", 0);
                        }
                    }
                    break;
                    case "DEVICE.RECORD.BASE_RECORD":{
                        if(bOk){
                            gnss.getContent().setRecordBaseRecord(inspvats[5].equalsIgnoreCase("ON"));
                        }
                    }
                    break;
                    // The authorization code, scope and alarm switch are stored from word 5
                    // whatever the status; only the event code depends on bOk.
                    case "ELECFENCE.AUTH_CODE": {
                        gnss.getContent().setEleAuthCode(inspvats[5]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "ELECFENCE.AUTH_CODE", bOk ? 0 : 1,inspvats[5]);
                    }
                    break;
                    case "ELECFENCE.AUTH_SCOPE": {
                        if(!TextUtils.isEmpty(inspvats[5])){
                            boolean bWidthLimit = inspvats[5].contains("-");
                        }
                        gnss.getContent().setEleAuthScope(inspvats[5]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "ELECFENCE.AUTH_SCOPE", bOk ? 0 : 1,inspvats[5]);
                    }
                    break;
                    case "ELECFENCE.ALARM_ENABLE": {
                        gnss.getContent().setEleAlarmEnable(inspvats[5].equalsIgnoreCase("ON"));
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "ELECFENCE.ALARM_ENABLE", bOk ? 0 : 1,inspvats[5]);
                    }
                    break;
                    case "GNSS.BASE.DIFFTYPE": {
                        if (bOk) {
                            gnss.getContent().setBaseDifftype(inspvats[5]);
                        }
                    }break;
                    case "GNSS.BASE.START_MODE": {
                        if (bOk) {
                            gnss.getContent().setBaseStartMode(inspvats[5]);
                        }
                    }
                    break;
                    case "GNSS.BASE.START_POSITION": {
                        if (bOk) {
                            String GnssBasePositions[] = inspvats[5].split("\\|");
                            // Needs at least three |-separated fields. If the first field splits
                            // on '-' into more than two parts, the first two fields are read as
                            // degree-minute-second text; otherwise both are read as decimal
                            // numbers. The height always comes from the third field.
                            if(GnssBasePositions.length >= 3)
                            {
                                String strTemp[] = GnssBasePositions[0].split("-");
                                if(strTemp.length > 2){
                                    // degree-minute-second form with a hemisphere prefix
                                    boolean negative = strTemp[0].charAt(0) == 'W';
                                    strTemp[0] = strTemp[0].replace("E", "");
                                    strTemp[0] = strTemp[0].replace("W", "");
                                    // Example: E113-20-30.5 gives 113 + 20/60 + 30.5/3600, about
                                    // 113.341806, and a W prefix negates it. Degrees and minutes
                                    // go through Integer.valueOf, so fractional minutes throw, and
                                    // only a leading W or S makes the value negative.
                                    double longitude = Integer.valueOf(strTemp[0]) + Integer.valueOf(strTemp[1]) / 60.0 + Double.valueOf(strTemp[2]) / 3600.0;
                                    if (negative){
                                        longitude = -longitude;
                                    }
                                    strTemp = GnssBasePositions[1].split("-");
                                    negative = strTemp[0].charAt(0) == 'S';
                                    strTemp[0] = strTemp[0].replace("S", "");
                                    strTemp[0] = strTemp[0].replace("N", "");
                                    double latitude = Integer.valueOf(strTemp[0]) + Integer.valueOf(strTemp[1]) / 60.0 + Double.valueOf(strTemp[2]) / 3600.0;
                                    if (negative){
                                        latitude = -latitude;
                                    }
                                    // The value parsed from the first field goes to the La setter
                                    // and the second to the Lo setter, the same order the decimal
                                    // branch uses.
                                    gnss.getContent().setBaseStartPositionLa(longitude);
                                    gnss.getContent().setBaseStartPositionLo(latitude);
                                }else {
                                    gnss.getContent().setBaseStartPositionLa(ObjectConverter.toDouble(GnssBasePositions[0]));
                                    gnss.getContent().setBaseStartPositionLo(ObjectConverter.toDouble(GnssBasePositions[1]));
                                }
                                gnss.getContent().setBaseStartPositionAl(ObjectConverter.toDouble(GnssBasePositions[2]));
                            }
                        }
                    }
                    break;
                    case "SPECIFIC.CMCC_CS": {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GET.SPECIFIC.CMCC_CS", bOk ? 0 : 1, inspvats[5]);
                    }
                    break;
                    // A successful reply sets the flag; when word 5 is non-empty its first
                    // |-separated part is stored, and the event code is 0 only when word 5 itself
                    // is OK.
                    case "SPECIFIC.CMCC_INFO": {
                        if(bOk)
                            gnss.getContent().setRTKSpecificCmcc(true);
                        if(!TextUtils.isEmpty(inspvats[5])) {
                            String[] cmccInfo = inspvats[5].split("\\|");
                            gnss.getContent().setSpecificCmccInfoUser(cmccInfo[0]);
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "SPECIFIC.CMCC_INFO", inspvats[5].equalsIgnoreCase("OK") ? 0 : 1, inspvats[5]);
                        }
                    }
                    break;
                    case "DEVICE.RADIO_ROUTE": {
                        if(bOk){
                            String[] radioRoute = inspvats[5].split("\\|");
                            if(radioRoute.length == 2){
                                gnss.getContent().setDeviceRadioRoute(radioRoute[0].equalsIgnoreCase("ON") ? true : false );
                                gnss.getContent().setDeviceRadioRoute(radioRoute[1]);
                            }
                        }
                    }
                    break;
                }
            }
        } else if (inspvats[0].startsWith("$PSIC")) {
            // Word 1 is the sentence ID, matched exactly. Each case checks its own minimum word
            // count before indexing, and gnss, set at the top of this method, is used in most
            // cases without a further null check.
            switch (inspvats[1]) {
                case "AAT": {
                    if (inspvats.length < 10) {
                        return;
                    }
                    // Words 13 to 15 are optional: a missing or empty word counts as 0, a numeric
                    // one is parsed with parseInt, and a non-numeric one throws.
                    int nParam13 = inspvats.length > 13 && inspvats[13] != null && !inspvats[13].isEmpty()
                            ? Integer.parseInt(inspvats[13]) : 0;
                    int nParam14 = inspvats.length > 14 && inspvats[14] != null && !inspvats[14].isEmpty()
                            ? Integer.parseInt(inspvats[14]) : 0;
                    int nParam15 = inspvats.length > 15 && inspvats[15] != null && !inspvats[15].isEmpty()
                            ? Integer.parseInt(inspvats[15]) : 0;
                    // Word 2 goes to axis, 3 roll, 4 pitch, 5 heading, 6 and 7 the bubble X and Y,
                    // 9 yaw rate; word 8 is not read. These are the same attitude fields the TCM
                    // sentence and the decoder's TCM record write, so the latest source wins.
                    mData.rollAngle = ObjectConverter.toDouble(inspvats[3]);
                    mData.pitchAngle = ObjectConverter.toDouble(inspvats[4]);
                    mData.headingAngle = ObjectConverter.toDouble(inspvats[5]);
                    mData.axis = ObjectConverter.toDouble(inspvats[2]);
                    mData.bubbleX = ObjectConverter.toDouble(inspvats[6]);
                    mData.bubbleY = ObjectConverter.toDouble(inspvats[7]);
                    mData.yawRate = ObjectConverter.toDouble(inspvats[9]);
                    // The event code is word 5 compared with OK, followed by the three optional
                    // integers.
                    mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "AAT", inspvats[5].equalsIgnoreCase("OK") ? 0 : 1, nParam13, nParam14, nParam15);
                }
                break;
                case "ACT": {
                    // reboot and power-off reports need no handling
                    if (!inspvats[2].equalsIgnoreCase("REBOOT")) {
                        inspvats[2].equalsIgnoreCase("POWEROFF");
                    }
                }
                break;
                case "ALR": {
                    if (inspvats.length < 4) {
                        return;
                    }
                    // Only a BASE MOVE alert raises an event; every other alert is ignored.
                    if (inspvats[2].equalsIgnoreCase("BASE") && inspvats[3].equalsIgnoreCase("MOVE")) {
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "ALR", 0, 0, 0);
                    }
                }
                break;
                case "CMC": {
                    if (inspvats.length < 4) {
                        return;
                    }
                    // Reports words 2 and 3 under the name CMCC and changes no content.
                    mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "CMCC", 0, inspvats[2], inspvats[3]);
                }
                break;
                case "DAL": {
                    if (inspvats.length < 5) {
                        return;
                    }
                    // Word 2 selects the link, ignoring case. The cellular form needs ten words
                    // and reports words 6, 7, 9 and 8 in that order; the Wi-Fi client form needs
                    // nine words and reports words 7 and 8; the UHF form stores word 4 as the
                    // current channel when it is non-empty.
                    if (inspvats[2].compareToIgnoreCase("CELLULAR_NET") == 0) {
                        if (inspvats.length < 10) {
                            return;
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DAL_CELLULAR_NET", 0, inspvats[6], inspvats[7], inspvats[9], inspvats[8]);
                        // The NTRIP connected flag is true only when word 9 is exactly 4, and it
                        // is written on every cellular report, after the event.
                        gnss.getContent().setNtripWorkparaConnect(!TextUtils.isEmpty(inspvats[9]) && inspvats[9].equalsIgnoreCase("4"));
                    } else if (inspvats[2].compareToIgnoreCase("WIFI") == 0 && inspvats[3].compareToIgnoreCase("Client") == 0) {
                        if (inspvats.length < 9) {
                            return;
                        }
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DAL_WIFI", 0, inspvats[7], inspvats[8]);
                    } else if (inspvats[2].compareToIgnoreCase("UHF") == 0 && inspvats[4] != null && !inspvats[4].isEmpty()) {
                        gnss.getContent().setUhfCurChannel(Integer.parseInt(inspvats[4]));
                    }
                }
                break;
                case "DEV": {
                    // DEV sentences need at least 18 words, even though only words 11 and 12 are
                    // read.
                    if (inspvats.length < 18) {
                        return;
                    }
                    // A non-empty word 12 replaces the stored datalinks and is reported. Any
                    // non-empty part sets bAdded, so it stays false only when every part is empty;
                    // "||", for example, splits to no parts at all.
                    if (inspvats[12] != null && !inspvats[12].isEmpty()) {
                        Set<String> datalinkSet = new HashSet<>();
                        boolean bAdded = false;
                        for (String datalink : inspvats[12].split("\\|")) {
                            if (!TextUtils.isEmpty(datalink) && !datalinkSet.contains(datalink)) {
                                datalinkSet.add(datalink);
                                bAdded = true;
                            }
                        }
                        if (bAdded) {
                            gnss.getContent().setAvailableDatalink(datalinkSet);
                            mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.AVAILABLE_DATALINK", 0, inspvats[12]);
                        }
                    }
                    // The current link in word 11 is stored and reported, with code 10, only when
                    // it differs from the stored value ignoring case; the getter result must be
                    // non-null. A DEV event with code 0 follows every sentence that passes the
                    // length check.
                    if (!TextUtils.isEmpty(inspvats[11])
                            && !gnss.getContent().getCurDataLink().equalsIgnoreCase(inspvats[11])) {
                        gnss.getContent().setCurDataLink(inspvats[11]);
                        mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEVICE.CUR_DATALINK", 10, inspvats[11]);
                    }
                    mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "DEV", 0);
                }
                break;
                case "DEW": {
                    if (inspvats.length < 21) {
                        return;
                    }
                    // Pid and Hid from words 2 and 3 fill only empty fields, so values already set
                    // by DEVICE.INFO replies are kept, and a newly filled Hid goes through
                    // prasePid. The rest is overwritten on every sentence: expiry date from word
                    // 8, the two switches from words 12 and 14, functions from 15, cut angle from
                    // 16 and four antenna dimensions from 17 to 20, each divided by 10000.
                    if (gnss != null) {
                        if (TextUtils.isEmpty(gnss.getContent().getDeviceInfoPid())) {
                            gnss.getContent().setDeviceInfoPid(inspvats[2]);
                        }
                        if (TextUtils.isEmpty(gnss.getContent().getDeviceInfoHid())) {
                            gnss.getContent().setDeviceInfoHid(inspvats[3]);
                            prasePid();
                        }
                        gnss.getContent().setRTKExpireDate(inspvats[8]);
                        gnss.getContent().setDeviceWiselinkRoute(inspvats[12].equalsIgnoreCase("ON"));
                        gnss.getContent().setDeviceRecordRtkRecord(inspvats[14].equalsIgnoreCase("ON"));
                        Set<String> functionSet = new HashSet<>();
                        Collections.addAll(functionSet, inspvats[15].split("\\|"));
                        gnss.getContent().setAvailableFunction(functionSet);
                        // Unlike DEVICE.AVAILABLE_FUNCTION, empty function parts are not filtered
                        // out and no WISELINK_ROUTE query is sent, but TCM in the set still sets
                        // attitudeFlag to 10.
                        if (gnss.getContent().getAvailableFunction().contains("TCM")) {
                            mData.attitudeFlag = 10;
                            gnss.getContent().setSupportTcm(true);
                        }
                        gnss.getContent().setCutAngle(ObjectConverter.toDouble(inspvats[16]));
                        gnss.getContent().setAntennaInfoL(ObjectConverter.toDouble(inspvats[17]) / 10000.0);
                        gnss.getContent().setAntennaInfoH(ObjectConverter.toDouble(inspvats[18]) / 10000.0);
                        gnss.getContent().setAntennaInfoHL1(ObjectConverter.toDouble(inspvats[19]) / 10000.0);
                        gnss.getContent().setAntennaInfoHL2(ObjectConverter.toDouble(inspvats[20]) / 10000.0);
                    }
                }
                break;
                case "STA": {
                    if (inspvats.length < 11) {
                        return;
                    }
                    // Empty numeric words 4, 5, 8 and 9 are replaced by "0" in the caller's array
                    // before conversion, so both the DeviceAboutInfo and the event see "0" instead
                    // of an empty string.
                    if (inspvats[5].length() == 0) {
                        inspvats[5] = "0";
                    }
                    if (inspvats[4].length() == 0) {
                        inspvats[4] = "0";
                    }
                    if (inspvats[9].length() == 0) {
                        inspvats[9] = "0";
                    }
                    if (inspvats[8].length() == 0) {
                        inspvats[8] = "0";
                    }
                    // Words 5, 9 and 8 are converted to doubles and word 4 to an int, passed in
                    // the order 5, 4, 9, 8; the event carries the same words in the same order.
                    AboutMachine.DeviceAboutInfo aboutInfo = new AboutMachine.DeviceAboutInfo(ObjectConverter.toDouble(inspvats[5]),
                            ObjectConverter.toInt(inspvats[4]).intValue(), ObjectConverter.toDouble(inspvats[9]),
                            ObjectConverter.toDouble(inspvats[8]));
                    aboutInfo.setStatue(true);
                    gnss.getContent().setDeviceAboutInfo(aboutInfo);
                    TextUtils.isEmpty(inspvats[10]);
                    mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "GNSS.PSIC.SICSTA",
                            inspvats[5].equalsIgnoreCase("OK") ? 0 : 1, inspvats[5], inspvats[4], inspvats[9], inspvats[8]);
                }
                break;
                case "TCM": {
                    // Word 2 goes to axis, 3 to 5 to the TCM latitude, longitude and height as
                    // given, 6 to 8 to roll, pitch and heading, 9 and 10 to the bubble, 16 to the
                    // attitude flag and 17 to the tilt flag. The decoder's TCM record stores its
                    // position through toDegrees, while these words are stored unconverted.
                    if (inspvats.length < 18) {
                        return;
                    }
                    mData.tcmLat = ObjectConverter.toDouble(inspvats[3]);
                    mData.tcmLon = ObjectConverter.toDouble(inspvats[4]);
                    mData.tcmAlt = ObjectConverter.toDouble(inspvats[5]);
                    mData.rollAngle = ObjectConverter.toDouble(inspvats[6]);
                    mData.pitchAngle = ObjectConverter.toDouble(inspvats[7]);
                    mData.headingAngle = ObjectConverter.toDouble(inspvats[8]);
                    mData.axis = ObjectConverter.toDouble(inspvats[2]);
                    mData.bubbleX = ObjectConverter.toDouble(inspvats[9]);
                    mData.bubbleY = ObjectConverter.toDouble(inspvats[10]);
                    // Comparing and then assigning ends with the same result as a plain
                    // assignment: both flags always take words 16 and 17. The tilt flag set here
                    // decides whether the next decoder TCM record runs the projection.
                    if (mData.attitudeFlag != ObjectConverter.toInt(inspvats[16]).intValue()) {
                        mData.attitudeFlag = ObjectConverter.toInt(inspvats[16]);
                    }
                    if (mData.tiltMeasureFlag != ObjectConverter.toInt(inspvats[17]).intValue()) {
                        mData.tiltMeasureFlag = ObjectConverter.toInt(inspvats[17]);
                    }
                    // Reported under the AAT name, like the AAT sentence, with word 15 parsed as
                    // the first integer and zeros for the other two; the code is word 5 compared
                    // with OK.
                    mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "AAT",
                            inspvats[5].equalsIgnoreCase("OK") ? 0 : 1, Integer.parseInt(inspvats[15]), 0, 0);
                }
                break;
                case "UPG": {
                    if (inspvats.length < 6) {
                        return;
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Marks TCM support and sets attitudeFlag to 10 when the stored Hid ends with B; it never
     * clears support, so a later Hid without B leaves the earlier flag. It uses gnss without a
     * null check.
     */
    private void prasePid(){
        if (!TextUtils.isEmpty(gnss.getContent().getDeviceInfoHid()) && gnss.getContent().getDeviceInfoHid().endsWith("B")){
            mData.attitudeFlag = 10;
            gnss.getContent().setSupportTcm(true);
        }
    }

    //解码卫星数据信息
    private void praseSateInfo(VectorSatInfo vector){
        // The list is rebuilt on every call, so a satellite missing from the newest record
        // disappears from it.
        mData.sataInfos.clear();
        for(int i = 0;i < vector.size();i++){
            _SatInfo satInfo = vector.get(i);
            Nmea0183Data.GnssSatInfo info = new Nmea0183Data.GnssSatInfo();
            info.prn = satInfo.getNPRN();
            info.elev = satInfo.getNElev();
            info.azimuth = satInfo.getNAzimuth();
            // Only bit 1 of the status is kept, so the value is either 0 or 2; status 3 gives 2
            // and status 5 gives 0.
            info.statue = satInfo.getNStatus() & 2;
            _SatelliteSV satInfoSV = new _SatelliteSV();
            // The decoder turns the PRN into a system code and a per-system number; the system
            // code picks the type and which SNR slots are copied below.
            mGnssDecoder.SVConvertTOm_SV(satInfo.getNPRN(),satInfoSV);
            info.statePrn= satInfoSV.getM_SystemSV();

            // Systems 1 and 3 copy slots 0, 1 and 4; system 2 copies 0, 1 and 2; system 4 copies
            // 0, 1, 2 and 4 into snr1 to snr4; system 7 copies 0, 1 and 4 with snr3 set to 0;
            // system 13 copies 0 and 4 with snr2 set to 0. Fields not set keep the GnssSatInfo
            // defaults.
            switch (satInfoSV.getM_SatelliteSystem()){
                case 1:
                    info.sataType = Nmea0183Data.GnssSatType.GPS;
                    info.snr1 = satInfo.getDSNR()[0]; // L1 载噪比
                    info.snr2 = satInfo.getDSNR()[1]; // L2 载噪比
                    info.snr3 = satInfo.getDSNR()[4]; // 综合 载噪比
                    break;
                case 2:
                    info.sataType = Nmea0183Data.GnssSatType.GLO;
                    info.snr1 = satInfo.getDSNR()[0]; // L1 载噪比
                    info.snr2 = satInfo.getDSNR()[1]; // L2 载噪比
                    info.snr3 = satInfo.getDSNR()[2]; // L3 载噪比
                    break;
                case 3:
                    info.sataType = Nmea0183Data.GnssSatType.GAL;
                    info.snr1 = satInfo.getDSNR()[0]; // L1 载噪比
                    info.snr2 = satInfo.getDSNR()[1]; // L2 载噪比
                    info.snr3 = satInfo.getDSNR()[4]; // 综合 载噪比
                    break;
                case 4:
                    info.sataType = Nmea0183Data.GnssSatType.BDS;
                    info.snr1 = satInfo.getDSNR()[0]; // B1 载噪比
                    info.snr2 = satInfo.getDSNR()[1]; // B2 载噪比
                    info.snr3 = satInfo.getDSNR()[2]; // B3 载噪比
                    info.snr4 = satInfo.getDSNR()[4]; // 综合 载噪比
                    break;
                case 7:
                    info.sataType = Nmea0183Data.GnssSatType.QZS;
                    info.snr1 = satInfo.getDSNR()[0]; // L1 载噪比
                    info.snr2 = satInfo.getDSNR()[1]; // L1C 载噪比
                    info.snr3 = 0;
                    info.snr4 = satInfo.getDSNR()[4]; // 综合 载噪比
                    break;
                case 13:
                    info.sataType = Nmea0183Data.GnssSatType.SBS;
                    info.snr1 = satInfo.getDSNR()[0]; // L1 载噪比
                    info.snr2 = 0; // L2 载噪比
                    info.snr3 = satInfo.getDSNR()[4]; // 综合 载噪比
                    break;
                default:
                    // 未知卫星系统不加入列表
                    continue;
            }
            mData.sataInfos.add(info);
        }
    }

    /**
     * Returns the same live mData object on every call; the listener keeps changing it, so callers
     * see later updates through that reference.
     */
    @Override
    public Data getData(){
        return mData;
    }

    /**
     * Queues one task on the shared thread pool that sends the eight state queries in order, so
     * the calling thread does not wait for them; nothing is sent if gnss is still null when the
     * task runs.
     */
    private void ApplyDeviceCurInfo(){
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (gnss != null){
                    gnss.sendCMD(new RTKCommand("GNSS.CUTANGLE"));
                    gnss.sendCMD(new RTKCommand("DEVICE.CUR_SYSMODE"));
                    gnss.sendCMD(new RTKCommand("DEVICE.CUR_DATALINK"));
                    gnss.sendCMD(new RTKCommand("DEVICE.AVAILABLE_DATALINK"));
                    gnss.sendCMD(new RTKCommand("DEVICE.AVAILABLE_FUNCTION"));
                    gnss.sendCMD(new RTKCommand("ANTENNA.INFO"));
                    gnss.sendCMD(new RTKCommand("DEVICE.INFO"));
                    gnss.sendCMD(new RTKCommand("DEVICE.EXPIRE_DATE"));
                }
            }
        });
    }

    /**
     * Waits one second on the calling thread, then requests the base-station settings, the RTK
     * record switch and the antenna measurement values; does nothing when gnss is null. The
     * replies return through the GET cases of ParseSicBackCommand.
     */
    private void ApplyBaseStationInfo(){
        if (gnss != null) {
            SystemClock.sleep(1000);
            gnss.sendCMD(new RTKCommand("GNSS.AVAILABLE_DIFFTYPE"));
            gnss.sendCMD(new RTKCommand("GNSS.BASE.DIFFTYPE"));
            gnss.sendCMD(new RTKCommand("GNSS.BASE.INTERVAL"));
            gnss.sendCMD(new RTKCommand("GNSS.BASE.PDOP"));
            gnss.sendCMD(new RTKCommand("GNSS.BASE.START_MODE"));
            gnss.sendCMD(new RTKCommand("GNSS.BASE.START_POSITION"));
            gnss.sendCMD(new RTKCommand("DEVICE.RECORD.RTK_RECORD"));
            gnss.sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.METHOD"));
            gnss.sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.HEIGHT"));
        }

    }

    /**
     * Waits one second, then requests the static-recording settings and the antenna measurement
     * values; unlike ApplyBaseStationInfo it does not check gnss for null.
     */
    private void ApplyStaticCollectInfo(){
        SystemClock.sleep(1000);
        gnss.sendCMD(new RTKCommand("GNSS.PDOP"));
        gnss.sendCMD(new RTKCommand("DEVICE.RECORD.AVAILABLE_INTERVAL"));
        gnss.sendCMD(new RTKCommand("DEVICE.RECORD.INTERVAL"));
        gnss.sendCMD(new RTKCommand("DEVICE.RECORD.AUTO_REC"));
        gnss.sendCMD(new RTKCommand("DEVICE.RECORD.POINT_NAME"));
        gnss.sendCMD(new RTKCommand("DEVICE.RECORD.BASE_RECORD"));

        gnss.sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.METHOD"));
        gnss.sendCMD(new RTKCommand("ANTENNA.MEASUREMENT.HEIGHT"));
    }

    /**
     * Public entry that requests the radio settings one after another; it needs gnss to have been
     * set by an earlier ParseSicBackCommand call.
     */
    public void ApplyUhfInfo(){
            gnss.sendCMD(new RTKCommand("UHF.CHANNEL_NUM"));
            gnss.sendCMD(new RTKCommand("UHF.CUR_CHANNEL"));
            gnss.sendCMD(new RTKCommand("UHF.POWER"));
            gnss.sendCMD(new RTKCommand("UHF.AVAILABLE_PROTOCOL"));
            gnss.sendCMD(new RTKCommand("UHF.PROTOCOL"));
            gnss.sendCMD(new RTKCommand("UHF.BAUDRATE.AIR"));
            gnss.sendCMD(new RTKCommand("UHF.FREQUENCY"));
            gnss.sendCMD(new RTKCommand("UHF.INFO.MODEL"));
    }

    /**
     * Requests the NTRIP parameters, APN settings, SIM choice, radio route and radio model used
     * with the cellular link.
     */
    private void ApplyCellularNetInfo(){
        gnss.sendCMD(new RTKCommand("TRANSPORTATION.NTRIP.WORKPARA"));
        gnss.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN"));
        gnss.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN_USER"));
        gnss.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.APN_PASSWORD"));
        gnss.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.CONNECT_TYPE"));
        gnss.sendCMD(new RTKCommand("NETWORK.CELLULAR_NET.SIM_CHOOSE"));
        gnss.sendCMD(new RTKCommand("DEVICE.RADIO_ROUTE"));
        gnss.sendCMD(new RTKCommand("UHF.INFO.MODEL"));
    }

    /**
     * Resets the Wi-Fi mode flag held by RTKSendCommand before requesting the NTRIP, Wi-Fi client
     * and radio route settings.
     */
    private void ApplyWifiInfo(){
        RTKSendCommand.setWiFiMode(false);
        gnss.sendCMD(new RTKCommand("TRANSPORTATION.NTRIP.WORKPARA"));
        gnss.sendCMD(new RTKCommand("NETWORK.WIFI.CLIENT.WORKPARA"));
        gnss.sendCMD(new RTKCommand("DEVICE.RADIO_ROUTE"));
    }

    /**
     * Sends SICTPI OFF only when the mode is ROVER, ignoring case; in any other mode choosing
     * Bluetooth sends no command.
     */
    private void ApplyBluetoothInfo(){
        if (gnss.getContent().getCurSysMode().equalsIgnoreCase("ROVER")) {
            gnss.sendCMD(new RTKCommand("GNSS.PSIC.SICTPI", "OFF"));
        }
    }

	/**
	 * Receives decoder output. OnGnssLocationCallBack dispatches on the record type and writes
	 * into the outer mData, mlocation and mLastLocation without locking; the projection callback
	 * is the one method here that synchronises.
	 */
	class Nmea0183ParserGnssOutputListener extends GnssOutputListener {

		@Override
		public void OnGnssLocationCallBack(_NMEA0183Data decodeData) {
			// Defaults used while gnss is unknown: engine setting 0 and RTCM conversion on.
			int defaultPositionEngineType = 0;
			boolean isRtcmEnable = false;
			if (gnss == null) {
				isRtcmEnable = true;
			} else if (gnss.getContent().getEnableRTCM()) {
				isRtcmEnable = true;
			}

			// Data type codes as reported by the decoder
			switch (decodeData.getNDataType()) {

			// GGA-type record: position converted to degrees, time and age. The date for the
			// timestamp comes from the last RMC, ZDA or PST record, so before any of those arrives
			// the Calendar gets whatever date fields mData started with.
			case 1:
				mData.lat = Math.toDegrees(decodeData.getM_GGA().getDLat());
				mData.lon = Math.toDegrees(decodeData.getM_GGA().getDLon());
				mData.alt = (decodeData.getM_GGA().getDAlt());
				mData.utcHour = decodeData.getM_GGA().getUTCTime().getNHour();
				mData.utcMinute = decodeData.getM_GGA().getUTCTime()
						.getNMinute();
				mData.utcSecond = decodeData.getM_GGA().getUTCTime()
						.getDSecond();
				mData.age = (decodeData.getM_GGA().getDAge());
				mlocation.setLatitude(mData.lat);
				mlocation.setLongitude(mData.lon);
				// Calendar months are zero-based, hence the minus one; the int cast drops
				// fractional seconds, so fixes within the same second share a timestamp.
				mCalendar.set(mData.utcYear, mData.utcMonth - 1, mData.utcDay,
						mData.utcHour, mData.utcMinute, (int) mData.utcSecond);

				if (mLastLocation != null) {
					// mlocation still holds the previous fix's time here, so the difference is the
					// milliseconds between fixes; distanceTo gives metres, so metres times 1000
					// over milliseconds is metres per second. Example: 5 m in 1000 ms gives 5.0.
					// When two fixes share a timestamp the speed keeps its previous value.
					if (mCalendar.getTime().getTime() - mlocation.getTime() != 0) {
						float speed = mLastLocation.distanceTo(mlocation)
								* 1000.0f
								/ (mCalendar.getTime().getTime() - mlocation
								.getTime());
						mlocation.setSpeed(speed);
						mData.velocity = speed;
					}

					// bearingTo returns values from -180 to 180; negatives are shifted into 0 to
					// 360, so -90 becomes 270.
					float bearing = mLastLocation.bearingTo(mlocation);
					if (bearing < 0) {
						bearing += 360.0f;
					}
					mData.bearing = bearing;
					mlocation.setBearing(bearing);
				}
				// The new time is set only after speed and bearing have used the old one, and the
				// copy made next becomes the previous fix; swapping these steps would compare each
				// fix with itself.
				mlocation.setTime(mCalendar.getTime().getTime());
				mLastLocation = new Location(mlocation);

				// Solution codes 2 and 9 become 2 and code 5 becomes 3; every other code is stored
				// unchanged.
				mData.solutionState = decodeData.getM_GGA().getNSolution();
				if (mData.solutionState == 2
						|| mData.solutionState == 9) {
					mData.solutionState = 2;
				} else if (mData.solutionState == 5) {
					mData.solutionState = 3;
				}
				
				// A longitude within 1e-8 of zero skips building GGA text; otherwise the previous
				// GGA string stays whenever MakeGGA returns 0, a negative value, or 256 or more.
				if (Math.abs(mData.lon)>1e-8){
					int ret;
					ret = mGnssDecoder.MakeGGA(decodeData.getM_GGA(), ggaBuffer);
					if ((ret>0) && (ret<256)){
						mData.GGA = new String(ggaBuffer,0, ret); 
					}
				}
				
				// utcTime is the Calendar's millisecond value, and locationTime adds the raw
				// offset of the zone named by StringUtil.getTimeZoneString(8).
				mData.utcTime = mlocation.getTime();
				mData.locationTime = mlocation.getTime()
						+ TimeZone.getTimeZone(
								StringUtil.getTimeZoneString(8)).getRawOffset();
			break;
			// RMC-type record: only the date is kept, for use by the next GGA record's timestamp.
			case 7:
				mData.utcYear = decodeData.getM_RMC().getUTCDate().getNYear();
				mData.utcMonth = decodeData.getM_RMC().getUTCDate().getNMonth();
				mData.utcDay = decodeData.getM_RMC().getUTCDate().getNDay();
				break;
			// Advanced satellite record: dilution values plus per-system counts read from fixed
			// slots, 1 GPS, 2 GLONASS, 3 Galileo, 4 BDS, 7 QZSS and 13 SBAS, the same system codes
			// praseSateInfo uses.
			case 13: {
					_GSVDataAdv GSVAdv = decodeData.getM_GSVAdv();
					mData.pdop = GSVAdv.getDPdop();
					mData.hdop = GSVAdv.getDHdop();
					mData.vdop = GSVAdv.getDVdop();

					int[] ViewSatNum = GSVAdv.getNViewSat();
					mData.gpsLockNum = GSVAdv.getNSloveSat()[1];
					mData.gloLockNum = GSVAdv.getNSloveSat()[2];
					mData.bdsLockNum = GSVAdv.getNSloveSat()[4];
					mData.galLockNum = GSVAdv.getNSloveSat()[3];
					mData.sbsLockNum = GSVAdv.getNSloveSat()[13];
					mData.qzsLockNum = GSVAdv.getNSloveSat()[7];

					// The totals are sums of those six slots only; for example 8 GPS and 6 BDS
					// with the rest zero give 14.
					mData.lockSatNum = mData.gpsLockNum + mData.gloLockNum
							+ mData.bdsLockNum + mData.galLockNum
							+ mData.sbsLockNum + mData.qzsLockNum;
					mData.viewSatNum = ViewSatNum[1] + ViewSatNum[2]
							+ ViewSatNum[4] + ViewSatNum[3] + ViewSatNum[13]
							+ ViewSatNum[7];

					VectorSatInfo arySVInfo = decodeData.getM_GSVAdv()
							.getM_SatInfoArray();

					praseSateInfo(arySVInfo);
				}
				break;
			// Plain GSV records read the same slots except SBAS, so sbsLockNum keeps its previous
			// value, and the totals come from the record instead of being summed.
			case 121:
			case 122: {
					mData.gpsLockNum = decodeData.getM_GSV().getNSloveSat()[1];
					mData.gloLockNum = decodeData.getM_GSV().getNSloveSat()[2];
					mData.bdsLockNum = decodeData.getM_GSV().getNSloveSat()[4];
					mData.galLockNum = decodeData.getM_GSV().getNSloveSat()[3];
					mData.qzsLockNum = decodeData.getM_GSV().getNSloveSat()[7];

					mData.viewSatNum = decodeData.getM_GSV().getNViewSatNum();
					mData.lockSatNum = decodeData.getM_GSV().getNLockSatNum();

					VectorSatInfo arySVInfo = decodeData.getM_GSV()
							.getM_SatInfoArray();
					praseSateInfo(arySVInfo);
				}
				break;
			// Position record. The engine filter drops records before any field changes: setting 0
			// keeps engines 0 and 2, setting 1 keeps only engine 1, and any other setting keeps
			// all engines.
			case 123:
			case 124:
				if (gnss != null) {
					defaultPositionEngineType = gnss.getContent()
							.getPositionEngineType();
				}
				if ((defaultPositionEngineType == 0) && (decodeData.getM_PST().getNEngine() != 0) && (decodeData.getM_PST().getNEngine() != 2)) {
					return;
				}
				if ((defaultPositionEngineType == 1) && (decodeData.getM_PST().getNEngine() != 1)) {
					return;
				}

				// Refresh mData
				mData.engine = decodeData.getM_PST().getNEngine();
				mData.lat = Math.toDegrees(decodeData.getM_PST().getDLat());
				mData.lon = Math.toDegrees(decodeData.getM_PST().getDLon());
				// alt is the height minus BluetoothUtil.getAntennaHigh(), while origAltitude and
				// the Location keep the unreduced height.
				mData.alt = (decodeData.getM_PST().getDAlt() - BluetoothUtil.getAntennaHigh());
				mData.origAltitude = decodeData.getM_PST().getDAlt();

				// The tens digit of the solution code picks the state. Examples: 61 gives 6 and
				// becomes 2; 52 stays 5; 44 becomes 8 while 42 stays 4; 7 and 70 to 79 give 7; 30,
				// 10, 95 or a single digit such as 2 give 1; 0 stays 0.
				mData.solutionState = decodeData.getM_PST().getNSolution() / 10;
				if (mData.solutionState == 2
						|| mData.solutionState == 6) {
					mData.solutionState = 2;
				} else if (mData.solutionState == 5) {
					mData.solutionState = 5;
				} else if (mData.solutionState == 4) {
					if (decodeData.getM_PST().getNSolution() == 44) {
						mData.solutionState = 8;
					}
				} else if (decodeData.getM_PST().getNSolution() == 7
						|| (decodeData.getM_PST().getNSolution() >= 70 && decodeData

								.getM_PST().getNSolution() < 80)) {
					mData.solutionState = 7;
				} else {
					if (decodeData.getM_PST().getNSolution() > 0) {
						mData.solutionState = 1;
					}
				}

				mData.utcYear = decodeData.getM_PST().getUTCDate().getNYear();
				mData.utcMonth = decodeData.getM_PST().getUTCDate()
						.getNMonth();
				mData.utcDay = decodeData.getM_PST().getUTCDate().getNDay();

				mData.utcHour = decodeData.getM_PST().getUTCTime()
						.getNHour();
				mData.utcMinute = decodeData.getM_PST().getUTCTime()
						.getNMinute();
				mData.utcSecond = decodeData.getM_PST().getUTCTime()
						.getDSecond();

				// The timestamp is built from the date and time in this record, so PST records do
				// not depend on RMC or ZDA records.
				mCalendar.set(mData.utcYear,
						mData.utcMonth - 1, mData.utcDay,
						mData.utcHour, mData.utcMinute,
						(int) mData.utcSecond);

				// 对location对象赋值
				mlocation.setLongitude(Math.toDegrees(decodeData
						.getM_PST().getDLon()));
				mlocation.setLatitude(Math.toDegrees(decodeData
						.getM_PST().getDLat()));
				mlocation.setAltitude(decodeData.getM_PST().getDAlt());

				// Engine 1 also copies the position into the ppp fields, with the same
				// antenna-height reduction, and lifts a state of 0 to 1.
				if (mData.engine == 1) {
					mData.pppLat = Math.toDegrees(decodeData.getM_PST()
							.getDLat());
					mData.pppLon = Math.toDegrees(decodeData.getM_PST()
							.getDLon());
					mData.pppAlt = (decodeData.getM_PST().getDAlt() - BluetoothUtil.getAntennaHigh());

					if (mData.solutionState == 0) {
						mData.solutionState = 1;
					}
				}

				// Same speed and bearing steps as the GGA path, sharing mlocation and
				// mLastLocation, so when both record types arrive each serves as the other's
				// previous fix.
				if (mLastLocation != null) {
					if (mCalendar.getTime().getTime() - mlocation.getTime() != 0) {
						// 根据当前和过去的对象求速度
						float speed = mLastLocation.distanceTo(mlocation)
								* 1000.0f
								/ (mCalendar.getTime().getTime() - mlocation
										.getTime());
						mlocation.setSpeed(speed);
						mData.velocity = speed;
					}
					// 根据当前和过去的对象求航向
					float bearing = mLastLocation.bearingTo(mlocation);
					if (bearing < 0) {
						bearing += 360.0f;
					}
					mData.bearing = bearing;
					mlocation.setBearing(bearing);
				}
				// 时间赋值给对象
				mlocation.setTime(mCalendar.getTime().getTime());
				mLastLocation = new Location(mlocation);
				
					if (Math.abs(mData.lon)>1e-8){
						int ret;
						ret = mGnssDecoder.MakeGGA(decodeData.getM_PST(), ggaBuffer);
						if ((ret>0) && (ret<256)){
							mData.GGA = new String(ggaBuffer,0, ret); 
						}
					}

				// A device on the Demo link type gets fixed dilution, RMS and age values instead
				// of the record's; any other device, or no device at all, uses the record's
				// values.
				if (mGnssDevice != null) {
					if (mGnssDevice.getDataLinkType() == DeviceType.Demo) {
						mData.pdop = 1.03;
						mData.hdop = 0.52;
						mData.vdop = 0.89;
						mData.hrms = 0.00;
						mData.vrms = 0.00;
						mData.age = 1;
					} else {
						mData.pdop = decodeData.getM_PST().getDPdop();
						mData.hdop = decodeData.getM_PST().getDHdop();
						mData.vdop = decodeData.getM_PST().getDVdop();
						// Horizontal RMS is the square root of the summed squared latitude and
						// longitude deviations; 0.03 and 0.04 give 0.05.
						mData.hrms = Math.sqrt(Math.pow((decodeData.getM_PST()
								.getDLatStd()), 2.0)
								+ Math.pow(
										(decodeData.getM_PST().getDLonStd()),
										2.0));
						mData.vrms = (decodeData.getM_PST().getDAltStd());
						mData.age = (int) decodeData.getM_PST().getDAge();
					}
				} else {
					mData.pdop = decodeData.getM_PST().getDPdop();
					mData.hdop = decodeData.getM_PST().getDHdop();
					mData.vdop = decodeData.getM_PST().getDVdop();
					mData.hrms = Math
							.sqrt(Math
									.pow((decodeData.getM_PST().getDLatStd()),
											2.0)
									+ Math.pow((decodeData.getM_PST()
											.getDLonStd()), 2.0));
					mData.vrms = (decodeData.getM_PST().getDAltStd());
					mData.age = (int) decodeData.getM_PST().getDAge();
				}

				mData.rms = (decodeData.getM_PST().getDHRms());
				mData.latStd = (decodeData.getM_PST().getDLatStd());
				mData.lonStd = (decodeData.getM_PST().getDLonStd());
				mData.utcTime = mlocation.getTime();
				mData.locationTime = mlocation.getTime()
						+ TimeZone.getTimeZone(
								StringUtil.getTimeZoneString(8)).getRawOffset();

				// The transform input takes the raw decoder latitude and longitude, not the degree
				// values in mData, together with the antenna-reduced height.
				mInput_Value[0] = decodeData.getM_PST().getDLat();
				mInput_Value[1] = decodeData.getM_PST().getDLon();
				mInput_Value[2] = mData.alt;

				// Conversion runs when RTCM is enabled in the content or gnss is unknown. A return
				// of 0 copies output slots 19 to 21, any other return keeps the previous east,
				// north and elevation, and with conversion off the status is set to 2.
				if (isRtcmEnable) {
					
					mData.rtcmStatus = mGnssDecoder.JavaTransform(m_Rtcm_Projection, mInput_Value, mReturn_Value);
					if (mData.rtcmStatus == 0) {
						mData.rtcmEast = mReturn_Value[19];
						mData.rtcmNorth = mReturn_Value[20];
						mData.rtcmElev = mReturn_Value[21];
					}

				} else {
					mData.rtcmStatus = 2;
				}
				break;
			// VTG-type record: km/h divided by 3.6 gives metres per second, so 36 km/h gives 10;
			// this overwrites the speed and bearing derived from positions.
			case 6:
				mData.velocity = decodeData.getM_VTG().getDSpeedkm() / 3.6;
				mData.bearing = decodeData.getM_VTG().getDTracktrue();
				break;
			// TCM record. The projection uses the TCM position only when tiltMeasureFlag, as left
			// by the previous TCM record or sentence, is 1; this record's flag is applied further
			// down.
			case 127:
				if (mData.tiltMeasureFlag == 1) {
					mInput_Value[0] = decodeData.getM_TCM().getDLat();
					mInput_Value[1] = decodeData.getM_TCM().getDLon();
					mInput_Value[2] = decodeData.getM_TCM().getDAlt();
					
					if (isRtcmEnable) {
						mData.rtcmStatus = mGnssDecoder.JavaTransform(m_Rtcm_Projection, mInput_Value, mReturn_Value);

						if (mData.rtcmStatus == 0) {
							mData.rtcmEast = mReturn_Value[19];
							mData.rtcmNorth = mReturn_Value[20];
							mData.rtcmElev = mReturn_Value[21];
						}
					} else {
						mData.rtcmStatus = 2;
					}
				}
				// The position is stored in degrees, while the projection above used the raw
				// values; the attitude fields overwrite those from the AAT and TCM sentences.
				mData.tcmLat = Math.toDegrees(decodeData.getM_TCM().getDLat());
				mData.tcmLon = Math.toDegrees(decodeData.getM_TCM().getDLon());
				mData.tcmAlt = (decodeData.getM_TCM().getDAlt());

				mData.rollAngle = decodeData.getM_TCM().getDRoll();
				mData.pitchAngle = decodeData.getM_TCM().getDPitch();
				mData.headingAngle = decodeData.getM_TCM().getDHeading();
				mData.bubbleX = decodeData.getM_TCM().getDBubbleX();
				mData.bubbleY = decodeData.getM_TCM().getDBubbleY();

				if (mData.attitudeFlag != decodeData.getM_TCM()
						.getCAttitudeInitFlag()) {
					mData.attitudeFlag = decodeData.getM_TCM()
							.getCAttitudeInitFlag();
				}
				if (mData.tiltMeasureFlag != decodeData.getM_TCM()
						.getCTiltMeasureFlag()) {
					mData.tiltMeasureFlag = decodeData.getM_TCM()
							.getCTiltMeasureFlag();
				}
				// Every TCM record raises an AAT event with code 0 and the calibration progress as
				// its first integer; mGnssDevice is used without a null check.
				mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "AAT", 0,
						Integer.valueOf(decodeData.getM_TCM().getCACALIProgress()), Integer.valueOf(0), Integer.valueOf(0));
				break;
			// ZDA-type record: writes the same date fields as RMC.
			case 4:
				mData.utcYear = decodeData.getM_ZDA().getUTCDate().getNYear();
				mData.utcMonth = decodeData.getM_ZDA().getUTCDate()
						.getNMonth();
				mData.utcDay = decodeData.getM_ZDA().getUTCDate().getNDay();
				break;
			// GSA-type record: dilution values only, which PST and advanced satellite records also
			// write.
			case 2:
				mData.pdop = decodeData.getM_GSA().getDPdop();
				mData.hdop = decodeData.getM_GSA().getDHdop();
				mData.vdop = decodeData.getM_GSA().getDVdop();
				break;
			// GST-type record: the same horizontal RMS formula as the PST path, plus the height
			// deviation.
			case 5:
				mData.hrms = Math
						.sqrt(Math.pow((decodeData.getM_GST().getDLatStd()), 2.0)
								+ Math.pow((decodeData.getM_GST().getDLonStd()), 2.0));
				mData.vrms = (decodeData.getM_GST().getDAltStd());
				break;
			// Base-station record; OnGnssStationCallBack writes the same station fields, so the
			// later source wins.
			case 125:
			case 501:
				mData.stationID = decodeData.getM_BSI().getStrBaseID();

				mData.stationLat = Math.toDegrees(decodeData.getM_BSI()
						.getDLat());
				mData.stationLon = Math.toDegrees(decodeData.getM_BSI()
						.getDLon());
				mData.stationAlt = (decodeData.getM_BSI().getDAlt());
				break;
			// These record types carry command-reply words, which are logged as one comma-joined
			// line and then passed as an array to ParseSicBackCommand.
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
			case 110:
			case 126:
			case 129:
			case 300:
				VectorString wordArray = decodeData.getM_Word();
				StringBuilder sb = new StringBuilder();
				  
				// An empty word list is skipped. The StringBuilder restarts from the first word,
				// so the logged line is all words joined by commas plus a newline.
				if (wordArray.size() > 0) {
					try {
						String[] tempValues = new String[wordArray.size()];
						for (int i = 0; i < wordArray.size(); i++) {
							tempValues[i] = wordArray.get(i);
							if (i == 0) {
								sb = new StringBuilder(tempValues[i]);
							}
							if (i >= 1) {
								sb.append(",");
								sb.append(tempValues[i]);
							}
						}
						sb.append("\n");
						Log.i("Show",sb.toString());
						ParseSicBackCommand(tempValues);
					} catch (Exception ex) {
						Log.i("Show",ex.toString());
					}
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Starts at 0, so the first comparison against it always sees a large gap.
		 */
		//上次通知时间
		long lastNotifytime = 0L;

		 /**
		  * Copies only the message group named by nMessageID into the shared projection, so groups
		  * from different messages accumulate; 1021 and 1022 share one slot and other IDs are
		  * ignored.
		  */
		 @Override
		 public void OnGnssRtcmProjectionCallBack(int nMessageID, _Rtcm_Projection data)
		 {
			 synchronized(m_Rtcm_Projection)
			 {
				switch (nMessageID)
                {
					case 1021:
					case 1022:
							m_Rtcm_Projection.setM_Rtcm31_1021_1022(data.getM_Rtcm31_1021_1022());
							break;
					case 1023:
							m_Rtcm_Projection.setM_Rtcm31_1023(data.getM_Rtcm31_1023());
							break;
					case 1024:
							m_Rtcm_Projection.setM_Rtcm31_1024(data.getM_Rtcm31_1024());
							break;
					case 1025:
							m_Rtcm_Projection.setM_Rtcm31_1025(data.getM_Rtcm31_1025());
							break;
					case 1026:
							m_Rtcm_Projection.setM_Rtcm31_1026(data.getM_Rtcm31_1026());
							break;
					case 1027:
							m_Rtcm_Projection.setM_Rtcm31_1027(data.getM_Rtcm31_1027());
							break;
                    default:
                        break;
                }
		   	}
		}

		/**
		 * X is stored as longitude and Y as latitude, both through toDegrees, and the ID as its
		 * decimal string.
		 */
		@Override
		public void OnGnssStationCallBack(_Rtcm30Station data) {
			mData.stationID = String.valueOf(data.getID());
			mData.stationLon = Math.toDegrees(data.getX());
			mData.stationLat = Math.toDegrees(data.getY());
			mData.stationAlt = data.getHeight();
		}

		/**
		 * Calls that arrive inside the 30-second window are dropped, not queued; a call that
		 * passes forwards the register mode as the event value.
		 */
		@Override
		public void OnRegisterCallBack(_RegisterNetCode data) {
			long notifyTime = System.currentTimeMillis();

			//30秒刷新一次
			if(notifyTime - lastNotifytime > 30000L) {
				lastNotifytime = notifyTime;

				int result = data.getMode();

				mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_DEFINED_EVENT,null,
						"MSG_GNSS_DECODER_ON_REGISTER",2400,Integer.valueOf(result));
			}
		}

		@Override
		public void OnGnssAntennaCallBack(_Rtcm30Antenna data) {
		}

		@Override
		public void OnGnssDiffCallBack(_GnssDiffData data) {
		}

		@Override
		public void OnGnssEnhancedSolCallBack(zGPST gpst, _EnhancedSolPosition data) {

		}
	}
}
