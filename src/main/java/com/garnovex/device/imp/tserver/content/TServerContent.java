/*
 * Declares a matching setter and getter for each device setting: serial number, EDM, survey mode
 * and times, scale and grid factors, azimuth, laser, beep and cross-light switches, error and
 * correction values, plus and multiple constants, station and back-point coordinates, target
 * heights and display digits. Boolean settings use a get prefix, not is. The interface fixes only
 * names and value types; where and how values are kept is left to the implementing class. getAll
 * and putAll move the whole set at once as a name-keyed map.
 */
package com.garnovex.device.imp.tserver.content;

import java.util.Map;

/**
 * Setters take the same type that the matching getter returns, so a value read with one can be
 * passed straight to the other.
 */
public interface TServerContent {
    public void setSN(String sn);
    public void setEDM(int edm);
    public void setSurveyMode(int value);
    public void setScaleFactor(float value);
    public void setGridFactor(float value);
    /**
     * Azimuth and the coordinate and height settings are double, while the scale, grid, PSM, PPM
     * and atmospheric values are float.
     */
    public void setAzimuth(double value);
    public void setLaserIndicationEnable(boolean use);
    public void setLaserDownEnable(boolean use);
    public void setUseCorrectEnable(boolean use);
    public void setQuadrantBeepEnable(boolean use) ;
    public void setCrossLightEnable(boolean use);
    public void setCrossBrightnessValue(int value);
    public void setHorizontalError(double value);
    public void setCorrectIndexError(double value);
    public void setSurveryDeviceHeight(double value);
    public void setPlusConstance(double value);
    public void setMultipleConstance(double value);
    public void setSurveyTarget(int value);
    public void setSurveyTimes(int value);
    /**
     * The compensation state is an int, kept apart from the two double compensation corrections
     * declared below.
     */
    public void setCompensateState(int value);

    public void setHorizontalCompensateCorrect(double value);

    public void setVerticalCompensateCorrect(double value);
    public void setPSM(float value);
    public void setPPM(float value);
    public void setAtmosphericCorrection(float value);
    public void setCorrectViewError(double value);
    public void setSurveyPtEast(double value);
    public void setSurveyPtNorth(double value);
    public void setSurveyPtHight(double value);
    public void setSurveyBackPtEast(double value);
    public void setSurveyBackPtNorth(double value);
    public void setSurveyBackPtHight(double value);
    public void setSurveySide(int value);

    public void setSurveyBackTargetHeight(double value);
    public void setGridFactorEnable(boolean value);
    /**
     * Declared next to setGridFactorEnable but after the boolean settings; its getter is the last
     * single-value getter.
     */
    public void setDistanceLeast(int value);
    public String getSN();
    public int getEDM();
    public int getSurveyMode();
    public float getScaleFactor();
    public float getGridFactor();
    public double getAzimuth();
    public boolean getLaserIndicationEnable();
    public boolean getLaserDownEnable();
    public boolean getUseCorrectEnable();
    public boolean getQuadrantBeepEnable();
    public boolean getCrossLightEnable();
    public int getCrossBrightnessValue();
    public double getHorizontalError();
    public double getCorrectIndexError();
    public double getSurveryDeviceHeight();
    public double getPlusConstance();
    public double getMultipleConstance();
    public int getSurveyTarget();
    public int getSurveyTimes();
    public int getCompensateState();
    public double getHorizontalCompensateCorrect();
    public double getVerticalCompensateCorrect();
    public float getPSM();
    public float getPPM();
    public float getAtmosphericCorrection();
    public double getCorrectViewError();
    public double getSurveyPtEast();
    public double getSurveyPtNorth();
    public double getSurveyPtHight();
    public double getSurveyBackPtEast();
    public double getSurveyBackPtNorth();
    public double getSurveyBackPtHight();
    public int getSurveySide();
    public double getSurveyBackTargetHeight();
    public boolean getGridFactorEnable();
    public int getDistanceLeast();
    /**
     * The value type is a wildcard, so callers receive each entry as Object and must cast it.
     * Unlike TServerContentProvider.getAll(int), it takes no row id.
     */
    public Map<String, ?> getAll();
    /**
     * The parameter has the same type as getAll's result, so a map from getAll can be passed back
     * unchanged.
     */
    public void putAll(Map<String, ?> values);
}
