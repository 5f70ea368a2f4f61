/*
 * String labels for data links, modes, states and protocol names, plus one decoder registration
 * key with its numeric code and one grouped setting string. Most labels equal their constant names
 * in upper case.
 */
package com.garnovex.device.constants;

public class RTKConstants {

    public static final String BLUETOOTH = "BLUETOOTH";

    public static final String UHF = "UHF";

    public static final String WIFI = "WIFI";

    public static final String CELLULAR_NET = "CELLULAR_NET";

    public static final String NO_DATALINK = "NO_DATALINK";

    public static final String INNER = "INNER";

    public static final String EXTERNAL = "EXTERNAL";

    public static final String TCM = "TCM";

    public static final String EXT = "EXT";

    public static final String CMCC = "CMCC";

    public static final String BASE = "BASE";

    public static final String ROVER = "ROVER";

    public static final String STATIC = "STATIC";

    public static final String CLIENT = "CLIENT";

    public static final String WISELINK = "WISELINK";

    /**
     * The value "SIC_2.0" contains a dot, so unlike the other labels it does not match its
     * constant name.
     */
    public static final String SIC_2 = "SIC_2.0";

    public static final String ON = "ON";

    public static final String OFF = "OFF";

    public static final String OK = "OK";

    public static final String AP = "AP";

    public static final String ONCHANGED = "ONCHANGED";

    /**
     * This message key and the code 2400 below form a pair for the same decoder registration
     * event.
     */
    public static final String MSG_GNSS_DECODER_ON_REGISTER = "MSG_GNSS_DECODER_ON_REGISTER";

    public static final int GNSS_DECODER_ON_REGISTER = 2400;

    /**
     * Eight KEY:VALUE pairs joined by '|'; the values OFF and ONCHANGED match the OFF and
     * ONCHANGED constants above, the others are numbers.
     */
    public static final String PSIC_GROUP =
            "ALL:OFF|PST:1|DAL:10|GSI:5|DEV:ONCHANGED|BSI:10|STA:30|AAT:OFF";

    public static final String SLINK = "SLINK";

}
