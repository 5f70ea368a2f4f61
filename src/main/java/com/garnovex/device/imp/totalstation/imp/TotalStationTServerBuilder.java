/*
 * Builds the TServer-backed total station. content(...) reads the Android Context stored under
 * "context" and prepares a TServer device builder from the same content.
 */
package com.garnovex.device.imp.totalstation.imp;

import android.content.Context;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.imp.tserver.imp.TServerDeviceBuilder;

public class TotalStationTServerBuilder extends DeviceBuilder{
	Context mContext;

	TServerDeviceBuilder tServerDeviceBuilder;
	
	@Override
	public Device build() {
		// build() returns null when no Context was found, including when content(...) was never
		// called.
		if ( mContext == null) return null;
		return new TotalStationTServerImp( this);
	}

	@Override
	public DeviceBuilder content(BaseDeviceContent content) {
		mContext = (Context) content.get( "context", null);
		 
		tServerDeviceBuilder = new TServerDeviceBuilder();
		tServerDeviceBuilder.content(content);
		
		return this;
	}

}
