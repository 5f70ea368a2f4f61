/*
 * Device info type for HTTP devices that adds nothing to DeviceInfo.
 */
package com.garnovex.device.imp.http;

import com.garnovex.device.DeviceInfo;

public class HttpDeviceInfo extends DeviceInfo {
}
