/*
 * Drives a total station over a serial stream. The constructor builds the serial device from the
 * builder, chains it as the predecessor device and registers a data parser on that stream. Survey,
 * light and laser requests become AndroidTotalStationCommand objects passed to sendCMD. Most
 * settings are stored in the shared content object, which both command building and the parser
 * read. Angle output runs as a repeating Timer task that polls angles and tilt, alongside the
 * inherited read timer. Stopping angle output or starting or stopping a survey cancels that Timer
 * task.
 */
package com.garnovex.device.imp.totalstation.imp;

import com.garnovex.device.Device;
import com.garnovex.device.DeviceType;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.TotalStation;
import com.garnovex.device.base.command.Command;
import com.garnovex.device.base.device.EventListenAdaptorDevice;
import com.garnovex.device.constants.AndroidTotalStationConstants;
import com.garnovex.device.imp.totalstation.TotalStationConnectionMode;
import com.garnovex.device.imp.totalstation.TotalStationDeviceInfo;
import com.garnovex.device.imp.totalstation.TotalStationType;
import com.garnovex.device.imp.totalstation.base.BaseAndroidTotalStationStreamDevice;
import com.garnovex.device.imp.totalstation.command.AndroidTotalStationCommand;
import com.garnovex.device.imp.totalstation.content.TotalStationDefaultDeviceContent;
import com.garnovex.device.imp.totalstation.content.TotalStationDeviceContent;
import com.garnovex.device.imp.totalstation.data.TotalStationData;
import com.garnovex.device.imp.totalstation.parser.AndroidTotalStationDataParser;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

class AndroidTotalStationSerialPortImp extends BaseAndroidTotalStationStreamDevice implements TotalStation{

	private TotalStationDeviceInfo mDeviceInfo;
	private TotalStationDefaultDeviceContent mContent;
	EventListenAdaptorDevice mAdaptorDevice;
	
	private Timer mAngleOutputTimer;
	private TimerTask mAngleOutputTimerTask;
	
	public AndroidTotalStationSerialPortImp(AndroidTotalStationSerialPortBuilder builder) {
		// The serial device's settings come from the builder, so they depend on whether the
		// builder's content(...) ran. The same content object is passed to the parser below.
		mStreamDevice = builder.mSerialPortDeivceBuilder.build();
		setPreDevice(mStreamDevice);
		mContent = builder.mContent;
		
		mAdaptorDevice = new EventListenAdaptorDevice( this);
		// The adaptor is kept in a field so destroy() can release it after the base teardown.
		mAdaptorDevice.adapte();
		
		mDeviceInfo = new TotalStationDeviceInfo();
		mDataParser = new AndroidTotalStationDataParser(mContent);
		// Registering the parser on the stream is what links incoming serial data to the parser
		// whose data getSurveyData() returns.
		mStreamDevice.registerParser(mDataParser);
	}	

