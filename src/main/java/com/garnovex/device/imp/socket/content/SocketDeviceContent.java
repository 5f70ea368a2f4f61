/*
 * Contract for reading and writing socket proxy, keep-alive and heartbeat settings on top of
 * DeviceContent, implemented by SocketDefaultDeviceContent.
 */
package com.garnovex.device.imp.socket.content;

import com.garnovex.device.base.content.DeviceContent;

public interface SocketDeviceContent extends DeviceContent {

    void setProxyHost(String host);

    String getProxyHost();

    void setProxyPort(int port);

    int getProxyPort();

    boolean getKeepAlive();

    void setKeepAlive(boolean keepAlive);

    long getHeartBeatMilli();

    void setHeartBeatMilli(long heartBeat);
}
