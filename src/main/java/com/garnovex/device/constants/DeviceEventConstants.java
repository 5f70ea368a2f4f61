/*
 * Fixed upper-case status messages for device connection, teardown, stream, parsing, length, write
 * and timeout events. Each value is its constant's name without the MSG_ prefix, with spaces in
 * place of underscores.
 */
package com.garnovex.device.constants;

public class DeviceEventConstants {

    public static final String MSG_DEVICE_CONNECTED = "DEVICE CONNECTED";

    public static final String MSG_DEVICE_NOT_CONNECTED = "DEVICE NOT CONNECTED";

    public static final String MSG_DEVICE_DESTROYED = "DEVICE DESTROYED";

    public static final String MSG_DEVICE_DISCONNECTED = "DEVICE DISCONNECTED";
    public static final String MSG_DEVICE_CONNECT_FAILED = "DEVICE CONNECT FAILED";
    public static final String MSG_DEVICE_DISCONNECT_FAILED = "DEVICE DISCONNECT FAILED";
    /**
     * The messages from here on report problems with data handling after a connection exists, not
     * with the connection itself.
     */
    public static final String MSG_DATA_PARSE_FAILED = "DATA PARSE FAILED";
    public static final String MSG_DEVICE_INIT_FAILED = "DEVICE INIT FAILED";
    public static final String MSG_STREAM_DISCONNECTED = "STREAM DISCONNECTED";
    public static final String MSG_EMPTY_STREAM = "EMPTY STREAM";
    public static final String MSG_INVALID_DATA_LENGTH = "INVALID DATA LENGTH";
    public static final String MSG_DATA_WRITE_FAILED = "DATA WRITE FAILED";
    public static final String MSG_OVER_TIME = "OVER TIME";

}
