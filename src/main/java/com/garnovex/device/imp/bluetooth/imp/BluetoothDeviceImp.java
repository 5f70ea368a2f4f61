/*
 * Builds a Bluetooth device on the asynchronous stream base. The constructor turns the builder's
 * address and UUID into a BaseBluetoothClient, installs it as mStream and only then wires the
 * status, read/write and event callbacks. getDeviceInfo refreshes the shared info object from the
 * builder on each call, and the device serves as its own API.
 */
package com.garnovex.device.imp.bluetooth.imp;

import com.garnovex.device.DeviceType;
import com.garnovex.device.api.Bluetooth;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.base.io.BaseAsyncIOStreamInitHelperDevice;
import com.garnovex.device.imp.bluetooth.BluetoothDeviceInfo;
import com.garnovex.device.imp.bluetooth.base.BaseBluetoothClient;

import java.util.UUID;

class BluetoothDeviceImp extends BaseAsyncIOStreamInitHelperDevice implements Bluetooth{
	
	BluetoothDeviceBuilder mBuilder;
	
	private BluetoothDeviceInfo mDeviceInfo;
	
	public BluetoothDeviceImp(BluetoothDeviceBuilder builder) {
		mBuilder = builder;			
		
		mDeviceInfo = new BluetoothDeviceInfo();
		
		// UUID.fromString throws if mUuid is not in standard UUID text form.
		mStream = new BaseBluetoothClient(mBuilder.mAddress, UUID.fromString(mBuilder.mUuid));		
		
		setStatusCallback();
		
		setReadWriteCallback();
		
		setListenEvent();
	}

	@Override
	public BluetoothDeviceInfo getDeviceInfo() {
		mDeviceInfo.deviceName = mBuilder.mAddress;
		mDeviceInfo.device =this;
		mDeviceInfo.address = mBuilder.mAddress;
		mDeviceInfo.uuid = mBuilder.mUuid;
		mDeviceInfo.deviceType = DeviceType.Bluetooth;
		return mDeviceInfo;
	}
	
	@Override
	public DeviceAPI getAPI() {
		return this;
	}	
}
