/*
 * Reads the listen port from the content, using 5050 when "LISTEN_PORT" is absent, and passes
 * itself to SocketServerDeviceImp, which reads mPort directly.
 */
package com.garnovex.device.imp.socket.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;

public class SocketServerDeviceBuilder extends DeviceBuilder {

    BaseDeviceContent mContent;
    int               mPort;

    @Override
    public SocketServerDeviceBuilder content(BaseDeviceContent content) {
        mContent = content;
        mPort = content.get("LISTEN_PORT", 5050);
        return this;
    }

    @Override
    public Device build() {
        return new SocketServerDeviceImp(this);
    }
}
