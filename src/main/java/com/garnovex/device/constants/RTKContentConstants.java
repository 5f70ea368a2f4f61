/*
 * Collects string keys as public static final constants with no logic. Most values are dotted
 * upper-case paths grouped by their first segment (DEVICE, GNSS, UHF, NETWORK, ANTENNA, SELF_CHECK
 * and more), and a few are flat words with no dot. Fields that share a prefix are not always
 * declared together, so a group is found by its value, not by its place in the class. As
 * compile-time constants, the values are copied into the code that reads them, so callers see a
 * changed value only once they are recompiled. Two fields with equal strings are one key to any
 * equals or hash lookup.
 */
package com.garnovex.device.constants;

public class RTKContentConstants {

    public static final String CUR_SYSMODE = "DEVICE.CUR_SYSMODE";
    public static final String SIC_VERSION = "DEVICE.SIC_VERSION";

    /**
     * The two DATALOG keys and DEVICE_RECORD_RTK_RECORD keep DEVICE in their field names. The
     * RECORD_* fields between them hold values under the same DEVICE.RECORD path even though their
     * names drop it.
     */
    public static final String DEVICE_RECORD_DATALOG_SWITCH = "DEVICE.RECORD.DATALOG_SWITCH";
    public static final String DEVICE_RECORD_DATALOG_TIME = "DEVICE.RECORD.DATALOG_TIME";

    public static final String RECORD_AUTO_REC = "DEVICE.RECORD.AUTO_REC";
    public static final String RECORD_INTERVAL = "DEVICE.RECORD.INTERVAL";
    public static final String RECORD_POINT_NAME = "DEVICE.RECORD.POINT_NAME";
    /**
     * Starting and stopping use separate keys here, as GNSS_BASE_START_BASE and
     * GNSS_BASE_STOP_BASE do, and as the NTRIP START_CONNECT and STOP_CONNECT pair does.
     */
    public static final String RECORD_START_RECORD = "DEVICE.RECORD.START_RECORD";
    public static final String RECORD_STOP_RECORD = "DEVICE.RECORD.STOP_RECORD";
    public static final String RECORD_BASE_RECORD = "DEVICE.RECORD.BASE_RECORD";
    /**
     * Several settings have a matching AVAILABLE_ key: RECORD_INTERVAL has this one, and
     * UHF_PROTOCOL, CUR_DATALINK, BASE_DIFFTYPE and DEVICE_CUR_LANGUAGE have theirs. Each half of
     * a pair is a distinct string.
     */
    public static final String RECORD_AVAILABLE_INTERVAL = "DEVICE.RECORD.AVAILABLE_INTERVAL";
    public static final String DEVICE_RECORD_RTK_RECORD = "DEVICE.RECORD.RTK_RECORD";
    /**
     * STA, ALR, AAT and DEV are flat keys with no dot. STA and AAT also end the values
     * GNSS.PSIC.SICSTA and GNSS.PSIC.SICAAT, but equals does not match a flat key against those
     * longer strings.
     */
    public static final String STA = "STA";
    public static final String ALR = "ALR";
    public static final String AAT = "AAT";
    public static final String DEV = "DEV";

    /**
     * HEIGHT and METHOD appear under both USER_ANTENNA and ANTENNA.MEASUREMENT, which gives four
     * different strings: the user keys have two segments and the measurement keys three.
     */
    public static final String USER_ANTENNA_HEIGHT = "USER_ANTENNA.HEIGHT";
    public static final String USER_ANTENNA_METHOD = "USER_ANTENNA.METHOD";
    /**
     * ANTENNA_INFO is the leading part of the five ANTENNA.INFO.* values that follow, so a
     * startsWith test on it matches all five. A test on ANTENNA.INFO.H likewise also matches
     * ANTENNA.INFO.HL1 and ANTENNA.INFO.HL2.
     */
    public static final String ANTENNA_INFO = "ANTENNA.INFO";
    public static final String ANTENNA_INFO_TYPE = "ANTENNA.INFO.TYPE";
    public static final String ANTENNA_INFO_H = "ANTENNA.INFO.H";
    public static final String ANTENNA_INFO_L = "ANTENNA.INFO.L";
    public static final String ANTENNA_INFO_HL1 = "ANTENNA.INFO.HL1";
    public static final String ANTENNA_INFO_HL2 = "ANTENNA.INFO.HL2";
    public static final String ANTENNA_MEASUREMENT_HEIGHT = "ANTENNA.MEASUREMENT.HEIGHT";
    public static final String ANTENNA_MEASUREMENT_METHOD = "ANTENNA.MEASUREMENT.METHOD";

