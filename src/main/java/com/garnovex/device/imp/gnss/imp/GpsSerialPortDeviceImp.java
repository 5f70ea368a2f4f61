/*
 * Wraps a serial-port stream device as a Gps. The stream device built from the builder's nested
 * serial-port builder becomes the predecessor device and receives the Nmea0183DataParser, so bytes
 * read from the port are parsed into the GnssData returned by getGnssData. An
 * EventListenAdaptorDevice is attached in the constructor and destroyed after the base-class
 * cleanup in destroy().
 */
package com.garnovex.device.imp.gnss.imp;

import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Gps;
import com.garnovex.device.base.device.EventListenAdaptorDevice;
import com.garnovex.device.imp.gnss.GpsDeviceInfo;
import com.garnovex.device.imp.gnss.base.BaseGpsStreamDevice;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.data.GnssData;
import com.garnovex.device.imp.gnss.parser.Nmea0183DataParser;

class GpsSerialPortDeviceImp extends BaseGpsStreamDevice implements Gps {
	
	GpsSerialPortDeviceBuilder mBuilder;
	EventListenAdaptorDevice mAdaptorDevice;
	
	public GpsSerialPortDeviceImp(GpsSerialPortDeviceBuilder builder) {
		mBuilder = builder;
		mDeviceInfo = new GpsDeviceInfo();
		mStreamDevice = mBuilder.serialPortDeivceBuilder.build();
		setPreDevice(mStreamDevice);
		mContent = mBuilder.mContent;
		mAdaptorDevice = new EventListenAdaptorDevice(this);
		mAdaptorDevice.adapte();
		mNmea0183DataParser = new Nmea0183DataParser(this);
		mStreamDevice.registerParser(mNmea0183DataParser);
	}
	
	@Override
	public void destroy() {
		super.destroy();
		mAdaptorDevice.destroy();
	}

	@Override
	public void initDevice() {
		
	}

	@Override
	public DeviceAPI getAPI() {
		return this;
	}

	@Override
	public GpsDeviceInfo getDeviceInfo() {
		mDeviceInfo.device = this;
		// Rebuilt on each call. Example: path /dev/ttyMT3 with baud 9600 gives
		// GPS:SerialPort:/dev/ttyMT3:9600.
		mDeviceInfo.deviceName = "GPS:SerialPort:" + mBuilder.mPath + ":" + mBuilder.mBaud;
		return mDeviceInfo;
	}

	@Override
	public GnssContent getContent() {
		return mContent;
	}

	@Override
	public GnssData getGnssData() {
		return  (GnssData) this.mNmea0183DataParser.getData();
	}


}
