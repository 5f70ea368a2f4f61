/*
 * Simulated GNSS device that feeds the NMEA parser a fixed set of proprietary sentences and
 * rewrites their position, height and time fields on each pass. Starting values come from the
 * content keys DEMO_B, DEMO_L, DEMO_H, DEMO_A and DEMO_S. connect() starts DataThread, which loops
 * while isConnected() holds: it patches each line, passes it to the parser and notifies data
 * listeners. initDevice() reloads the values and sets isRefresh so the thread re-centres the
 * position, and getGnssData() reads the parser's data.
 */
package com.garnovex.device.imp.gnss.imp;

import android.os.SystemClock;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Gps;
import com.garnovex.device.imp.gnss.GpsDeviceInfo;
import com.garnovex.device.imp.gnss.base.BaseGnssDevice;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.data.GnssData;
import com.garnovex.device.imp.gnss.parser.Nmea0183DataParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

class GpsDemoDeviceImp extends BaseGnssDevice implements Gps {
	private double dB = 23; // 纬度
	private double dL = 113; // 经度
	private double dH = 45; // 高程
	private double dAzimuth = 0; // 移动方向 0 - 360 0正北 顺时针（度）
	private double dSpeed = 1; // 移动速度
	/**
	 * Set by initDevice() and cleared by the data thread once it has re-centred bItem and lItem on
	 * the reloaded dB and dL.
	 */
	private boolean isRefresh = false;

	private Random random;
	/**
	 * One template holding several sentences separated by newlines; the thread splits it into
	 * lines and sends all of them before each one-second pause.
	 */
	private String[] datas = new String[] { "$PSIC,PST,20201103,014617.00,2310.89248596,N,11325.01738689,E,40,21,1.20,0.75,0.94,-0.0001,0.02,0.01,0.02,47.6135,0.0000,1.80,0001*55\n$PSIC,TCM,0.00,23.18128510,113.41739355,17.16110000,-5.30,6.41,351.27,-6.41,5.30,1.91,4,2,0,0,2,1,0*63\n$PSIC,BSI,021322.00,2301.5538531,N,11300.1089989,E,25.9866,4,0,0001*68\n$PSIC,GSI,10,1,40,G02,59,058,02,41,29,00,G05,53,360,00,37,00,00,G06,21,102,02,33,00,00,G12,14,226,02,37,33,00*6F\n$PSIC,GSI,10,2,40,G13,64,160,02,46,34,00,G15,38,210,02,46,45,00,G25,10,260,02,38,40,43,G29,00,000,00,00,00,00*6D\n$PSIC,GSI,10,3,40,G30,10,084,02,34,00,00,R05,00,000,00,00,00,00,R06,00,000,00,00,00,00,R07,00,000,00,00,00,00*78\n$PSIC,GSI,10,4,40,R20,00,000,00,00,00,00,R21,00,000,00,00,00,00,C01,45,124,02,42,00,38,C02,48,236,02,44,41,45*63\n$PSIC,GSI,10,5,40,C03,65,188,02,44,38,42,C04,32,110,02,39,28,00,C05,25,256,02,42,00,38,C06,63,162,02,43,40,41*63\n$PSIC,GSI,10,6,40,C08,54,029,02,38,35,35,C10,20,210,02,36,00,38,C12,81,136,02,42,40,45,C13,00,000,00,00,00,00*6D\n$PSIC,GSI,10,7,40,C14,26,246,02,46,40,44,C16,58,174,02,48,35,42,C21,59,006,02,39,00,38,C22,14,042,02,39,00,44*64\n$PSIC,GSI,10,8,40,C34,70,318,02,40,00,39,C38,58,018,02,39,00,36,C39,54,188,02,49,00,46,C40,17,202,02,37,00,36*6B\n$PSIC,GSI,10,9,40,C42,49,260,02,53,00,47,C44,52,144,02,46,00,44,C59,49,130,02,45,00,41,C60,43,239,02,47,00,47*68\n$PSIC,GSI,10,10,40,E03,77,216,02,47,00,00,E05,47,040,02,43,00,00,E08,23,217,02,38,00,00,E36,28,116,02,41,00,00*5A" };
	DataThread dataThread = new DataThread();

	/**
	 * Width of the random jitter window in degrees, so jittered positions fall within dB ±
	 * 0.0000025 and dL ± 0.0000025.
	 */
	double changeRange = 0.000005d;
	
	public GpsDemoDeviceImp(GpsDemoDeviceBuilder builder) {
		mDeviceInfo = new GpsDeviceInfo();
		mDeviceInfo.device = this;
		mDeviceInfo.deviceName = "Demo";
		random = new Random();
		mContent = builder.baseProviderDeviceContent;

		mNmea0183DataParser = new Nmea0183DataParser(this);
		
		// The demo starts unconnected, and no data is produced until connect() is called.
		mConnectionStatus = Device.ConnectionStatus.UNCONNECTED;
		
		initData();
	}
	
