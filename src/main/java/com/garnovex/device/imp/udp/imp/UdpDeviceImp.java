package com.garnovex.device.imp.udp.imp;

import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Udp;
import com.garnovex.device.base.io.BaseAsyncIOStreamInitHelperDevice;
import com.garnovex.device.imp.udp.UdpDeviceInfo;
import com.garnovex.device.imp.udp.base.BaseUdpClient;

class UdpDeviceImp extends BaseAsyncIOStreamInitHelperDevice implements Udp
{
    /**
     * One instance is kept and refilled by every getDeviceInfo call, so each caller gets the same
     * object.
     */
    UdpDeviceInfo mDeviceInfo = new UdpDeviceInfo();
    UdpDeviceBuilder mBuilder;

    /**
     * Uses a BaseUdpClient, made from the builder's host, port and broadcast and multicast flags,
     * as the device stream, then registers the base class's status, read/write and listen
     * callbacks. getAPI returns the device itself.
     */
    public UdpDeviceImp(UdpDeviceBuilder builder)
    {
        mBuilder = builder;
        this.mStream = new BaseUdpClient(mBuilder.mHost, mBuilder.mPort, mBuilder.mEnableBroadcast, mBuilder.mEnableMulticast);
         setStatusCallback();
        setReadWriteCallback();
        setListenEvent();
    }

    @Override
    public UdpDeviceInfo getDeviceInfo() {

        mDeviceInfo.port = mBuilder.mPort;

        mDeviceInfo.deviceType = DeviceType.Udp;
        mDeviceInfo.device = this;
        // The name carries only the port, e.g. port 9000 gives "UDP:9000", so two devices on one
        // port get the same name.
        mDeviceInfo.deviceName = "UDP:" + mBuilder.mPort;
        return mDeviceInfo;
    }

    @Override
    public DeviceAPI getAPI() {
        return this;
    }
}
