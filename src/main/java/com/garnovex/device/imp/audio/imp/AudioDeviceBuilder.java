/*
 * Builds audio devices: build passes this builder to the AudioDeviceImp constructor and returns
 * the new instance.
 */
package com.garnovex.device.imp.audio.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;

public class AudioDeviceBuilder extends DeviceBuilder {
	public DeviceBuilder content(BaseDeviceContent contnt){
		return null;
	}
	public Device build(){
			return new AudioDeviceImp(this); 
	}
}
