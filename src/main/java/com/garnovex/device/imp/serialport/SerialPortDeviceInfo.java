/*
 * Holds the serial port path and baud rate reported alongside the generic device information.
 */
package com.garnovex.device.imp.serialport;

import com.garnovex.device.DeviceInfo;

public class SerialPortDeviceInfo extends DeviceInfo {
    public String path;
    public int baud;
}
