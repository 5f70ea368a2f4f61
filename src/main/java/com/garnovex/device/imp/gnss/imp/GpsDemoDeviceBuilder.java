/*
 * Builder for the demo GNSS device. It starts with default content over an in-memory
 * MapContentProvider, so build() works without content(); content() replaces it with default
 * content over the given provider.
 */
package com.garnovex.device.imp.gnss.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.imp.gnss.content.GpsDefaultContent;
import com.garnovex.utils.content.MapContentProvider;

public class GpsDemoDeviceBuilder extends DeviceBuilder {
	
	GpsDefaultContent baseProviderDeviceContent;
	
	public GpsDemoDeviceBuilder(){
		baseProviderDeviceContent = new GpsDefaultContent(new MapContentProvider());
	}

    @Override
	public Device build(){
    	return new GpsDemoDeviceImp(this);
    }

	@Override
	public DeviceBuilder content(BaseDeviceContent content){
		baseProviderDeviceContent = new GpsDefaultContent(content.getContentProvider());
		return this;
	}

	
	
	
}
