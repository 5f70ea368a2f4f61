/*
 * Exposes the phone's built-in GPS receiver as a Gps device through the Android LocationManager.
 * connect() registers a location listener and an NMEA listener, and each NMEA sentence is
 * converted to bytes, passed through parseData to the registered Nmea0183DataParser, and announced
 * with notifyDataChanged. The connection status is set by connect(), disconnect() and the provider
 * enable/disable callbacks. Writes go to the GPS provider as a byte-array extra command, and only
 * while isConnected() is true.
 */
package com.garnovex.device.imp.gnss.imp;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Build;
import android.os.Bundle;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Gps;
import com.garnovex.device.imp.gnss.GpsDeviceInfo;
import com.garnovex.device.imp.gnss.base.BaseGnssDevice;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.data.GnssData;
import com.garnovex.device.imp.gnss.parser.Nmea0183DataParser;

import java.util.Arrays;

class GpsLocalDeviceImp extends BaseGnssDevice implements Gps {

	/**
	 * Obtained from the builder's context and null when no context is given; in that case
	 * connect() only sets UNCONNECTED and disconnect() skips listener removal.
	 */
	LocationManager mLocationManager = null;

	public GpsLocalDeviceImp(GpsLocalDeviceBuilder builder) {
		mDeviceInfo = new GpsDeviceInfo();
		mDeviceInfo.deviceName = "LocalGps";
		mContent = builder.baseProviderDeviceContent;
		mNmea0183DataParser = new Nmea0183DataParser(this);
		mConnectionStatus = Device.ConnectionStatus.UNCONNECTED;
		// The parser registered here is the one parseData reaches from the NMEA callbacks, and its
		// getData() also backs getGnssData.
		this.registerParser(mNmea0183DataParser);
		if (null != builder.context)
			this.mLocationManager = (LocationManager) builder.context
					.getSystemService(Context.LOCATION_SERVICE);

		initData();
	}

	private void initData() {

	}

	@Override
	public void initDevice() {

	}

	/**
	 * Does nothing without content. Otherwise the content and the parser are set to the same type.
	 * Example: 50 re-applies the type the content already holds, while 97 replaces it.
	 */
	@Override
	public void setNmeaParseType(int type) {
		if (null != this.mContent) {
			// Unsupported types fall back to the type already stored in the content
			if (!((type == 10)
					|| (type >= 95 && type <= 99))) {
				type = this.mContent.getNmeaParseType();
			}
			this.mContent.setNmeaParseType(type);
			if (null != this.mNmea0183DataParser)
				this.mNmea0183DataParser.setParseType(type);
		}
	}

	@Override
	public void connect() {
		if (!isConnected()) {
			// Minimum time and distance of 0 request every update.
			if (null != mLocationManager	&& mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				mLocationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0, mLocationListener);
				// CONNECTED is set later, by onProviderEnabled in mLocationListener.
				setConnectionStatus(Device.ConnectionStatus.CONNECT_PREPARED);

				// Below API 24 the GpsStatus.NmeaListener field is used. From 24 on, a new
				// OnNmeaMessageListener is built on every connect and kept in mNmeaMessageListener so
				// disconnect() removes the same instance.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
					mLocationManager.addNmeaListener(mNmeaListener);
				} else {
					mNmeaMessageListener = new OnNmeaMessageListener() {

						@Override
						public void onNmeaMessage(String message, long timestamp) {
							try {
								byte[] recv = message.getBytes();
								parseData(recv, recv.length);
								mNmea0183DataParser.getData().notifyDataChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					mLocationManager.addNmeaListener(mNmeaMessageListener);
				}
			} else {

				setConnectionStatus(Device.ConnectionStatus.UNCONNECTED);
			}
		}
	}

	@Override
	public void disconnect() {
		// Listeners are removed whenever a location manager exists. The status becomes
		// DISCONNECT_PREPARED in every case.
		if (null != mLocationManager) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
				mLocationManager.removeNmeaListener(mNmeaListener);
			else {
				if (null != mNmeaMessageListener)
					mLocationManager.removeNmeaListener(mNmeaMessageListener);
			}
			mLocationManager.removeUpdates(mLocationListener);
		}
		setConnectionStatus(Device.ConnectionStatus.DISCONNECT_PREPARED);
	}

