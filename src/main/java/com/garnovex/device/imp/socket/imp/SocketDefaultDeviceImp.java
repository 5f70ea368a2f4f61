/*
 * Client socket device that wraps a BaseSocketClient as the inherited stream and registers the
 * inherited status, read/write and listen callbacks. Host and port live in the builder, so
 * getDeviceInfo and the setters share one source. Each setter updates the builder, the cached info
 * and the live client together.
 */
package com.garnovex.device.imp.socket.imp;

import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Socket;
import com.garnovex.device.base.io.BaseAsyncIOStreamInitHelperDevice;
import com.garnovex.device.imp.socket.SocketDeviceInfo;
import com.garnovex.device.imp.socket.base.BaseSocketClient;
import com.garnovex.device.imp.socket.content.SocketDefaultDeviceContent;
import com.garnovex.device.imp.socket.content.SocketDeviceContent;
import com.garnovex.utils.content.MapContentProvider;

class SocketDefaultDeviceImp extends BaseAsyncIOStreamInitHelperDevice implements Socket {

    private SocketDefaultDeviceBuilder mBuilder;

    SocketDeviceContent mContent;

    private SocketDeviceInfo mDeviceInfo;

    public SocketDefaultDeviceImp(SocketDefaultDeviceBuilder builder) {
        mBuilder = builder;
        mDeviceInfo = new SocketDeviceInfo();
        // Reuses the builder's content provider, so settings written through mContent land in the
        // caller's store; with no content, a fresh map provider is used instead.
        if (builder.mContent != null) {
            mContent = new SocketDefaultDeviceContent(builder.mContent.getContentProvider());
        } else {
            mContent = new SocketDefaultDeviceContent(new MapContentProvider());
        }
        mStream = new BaseSocketClient(builder.mHost, builder.mPort, mContent);

        setStatusCallback();
        setReadWriteCallback();
        setListenEvent();
    }


    @Override
    public SocketDeviceInfo getDeviceInfo() {
        mDeviceInfo.deviceName = String.format("Socket:%s:%d", mBuilder.mHost, mBuilder.mPort);
        mDeviceInfo.deviceType = DeviceType.Socket;
        mDeviceInfo.device = this;
        mDeviceInfo.host = mBuilder.mHost;
        mDeviceInfo.port = mBuilder.mPort;
        return mDeviceInfo;
    }

    @Override
    public void setHost(String host) {
        mBuilder.mHost = host;
        mDeviceInfo.host = host;
        ((BaseSocketClient)mStream).setHost(host);
    }

    @Override
    public void setPort(int port) {
        mBuilder.mPort = port;
        mDeviceInfo.port = port;
        ((BaseSocketClient)mStream).setPort(port);
    }


    @Override
    public void setKeepALive(boolean keepALive) {
        // Only writes the flag into the content that the client received at construction; nothing
        // here touches mStream directly.
        mContent.setKeepAlive(keepALive);
    }

    @Override
    public DeviceAPI getAPI() {
        return this;
    }
}
