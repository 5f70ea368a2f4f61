/*
 * Declares the total-station settings contract: paired setters and getters for station and
 * back-sight coordinates, measurement mode, light and laser flags, serial number, atmospheric and
 * instrument corrections, scale factors and a list of distances. Callers write a value with the
 * setter and read it back with the matching getter; TotalStationDefaultDeviceContent backs each
 * pair with one key in a content provider.
 */
package com.garnovex.device.imp.totalstation.content;

import com.garnovex.device.base.content.DeviceContent;

import java.util.List;

/**
 * Extends DeviceContent, so an implementation must also provide whatever that base contract
 * declares.
 */
public interface TotalStationDeviceContent extends DeviceContent {
	void setSurveyPtNorth(double v);

	double getSurveyPtNorth();

	void setSurveyPtEast(double v);

	double getSurveyPtEast();

	void setSurveyPtHight(double v);

	double getSurveyPtHight();

	void setSurveySide(int v);

	int getSurveySide();

	/**
	 * The back-sight point mirrors the station point: north, east and height are set and read one
	 * component at a time.
	 */
	void setSurveyBackPtNorth(double v);

	double getSurveyBackPtNorth();

	void setSurveyBackPtEast(double v);

	double getSurveyBackPtEast();

	void setSurveyBackPtHight(double v);

	double getSurveyBackPtHight();

	void setAzimuth(double v);

	double getAzimuth();

	void setSurveyBackTargetHeight(double v);

	double getSurveyBackTargetHeight();

	void setSurveyMode(int v);

	int getSurveyMode();

	void setSurveyTimes(int v);

	int getSurveyTimes();

	void setSurveyTarget(int v);

	int getSurveyTarget();

	void setDistanceLeast(int v);

	int getDistanceLeast();

	void setSurveyDeviceHeight(double v);

	double getSurveyDeviceHeight();

	void setLaserIndicationEnable(boolean v);

	boolean getLaserIndicationEnable();

	void setCrossLightEnable(boolean v);

	boolean getCrossLightEnable();

	void setCrossBrightnessValue(int v);

	int getCrossBrightnessValue();

	void setLaserDownEnable(boolean v);

	boolean getLaserDownEnable();

	void setSN(String v);

	String getSN();

	/**
	 * PPM, PSM, atmospheric correction, grid factor and scale factor are floats while the other
	 * numeric corrections are doubles; these signatures fix those types for every implementation.
	 */
	void setPPM(float v);

	float getPPM();

	void setPSM(float v);

	float getPSM();

	void setMultipleConstance(double v);

	double getMultipleConstance();

	void setPlusConstance(double v);

	double getPlusConstance();

	void setEDM(int v);

	int getEDM();

	void setCorrectViewError(double v);

	double getCorrectViewError();

	void setHorizontalError(double v);

	double getHorizontalError();

	void setHorizontalCompensateCorrect(double v);

	double getHorizontalCompensateCorrect();

	void setVerticalCompensateCorrect(double v);

	double getVerticalCompensateCorrect();

	void setHorizontalCompensate(double v);

	double getHorizontalCompensate();

	void setVerticalCompensate(double v);

	double getVerticalCompensate();

	void setCompensateState(int v);

	int getCompensateState();

	void setCorrectIndexError(double v);

	double getCorrectIndexError();

	void setQuadrantBeepEnable(boolean v);

	boolean getQuadrantBeepEnable();

	void setUseCorrectEnable(boolean v);

	boolean getUseCorrectEnable();

	void setHaConst(int v);

	int getHaConst();

	void setAtmosphericCorrection(float v);

	float getAtmosphericCorrection();

	void setGridFactor(float v);

	float getGridFactor();

	void setGridFactorEnable(boolean v);

	boolean getGridFactorEnable();

	void setScaleFactor(float v);

	float getScaleFactor();

	/**
	 * The list is declared only as List<Double>; the interface does not say whether the getter
	 * returns the stored list or a copy.
	 */
	void setDistanceList(List<Double> v);

	List<Double> getDistanceList();
}
