/*
 * Extends DeviceInfo with one public, mutable serverName string field.
 */
package com.garnovex.device.imp.tserver;

import com.garnovex.device.DeviceInfo;

public class  TServerDeviceInfo extends DeviceInfo
{
    public String serverName;
}
