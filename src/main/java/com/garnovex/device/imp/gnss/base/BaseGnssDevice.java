/*
 * Shared base for GNSS devices: it holds the device info, content settings and NMEA parser for
 * subclasses, and turns a command into bytes that go out through sendData.
 */
package com.garnovex.device.imp.gnss.base;

import com.garnovex.device.Device;
import com.garnovex.device.api.Gnss;
import com.garnovex.device.base.command.Command;
import com.garnovex.device.imp.gnss.GpsDeviceInfo;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.parser.Nmea0183DataParser;

public abstract class BaseGnssDevice extends Device implements Gnss {

	protected GpsDeviceInfo mDeviceInfo;
	
	protected GnssContent mContent;
	
	protected Nmea0183DataParser mNmea0183DataParser;

	@Override
	public void sendCMD(Command command) {
		// Null commands and commands whose build returns null are dropped without any error.
		if (command != null) {
			byte[] cmd = command.build();
			if (cmd != null) {
				sendData(cmd, cmd.length);
			}
		}
	}
}
