/*
 * Adds NMEA parse-mode handling, differential-data forwarding and a periodic data-sync timer to
 * the GNSS base. The TimerTask runs on the timer's thread but posts to the main looper, so
 * getGnssData().notifyDataChanged runs on the main thread every mInterval milliseconds.
 * setDataSyncInterval stops any running timer before starting a new one, and disconnect stops it.
 */
package com.garnovex.device.imp.gnss.base;

import android.os.Handler;
import android.os.Looper;

import com.garnovex.device.Device;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseGnssStreamDevice extends BaseGnssDevice {
	
	protected int mInterval = 1000;

	protected Device mStreamDevice;

	@Override
	public void setNmeaParseType(int mode) {
		if (mContent != null) {
			// Only 10 and 95 to 99 are kept; any other value is replaced by the stored mode, so
			// passing 50 leaves the setting unchanged.
			if (mode == 10 || (mode >= 95 && mode <= 99)) {
				
			} else {
				mode = mContent.getNmeaParseType();
			}
			mContent.setNmeaParseType(mode);
			if (mNmea0183DataParser != null) {
				mNmea0183DataParser.setParseType(mode);
			}
		}
	}

	@Override
	public void disconnect() {
		stopReadTimer();
		super.disconnect();
	}

	@Override
	public void sendDifferentialData(byte[] differential) {
		sendData(differential, differential.length);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());	
	protected class DataSyncTask extends TimerTask {

		@Override
		public void run() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					getGnssData().notifyDataChanged();
				}
			});
		}
	}

	private Timer timer = new Timer();	
	private TimerTask dataSyncTask = new DataSyncTask();
	
	protected void stopReadTimer() {
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so startReadTimer always creates a
			// fresh Timer and task.
			timer.cancel();
			dataSyncTask = null;
			timer = null;
		}
	}

	protected void startReadTimer() {
		// An interval of zero or less means no periodic sync.
		if (mInterval > 0) {
			timer = new Timer();
			dataSyncTask = new DataSyncTask();
			timer.schedule(dataSyncTask, 0, mInterval);
		} else {
			stopReadTimer();
		}
	}

	@Override
	public void setDataSyncInterval(int milliseconds) {
		mInterval = milliseconds;
		stopReadTimer();
		startReadTimer();
	}
}
