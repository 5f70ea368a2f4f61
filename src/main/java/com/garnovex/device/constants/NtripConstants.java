/*
 * Message texts, integer event codes and setting keys for an NTRIP client. The three success
 * events are positive (1 to 3) and the four failure codes negative (-1 to -4), so a sign check
 * splits success from failure. The message strings repeat their constant names without the MSG_
 * prefix and with spaces for underscores.
 */
package com.garnovex.device.constants;

public class NtripConstants {

    public static final String MSG_NTRIP_MOUNTPOINTS_FETCH_SUCCESS = "NTRIP MOUNTPOINTS FETCH SUCCESS";

    public static final String MSG_NTRIP_MOUNTPOINT_LOGIN_SUCCESS = "NTRIP MOUNTPOINT LOGIN SUCCESS";

    public static final String MSG_NTRIP_DIFFERENTIAL_DATA_FETCH_SUCCESS = "NTRIP DIFFERENTIAL DATA FETCH SUCCESS";

    public static final int NTRIP_EVENT_ICY_200_OK = 1;

    public static final int NTRIP_EVENT_SOURCETABLE_200_OK = 2;

    public static final int NTRIP_EVENT_DIFFERENTIAL_DATA_FETCH_RECEIVED = 3;

    /**
     * Failure codes run -1 to -4 and do not overlap the positive event codes.
     */
    public static final int NTRIP_EVENT_401_UNANTH = -1;

    public static final int NTRIP_EVENT_NETWORK_ERROR = -2;

    public static final int NTRIP_INVALID_MOUNT_POINT = -3;

    public static final int NTRIP_INVALID_LOGIN_COMMAND = -4;

    /**
     * From here each key's value is its own constant name, used to name server, credential, mount
     * point and authorization settings.
     */
    public static final String NTRIP_SERVER_HOST = "NTRIP_SERVER_HOST";

    public static final String NTRIP_SERVER_PORT = "NTRIP_SERVER_PORT";

    public static final String NTRIP_USERNAME = "NTRIP_USERNAME";

    public static final String NTRIP_PASSWORD = "NTRIP_PASSWORD";

    public static final String NTRIP_MOUNTPOINT = "NTRIP_MOUNTPOINT";

    public static final String NTRIP_AUTHORIZATION = "NTRIP_AUTHORIZATION";

}
