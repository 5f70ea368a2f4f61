/*
 * Presents a total station whose commands and readings go through a TServer device instead of a
 * direct stream. The constructor builds that TServer, chains it as the predecessor device and
 * wraps its content in a TServer-specific content shared with the parser. Angle and survey control
 * are sent as text notifications to the service, and other commands are built to bytes and
 * forwarded as strings. getSurveyData() copies the service's latest angle and distance arrays into
 * the parser's data object. connect() and disconnect() only record a status; isConnected() also
 * requires the service to report the device as connected.
 */
package com.garnovex.device.imp.totalstation.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceEvent;
import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.TServer;
import com.garnovex.device.api.TotalStation;
import com.garnovex.device.base.command.Command;
import com.garnovex.device.imp.totalstation.TotalStationConnectionMode;
import com.garnovex.device.imp.totalstation.TotalStationDeviceInfo;
import com.garnovex.device.imp.totalstation.base.BaseTotalStationDevice;
import com.garnovex.device.imp.totalstation.content.TotalStationDeviceContent;
import com.garnovex.device.imp.totalstation.content.TotalStationTServerDeviceContent;
import com.garnovex.device.imp.totalstation.data.TotalStationData;
import com.garnovex.device.imp.totalstation.parser.TotalStationTServerDataParsesr;

class TotalStationTServerImp extends BaseTotalStationDevice implements TotalStation{
	
	private TServer mTServer;
	private TotalStationTServerDeviceContent mContent;
	
	public TotalStationTServerImp( TotalStationTServerBuilder builder) {
		// The built device's API is cast to TServer, so a builder producing any other API type
		// fails here with a ClassCastException.
		mTServer = (TServer) builder.tServerDeviceBuilder .build().getAPI();
		setPreDevice( mTServer.getDeviceInfo().device);
		
		mDeviceInfo = new TotalStationDeviceInfo();
		
		// The TServer's own content is wrapped here, so the settings set through this class live
		// in that wrapper.
		mContent = new TotalStationTServerDeviceContent(mTServer.getContent());
		
		mDataParser = new TotalStationTServerDataParsesr(mContent);
	}
	
	@Override
	public void setContent(TotalStationDeviceContent deviceContent) {
	}

	@Override
	public void connect() {
		// No link is opened here; only the connection status is set.
		setConnectionStatus(Device.ConnectionStatus.CONNECT_PREPARED);
	}

	@Override
	public void disconnect() {
		// Both stop notifications are sent to the service before the status changes.
		stopAngle();
		stopSurvey();
		setConnectionStatus(Device.ConnectionStatus.DISCONNECT_PREPARED);
	}
		
	@Override
	public void sendCMD(Command command) {
		if (command != null){
			byte[] data;
			// new String(data) decodes with the platform default charset. A null command is
			// ignored, and a null build result raises COMMAND_PARSE_FAILED.
			data = command.build();
			if (data != null){
				mTServer.notifyService(new String(data));
			} else {
				notifyDeivceEvent( DeviceEvent.COMMAND_PARSE_FAILED, getDeviceInfo(), "Failed to parse command!");
			}
		}
	}

	@Override
	public TotalStationDeviceInfo getDeviceInfo() {
		mDeviceInfo.deviceType = DeviceType.TotalStation;
		// The serial number is queried from the TServer on every call.
		mDeviceInfo.SN = mTServer.getSN();
		mDeviceInfo.connectionMode = TotalStationConnectionMode.TServer;
		mDeviceInfo.device = this;
		return mDeviceInfo;
	}

	@Override
	public boolean isConnected() {	
		// Both the base status and the TServer's device connection must be true.
		return super.isConnected() && mTServer.deviceConnected();
	}

	@Override
	public void startAngle() {
		mTServer.notifyService("Survey_Angle");
		stopReadTimer();
		startReadTimer();
	}

	@Override
	public void stopAngle() {
		mTServer.notifyService("STOP_ANGLE");
		stopReadTimer();
	}

