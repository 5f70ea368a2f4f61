/*
 * Keeps total-station survey, instrument and correction settings in the key-value store held by
 * the base class, one key per setter/getter pair. Every setter writes its key, and the matching
 * getter reads that same key and passes a fixed default for when nothing was stored. Numbers
 * default to zero, flags to false and the serial number to an empty string; the least-distance
 * setting is the exception and defaults to 1. The distance list is stored as a plain object and
 * checked when it is read back.
 */
package com.garnovex.device.imp.totalstation.content;

import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.utils.content.BaseContentProvider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TotalStationDefaultDeviceContent extends BaseDeviceContent implements TotalStationDeviceContent {
	/**
	 * The provider is handed to BaseDeviceContent, which exposes it to every accessor here as
	 * mContentProvider; this class has no fields of its own, so each getter reads the store
	 * afresh.
	 */
	public TotalStationDefaultDeviceContent(BaseContentProvider contentProvider) {
		super(contentProvider);
	}

	/**
	 * The station point is kept as three separate doubles under SURVEY_POINT_NORTH,
	 * SURVEY_POINT_EAST and SURVEY_POINT_HEIGHT, so updating one coordinate leaves the others as
	 * they were.
	 */
	public void setSurveyPtNorth(double v) {
		mContentProvider.putDouble("SURVEY_POINT_NORTH", v);
	}

	public double getSurveyPtNorth() {
		return mContentProvider.getDouble("SURVEY_POINT_NORTH", 0.0);
	}

	public void setSurveyPtEast(double v) {
		mContentProvider.putDouble("SURVEY_POINT_EAST", v);
	}

	public double getSurveyPtEast() {
		return mContentProvider.getDouble("SURVEY_POINT_EAST", 0.0);
	}

	public void setSurveyPtHight(double v) {
		mContentProvider.putDouble("SURVEY_POINT_HEIGHT", v);

	}

	public double getSurveyPtHight() {
		return mContentProvider.getDouble("SURVEY_POINT_HEIGHT", 0.0);
	}

	/**
	 * Stored values are found only by this exact key string, so the setter and getter must keep
	 * spelling it identically, as "SRUVEY_SIDE" is here.
	 */
	public void setSurveySide(int v) {
		mContentProvider.putInt("SRUVEY_SIDE", v);
	}

	public int getSurveySide() {
		return mContentProvider.getInt("SRUVEY_SIDE", 0);
	}

	public void setSurveyBackPtNorth(double v) {
		mContentProvider.putDouble("SURVEY_BACK_POINT_NORTH", v);
	}

	public double getSurveyBackPtNorth() {
		return mContentProvider.getDouble("SURVEY_BACK_POINT_NORTH", 0.0);
	}

	public void setSurveyBackPtEast(double v) {
		mContentProvider.putDouble("SURVEY_BACK_POINT_EAST", v);
	}

	public double getSurveyBackPtEast() {
		return mContentProvider.getDouble("SURVEY_BACK_POINT_EAST", 0.0);
	}

	/**
	 * Both methods use "SURVERY_BACK_POINT_HEIGHT", spelled unlike the other back-point keys;
	 * changing it in one place only would make the getter stop finding stored values.
	 */
	public void setSurveyBackPtHight(double v) {
		mContentProvider.putDouble("SURVERY_BACK_POINT_HEIGHT", v);
	}

	public double getSurveyBackPtHight() {
		return mContentProvider.getDouble("SURVERY_BACK_POINT_HEIGHT", 0.0);
	}

	public void setAzimuth(double v) {
		mContentProvider.putDouble("SURVEY_AZIMUTH", v);
	}

	public double getAzimuth() {
		return mContentProvider.getDouble("SURVEY_AZIMUTH", 0.0);
	}

	public void setSurveyBackTargetHeight(double v) {
		mContentProvider.putDouble("SURVEY_BACK_TARGET_HEIGHT", v);
	}

	public double getSurveyBackTargetHeight() {
		return mContentProvider.getDouble("SURVEY_BACK_TARGET_HEIGHT", 0.0);
	}

	public void setSurveyMode(int v) {
		mContentProvider.putInt("SURVEY_MODE", v);
	}

	public int getSurveyMode() {
		return mContentProvider.getInt("SURVEY_MODE", 0);
	}

	public void setSurveyTimes(int v) {
		mContentProvider.putInt("SURVEY_TIMES", v);
	}

	public int getSurveyTimes() {
		return mContentProvider.getInt("SURVEY_TIMES", 0);
	}

	public void setSurveyTarget(int v) {
		mContentProvider.putInt("SURVEY_TARGET", v);
	}

	public int getSurveyTarget() {
		return mContentProvider.getInt("SURVEY_TARGET", 0);
	}

	public void setDistanceLeast(int v) {
		mContentProvider.putInt("DISTANCE_LEAST", v);
	}

	/**
	 * This is the only numeric default here that is not zero: with nothing stored, the least
	 * distance reads as 1.
	 */
	public int getDistanceLeast() {
		return mContentProvider.getInt("DISTANCE_LEAST", 1);
	}

	public void setSurveyDeviceHeight(double v) {
		mContentProvider.putDouble("SURVEY_DEVICE_HEIGHT", v);
	}

	public double getSurveyDeviceHeight() {
		return mContentProvider.getDouble("SURVEY_DEVICE_HEIGHT", 0.0);
	}

	/**
	 * Each flag is its own key, and no setter here touches another key, so turning one light or
	 * laser on leaves the other flags as they were.
	 */
	public void setLaserIndicationEnable(boolean v) {
		mContentProvider.putBoolean("LASER_INDICATION_ENABLE", v);
	}

	public boolean getLaserIndicationEnable() {
		return mContentProvider.getBoolean("LASER_INDICATION_ENABLE", false);
	}

	public void setCrossLightEnable(boolean v) {
		mContentProvider.putBoolean("CROSS_LIGHT_ENABLE", v);
	}

	public boolean getCrossLightEnable() {
		return mContentProvider.getBoolean("CROSS_LIGHT_ENABLE", false);
	}

	public void setCrossBrightnessValue(int v) {
		mContentProvider.putInt("CROSS_BRIGHTNESS", v);
	}

	public int getCrossBrightnessValue() {
		return mContentProvider.getInt("CROSS_BRIGHTNESS", 0);
	}

	public void setLaserDownEnable(boolean v) {
		mContentProvider.putBoolean("LASER_DOWN_ENABLE", v);
	}

	public boolean getLaserDownEnable() {
		return mContentProvider.getBoolean("LASER_DOWN_ENABLE", false);
	}

	public void setSN(String v) {
		mContentProvider.putString("SN", v);
	}

	/**
	 * The default passed for a missing serial number is "" rather than null.
	 */
	public String getSN() {
		return mContentProvider.getString("SN", "");
	}

	/**
	 * PPM, PSM, atmospheric correction and the grid and scale factors are float keys, written with
	 * putFloat and read with getFloat; the survey and error values use doubles instead.
	 */
	public void setPPM(float v) {
		mContentProvider.putFloat("PPM", v);
	}

	public float getPPM() {
		return mContentProvider.getFloat("PPM", 0.0f);
	}

	public void setPSM(float v) {
		mContentProvider.putFloat("PSM", v);
	}

	public float getPSM() {
		return mContentProvider.getFloat("PSM", 0.0f);
	}

	public void setMultipleConstance(double v) {
		mContentProvider.putDouble("MULTIPLE_CONSTANCE", v);
	}

	public double getMultipleConstance() {
		return mContentProvider.getDouble("MULTIPLE_CONSTANCE", 0.0);
	}

	public void setPlusConstance(double v) {
		mContentProvider.putDouble("PLUS_CONSTANCE", v);
	}

	public double getPlusConstance() {
		return mContentProvider.getDouble("PLUS_CONSTANCE", 0.0);
	}

	public void setEDM(int v) {
		mContentProvider.putInt("EDM", v);
	}

	public int getEDM() {
		return mContentProvider.getInt("EDM", 0);
	}

	public void setCorrectViewError(double v) {
		mContentProvider.putDouble("CORRECT_VIEW_ERROR", v);
	}

	public double getCorrectViewError() {
		return mContentProvider.getDouble("CORRECT_VIEW_ERROR", 0.0);
	}

	public void setHorizontalError(double v) {
		mContentProvider.putDouble("HORIZONTAL_ERROR", v);
	}

	public double getHorizontalError() {
		return mContentProvider.getDouble("HORIZONTAL_ERROR", 0.0);
	}

	public void setHorizontalCompensateCorrect(double v) {
		mContentProvider.putDouble("HORIZONTAL_COMPENSATE_CORRECT", v);
	}

	public double getHorizontalCompensateCorrect() {
		return mContentProvider.getDouble("HORIZONTAL_COMPENSATE_CORRECT", 0.0);
	}

	public void setVerticalCompensateCorrect(double v) {
		mContentProvider.putDouble("VERTICAL_COMPENSATE_CORRECT", v);
	}

	public double getVerticalCompensateCorrect() {
		return mContentProvider.getDouble("VERTICAL_COMPENSATE_CORRECT", 0.0);
	}

	public void setHorizontalCompensate(double v) {
		mContentProvider.putDouble("HORIZONTAL_COMPENSATE", v);
	}

	public double getHorizontalCompensate() {
		return mContentProvider.getDouble("HORIZONTAL_COMPENSATE", 0.0);
	}

	public void setVerticalCompensate(double v) {
		mContentProvider.putDouble("VERTICAL_COMPENSATE", v);
	}

	public double getVerticalCompensate() {
		return mContentProvider.getDouble("VERTICAL_COMPENSATE", 0.0);
	}

	public void setCompensateState(int v) {
		mContentProvider.putInt("COMPENSATE_STATE", v);
	}

	public int getCompensateState() {
		return mContentProvider.getInt("COMPENSATE_STATE", 0);
	}

	public void setCorrectIndexError(double v) {
		mContentProvider.putDouble("CORRECT_INDEX_ERROR", v);
	}

	public double getCorrectIndexError() {
		return mContentProvider.getDouble("CORRECT_INDEX_ERROR", 0.0);
	}

	public void setQuadrantBeepEnable(boolean v) {
		mContentProvider.putBoolean("QUADRANT_BEEP_ENABLE", v);
	}

	public boolean getQuadrantBeepEnable() {
		return mContentProvider.getBoolean("QUADRANT_BEEP_ENABLE", false);
	}

	public void setUseCorrectEnable(boolean v) {
		mContentProvider.putBoolean("USE_CORRECT_ENABLE", v);
	}

	public boolean getUseCorrectEnable() {
		return mContentProvider.getBoolean("USE_CORRECT_ENABLE", false);
	}

	public void setHaConst(int v) {
		mContentProvider.putInt("HA_CONST", v);
	}

	public int getHaConst() {
		return mContentProvider.getInt("HA_CONST", 0);
	}

	public void setAtmosphericCorrection(float v) {
		mContentProvider.putFloat("ATMOSPHERIC_CORRECTION", v);
	}

	public float getAtmosphericCorrection() {
		return mContentProvider.getFloat("ATMOSPHERIC_CORRECTION", 0.0f);
	}

	public void setGridFactor(float v) {
		mContentProvider.putFloat("GRID_FACTOR", v);
	}

	public float getGridFactor() {
		return mContentProvider.getFloat("GRID_FACTOR", 0.0f);
	}

	/**
	 * The enable flag is a separate key from GRID_FACTOR, so storing a factor does not switch it
	 * on, and the factor keeps its value when the flag is cleared.
	 */
	public void setGridFactorEnable(boolean v) {
		mContentProvider.putBoolean("GRID_FACTOR_ENABLE", v);
	}

	public boolean getGridFactorEnable() {
		return mContentProvider.getBoolean("GRID_FACTOR_ENABLE", false);
	}

	public void setScaleFactor(float v) {
		mContentProvider.putFloat("SCALE_FACTOR", v);
	}

	public float getScaleFactor() {
		return mContentProvider.getFloat("SCALE_FACTOR", 0.0f);
	}

	/**
	 * The list goes in as a plain object, so the store keeps no element type; getDistanceList has
	 * to check what comes back.
	 */
	public void setDistanceList(List<Double> v) {
		mContentProvider.putObject("DISTANCE_LIST", v);
	}

	public List<Double> getDistanceList() {
		// An empty ArrayList is passed as the default for when nothing is stored under
		// DISTANCE_LIST.
		Object v = mContentProvider.getObject("DISTANCE_LIST", new ArrayList<Double>());
		// Only the container type is checked; the cast to List<Double> is unchecked, so the
		// elements are not verified here.
		if (v instanceof List) {
			return (List<Double>)v;
		}
		else {
			// Anything stored under the key that is not a List, such as a string, yields a new
			// empty LinkedList instead of an exception.
			return new LinkedList<Double>();
		}
	}
}
