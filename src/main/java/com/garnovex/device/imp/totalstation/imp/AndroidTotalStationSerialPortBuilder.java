/*
 * Builds the serial-port total station device. The constructor prepares a serial builder with a
 * fixed path and the default baud. content(...) creates the device content and replaces that
 * serial builder with a fresh one configured from the given content. build() hands this builder to
 * the device, which reads both fields.
 */
package com.garnovex.device.imp.totalstation.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.constants.SerialPortConstants;
import com.garnovex.device.imp.serialport.imp.SerialPortDeivceBuilder;
import com.garnovex.device.imp.totalstation.content.TotalStationDefaultDeviceContent;

public class AndroidTotalStationSerialPortBuilder extends DeviceBuilder{

	TotalStationDefaultDeviceContent mContent;
	SerialPortDeivceBuilder mSerialPortDeivceBuilder;
	
	public AndroidTotalStationSerialPortBuilder(){
		// These path and baud settings are discarded if content(...) is called afterwards, because
		// content(...) replaces this builder.
		mSerialPortDeivceBuilder = new SerialPortDeivceBuilder().path("/dev/ttyMT3").baud(SerialPortConstants.DEFAULT_BAUD);
	}
	
	@Override
	public Device build() {
		return new AndroidTotalStationSerialPortImp( this);
	}

	@Override
	public DeviceBuilder content(BaseDeviceContent content) {
		// mContent is only assigned here, so content(...) has to run before build() for the device
		// to get a content object.
		mContent = new TotalStationDefaultDeviceContent(content.getContentProvider());
		mSerialPortDeivceBuilder = new SerialPortDeivceBuilder();
		mSerialPortDeivceBuilder.content(content);
		return this;
	}

}
