/*
 * Pairs a default UDP port number with string keys for the port, host, multicast and broadcast
 * settings.
 */
package com.garnovex.device.constants;

public class UdpConstants {
    public static final int DEFAULT_UDP_PORT = 14550;

    public static final String UDP_PORT = "UDP_PORT";
    public static final String UDP_HOST = "UDP_HOST";
    public static final String UDP_ENABLE_MULTICAST = "UDP_ENABLE_MULTICAST";
    public static final String UDP_ENABLE_BROADCAST = "UDP_ENABLE_BROADCAST";
}
