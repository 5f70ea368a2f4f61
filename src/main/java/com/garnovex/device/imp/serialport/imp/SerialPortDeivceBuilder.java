/*
 * Builder for serial port devices. Path and baud default to /dev/ttyMT3 and
 * SerialPortConstants.DEFAULT_BAUD, and can be set fluently or read from a content store. build
 * passes the builder itself to the device, which keeps reading and writing these fields
 * afterwards.
 */
package com.garnovex.device.imp.serialport.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.constants.SerialPortConstants;

public class SerialPortDeivceBuilder extends DeviceBuilder {
    String mPath = "/dev/ttyMT3";
    int mBaud = SerialPortConstants.DEFAULT_BAUD;

    public SerialPortDeivceBuilder path(String path) {
        mPath = path;
        return this;
    }

    public SerialPortDeivceBuilder baud(int baud) {
        mBaud = baud;
        return this;
    }

    @Override
    public Device build() {
        return new SerialPortDeviceImp(this);
    }

    @Override
    public DeviceBuilder content(BaseDeviceContent content) {
        // Both values are overwritten, with the same defaults passed as fallbacks, so calling
        // content after path or baud discards those settings.
        mPath = content.get("SERIALPORT_PATH", "/dev/ttyMT3");
        mBaud = content.get("SERIALPORT_BAUD", SerialPortConstants.DEFAULT_BAUD).intValue();
        return this;
    }
}
