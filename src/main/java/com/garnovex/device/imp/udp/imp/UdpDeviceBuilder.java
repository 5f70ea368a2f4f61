/*
 * Reads UDP settings from a content object into package-private fields, and build hands the
 * builder itself to a new UdpDeviceImp. That device reads host, port and both flags straight from
 * these fields. Call content before build, or the device gets port 0 and a null host.
 */
package com.garnovex.device.imp.udp.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.constants.UdpConstants;

public class UdpDeviceBuilder extends DeviceBuilder
{
    BaseDeviceContent mContent;
    int mPort;
    String mHost;
    boolean mEnableBroadcast;
    boolean mEnableMulticast;
    @Override
    public Device build() {
        return new UdpDeviceImp(this);
    }

    @Override
    public DeviceBuilder content(BaseDeviceContent content) {
        this.mContent = content;
        this.mPort = content.get("UDP_PORT", UdpConstants.DEFAULT_UDP_PORT);
        this.mHost = content.get("UDP_HOST", "");
        this.mEnableBroadcast = content.get("UDP_ENABLE_BROADCAST", false);
        this.mEnableMulticast = content.get("UDP_ENABLE_MULTICAST", false);
        return this;
    }
}
