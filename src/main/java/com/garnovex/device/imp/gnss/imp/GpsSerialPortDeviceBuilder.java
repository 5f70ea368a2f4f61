/*
 * Gathers settings for a GPS receiver on a serial port and builds GpsSerialPortDeviceImp from
 * them. content() must be called before build(), because the device constructor reads the nested
 * serial-port builder and the GNSS content set here.
 */
package com.garnovex.device.imp.gnss.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.constants.SerialPortConstants;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.content.GpsDefaultContent;
import com.garnovex.device.imp.serialport.imp.SerialPortDeivceBuilder;

public class GpsSerialPortDeviceBuilder extends DeviceBuilder {

	GnssContent mContent;
	String mPath;
	int mBaud;
	
	SerialPortDeivceBuilder serialPortDeivceBuilder;
	
	@Override
	public Device build() {
		
		return new GpsSerialPortDeviceImp(this);
	}

	@Override
	public DeviceBuilder content(BaseDeviceContent deviceContent) {
		mContent = new GpsDefaultContent(deviceContent.getContentProvider());
		// In the shown code, the path and baud are read only to form the device name. The port
		// itself is configured from the same content by the nested builder.
		mPath = deviceContent.get("SERIALPORT_PATH", "/dev/ttyMT3");
		mBaud = deviceContent.get("SERIALPORT_BAUD", SerialPortConstants.DEFAULT_BAUD).intValue();
		
		serialPortDeivceBuilder = new SerialPortDeivceBuilder();
		serialPortDeivceBuilder.content(deviceContent);
		return this;
	}

}
