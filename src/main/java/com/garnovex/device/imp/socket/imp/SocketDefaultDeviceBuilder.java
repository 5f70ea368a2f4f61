/*
 * Captures a device content plus host and port, then builds a SocketDefaultDeviceImp, which reads
 * these package-private fields directly.
 */
package com.garnovex.device.imp.socket.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;

public class SocketDefaultDeviceBuilder extends DeviceBuilder {

    BaseDeviceContent mContent;
    String            mHost;
    int               mPort;

    @Override
    public SocketDefaultDeviceBuilder content(BaseDeviceContent content) {
        mContent = content;
        mHost = content.get("host", "127.0.0.1");
        mPort = content.get("port", 5050);
        return this;
    }

    @Override
    public Device build() {
        return new SocketDefaultDeviceImp(this);
    }

}
