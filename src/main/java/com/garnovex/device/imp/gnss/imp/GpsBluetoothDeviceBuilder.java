/*
 * Builder for the Bluetooth GNSS device: content() wraps the given content's provider in GNSS
 * default content and sets up an inner Bluetooth builder with the same content. build() hands this
 * builder to the device.
 */
package com.garnovex.device.imp.gnss.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.imp.bluetooth.imp.BluetoothDeviceBuilder;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.content.GpsDefaultContent;

public class GpsBluetoothDeviceBuilder  extends DeviceBuilder {

	GnssContent mContent;
	/**
	 * content() must run before build(), because the device constructor calls build() on this
	 * inner builder.
	 */
	BluetoothDeviceBuilder mBluetoothDeviceBuilder;

    @Override
	public Device build(){
    	return new GpsBluetoothDeviceImp(this);
    }

	@Override
	public DeviceBuilder content(BaseDeviceContent content){
		mContent = new GpsDefaultContent(content.getContentProvider());
		mBluetoothDeviceBuilder = new BluetoothDeviceBuilder();
		mBluetoothDeviceBuilder.content(content);
		return this;
	}

	
	
	
}