	private void initData(){
		// Each value falls back to its default when the content has no entry; with no DEMO_A
		// stored, for example, the azimuth becomes 1.0 rather than the field initialiser 0.
		dB = mContent.get("DEMO_B", Double.valueOf(23.0)).doubleValue();
		dL = mContent.get("DEMO_L", Double.valueOf(113.0)).doubleValue();
		dH = mContent.get("DEMO_H", Double.valueOf(45.0)).doubleValue();
		dAzimuth = mContent.get("DEMO_A", Double.valueOf(1.0)).doubleValue();
		dSpeed = mContent.get("DEMO_S", Double.valueOf(0.0)).doubleValue();
	}

	private String local2UTC() {
		// Current time formatted in GMT; for example 01:46:17.5 becomes 014617.500.
		SimpleDateFormat utcFormat = new SimpleDateFormat("HHmmss.SSS");
		utcFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
		Date date = new Date();
		return utcFormat.format(date);
	}

	private String local2UTCDate() {
		// Current GMT date as yyyyMMdd.
		SimpleDateFormat utcFormat = new SimpleDateFormat("yyyyMMdd");
		utcFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
		Date date = new Date();
		return utcFormat.format(date);
	}

	/**
	 * Converts decimal degrees to degrees plus decimal minutes and drops the sign: 23.05 gives 23
	 * degrees and 3.0 minutes, formatted as 2303.00000000. The hemisphere letter is written
	 * separately.
	 */
	private String getStrLat(double b){
		double bPos = Math.abs(b);
		int difhPos = (int) bPos;
		double difmPos = (bPos - difhPos) * 60;
		// degrees (2 digits) followed by minutes padded to two integer digits
		return String.format(Locale.ENGLISH, "%02d%s%.8f", difhPos, difmPos < 10 ? "0" : "", difmPos);
	}

	/**
	 * Same conversion for longitude with three degree digits: 113.5 gives 11330.00000000.
	 */
	private String getStrLon(double l){
		double lPos = Math.abs(l);
		int dflhPos = (int) lPos;
		double dlmPos = (lPos - dflhPos) * 60;
		// degrees (3 digits) followed by minutes padded to two integer digits
		return String.format(Locale.ENGLISH, "%03d%s%.8f", dflhPos, dlmPos < 10 ? "0" : "", dlmPos);
	}

