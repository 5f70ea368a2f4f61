/*
 * Serial port device created from a SerialPortDeivceBuilder. It builds a BaseSerialPortStream from
 * the builder's path and baud, then wires the helper base class's status and read/write callbacks.
 * The builder stays the shared record of path and baud. The setters update builder, device info
 * and stream together, and getDeviceInfo refills its fields from the builder on each call.
 */
package com.garnovex.device.imp.serialport.imp;

import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.SerialPort;
import com.garnovex.device.base.io.BaseAsyncIOStreamInitHelperDevice;
import com.garnovex.device.imp.serialport.SerialPortDeviceInfo;
import com.garnovex.device.imp.serialport.base.BaseSerialPortStream;

class SerialPortDeviceImp extends BaseAsyncIOStreamInitHelperDevice implements SerialPort {
    private SerialPortDeviceInfo mDeviceInfo;
    private SerialPortDeivceBuilder mBuilder;

    public SerialPortDeviceImp(SerialPortDeivceBuilder builder) {
        mBuilder = builder;
        mDeviceInfo = new SerialPortDeviceInfo();
        mStream = new BaseSerialPortStream(mBuilder.mPath, mBuilder.mBaud);
        setStatusCallback();
        setReadWriteCallback();
    }

    @Override
    public SerialPortDeviceInfo getDeviceInfo() {
        // For example, path /dev/ttyS1 with baud 115200 gives the name
        // SerialPort:/dev/ttyS1:115200.
        mDeviceInfo.deviceName = "SerialPort:" + mBuilder.mPath + ":" + mBuilder.mBaud;
        mDeviceInfo.device = this;
        mDeviceInfo.path = mBuilder.mPath;
        mDeviceInfo.baud = mBuilder.mBaud;
        mDeviceInfo.deviceType = DeviceType.SerialPort;
        return mDeviceInfo;
    }

    @Override
    public void setPath(String path) {
        // The stream only stores the new path, so an open port keeps its old settings until the
        // stream is initialised again.
        mBuilder.mPath = path;
        mDeviceInfo.path = path;
        ((BaseSerialPortStream) mStream).setPath(path);
    }

    @Override
    public void setBaud(int baud) {
        mBuilder.mBaud = baud;
        mDeviceInfo.baud = baud;
        ((BaseSerialPortStream) mStream).setBaud(baud);
    }

    @Override
    public DeviceAPI getAPI() {
        // The device serves as its own API object.
        return this;
    }
}
