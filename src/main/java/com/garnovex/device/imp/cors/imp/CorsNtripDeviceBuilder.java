/*
 * Reads the NTRIP server host, port, credentials and authorization from a content object into
 * package fields that CorsNtripDeviceImp reads when build creates it, so content must be called
 * first.
 */
package com.garnovex.device.imp.cors.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceBuilder;
import com.garnovex.device.base.content.BaseDeviceContent;

public class CorsNtripDeviceBuilder extends DeviceBuilder{

	BaseDeviceContent mContent;
	
	String mHost;
	int mPort;
	String mUserName;
	String mPassword;
	String mAuthorization;
	
	@Override
	public Device build() {
		return new CorsNtripDeviceImp(this);
	}

	@Override
	public DeviceBuilder content(BaseDeviceContent content) {
		mContent = content;
		
		mHost = mContent.get("NTRIP_SERVER_HOST", "");
		// An absent port key gives 5050, and absent string keys give empty strings.
		mPort = mContent.get("NTRIP_SERVER_PORT", 5050);
		mUserName = mContent.get("NTRIP_USERNAME", "");
		mPassword = mContent.get("NTRIP_PASSWORD", "");
		mAuthorization = mContent.get("NTRIP_AUTHORIZATION", "");
		
		return this;
	}
	
}
