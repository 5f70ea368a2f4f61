/*
 * Combines two NTRIP socket devices, both built from the same server settings and content, into
 * one CORS device. The differential-data device becomes this device's predecessor, and an event
 * adaptor is created and adapted right after. The mount-point device runs alongside it and logs in
 * with an empty mount point as soon as it connects. connect, disconnect and destroy act on this
 * device first, then on the mount-point device. login sends an empty mount point to the list
 * device and any other mount point to the differential-data device.
 */
package com.garnovex.device.imp.cors.imp;

import android.text.TextUtils;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.DeviceEventListener;
import com.garnovex.device.DeviceInfo;
import com.garnovex.device.api.Cors;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Ntrip;
import com.garnovex.device.base.data.Data;
import com.garnovex.device.base.device.EventListenAdaptorDevice;
import com.garnovex.device.imp.cors.CorsDevieInfo;
import com.garnovex.device.imp.ntrip.imp.NtripSocketDeviceBuilder;
import com.garnovex.device.imp.ntrip.parser.DifferentialDataParser;
import com.garnovex.device.imp.ntrip.parser.MountPointsDataParser;

class CorsNtripDeviceImp extends Device implements Cors{

	CorsNtripDeviceBuilder mBuilder;
	
	CorsDevieInfo mDeviceInfo;
	
	Device mDiffDataNtripDevice;

	Device mMountPointsNtripDevice;
	
	Ntrip mDiffDataNtrip;
	
	Ntrip mMountPointsNtrip;
	
	
	public CorsNtripDeviceImp(CorsNtripDeviceBuilder builder) {
		mBuilder = builder;
		
		mDeviceInfo = new CorsDevieInfo();
		
		mDiffDataNtripDevice = new NtripSocketDeviceBuilder(mBuilder.mHost,
				mBuilder.mPort, mBuilder.mUserName, mBuilder.mPassword, mBuilder.mAuthorization)
		.content(mBuilder.mContent)
		.build();
		
		mDiffDataNtrip = (Ntrip) mDiffDataNtripDevice.getAPI();
		mDiffDataNtrip.setParserType(DifferentialDataParser.class);
		setPreDevice(mDiffDataNtripDevice);
		
		mListenAdaptor = new EventListenAdaptorDevice(this);
		mListenAdaptor.adapte();
		
		mMountPointsNtripDevice = new NtripSocketDeviceBuilder(mBuilder.mHost,
				mBuilder.mPort, mBuilder.mUserName, mBuilder.mPassword, mBuilder.mAuthorization)
		.content(mBuilder.mContent)
		.build();
		
		
		// On connect this sends an empty-mount-point login to fetch the list; defined events are
		// re-sent under this CORS device's info, so listeners see a single device.
		// mMountPointsNtrip is assigned only after this registration.
		mMountPointsNtripDevice.registerEventListener(new DeviceEventListener() {
			@Override
			public void onEvent(DeviceEvent event, DeviceInfo deviceInfo, String content, int statusCode, Object... args) {
				if (event == DeviceEvent.DEVICE_CONNECTED) {
					mMountPointsNtrip.login("");
				}
				if (event == DeviceEvent.DEVICE_DEFINED_EVENT) {
					notifyDeivceEvent(event, getDeviceInfo(), content, statusCode);
				}
			}
		});
		
		mMountPointsNtrip = (Ntrip) mMountPointsNtripDevice.getAPI();
		mMountPointsNtrip.setParserType(MountPointsDataParser.class);
		
	}

	@Override
	public void connect() {
		super.connect();
		mMountPointsNtripDevice.connect();
	}

	@Override
	public void disconnect() {
		super.disconnect();
		mMountPointsNtripDevice.disconnect();
	}

	@Override
	public void destroy() {
		super.destroy();
		mListenAdaptor.destroy();
		mMountPointsNtripDevice.destroy();
	}

	@Override
	public CorsDevieInfo getDeviceInfo() {
		mDeviceInfo.device = this;
		// For host "host1" and port 2101 the name reads "Cors:host1:2101".
		mDeviceInfo.deviceName = "Cors:"+mBuilder.mHost+":"+mBuilder.mPort;
		return mDeviceInfo;
	}
	/**
	 * Created and adapted in the constructor and destroyed in destroy before the mount-point
	 * device.
	 */
	private EventListenAdaptorDevice mListenAdaptor;
	
	@Override
	public void sendGGA(String GGA) {
		// The send length is taken from the encoded bytes, not from the character count.
		byte[] temp = GGA.getBytes();
		sendData(temp, temp.length);
	}

	@Override
	public Data getDifferentialData() {
		return mDiffDataNtrip.getDifferentialData();
	}

	@Override
	public Data getMountPointsData() {
		return mMountPointsNtrip.getMountPointsData();
	}

	@Override
	public void login(String mountPoint) {
		// TextUtils.isEmpty treats null and "" alike, so both re-request the mount point list
		// instead of subscribing to a stream.
		if(TextUtils.isEmpty(mountPoint)){
			mMountPointsNtrip.login("");
		}else{
			mDiffDataNtrip.login(mountPoint);
		}
	}

	@Override
	public DeviceAPI getAPI() {
		return this;
	}

}
