/*
 * Empty DeviceInfo subclass that GpsDeviceInfo extends.
 */
package com.garnovex.device.imp.gnss;

import com.garnovex.device.DeviceInfo;

public class GnssDeviceInfo extends DeviceInfo{
	/*GNSS设备基础信息*/
	public GnssDeviceInfo(){

	}
}
