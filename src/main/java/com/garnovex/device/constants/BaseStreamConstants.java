/*
 * Two negative status codes, for a lost stream and for a socket closed by the server.
 */
package com.garnovex.device.constants;

public class BaseStreamConstants {

    public static final int STREAM_DISCONNECTED = -1;

    public static final int SOCKET_CLOSED_FROM_SERVER = -10001;

}
