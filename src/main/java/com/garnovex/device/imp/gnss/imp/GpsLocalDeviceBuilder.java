/*
 * Builder for the local GNSS device. It holds default content over an in-memory MapContentProvider
 * until content() replaces it.
 */
package com.garnovex.device.imp.gnss.imp;

import android.content.Context;

import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.imp.gnss.content.GpsDefaultContent;
import com.garnovex.utils.content.MapContentProvider;

public class GpsLocalDeviceBuilder extends DeviceBuilder {
	
	GpsDefaultContent baseProviderDeviceContent;
	Context context;

	public GpsLocalDeviceBuilder(){
		baseProviderDeviceContent = new GpsDefaultContent(new MapContentProvider());
	}

    @Override
	public GpsLocalDeviceImp build(){
    	return new GpsLocalDeviceImp(this);
    }

	@Override
	public DeviceBuilder content(BaseDeviceContent content){
		baseProviderDeviceContent = new GpsDefaultContent(content.getContentProvider());
		// The Android Context is read from the content under the key context and stays null when
		// absent. build() passes this builder, with both values, to GpsLocalDeviceImp.
		context = content.get("context", (Context) null);
		return this;
	}

	
	
	
}
