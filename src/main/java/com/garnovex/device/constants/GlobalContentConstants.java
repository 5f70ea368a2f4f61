/*
 * String keys that name settings: a default buffer size, device and socket connection wait times,
 * and a socket proxy host and port. Each value equals its constant's name, so these hold names
 * only and carry no sizes, times or addresses.
 */
package com.garnovex.device.constants;

public class GlobalContentConstants {

    public static final String DEFAULT_BUFFER_SIZE = "DEFAULT_BUFFER_SIZE";

    public static final String DEVICE_CONNECTION_WAITING_TIME = "DEVICE_CONNECTION_WAITING_TIME";

    public static final String SOCKET_CONNECTION_WAITING_TIME = "SOCKET_CONNECTION_WAITING_TIME";

    public static final String SOCKET_PROXY_HOST = "SOCKET_PROXY_HOST";

    public static final String SOCKET_PROXY_PORT = "SOCKET_PROXY_PORT";
}
