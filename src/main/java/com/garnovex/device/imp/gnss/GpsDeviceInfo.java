/*
 * Empty GNSS info subtype that BaseGnssDevice keeps as its device info.
 */
package com.garnovex.device.imp.gnss;

public class GpsDeviceInfo extends GnssDeviceInfo{

	/*GPS设备基础信息*/
	public GpsDeviceInfo(){
	}

}
