/*
 * Wraps a socket stream device as a Gps, in the same way as the serial-port variant. The socket
 * device from the builder becomes the predecessor and receives the Nmea0183DataParser, whose
 * GnssData getGnssData returns. An EventListenAdaptorDevice lives from construction until
 * destroy(), where it is released after the base-class cleanup.
 */
package com.garnovex.device.imp.gnss.imp;

import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Gps;
import com.garnovex.device.base.device.EventListenAdaptorDevice;
import com.garnovex.device.imp.gnss.GpsDeviceInfo;
import com.garnovex.device.imp.gnss.base.BaseGpsStreamDevice;
import com.garnovex.device.imp.gnss.command.RTKCommand;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.data.GnssData;
import com.garnovex.device.imp.gnss.parser.Nmea0183DataParser;

class GpsSocketDeviceImp extends BaseGpsStreamDevice implements Gps {
	
	GpsSocketDeviceBuilder mBuilder = null;
	EventListenAdaptorDevice mAdaptorDevice;
	public GpsSocketDeviceImp(GpsSocketDeviceBuilder builder) {
		mBuilder = builder;
		mStreamDevice = mBuilder.mSocketDeviceBuilder.build();
		mDeviceInfo = new GpsDeviceInfo();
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
		// Initialisation sends a single RTKCommand through sendCMD, setting DEVICE.SIC_VERSION to
		// SIC_2.0.
		this.sendCMD(new RTKCommand("DEVICE.SIC_VERSION", "SIC_2.0"));
	}

	@Override
	public DeviceAPI  getAPI() {
		return this;
	}

	@Override
	public GpsDeviceInfo getDeviceInfo() {
		mDeviceInfo.deviceType = DeviceType.Gnss;
		mDeviceInfo.device = this;
		// The name is the fixed string WLAN, whichever socket the device uses.
		mDeviceInfo.deviceName = "WLAN";
		return mDeviceInfo;
	}

	@Override
	public GnssContent getContent() {
		// Reads from the builder, which holds the same object stored in mContent at construction.
		return mBuilder.mContent;
	}

	@Override
	public GnssData getGnssData() {
	    return  (GnssData) this.mNmea0183DataParser.getData();
	}
	
}