	@Override
	public GpsDeviceInfo getDeviceInfo() {
		// The same GpsDeviceInfo object is returned on each call. Its type is Gnss here, while
		// getDeviceType() and getDataLinkType() report LocalGps.
		mDeviceInfo.device = this;
		mDeviceInfo.deviceType = DeviceType.Gnss;
		return mDeviceInfo;
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.LocalGps;
	}

	@Override
	public boolean sendData(byte[] data, int offset, int length) {
		if (!isConnected()) {
			notifyDeivceEvent(DeviceEvent.DEVICE_NOT_CONNECTED,
					this.getAPI().getDeviceInfo(), "DEVICE NOT CONNECTED");
			return false;
		}
		// Raw bytes are passed to the GPS provider as an extra command
		if (offset == 0 && (length == data.length)) {
			Bundle bundle = new Bundle();
			byte[] bt = Arrays.copyOf(data, length);
			bundle.putByteArray("buffer", bt);
			mLocationManager
					.sendExtraCommand(LocationManager.GPS_PROVIDER,
							"ops_gpsctl", bundle);
			return true;
		} else if (offset < 0 || length > data.length
				|| (offset + length) > data.length) {
			// Example: on a 10-byte array, offset 4 with length 8 ends at 12, past the end, so
			// DATA_WRITE_FAILED is raised and false returned.
			notifyDeivceEvent(DeviceEvent.DATA_WRITE_FAILED,
					this.getAPI().getDeviceInfo(), "INVALID DATA LENGTH");
			return false;
		} else {
			// Example: offset 2 and length 5 on a 10-byte array copy indices 2 to 6 into a 5-byte
			// buffer.
			byte[] tmpData = Arrays.copyOfRange(data, offset, (offset + length));
			Bundle bundle = new Bundle();
			byte[] bt = Arrays.copyOf(tmpData, tmpData.length);
			bundle.putByteArray("buffer", bt);
			mLocationManager
					.sendExtraCommand(LocationManager.GPS_PROVIDER,
							"ops_gpsctl", bundle);
			return true;
		}

	}

	@Override
	public DeviceType getDataLinkType() {
		return DeviceType.LocalGps;
	}

	@Override
	public GnssContent getContent() {
		return this.mContent;
	}

	@Override
	public GnssData getGnssData() {
		return (GnssData) this.mNmea0183DataParser.getData();
	}

	@Override
	public void setDataSyncInterval(int milliSeconds) {

	}

	@Override
	public void sendDifferentialData(byte[] data) {
		this.sendData(data, data.length);
	}

	@Override
	public DeviceAPI getAPI() {
		return this;
	}

	/**
	 * Only provider enable and disable change anything here: enabling sets CONNECTED and disabling
	 * sets DISCONNECT_PREPARED, while position fixes are ignored.
	 */
	LocationListener mLocationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {
			setConnectionStatus(Device.ConnectionStatus.CONNECTED);
		}

		@Override
		public void onProviderDisabled(String provider) {
			setConnectionStatus(Device.ConnectionStatus.DISCONNECT_PREPARED);

		}

		@Override
		public void onLocationChanged(Location location) {
		}
	};

	/**
	 * NMEA path for API levels below 24, matching the listener built in connect(). Parse
	 * exceptions are printed and not rethrown.
	 */
	GpsStatus.NmeaListener mNmeaListener = new GpsStatus.NmeaListener() {

		@Override
		public void onNmeaReceived(long timestamp, String nmea) {
			try {
				byte[] recv = nmea.getBytes();
				parseData(recv, recv.length);
				mNmea0183DataParser.getData().notifyDataChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Set by each connect() on API 24 and above. It stays null before that, which disconnect()
	 * checks.
	 */
	OnNmeaMessageListener mNmeaMessageListener = null;
}
