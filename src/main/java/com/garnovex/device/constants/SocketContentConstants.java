/*
 * Four string keys named for keep-alive, a heartbeat value and a proxy host and port.
 */
package com.garnovex.device.constants;

public class SocketContentConstants {
    public static final String KEEP_ALIVE = "KEEP_ALIVE";
    public static final String HEART_BEAT_MILLI = "HEART_BEAT_MILLI";
    public static final String PROXY_HOST = "PROXY_HOST";
    public static final String PROXY_PORT = "PROXY_PORT";
}
