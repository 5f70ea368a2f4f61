/*
 * Three string keys named for a host, a port and a listening port.
 */
package com.garnovex.device.constants;

public class SocketConstants {
    public static final String HOST = "host";
    public static final String PORT = "port";
    public static final String LISTEN_PORT = "LISTEN_PORT";
}
