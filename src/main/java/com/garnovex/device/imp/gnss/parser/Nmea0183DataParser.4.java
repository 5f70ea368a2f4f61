package com.garnovex.device.imp.gnss.parser;

import android.location.Location;
import android.util.Log;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.DeviceType;
import com.garnovex.device.api.Gnss;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.imp.gnss.data.Nmea0183Data;
import com.garnovex.device.utils.BluetoothUtil;
import com.garnovex.device.utils.StringUtil;
import com.garnovex.southdecodegnss.CGnssDecoderJava;
import com.garnovex.southdecodegnss.GnssOutputListener;
import com.garnovex.southdecodegnss.VectorSatInfo;
import com.garnovex.southdecodegnss.VectorString;
import com.garnovex.southdecodegnss._GSVDataAdv;
import com.garnovex.southdecodegnss._NMEA0183Data;
import com.garnovex.southdecodegnss._Rtcm_Projection;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Folds decoder callbacks into one long-lived Nmea0183Data. Each sentence type updates only its
 * own fields, so values from earlier sentences persist until something overwrites them.
 */
public class Nmea0183DataParser extends Parser {
	Nmea0183Data mData = new Nmea0183Data();
	Gnss gnss = null;
	_Rtcm_Projection m_Rtcm_Projection = new _Rtcm_Projection();
	private double[] mInput_Value = new double[3];
	/**
	 * The transform output is read only at indices 19 to 21, so this must hold at least 22 values.
	 */
	private double[] mReturn_Value = new double[30];
	private Location mlocation = new Location("gps");
	private Calendar mCalendar = Calendar.getInstance();
	private Location mLastLocation = null;
	private byte[] ggaBuffer = new byte[256];
	Device mGnssDevice;
	CGnssDecoderJava mGnssDecoder;

	/**
	 * All state lives in the outer parser, so the order of callbacks matters. A GGA or PST fix
	 * takes its date from the most recent RMC, ZDA or PST.
	 */
	class Nmea0183ParserGnssOutputListener extends GnssOutputListener {