    /**
     * These two GNSS_DECODER keys use underscores only, so a match on the GNSS. prefix skips them.
     */
    public static final String GNSS_DECODER_SOFTWARE_VER = "GNSS_DECODER_SOFTWARE_VER";
    public static final String GNSS_DECODER_AUTHORIZATION = "GNSS_DECODER_AUTHORIZATION";

    /**
     * The _PATH values are lower-case, dotted, package-style names, unlike the upper-case keys
     * around them.
     */
    public static final String GNSS_DECODER_AUTHORIZATION_PATH = "com.garnovex.gnss.key";
    public static final String GNSS_DECODER_SOFTWARE_NAME_PATH = "com.garnovex.gnss.software.name";

    /**
     * These end in the same segments as UHF.INFO.SN and UHF.INFO.FIRMWARE_VER below, so only the
     * first segment tells the pairs apart.
     */
    public static final String GNSS_INFO_SN = "GNSS.INFO.SN";
    public static final String GNSS_INFO_FIRMWARE_VER = "GNSS.INFO.FIRMWARE_VER";

    public static final String DEVICE_WISELINK_ROUTE = "DEVICE.WISELINK_ROUTE";
    public static final String GNSS_PDOP = "GNSS.PDOP";
    public static final String GNSS_CLEAN_SATELLITE = "GNSS.CLEAN_SATELLITE";

    public static final String DEVICE_POWER_FREE = "DEVICE.POWER_FREE";
    public static final String DEVICE_POWER_BATTERY2 = "DEVICE.POWER_BATTERY2";
    public static final String DISK_FORMAT = "DISK.FORMAT";
    public static final String DEVICE_VOICE_ENABLE = "DEVICE.VOICE_ENABLE";
    public static final String DEVICE_RADIO_REPEATER = "DEVICE.RADIO_REPEATER";
    public static final String DEVICE_RADIO_ROUTE = "DEVICE.RADIO_ROUTE";

    public static final String GNSS_CUTANGLE = "GNSS.CUTANGLE";

    public static final String DEVICE_REGI = "DEVICE.REGI";

    public static final String UHF_PROTOCOL = "UHF.PROTOCOL";
    public static final String UHF_AVAILABLE_PROTOCOL = "UHF.AVAILABLE_PROTOCOL";

    public static final String POSITION_ENGINE_TYPE = "POSITION_ENGINE_TYPE";
    public static final String SUPPORT_TCM = "SUPPORT_TCM";

