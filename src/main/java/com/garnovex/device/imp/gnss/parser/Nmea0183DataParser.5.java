package com.garnovex.device.imp.gnss.parser;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.imp.gnss.data.Nmea0183Data;
import com.garnovex.southdecodegnss.GnssOutputListener;
import com.garnovex.southdecodegnss._EnhancedSolPosition;
import com.garnovex.southdecodegnss._GnssDiffData;
import com.garnovex.southdecodegnss._RegisterNetCode;
import com.garnovex.southdecodegnss._Rtcm30Antenna;
import com.garnovex.southdecodegnss._Rtcm30Station;
import com.garnovex.southdecodegnss._Rtcm_Projection;
import com.garnovex.southdecodegnss.zGPST;

/**
 * Keeps what the decoder reports through its listener: projection parameters in m_Rtcm_Projection,
 * base station fields in mData.
 */
public class Nmea0183DataParser extends Parser {

	Nmea0183Data mData = new Nmea0183Data();
	//解码器传出的投影参数
	_Rtcm_Projection m_Rtcm_Projection = new _Rtcm_Projection();

	Device mGnssDevice;

	//监听器类

	//解码器输出的投影、基站及注册状态数据接收监听函数
	class Nmea0183ParserGnssOutputListener extends GnssOutputListener {
		//上次通知时间
		long lastNotifytime = 0L;

		 @Override
		 public void OnGnssRtcmProjectionCallBack(int nMessageID, _Rtcm_Projection data)
		 {
			 // Readers must lock the same object; each message replaces only its own part, so the
			 // other parts keep earlier values.
			 synchronized(m_Rtcm_Projection)
			 {
				switch (nMessageID)
                {
					// 1021 and 1022 share one field, so the last one to arrive wins.
					case 1021:
					case 1022:
							m_Rtcm_Projection.setM_Rtcm31_1021_1022(data.getM_Rtcm31_1021_1022());
							break;
					case 1023:
							m_Rtcm_Projection.setM_Rtcm31_1023(data.getM_Rtcm31_1023());
							break;
					case 1024:
							m_Rtcm_Projection.setM_Rtcm31_1024(data.getM_Rtcm31_1024());
							break;
					case 1025:
							m_Rtcm_Projection.setM_Rtcm31_1025(data.getM_Rtcm31_1025());
							break;
					case 1026:
							m_Rtcm_Projection.setM_Rtcm31_1026(data.getM_Rtcm31_1026());
							break;
					case 1027:
							m_Rtcm_Projection.setM_Rtcm31_1027(data.getM_Rtcm31_1027());
							break;
                    default:
                        break;
                }
		   	}
		}

		@Override
		public void OnGnssStationCallBack(_Rtcm30Station data) {
			mData.stationID = String.valueOf(data.getID());
			// X and Y arrive in radians; X becomes longitude, Y latitude.
			mData.stationLon = Math.toDegrees(data.getX());
			mData.stationLat = Math.toDegrees(data.getY());
			mData.stationAlt = data.getHeight();
		}

		@Override
		public void OnRegisterCallBack(_RegisterNetCode data) {
			long notifyTime = System.currentTimeMillis();

			//30秒刷新一次
			if(notifyTime - lastNotifytime > 30000L) {
				lastNotifytime = notifyTime;

				int result = data.getMode();

				// mGnssDevice must be set before this fires, or a NullPointerException is thrown.
				mGnssDevice.notifyDeivceEvent(DeviceEvent.DEVICE_DEFINED_EVENT,null,
						"MSG_GNSS_DECODER_ON_REGISTER",2400,Integer.valueOf(result));
			}
		}

		@Override
		public void OnGnssAntennaCallBack(_Rtcm30Antenna data) {
		}

		@Override
		public void OnGnssDiffCallBack(_GnssDiffData data) {
		}

		@Override
		public void OnGnssEnhancedSolCallBack(zGPST gpst, _EnhancedSolPosition data) {

		}
	}

}
