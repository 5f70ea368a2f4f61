/*
 * Listening socket device that wraps a BaseSocketServer on the builder's port as the inherited
 * stream and registers the inherited status, read/write and listen callbacks. The host, port and
 * keep-alive setters are empty, so the port cannot change after construction.
 */
package com.garnovex.device.imp.socket.imp;

import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Socket;
import com.garnovex.device.base.io.BaseAsyncIOStreamInitHelperDevice;
import com.garnovex.device.imp.socket.SocketDeviceInfo;
import com.garnovex.device.imp.socket.base.BaseSocketServer;

import java.util.Locale;

class SocketServerDeviceImp extends BaseAsyncIOStreamInitHelperDevice implements Socket {

    private SocketServerDeviceBuilder mBuilder;
    private SocketDeviceInfo          mDeviceInfo;

    public SocketServerDeviceImp(SocketServerDeviceBuilder builder) {
        mBuilder = builder;
        mDeviceInfo = new SocketDeviceInfo();
        // Only the port reaches the server; the builder's content is not passed on.
        mStream = new BaseSocketServer(builder.mPort);
        setStatusCallback();
        setReadWriteCallback();
        setListenEvent();
    }

    @Override
    public SocketDeviceInfo getDeviceInfo() {
        mDeviceInfo.deviceName = String.format(Locale.ENGLISH, "SocketServer:%s:%d", "127.0.0.1", mBuilder.mPort);
        mDeviceInfo.host = "127.0.0.1";
        mDeviceInfo.port = mBuilder.mPort;
        mDeviceInfo.deviceType = DeviceType.Socket;
        mDeviceInfo.device = this;
        return mDeviceInfo;
    }

    @Override
    public DeviceAPI getAPI() {
        return this;
    }

    @Override
    public void setHost(String host) {
    }

    @Override
    public void setPort(int port) {
    }

    @Override
    public void setKeepALive(boolean keepALive) {
    }
}