    /**
     * The flat CMCC key equals none of the SPECIFIC.CMCC_* or DEVICE.CMCC.* values, where CMCC is
     * only part of a segment or a middle segment.
     */
    public static final String CMCC = "CMCC";
    public static final String CUR_DATALINK = "DEVICE.CUR_DATALINK";
    public static final String AVAILABLE_DATALINK = "DEVICE.AVAILABLE_DATALINK";
    public static final String NETWORK_WIFI_ENABLE = "NETWORK.WIFI.ENABLE";
    public static final String NETWORK_WIFI_WORKMODE = "NETWORK.WIFI.WORKMODE";
    /**
     * This field holds the same string as NETWORK_WIFI_WORKMODE, so the two are one key: a map
     * entry put through either one is read or overwritten through the other.
     */
    public static final String NETWORK_WIFI_WORK_MODE_ENABLE = "NETWORK.WIFI.WORKMODE";
    public static final String NETWORK_WIFI_CLIENT_WORKPARA = "NETWORK.WIFI.CLIENT.WORKPARA";
    public static final String NETWORK_WIFI_CLIENT_APLIST = "NETWORK.WIFI.CLIENT.APLIST";
    public static final String SPECIFIC_CMCC_CS = "SPECIFIC.CMCC_CS";
    public static final String SPECIFIC_CMCC_INFO = "SPECIFIC.CMCC_INFO";
    public static final String SPECIFIC_CMCC_INFO_USER = "SPECIFIC.CMCC_INFO_USER";
    public static final String SPECIFIC_CMCC_REGI = "SPECIFIC.CMCC_REGI";
    public static final String DEVICE_CMCC_CHANGE = "DEVICE.CMCC.CHANGE";
    public static final String DEVICE_CMCC_RESULT = "DEVICE.CMCC.RESULT";
    /**
     * The NETWORK.CELLULAR_NET keys are spread across the class: CONNECT_TYPE is here, and APN,
     * APN_USER, APN_PASSWORD, SIM_CHOOSE and ICCID come further down.
     */
    public static final String NETWORK_CELLULAR_NET_CONNECT_TYPE = "NETWORK.CELLULAR_NET.CONNECT_TYPE";

    public static final String UHF_INFO_MODEL = "UHF.INFO.MODEL";

    /**
     * The GNSS.BASE keys are spread out too and carry different field-name prefixes:
     * BASE_DIFFTYPE, GNSS_BASE_START_BASE and BASE_INTERVAL all hold GNSS.BASE.* values.
     */
    public static final String GNSS_BASE_STATUS = "GNSS.BASE.STATUS";

    public static final String UHF_INFO_SN = "UHF.INFO.SN";

    public static final String UHF_CUR_CHANNEL = "UHF.CUR_CHANNEL";
    public static final String UHF_INFO_FIRMWARE_VER = "UHF.INFO.FIRMWARE_VER";

    public static final String BASE_DIFFTYPE = "GNSS.BASE.DIFFTYPE";

    /**
     * Unlike BASE_DIFFTYPE, this value sits directly under GNSS and not under GNSS.BASE, so a
     * GNSS.BASE. prefix match skips it.
     */
    public static final String AVAILABLE_DIFFTYPE = "GNSS.AVAILABLE_DIFFTYPE";

    /**
     * DEVICE_INFO is the leading part of six later keys in separate places: DEVICE.INFO.SN,
     * APPVER, BOOTVER, MODEL, HID and PID.
     */
    public static final String DEVICE_INFO = "DEVICE.INFO";

    public static final String DEVICE_INFO_SN = "DEVICE.INFO.SN";

    /**
     * ENABLE_RTCM has no dot and shares no prefix with the dotted ENABLE keys such as
     * GNSS.XFILL.ENABLE.
     */
    public static final String ENABLE_RTCM = "ENABLE_RTCM";

    public static final String AVAILABLE_FUNCTION = "DEVICE.AVAILABLE_FUNCTION";

    public static final String GNSS_XFILL_EXPIRE_DATE = "GNSS.XFILL.EXPIRE_DATE";
    public static final String DEVICE_INFO_APPVER = "DEVICE.INFO.APPVER";
    public static final String DEVICE_INFO_BOOTVER = "DEVICE.INFO.BOOTVER";

    public static final String GNSS_XFILL_ENABLE = "GNSS.XFILL.ENABLE";

    public static final String GNSS_BDSPPP_ENABLE = "GNSS.BDSPPP_ENABLE";


    public static final String DEVICE_INFO_MODEL = "DEVICE.INFO.MODEL";

    public static final String DEVICE_INFO_HID = "DEVICE.INFO.HID";
    public static final String DEVICE_INFO_PID = "DEVICE.INFO.PID";

    public static final String GNSS_BASE_START_BASE = "GNSS.BASE.START_BASE";
    public static final String GNSS_BASE_STOP_BASE = "GNSS.BASE.STOP_BASE";

