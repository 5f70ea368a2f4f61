/*
 * Reads a Bluetooth address and UUID from a content object into package fields that
 * BluetoothDeviceImp reads back from this builder, so content must run before build.
 */
package com.garnovex.device.imp.bluetooth.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.constants.BluetoothConstants;

public class BluetoothDeviceBuilder extends DeviceBuilder {

	BaseDeviceContent mContent;
	
	String mAddress;
	
	String mUuid;
	
	@Override
	public Device build() {
		return new BluetoothDeviceImp(this);
	}

	@Override
	public DeviceBuilder content(BaseDeviceContent content) {
		mContent = content;

		mAddress = mContent.get("bt_address", "");

		mUuid = mContent.get("bt_uuid", BluetoothConstants.SPP_UUID.toString());
		
		return this;
	}

}