	/**
	 * Generator loop: after a one-second delay it replays the template while isConnected() holds,
	 * keeping the simulated position in bItem and lItem across lines and passes.
	 */
	class DataThread extends Thread {
		@Override
		public void run() {
			double bItem = 0;
			double lItem = 0;

			// With a direction or speed set, the start point is jittered around dB, dL. Otherwise
			// both start at zero, and the stationary branch below replaces them on the first
			// position line.
			if(dAzimuth != 0  || dSpeed != 0) {
				bItem = dB - changeRange / 2 + random.nextDouble() * changeRange;
				lItem = dL - changeRange / 2 + random.nextDouble() * changeRange;
			}

			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The connection state is checked only once per pass over datas, so a disconnect takes
			// effect after the current template and its pause.
			while (isConnected()) {
				for (String data : datas) {
					String[] dataList = data.split("\\n");
					for (String dataStr : dataList) {
						// Re-centres on the base values reloaded by initDevice().
						if(isRefresh){
							bItem = dB - changeRange / 2 + random.nextDouble() * changeRange;
							lItem = dL - changeRange / 2 + random.nextDouble() * changeRange;
							isRefresh = false;
						}
						// Position lines advance the simulated point; -1 for both azimuth and
						// speed pins it exactly to dB, dL.
						if (dataStr.contains("$PSIC,PST") || dataStr.contains("$PSIC,TCM")) {
							if(dAzimuth != -1 || dSpeed != -1){
								// Motion cases: azimuth only moves 0.00003 degrees per line along
								// it; neither set jitters around the base; speed only steps
								// dSpeed/100000 degrees in a random direction; both set steps
								// dSpeed/100000 along the azimuth. For example, speed 1 and
								// azimuth 90 add about 0.00001 to lItem on each PST and TCM line,
								// so about 0.00002 per second.
								if(dAzimuth == 0  || dSpeed == 0) {
									if(dAzimuth != 0) {
										bItem += Math.cos(Math.toRadians(dAzimuth)) * 0.00003;
										lItem += Math.sin(Math.toRadians(dAzimuth)) * 0.00003;
									}else {
										if(dSpeed == 0) {
											bItem = dB - changeRange / 2 + random.nextDouble() * changeRange;
											lItem = dL - changeRange / 2 + random.nextDouble() * changeRange;
										}else {
											double rAzimuth = random.nextDouble() * 360;
											bItem += dSpeed / 100000 * Math.cos(Math.toRadians(rAzimuth));
											lItem += dSpeed / 100000 * Math.sin(Math.toRadians(rAzimuth));
										}
									}
								}else {
									bItem += dSpeed / 100000 * Math.cos(Math.toRadians(dAzimuth));
									lItem += dSpeed / 100000 * Math.sin(Math.toRadians(dAzimuth));
								}
							}else{
								bItem = dB;
								lItem = dL;
							}

							// Height is drawn from [dH − 0.3, dH − 0.22); with dH at 45 it prints
							// as 44.7 or 44.8 through %04.1f.
							double hItem = dH - 0.300000 + random.nextDouble() * 0.08;

							String[] elementList = dataStr.split(",");
							if (dataStr.contains("$PSIC,PST")) {
								// Only lines with at least 18 fields are rewritten; shorter ones
								// pass through and are simply rejoined.
								if (elementList.length > 17) {
									elementList[2] = local2UTCDate();
									elementList[3] = local2UTC();
									elementList[4] = getStrLat(bItem);
									elementList[5] = bItem > 0 ? "N" : "S";
									elementList[6] = getStrLon(lItem);
									elementList[7] = lItem > 0 ? "E" : "W";
									elementList[17] = String.format(Locale.ENGLISH, "%04.1f", hItem);
								}
							} else if (dataStr.contains("$PSIC,TCM") && elementList.length > 5) {
								elementList[3] = String.valueOf(bItem);
								elementList[4] = String.valueOf(lItem);
								elementList[5] = String.format(Locale.ENGLISH, "%04.1f", hItem);
							}
							// Rejoins the possibly edited fields with commas into one sentence.
							dataStr = elementList[0];
							for (int i = 1; i < elementList.length; i++) {
								dataStr += "," + elementList[i];
							}
						} else if (dataStr.contains("$PSIC,BSI")) {
							String[] elementList = dataStr.split(",");
							elementList[2] = local2UTC();
							// The base-station line uses a point 0.0005 degrees below dB and dL in
							// both latitude and longitude, with the constant 30.5 in field 7.
							elementList[3] = getStrLat(dB - 0.0005);
							elementList[4] = bItem > 0 ? "N" : "S";
							elementList[5] = getStrLon(dL - 0.0005);
							elementList[6] = lItem > 0 ? "E" : "W";
							elementList[7] = String.format(Locale.ENGLISH, "%04.1f", 30.5F);
							// Fields 0 and 1 make up the sentence tag, so the rebuild starts from
							// the tag and appends field 2 onward.
							dataStr = "$PSIC,BSI";
							for (int i = 2; i < elementList.length; i++) {
								dataStr += "," + elementList[i];
							}
						}else if(dataStr.contains("$GNRMC")){
							String[] elementList = dataStr.split(",");
							if(elementList.length >= 9){
								elementList[9] = local2UTCDate();
							}
							dataStr = elementList[0];
							for (int i = 1; i < elementList.length; i++) {
								dataStr += "," + elementList[i];
							}
						}
						// split removed the newlines, so each line is ended with CRLF before
						// parsing.
						dataStr += "\r\n";
						byte[] bytes = dataStr.getBytes();

						try {
                            // A parse failure is printed and skipped, so one bad line does not
                            // stop the generator.
                            mNmea0183DataParser.parse(bytes, bytes.length);
							mNmea0183DataParser.getData().notifyDataChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
					// One-second pause after each template's lines, so each simulated epoch
					// arrives about once per second.
					SystemClock.sleep(1000);
				}
			}
		}
	}

	@Override
	public void connect() {
		if (!isConnected()) {
			mConnectionStatus = Device.ConnectionStatus.CONNECT_PREPARED;
			// A finished Thread cannot be started again, so a new DataThread replaces one that is
			// not alive; a running one is left alone.
			if (!dataThread.isAlive()) {
				dataThread = new DataThread();
				dataThread.start();
			}
		}
	}

	@Override
	public void disconnect() {
		// Only the status is changed here; the generator thread ends on its own once isConnected()
		// returns false.
		setConnectionStatus(Device.ConnectionStatus.DISCONNECT_PREPARED);
	}
	
	@Override
	public GpsDeviceInfo getDeviceInfo() {
		mDeviceInfo.deviceType = DeviceType.Gnss;
		return mDeviceInfo;
	}
	
	@Override
	public DeviceType getDataLinkType() {
		return DeviceType.Demo;
	}
	
	@Override
	public GnssContent getContent() {
		return mContent;
	}
	
	@Override
	public GnssData getGnssData() {
		return (GnssData) mNmea0183DataParser.getData();
	}
	
	@Override
	public DeviceAPI getAPI() {
		return this;
	}

	/**
	 * Left empty: the demo's pacing is fixed by the one-second sleeps in DataThread.
	 */
	@Override
	public void setDataSyncInterval(int milliSecond) {
	}
	
	@Override
	public void initDevice(){
		initData();
		isRefresh = true;
	}
	
	@Override
	public void setNmeaParseType(int parseType){
		if(mContent != null){
			// accepted types are 10 and 95..99, anything else falls back to the stored type
			if (parseType != 10 
					&& (parseType < 95 
							|| parseType > 99)) {
				parseType = mContent.getNmeaParseType();
			}
			mContent.setNmeaParseType(parseType);
			if (mNmea0183DataParser != null) {
				mNmea0183DataParser.setParseType(parseType);
			}
		}
	}
	
	@Override
	public void sendDifferentialData(byte[] data){
		
	}
}
