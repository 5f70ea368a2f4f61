/*
 * Mutable descriptor of a device, returned by DeviceAPI.getDeviceInfo and passed to listeners.
 */
package com.garnovex.device;

public class DeviceInfo {
    public DeviceType deviceType;

    public String deviceName = "";
    public String aliasName;
    public String brand;
    public String productType;

    public Device device;
}
