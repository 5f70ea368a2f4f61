/*
 * Device info type for the CORS NTRIP device, adding nothing.
 */
package com.garnovex.device.imp.cors;

import com.garnovex.device.DeviceInfo;

public class CorsDevieInfo extends DeviceInfo {
	
	public CorsDevieInfo(){
	}

}