    public static final String BASE_START_POSITION = "GNSS.BASE.START_POSITION";
    public static final String BASE_INTERVAL = "GNSS.BASE.INTERVAL";
    public static final String BASE_START_MODE = "GNSS.BASE.START_MODE";
    public static final String BASE_PDOP = "GNSS.BASE.PDOP";

    public static final String NETWORK_CELLULAR_NET_APN = "NETWORK.CELLULAR_NET.APN";

    public static final String NETWORK_CELLULAR_NET_APN_USER = "NETWORK.CELLULAR_NET.APN_USER";
    public static final String NETWORK_CELLULAR_NET_APN_PASSWORD = "NETWORK.CELLULAR_NET.APN_PASSWORD";

    public static final String NETWORK_CELLULAR_NET_SIM_CHOOSE = "NETWORK.CELLULAR_NET.SIM_CHOOSE";

    public static final String NETWORK_CELLULAR_NET_ICCID = "NETWORK.CELLULAR_NET.ICCID";

    public static final String CORS_NTRIP_SOURCETABLE = "CORS.NTRIP.SOURCETABLE";

    public static final String CORS_NTRIP_LOGIN = "CORS.NTRIP.LOGIN";
    public static final String GNSS_NMEA_ALL = "GNSS.NMEA.ALL";

    /**
     * GNSS.PSIC.GROUP is not a prefix of the four SIC keys below; what they share with it is only
     * GNSS.PSIC.
     */
    public static final String PSIC_GROUP = "GNSS.PSIC.GROUP";
    public static final String GNSS_PSIC_SICTPI = "GNSS.PSIC.SICTPI";
    public static final String GNSS_PSIC_SICAAT = "GNSS.PSIC.SICAAT";
    public static final String GNSS_PSIC_SICSTA = "GNSS.PSIC.SICSTA";
    public static final String GNSS_PSIC_SICDAL = "GNSS.PSIC.SICDAL";

    public static final String EXPIRE_DATE = "DEVICE.EXPIRE_DATE";

    /**
     * The five SELF_CHECK keys follow SELF_CHECK.<part>.START, so only the middle segment differs.
     * GNSS.START_OEM further down is a separate key from the OEM one here.
     */
    public static final String SELF_CHECK_OEM_START = "SELF_CHECK.OEM.START";
    public static final String SELF_CHECK_WIFI_START = "SELF_CHECK.WIFI.START";
    public static final String SELF_CHECK_UHF_START = "SELF_CHECK.UHF.START";
    public static final String SELF_CHECK_BLUETOOTH_START = "SELF_CHECK.BLUETOOTH.START";
    public static final String SELF_CHECK_CELLULAR_NET_START = "SELF_CHECK.CELLULAR_NET.START";
    public static final String UHF_BASE_FIX = "UHF.BASE_FIX";
    public static final String GNSS_FIX_MODE = "GNSS.FIX_MODE";
    /**
     * DAL_WIFI and DAL_CELLULAR_NET are flat keys, and GNSS.PSIC.SICDAL matches neither of them.
     */
    public static final String DAL_WIFI = "DAL_WIFI";
    public static final String DAL_CELLULAR_NET = "DAL_CELLULAR_NET";

    /**
     * The six TRACK keys and the six ENABLE keys below share their last segments, so putting
     * ENABLE in place of TRACK gives a key's partner, e.g. GNSS.SATELLITE.TRACK.BDS becomes
     * GNSS.SATELLITE.ENABLE.BDS.
     */
    public static final String GNSS_SATELLITE_TRACK_GPS = "GNSS.SATELLITE.TRACK.GPS";
    public static final String GNSS_SATELLITE_TRACK_GLONASS = "GNSS.SATELLITE.TRACK.GLONASS";
    public static final String GNSS_SATELLITE_TRACK_BDS = "GNSS.SATELLITE.TRACK.BDS";
    public static final String GNSS_SATELLITE_TRACK_QZSS = "GNSS.SATELLITE.TRACK.QZSS";
    public static final String GNSS_SATELLITE_TRACK_SBAS = "GNSS.SATELLITE.TRACK.SBAS";
    public static final String GNSS_SATELLITE_TRACK_GALILEO = "GNSS.SATELLITE.TRACK.GALILEO";