		@Override
		public void OnGnssLocationCallBack(_NMEA0183Data decodeData) {
			int defaultPositionEngineType = 0;
			boolean isRtcmEnable = false;
			// With no Gnss attached, RTCM projection is treated as enabled.
			if (gnss == null) {
				isRtcmEnable = true;
			} else if (gnss.getContent().getEnableRTCM()) {
				isRtcmEnable = true;
			}

			// Data type codes as reported by the decoder
			switch (decodeData.getNDataType()) {

			case 1:
				mData.lat = Math.toDegrees(decodeData.getM_GGA().getDLat());
				mData.lon = Math.toDegrees(decodeData.getM_GGA().getDLon());
				mData.alt = (decodeData.getM_GGA().getDAlt());
				mData.utcHour = decodeData.getM_GGA().getUTCTime().getNHour();
				mData.utcMinute = decodeData.getM_GGA().getUTCTime()
						.getNMinute();
				mData.utcSecond = decodeData.getM_GGA().getUTCTime()
						.getDSecond();
				mData.age = (decodeData.getM_GGA().getDAge());
				mlocation.setLatitude(mData.lat);
				mlocation.setLongitude(mData.lon);
				// Calendar months are zero-based, hence the minus one. Fractional seconds are
				// truncated, so two fixes within the same whole second give a zero interval.
				mCalendar.set(mData.utcYear, mData.utcMonth - 1, mData.utcDay,
						mData.utcHour, mData.utcMinute, (int) mData.utcSecond);

				if (mLastLocation != null) {
					// mlocation still holds the previous fix time here, so the difference is the
					// interval in ms. Metres times 1000 over ms gives m/s, e.g. 5 m over 1000 ms
					// is 5 m/s.
					if (mCalendar.getTime().getTime() - mlocation.getTime() != 0) {
						float speed = mLastLocation.distanceTo(mlocation)
								* 1000.0f
								/ (mCalendar.getTime().getTime() - mlocation
								.getTime());
						mlocation.setSpeed(speed);
						mData.velocity = speed;
					}

					float bearing = mLastLocation.bearingTo(mlocation);
					// bearingTo returns -180..180. This shifts it to 0..360, e.g. -90 becomes 270.
					if (bearing < 0) {
						bearing += 360.0f;
					}
					mData.bearing = bearing;
					mlocation.setBearing(bearing);
				}
				// Must come after the speed step, which needs the previous timestamp.
				mlocation.setTime(mCalendar.getTime().getTime());
				// A copy, so later edits to mlocation leave the previous fix intact.
				mLastLocation = new Location(mlocation);

				mData.solutionState = decodeData.getM_GGA().getNSolution();
				// GGA quality codes 2 and 9 both become 2, and 5 becomes 3. Other codes pass
				// through.
				if (mData.solutionState == 2
						|| mData.solutionState == 9) {
					mData.solutionState = 2;
				} else if (mData.solutionState == 5) {
					mData.solutionState = 3;
				}
				
				// A longitude of zero is taken as no fix, so no GGA string is built.
				if (Math.abs(mData.lon)>1e-8){
					int ret;
					ret = mGnssDecoder.MakeGGA(decodeData.getM_GGA(), ggaBuffer);
					// The result must fit the 256-byte buffer. Otherwise GGA keeps its previous
					// value.
					if ((ret>0) && (ret<256)){
						mData.GGA = new String(ggaBuffer,0, ret); 
					}
				}
				
				mData.utcTime = mlocation.getTime();
				// Uses the raw offset of the zone, so daylight saving is not applied.
				mData.locationTime = mlocation.getTime()
						+ TimeZone.getTimeZone(
								StringUtil.getTimeZoneString(8)).getRawOffset();
			break;
			case 7:
				mData.utcYear = decodeData.getM_RMC().getUTCDate().getNYear();
				mData.utcMonth = decodeData.getM_RMC().getUTCDate().getNMonth();
				mData.utcDay = decodeData.getM_RMC().getUTCDate().getNDay();
				break;
			case 13: {
					_GSVDataAdv GSVAdv = decodeData.getM_GSVAdv();
					mData.pdop = GSVAdv.getDPdop();
					mData.hdop = GSVAdv.getDHdop();
					mData.vdop = GSVAdv.getDVdop();

					int[] ViewSatNum = GSVAdv.getNViewSat();
					// Per-system slots are 1 GPS, 2 GLONASS, 3 Galileo, 4 BeiDou, 7 QZSS and 13
					// SBAS. The view counts below use the same slots.
					mData.gpsLockNum = GSVAdv.getNSloveSat()[1];
					mData.gloLockNum = GSVAdv.getNSloveSat()[2];
					mData.bdsLockNum = GSVAdv.getNSloveSat()[4];
					mData.galLockNum = GSVAdv.getNSloveSat()[3];
					mData.sbsLockNum = GSVAdv.getNSloveSat()[13];
					mData.qzsLockNum = GSVAdv.getNSloveSat()[7];

					mData.lockSatNum = mData.gpsLockNum + mData.gloLockNum
							+ mData.bdsLockNum + mData.galLockNum
							+ mData.sbsLockNum + mData.qzsLockNum;
					mData.viewSatNum = ViewSatNum[1] + ViewSatNum[2]
							+ ViewSatNum[4] + ViewSatNum[3] + ViewSatNum[13]
							+ ViewSatNum[7];

					VectorSatInfo arySVInfo = decodeData.getM_GSVAdv()
							.getM_SatInfoArray();

					praseSateInfo(arySVInfo);
				}
				break;
			case 121:
			case 122: {
					mData.gpsLockNum = decodeData.getM_GSV().getNSloveSat()[1];
					mData.gloLockNum = decodeData.getM_GSV().getNSloveSat()[2];
					mData.bdsLockNum = decodeData.getM_GSV().getNSloveSat()[4];
					mData.galLockNum = decodeData.getM_GSV().getNSloveSat()[3];
					mData.qzsLockNum = decodeData.getM_GSV().getNSloveSat()[7];

					mData.viewSatNum = decodeData.getM_GSV().getNViewSatNum();
					mData.lockSatNum = decodeData.getM_GSV().getNLockSatNum();

					VectorSatInfo arySVInfo = decodeData.getM_GSV()
							.getM_SatInfoArray();
					praseSateInfo(arySVInfo);
				}
				break;
			case 123:
			case 124:
				if (gnss != null) {
					defaultPositionEngineType = gnss.getContent()
							.getPositionEngineType();
				}
				// Engine setting 0 accepts engines 0 and 2, and setting 1 accepts only 1. Any
				// other setting accepts all. Rejected sentences return before touching mData.
				if ((defaultPositionEngineType == 0) && (decodeData.getM_PST().getNEngine() != 0) && (decodeData.getM_PST().getNEngine() != 2)) {
					return;
				}
				if ((defaultPositionEngineType == 1) && (decodeData.getM_PST().getNEngine() != 1)) {
					return;
				}

				// Refresh mData
				mData.engine = decodeData.getM_PST().getNEngine();
				mData.lat = Math.toDegrees(decodeData.getM_PST().getDLat());
				mData.lon = Math.toDegrees(decodeData.getM_PST().getDLon());
				// alt is antenna-corrected, while origAltitude and mlocation keep the raw height.
				mData.alt = (decodeData.getM_PST().getDAlt() - BluetoothUtil.getAntennaHigh());
				mData.origAltitude = decodeData.getM_PST().getDAlt();

				// The tens digit selects the state, e.g. 52 gives 5 and 65 gives 2. Only exactly
				// 44 becomes 8. Code 7 has tens digit 0, so it is matched on the raw value, as is
				// 70..79. Any other positive code becomes 1, and 0 stays 0.
				mData.solutionState = decodeData.getM_PST().getNSolution() / 10;
				if (mData.solutionState == 2
						|| mData.solutionState == 6) {
					mData.solutionState = 2;
				} else if (mData.solutionState == 5) {
					mData.solutionState = 5;
				} else if (mData.solutionState == 4) {
					if (decodeData.getM_PST().getNSolution() == 44) {
						mData.solutionState = 8;
					}
				} else if (decodeData.getM_PST().getNSolution() == 7
						|| (decodeData.getM_PST().getNSolution() >= 70 && decodeData

								.getM_PST().getNSolution() < 80)) {
					mData.solutionState = 7;
				} else {
					if (decodeData.getM_PST().getNSolution() > 0) {
						mData.solutionState = 1;
					}
				}

				mData.utcYear = decodeData.getM_PST().getUTCDate().getNYear();
				mData.utcMonth = decodeData.getM_PST().getUTCDate()
						.getNMonth();
				mData.utcDay = decodeData.getM_PST().getUTCDate().getNDay();

				mData.utcHour = decodeData.getM_PST().getUTCTime()
						.getNHour();
				mData.utcMinute = decodeData.getM_PST().getUTCTime()
						.getNMinute();
				mData.utcSecond = decodeData.getM_PST().getUTCTime()
						.getDSecond();

				mCalendar.set(mData.utcYear,
						mData.utcMonth - 1, mData.utcDay,
						mData.utcHour, mData.utcMinute,
						(int) mData.utcSecond);

				// 对location对象赋值
				mlocation.setLongitude(Math.toDegrees(decodeData
						.getM_PST().getDLon()));
				mlocation.setLatitude(Math.toDegrees(decodeData
						.getM_PST().getDLat()));
				mlocation.setAltitude(decodeData.getM_PST().getDAlt());

				if (mData.engine == 1) {
					mData.pppLat = Math.toDegrees(decodeData.getM_PST()
							.getDLat());
					mData.pppLon = Math.toDegrees(decodeData.getM_PST()
							.getDLon());
					mData.pppAlt = (decodeData.getM_PST().getDAlt() - BluetoothUtil.getAntennaHigh());

					// A fix from engine 1 is never reported as state 0.
					if (mData.solutionState == 0) {
						mData.solutionState = 1;
					}
				}

				if (mLastLocation != null) {
					if (mCalendar.getTime().getTime() - mlocation.getTime() != 0) {
						// 根据当前和过去的对象求速度
						float speed = mLastLocation.distanceTo(mlocation)
								* 1000.0f
								/ (mCalendar.getTime().getTime() - mlocation
										.getTime());
						mlocation.setSpeed(speed);
						mData.velocity = speed;
					}
					// 根据当前和过去的对象求航向
					float bearing = mLastLocation.bearingTo(mlocation);
					if (bearing < 0) {
						bearing += 360.0f;
					}
					mData.bearing = bearing;
					mlocation.setBearing(bearing);
				}
				// 时间赋值给对象
				mlocation.setTime(mCalendar.getTime().getTime());
				mLastLocation = new Location(mlocation);
				
					if (Math.abs(mData.lon)>1e-8){
						int ret;
						ret = mGnssDecoder.MakeGGA(decodeData.getM_PST(), ggaBuffer);
						if ((ret>0) && (ret<256)){
							mData.GGA = new String(ggaBuffer,0, ret); 
						}
					}

				// Demo links get fixed accuracy values instead of decoded ones.
				if (mGnssDevice != null) {
					if (mGnssDevice.getDataLinkType() == DeviceType.Demo) {
						mData.pdop = 1.03;
						mData.hdop = 0.52;
						mData.vdop = 0.89;
						mData.hrms = 0.00;
						mData.vrms = 0.00;
						mData.age = 1;
					} else {
						mData.pdop = decodeData.getM_PST().getDPdop();
						mData.hdop = decodeData.getM_PST().getDHdop();
						mData.vdop = decodeData.getM_PST().getDVdop();
						// Horizontal RMS combines both axes, e.g. 0.03 and 0.04 give 0.05.
						mData.hrms = Math.sqrt(Math.pow((decodeData.getM_PST()
								.getDLatStd()), 2.0)
								+ Math.pow(
										(decodeData.getM_PST().getDLonStd()),
										2.0));
						mData.vrms = (decodeData.getM_PST().getDAltStd());
						mData.age = (int) decodeData.getM_PST().getDAge();
					}
				} else {
					mData.pdop = decodeData.getM_PST().getDPdop();
					mData.hdop = decodeData.getM_PST().getDHdop();
					mData.vdop = decodeData.getM_PST().getDVdop();
					mData.hrms = Math
							.sqrt(Math
									.pow((decodeData.getM_PST().getDLatStd()),
											2.0)
									+ Math.pow((decodeData.getM_PST()
											.getDLonStd()), 2.0));
					mData.vrms = (decodeData.getM_PST().getDAltStd());
					mData.age = (int) decodeData.getM_PST().getDAge();
				}

				mData.rms = (decodeData.getM_PST().getDHRms());
				mData.latStd = (decodeData.getM_PST().getDLatStd());
				mData.lonStd = (decodeData.getM_PST().getDLonStd());
				mData.utcTime = mlocation.getTime();
				mData.locationTime = mlocation.getTime()
						+ TimeZone.getTimeZone(
								StringUtil.getTimeZoneString(8)).getRawOffset();

				// Lat and lon stay in radians as decoded. Height is the antenna-corrected value.
				mInput_Value[0] = decodeData.getM_PST().getDLat();
				mInput_Value[1] = decodeData.getM_PST().getDLon();
				mInput_Value[2] = mData.alt;

				if (isRtcmEnable) {
					
					mData.rtcmStatus = mGnssDecoder.JavaTransform(m_Rtcm_Projection, mInput_Value, mReturn_Value);
					// On a non-zero status the previous east, north and elevation values are kept.
					if (mData.rtcmStatus == 0) {
						mData.rtcmEast = mReturn_Value[19];
						mData.rtcmNorth = mReturn_Value[20];
						mData.rtcmElev = mReturn_Value[21];
					}

				} else {
					// Status 2 marks that projection was skipped.
					mData.rtcmStatus = 2;
				}
				break;
			case 6:
				// km/h to m/s, e.g. 36 / 3.6 = 10.
				mData.velocity = decodeData.getM_VTG().getDSpeedkm() / 3.6;
				mData.bearing = decodeData.getM_VTG().getDTracktrue();
				break;
			case 127:
				// Tests the tilt flag from the previous TCM sentence, since the flag is refreshed
				// further down.
				if (mData.tiltMeasureFlag == 1) {
					mInput_Value[0] = decodeData.getM_TCM().getDLat();
					mInput_Value[1] = decodeData.getM_TCM().getDLon();
					mInput_Value[2] = decodeData.getM_TCM().getDAlt();
					
					if (isRtcmEnable) {
						mData.rtcmStatus = mGnssDecoder.JavaTransform(m_Rtcm_Projection, mInput_Value, mReturn_Value);

						if (mData.rtcmStatus == 0) {
							mData.rtcmEast = mReturn_Value[19];
							mData.rtcmNorth = mReturn_Value[20];
							mData.rtcmElev = mReturn_Value[21];
						}
					} else {
						mData.rtcmStatus = 2;
					}
				}
				mData.tcmLat = Math.toDegrees(decodeData.getM_TCM().getDLat());
				mData.tcmLon = Math.toDegrees(decodeData.getM_TCM().getDLon());
				mData.tcmAlt = (decodeData.getM_TCM().getDAlt());

				mData.rollAngle = decodeData.getM_TCM().getDRoll();
				mData.pitchAngle = decodeData.getM_TCM().getDPitch();
				mData.headingAngle = decodeData.getM_TCM().getDHeading();
				mData.bubbleX = decodeData.getM_TCM().getDBubbleX();
				mData.bubbleY = decodeData.getM_TCM().getDBubbleY();

				if (mData.attitudeFlag != decodeData.getM_TCM()
						.getCAttitudeInitFlag()) {
					mData.attitudeFlag = decodeData.getM_TCM()
							.getCAttitudeInitFlag();
				}
				if (mData.tiltMeasureFlag != decodeData.getM_TCM()
						.getCTiltMeasureFlag()) {
					mData.tiltMeasureFlag = decodeData.getM_TCM()
							.getCTiltMeasureFlag();
				}
				// Forwards calibration progress as an "AAT" device event on every TCM sentence.
				mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_SIC_EVENT, null, "AAT", 0,
						Integer.valueOf(decodeData.getM_TCM().getCACALIProgress()), Integer.valueOf(0), Integer.valueOf(0));
				break;
			case 4:
				mData.utcYear = decodeData.getM_ZDA().getUTCDate().getNYear();
				mData.utcMonth = decodeData.getM_ZDA().getUTCDate()
						.getNMonth();
				mData.utcDay = decodeData.getM_ZDA().getUTCDate().getNDay();
				break;
			case 2:
				mData.pdop = decodeData.getM_GSA().getDPdop();
				mData.hdop = decodeData.getM_GSA().getDHdop();
				mData.vdop = decodeData.getM_GSA().getDVdop();
				break;
			case 5:
				mData.hrms = Math
						.sqrt(Math.pow((decodeData.getM_GST().getDLatStd()), 2.0)
								+ Math.pow((decodeData.getM_GST().getDLonStd()), 2.0));
				mData.vrms = (decodeData.getM_GST().getDAltStd());
				break;
			case 125:
			case 501:
				mData.stationID = decodeData.getM_BSI().getStrBaseID();

				mData.stationLat = Math.toDegrees(decodeData.getM_BSI()
						.getDLat());
				mData.stationLon = Math.toDegrees(decodeData.getM_BSI()
						.getDLon());
				mData.stationAlt = (decodeData.getM_BSI().getDAlt());
				break;
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
			case 110:
			case 126:
			case 129:
			case 300:
				VectorString wordArray = decodeData.getM_Word();
				StringBuilder sb = new StringBuilder();
				  
				// Empty word lists are ignored. Words are joined with commas for the log, then
				// parsed. Exceptions are logged so the callback keeps running.
				if (wordArray.size() > 0) {
					try {
						String[] tempValues = new String[wordArray.size()];
						for (int i = 0; i < wordArray.size(); i++) {
							tempValues[i] = wordArray.get(i);
							if (i == 0) {
								// The first word starts a new builder, and later words follow
								// commas.
								sb = new StringBuilder(tempValues[i]);
							}
							if (i >= 1) {
								sb.append(",");
								sb.append(tempValues[i]);
							}
						}
						sb.append("\n");
						Log.i("Show",sb.toString());
						ParseSicBackCommand(tempValues);
					} catch (Exception ex) {
						Log.i("Show",ex.toString());
					}
				}
				break;
			default:
				break;
			}
		}
	}
}
