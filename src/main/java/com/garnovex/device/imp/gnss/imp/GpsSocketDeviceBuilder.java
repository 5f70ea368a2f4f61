/*
 * Gathers settings for a GPS receiver reached over a socket and builds GpsSocketDeviceImp.
 * content() must run before build(), since it creates the GNSS content and the socket builder that
 * the device constructor reads.
 */
package com.garnovex.device.imp.gnss.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.content.GpsDefaultContent;
import com.garnovex.device.imp.socket.imp.SocketDefaultDeviceBuilder;

public class GpsSocketDeviceBuilder extends DeviceBuilder {
	
	GnssContent mContent;

	SocketDefaultDeviceBuilder mSocketDeviceBuilder;

	@Override
	public Device build() {
		return new GpsSocketDeviceImp(this);
	}

	@Override
	public DeviceBuilder content(BaseDeviceContent deviceContent) {
		mContent = new GpsDefaultContent(deviceContent.getContentProvider());
		mSocketDeviceBuilder = new SocketDefaultDeviceBuilder();
		mSocketDeviceBuilder.content(deviceContent);
		return this;
	}

}