    public static final String DEVICE_AVAILABLE_LANGUAGE = "DEVICE.AVAILABLE_LANGUAGE";

    public static final String GNSS_START_OEM = "GNSS.START_OEM";

    /**
     * The value is spelled DEVICE.UI.UPDATE, which differs from the field name, so a text search
     * for the value must use that spelling.
     */
    public static final String DEVICE_UI_UPDAYTE = "DEVICE.UI.UPDATE";

    public static final String DEVICE_RECOVER = "DEVICE.RECOVER";
    public static final String DEVICE_CUR_LANGUAGE = "DEVICE.CUR_LANGUAGE";
    public static final String UHF_POWER = "UHF.POWER";
    public static final String NMEA_PARSE_TYPE = "NMEA_PARSE_TYPE";
    public static final String UHF_BAUDRATE_AIR = "UHF.BAUDRATE.AIR";

    /**
     * UHF.FREQUENCY, UHF.BAND_FREQUENCY and UHF.CH_FREQUENCY are three separate strings, and none
     * is a prefix of another.
     */
    public static final String UHF_FREQUENCY = "UHF.FREQUENCY";

    public static final String UHF_PERFORMANCE_MODE = "UHF.PERFORMANCE_MODE";
    public static final String GNSS_SATELLITE_ENABLE_GPS = "GNSS.SATELLITE.ENABLE.GPS";
    public static final String GNSS_SATELLITE_ENABLE_GLONASS = "GNSS.SATELLITE.ENABLE.GLONASS";
    public static final String GNSS_SATELLITE_ENABLE_BDS = "GNSS.SATELLITE.ENABLE.BDS";
    public static final String GNSS_SATELLITE_ENABLE_QZSS = "GNSS.SATELLITE.ENABLE.QZSS";
    public static final String GNSS_SATELLITE_ENABLE_SBAS = "GNSS.SATELLITE.ENABLE.SBAS";
    public static final String GNSS_SATELLITE_ENABLE_GALILEO = "GNSS.SATELLITE.ENABLE.GALILEO";

    public static final String UHF_BAND_FREQUENCY = "UHF.BAND_FREQUENCY";
    public static final String UHF_CHANNEL_NUM = "UHF.CHANNEL_NUM";

    public static final String UHF_CH_FREQUENCY = "UHF.CH_FREQUENCY";

    public static final String UHF_BASE_ID = "UHF.BASE_ID";

    /**
     * The NTRIP source table has one key under CORS and this one under TRANSPORTATION; the two
     * differ in both their first and last segments.
     */
    public static final String TRANSPORTATION_NTRIP_SOURCETABLE_ENCODE = "TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE";

    public static final String TRANSPORTATION_NTRIP_WORKPARA = "TRANSPORTATION.NTRIP.WORKPARA";

    public static final String TRANSPORTATION_NTRIP_START_CONNECT = "TRANSPORTATION.NTRIP.START_CONNECT";
    public static final String TRANSPORTATION_NTRIP_STOP_CONNECT = "TRANSPORTATION.NTRIP.STOP_CONNECT";

    public static final String ELECFENCE_ALARM_ENABLE = "ELECFENCE.ALARM_ENABLE";
    public static final String ELECFENCE_AUTH_SCOPE = "ELECFENCE.AUTH_SCOPE";

    public static final String ELECFENCE_AUTH_CODE = "ELECFENCE.AUTH_CODE";

    public static final String SENSOR_ACC = "SENSOR.ACC";
    public static final String SENSOR_MAG = "SENSOR.MAG";
    public static final String SENSOR_EXITCAL = "SENSOR.EXITCAL";

}