	@Override
	public void startSurvey() {
		// Stored results are cleared first. An exception from the AIDL call is only printed, and
		// Survey_Command is still sent.
		mTServer.clearSurveyData();
		try {
			mTServer.getTotalStationAIDL().setReadySurvery( 0);
		} catch ( Exception e) {
			e.printStackTrace();
		}
		mTServer.notifyService("Survey_Command");
	}

	@Override
	public void stopSurvey() {
		mTServer.notifyService("Stop_Survey");
	}

	@Override
	public void setStationPoint(double[] stationPoint) {
		// The array goes to the TServer unchecked, unlike the serial device's 4-element check.
		mTServer.setStationPoint(stationPoint);
	}

	@Override
	public void setSurveyBackPoint(double[] surveyBackPoint) {
		mTServer.setSurveyBackPoint(surveyBackPoint);
	}


	@Override
	public void setAzimuth(double azimuth) {
		mContent.setAzimuth( azimuth);
	}

	@Override
	public void setTargetHeight(double targetHeight) {
		mContent.setSurveyBackTargetHeight( targetHeight);;
	}

	@Override
	public void setDeviceHeight(double deviceHeight) {
		mContent.setSurveyDeviceHeight( deviceHeight);;
	}
	
	@Override
	public void setLaserIndicationEnable(boolean enable) {
		// This setter and the light and laser setters below only record flags in content; nothing
		// is sent to the service.
		mContent.setLaserIndicationEnable(enable);
	}

	@Override
	public boolean isLaserIndicationEnable() {
		return  mContent.getLaserIndicationEnable();
	}

	@Override
	public void setCrossLightEnable(boolean enable) {
		mContent.setCrossLightEnable(enable);
	}

	@Override
	public boolean isCrossLightEnable() {
		return  mContent.getCrossLightEnable();
	}

	@Override
	public void setCrossBrightnessValue(int crossBrightnessValue) {
		mContent.setCrossBrightnessValue( crossBrightnessValue);
	}

	@Override
	public int getCrossBrightnessValue() {
		return mContent.getCrossBrightnessValue();
	}

	@Override
	public void setLaserDownEnable(boolean enable) {
		mContent.setLaserDownEnable(enable);
	}

	@Override
	public boolean isLaserDownEnable() {
		return  mContent.getLaserDownEnable();
	}
	
	@Override
	public void setTarget(int target) {
		mContent.setSurveyTarget( target);	
	}

	@Override
	public int getTarget() {
		return mContent.getSurveyTarget();
	}
	
	@Override
	public void setSurveyMode(int mode) {
		mContent.setSurveyMode( mode);
	}

	@Override
	public int getSurveyMode() {
		return mContent.getSurveyMode();
	}
	
	@Override
	public void setSurveyTimes(int times) {
		mContent.setSurveyTimes(times);
	}

	@Override
	public int getSurveyTimes() {
		return mContent.getSurveyTimes();
	}
	
	private double[] getSurveyDistance(){
		return mTServer.getSurveyDistance();
	}
	
	private double[] getSurveyAngle(){
		return mTServer.getSurveyAngle();
	}

	@Override
	public TotalStationData getSurveyData() {
		double[] angleList = getSurveyAngle();
		double[] diatanceList = getSurveyDistance();
		
		// 首先判断有无diatance数据，有diatance数据的话先清除数据.		
		if ( diatanceList != null){
			// Both arrays were already read above, so clearing empties the service's store while
			// the arrays in hand are still used below.
			clearSurveyData();
		}
		
		// The parser always holds its data object, so the arrays just read go into it.
		TotalStationData data = mDataParser.getData();
		
		if ( data != null && diatanceList != null) {
			data.distanceData.putData( diatanceList);
		}
		
		if ( data != null && angleList != null) {
			data.angleData.putData( angleList);
		}		
		
		// Returns null if the parser has no data object; otherwise returns it with any new arrays
		// already put in.
		return data;
	}

	@Override
	public TotalStationDeviceContent getContent() {
		return mContent;
	}
	
	public void clearSurveyData() {
		mTServer.clearSurveyData(); 
	}

	@Override
	public DeviceAPI getAPI() {
		return this;
	}

}