	@Override
	public void disconnect(){
		// Both stops run before the wait. stopSurvey() sends an EDM stop command, and an interrupt
		// during the sleep is only printed, so super.disconnect() still runs.
		stopAngle();
		stopSurvey();
		try {
			// 等待一段时间，等命令发送出去.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.disconnect();
	}
	
	@Override
	public void destroy() {
		super.destroy();
		// The adaptor is destroyed only after the base device's own destroy has finished.
		mAdaptorDevice.destroy();
	}
	
	/**
	 * Each run sends four reads with 30 ms gaps: horizontal angle, vertical angle, tilt x and tilt
	 * y. A cycle therefore spends at least 90 ms sleeping within its 100 ms period.
	 */
	class AngleOutputTimerTask extends TimerTask {
		@Override  
        public void run() {  
            try{
            	Command command;
            	
        		command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_AGL_H_R,
        				0,
        				AndroidTotalStationConstants.agl_h_Ra);
        		sendCMD(command);
        		Thread.sleep(30);
        		
        		command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_AGL_V_R,
        				0,
        				AndroidTotalStationConstants.agl_v_Ra);
        		sendCMD(command);
        		Thread.sleep(30);
        		
        		command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_TILT_R,
        				0,
        				AndroidTotalStationConstants.tilt_Rx);
        		sendCMD(command);
        		Thread.sleep(30);
        		
        		command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_TILT_R,
        				0,
        				AndroidTotalStationConstants.tilt_Ry);
        		sendCMD(command);
            } catch (InterruptedException e) {
        		// An interrupt skips the rest of this cycle's commands, but the Timer keeps
        		// scheduling later runs.
        		e.printStackTrace();
        	}
        }             
	}
	
	private void startAngleOutputTimer(){
		mAngleOutputTimer = new Timer();
		mAngleOutputTimerTask = new AngleOutputTimerTask(); 
		// The first run starts immediately, then repeats every 100 ms on the Timer's own thread,
		// so sendCMD is also called from that thread.
		mAngleOutputTimer.schedule(mAngleOutputTimerTask, 0, 100);
	}
	
	private void stopAngleOutputTimer(){
		if (mAngleOutputTimer != null) { 
			// A cancelled java.util.Timer cannot schedule again, so the fields are cleared and
			// startAngleOutputTimer() creates a new Timer.
			mAngleOutputTimer.cancel();   
			mAngleOutputTimer = null;
			mAngleOutputTimerTask = null;
		}
	}
	
	@Override
	public void startAngle() {
		// Stopping first means repeated startAngle() calls leave only one Timer and one read timer
		// running.
		stopAngleOutputTimer();
		startAngleOutputTimer();
		stopReadTimer();
		startReadTimer();
	}

	@Override
	public void stopAngle() {
		stopAngleOutputTimer();
		stopReadTimer();
	}

	
	/**
	 * Maps survey mode and distanceLeast to an EDM command, using edm_M11 when distanceLeast is 1
	 * and edm_MN when it is 2. Mode 0 uses surveyTimes, mode 1 uses 0 and mode 3 uses 1 as the
	 * format value. Mode 2 sends edm_M2 whatever distanceLeast is. For example, mode 0, least 2
	 * and times 5 gives edm_MN formatted with 5, with 5 as the command's second argument. Any
	 * other combination, such as mode 0 with least 3 or mode 4, returns null.
	 */
	protected Command buildStartSurveyCommand(){
		Command command = null;
		int surveyMode = mContent.getSurveyMode();
		
		int surveyTimes = mContent.getSurveyTimes();
		int distanceLeast = mContent.getDistanceLeast();
		if ((surveyMode == 0 &&
			 (distanceLeast == 1))){
    		command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
    				surveyTimes,
    				String.format(AndroidTotalStationConstants.edm_M11, surveyTimes));
		}else if ((surveyMode == 0 &&
				 (distanceLeast == 2))){
	    	command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
					surveyTimes,
					String.format(AndroidTotalStationConstants.edm_MN, surveyTimes));
		}else if ((surveyMode == 1 &&
				 (distanceLeast == 1))){
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
					0,
					String.format(AndroidTotalStationConstants.edm_M11, 0));
         }else if ((surveyMode == 1 &&
				  (distanceLeast == 2))){
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
					0,
					String.format(AndroidTotalStationConstants.edm_MN, 0));
		}else if (surveyMode == 2){
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
					0,
					AndroidTotalStationConstants.edm_M2);
        }else if (surveyMode == 3 &&
        		(distanceLeast == 1)){
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
					0,
					String.format(AndroidTotalStationConstants.edm_M11, 1));
		}else if (surveyMode == 3 &&
				(distanceLeast == 2)){
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
					0,
					String.format(AndroidTotalStationConstants.edm_MN, 1));
		}
		return command;
	}
	
	@Override
	public void startSurvey() {
		Command command = null;
		
		// Angle polling stops so that no angle or tilt commands are sent during the survey; the
		// read timer is left running.
		stopAngleOutputTimer();
		// The content gets a new empty distance list before each survey command.
		mContent.setDistanceList(new LinkedList<Double>());
		command = buildStartSurveyCommand();
		// A null command from an unmatched mode combination means nothing is sent.
		if (command != null){
			sendCMD( command);
		}
	}

	@Override
	public void stopSurvey() {
		Command command = null;
		
		stopAngleOutputTimer();
		// The content's EDM value is used both as the command's second argument and as the value
		// formatted into edm_S2.
		int edm = mContent.getEDM();
		command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
				edm,
				String.format(AndroidTotalStationConstants.edm_S2, edm));
		sendCMD(command);
	}

	@Override
	public void setStationPoint(double[] stationPoint) {
		// Only a 4-element array is accepted, in the order north, east, height, side. The side is
		// truncated to an int, so 1.9 becomes 1. Null arrays and arrays of any other length are
		// ignored without notice.
		if (stationPoint != null){
			if (stationPoint.length == 4){
				mContent.setSurveyPtNorth(stationPoint[0]);
				mContent.setSurveyPtEast(stationPoint[1]);
				mContent.setSurveyPtHight(stationPoint[2]);
				mContent.setSurveySide((int)stationPoint[3]);
			}
		}
	}

	@Override
	public void setSurveyBackPoint(double[] surveyBackPoint ) {
		if (surveyBackPoint != null){
			// Exactly three elements are required: north, east, height. Anything else leaves the
			// content unchanged.
			if (surveyBackPoint.length == 3){
				mContent.setSurveyBackPtNorth(surveyBackPoint[0]);
				mContent.setSurveyBackPtEast(surveyBackPoint[1]);
				mContent.setSurveyBackPtHight(surveyBackPoint[2]);
			}
		}
	}
	
	@Override
	public void setAzimuth(double azimuth) {
		mContent.setAzimuth( azimuth);
	}
	
	@Override
	public void setTargetHeight(double targetHeight) {
		// The target height is stored as the back target height in content.
		mContent.setSurveyBackTargetHeight( targetHeight);;
	}

	@Override
	public void setDeviceHeight(double deviceHeight) {
		mContent.setSurveyDeviceHeight( deviceHeight);;
	}
	
	@Override
	public void setLaserIndicationEnable(boolean enable) {
		Command command = null;
		if (enable == true){
			int turnOnCMD = 1;
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
					 turnOnCMD,
					 String.format(AndroidTotalStationConstants.laser, turnOnCMD));
		}else{
			int turnOffCMD = 0;
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
					 turnOffCMD,
					 String.format(AndroidTotalStationConstants.laser, turnOffCMD));
		}
		// The flag is stored before sending, so isLaserIndicationEnable() reports the requested
		// state rather than a device reply.
		mContent.setLaserIndicationEnable(enable);
		sendCMD(command);
	}

	@Override
	public boolean isLaserIndicationEnable() {
		return  mContent.getLaserIndicationEnable();
	}
	
	@Override
	public void setCrossLightEnable(boolean enable) {
		Command command = null;
		if (enable == true){
			// Turning the light on sends the stored brightness; for example, a brightness of 3
			// formats ligth with 3. setCrossBrightnessValue() alone sends nothing and only affects
			// the next enable.
			int turnOnCMD = getCrossBrightnessValue();
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
					 turnOnCMD,
					 String.format(AndroidTotalStationConstants.ligth, turnOnCMD));
		}else{
			int turnOffCMD = 0;
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_EDM_R,
					 turnOffCMD,
					 String.format(AndroidTotalStationConstants.ligth, turnOffCMD));
		}
		mContent.setCrossLightEnable(enable);
		sendCMD(command);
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
		Command command = null;
		if (enable == true){
			int turnOnCMD = 1;
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_LASER_R,
					 turnOnCMD,
					 String.format(AndroidTotalStationConstants.laser_center_on, turnOnCMD));
		}else{
			int turnOffCMD = 0;
			command = new AndroidTotalStationCommand(AndroidTotalStationConstants.CMD_LASER_R,
					 turnOffCMD,
					 AndroidTotalStationConstants.laser_center_off);
		}
		mContent.setLaserDownEnable(enable);
		sendCMD(command);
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

	@Override
	public TotalStationDeviceInfo getDeviceInfo() {
		// The same info object is refilled and returned on every call, so all callers share one
		// instance.
		mDeviceInfo.connectionMode = TotalStationConnectionMode.SerialPort;
		mDeviceInfo.deviceType = DeviceType.TotalStation;
		mDeviceInfo.totalStationType = TotalStationType.AnroidTotalStation;
		mDeviceInfo.device = this;
		return mDeviceInfo;
	}

	@Override
	public TotalStationData getSurveyData() {
		return mDataParser.getData();
	}

	@Override
	public TotalStationDeviceContent getContent() {
		return mContent;
	}

	@Override
	public DeviceAPI getAPI() {
		return this;
	}
}
