/*
 * GNSS device that reads NMEA data over a Bluetooth stream device built from the builder's inner
 * Bluetooth builder. The constructor makes that stream the pre-device and adapts event listening
 * through EventListenAdaptorDevice. It also registers an NMEA 0183 parser on the stream, so
 * incoming bytes reach the parser whose data getGnssData() returns.
 */
package com.garnovex.device.imp.gnss.imp;

import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Gps;
import com.garnovex.device.base.device.EventListenAdaptorDevice;
import com.garnovex.device.imp.gnss.GpsDeviceInfo;
import com.garnovex.device.imp.gnss.base.BaseGpsStreamDevice;
import com.garnovex.device.imp.gnss.command.RTKCommand;
import com.garnovex.device.imp.gnss.command.RTKSendCommand;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.data.GnssData;
import com.garnovex.device.imp.gnss.parser.Nmea0183DataParser;

class GpsBluetoothDeviceImp extends BaseGpsStreamDevice implements Gps {
	GpsBluetoothDeviceBuilder mBuilder;
	EventListenAdaptorDevice mAdaptorDevice;
	public GpsBluetoothDeviceImp(GpsBluetoothDeviceBuilder builder) {
		mBuilder = builder;
		mStreamDevice = builder.mBluetoothDeviceBuilder.build();
		mDeviceInfo = new GpsDeviceInfo();
		mDeviceInfo.deviceName = "Bluetooth";
		setPreDevice(mStreamDevice);

		mContent = builder.mContent;
		mAdaptorDevice = new EventListenAdaptorDevice(this);
		mAdaptorDevice.adapte();

		mNmea0183DataParser = new Nmea0183DataParser(this);
		mStreamDevice.registerParser(mNmea0183DataParser);
	}
	
	@Override
	public void destroy(){
		super.destroy();
		// The adaptor created in the constructor is released after the base teardown.
		mAdaptorDevice.destroy();
	}

	@Override
	public GpsDeviceInfo getDeviceInfo() {
		// The type and the back-reference are written on every call, not in the constructor.
		mDeviceInfo.deviceType = DeviceType.Gnss;
		mDeviceInfo.device = this;
				
		return mDeviceInfo;
	}
	
	@Override
	public GnssContent getContent() {
		return mBuilder.mContent;
	}

	@Override
	public GnssData getGnssData() {
		return (GnssData) mNmea0183DataParser
				.getData();
	}

	@Override
	public DeviceAPI getAPI() {
		return this;
	}
	
	@Override
	public void initDevice(){
		// Clears RTKSendCommand state before sending the DEVICE.SIC_VERSION command.
		RTKSendCommand.clear();
		sendCMD(new RTKCommand("DEVICE.SIC_VERSION", "SIC_2.0"));
	}
}
