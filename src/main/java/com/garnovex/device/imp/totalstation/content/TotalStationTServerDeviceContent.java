/*
 * Presents a TServerContent as a total-station device content by forwarding nearly every getter
 * and setter straight to the wrapped TServerContent, so values set here are read back through it.
 * The horizontal and vertical compensation values and the distance list are the exceptions: they
 * are kept in the content provider given to the base class, under fixed string keys. The bulk
 * getAll and putAll also go only to the TServerContent. Every forwarding call dereferences the
 * wrapped object, so it must be non-null from construction on.
 */
package com.garnovex.device.imp.totalstation.content;

import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.imp.tserver.content.TServerContent;
import com.garnovex.utils.content.BaseContentProvider;
import com.garnovex.utils.content.MapContentProvider;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TotalStationTServerDeviceContent extends BaseDeviceContent implements TotalStationDeviceContent {

    /**
     * Receives every forwarded call; the reference is the caller's own object, so changes made
     * through it elsewhere are seen here and the reverse.
     */
    TServerContent mTServerContent;

    /**
     * Uses a fresh MapContentProvider for the values not kept by TServerContent, so each instance
     * built this way starts with its own unset compensation values and distance list.
     */
    public TotalStationTServerDeviceContent(TServerContent tServerContent) {
        this(tServerContent, new MapContentProvider());
    }

    /**
     * The provider goes to the base class, where it becomes mContentProvider; passing one provider
     * to several instances lets them share the compensation values and the distance list.
     */
    public TotalStationTServerDeviceContent(TServerContent tServerContent, BaseContentProvider contentProvider) {
        super(contentProvider);
        this.mTServerContent = tServerContent;
    }

    @Override
    public Map<String, ?> getAll() {
        return mTServerContent.getAll();
    }

    @Override
    public void putAll(Map<String, ?> map) {
        mTServerContent.putAll(map);
    }

    /**
     * From here on the survey point, side, back-sight, mode and instrument settings are pure
     * pass-throughs, with no range check or unit conversion in this class.
     */
    @Override
    public void setSurveyPtNorth(double value) {
        mTServerContent.setSurveyPtNorth(value);
    }

    @Override
    public double getSurveyPtNorth() {
        return mTServerContent.getSurveyPtNorth();
    }

    @Override
    public void setSurveyPtEast(double value) {
        mTServerContent.setSurveyPtEast(value);
    }

    @Override
    public double getSurveyPtEast() {
        return mTServerContent.getSurveyPtEast();
    }

    @Override
    public void setSurveyPtHight(double value) {
        mTServerContent.setSurveyPtHight(value);
    }

    @Override
    public double getSurveyPtHight() {
        return mTServerContent.getSurveyPtHight();
    }

    @Override
    public void setSurveySide(int value) {
        mTServerContent.setSurveySide(value);
    }

    @Override
    public int getSurveySide() {
        return mTServerContent.getSurveySide();
    }

    @Override
    public void setSurveyBackPtNorth(double value) {
        mTServerContent.setSurveyBackPtNorth(value);
    }

    @Override
    public double getSurveyBackPtNorth() {
        return mTServerContent.getSurveyBackPtNorth();
    }

    @Override
    public void setSurveyBackPtEast(double value) {
        mTServerContent.setSurveyBackPtEast(value);
    }

    @Override
    public double getSurveyBackPtEast() {
        return mTServerContent.getSurveyBackPtEast();
    }

    @Override
    public void setSurveyBackPtHight(double value) {
        mTServerContent.setSurveyBackPtHight(value);
    }

    @Override
    public double getSurveyBackPtHight() {
        return mTServerContent.getSurveyBackPtHight();
    }

    @Override
    public void setAzimuth(double value) {
        mTServerContent.setAzimuth(value);
    }

    @Override
    public double getAzimuth() {
        return mTServerContent.getAzimuth();
    }

    @Override
    public void setSurveyBackTargetHeight(double value) {
        mTServerContent.setSurveyBackTargetHeight(value);
    }

    @Override
    public double getSurveyBackTargetHeight() {
        return mTServerContent.getSurveyBackTargetHeight();
    }

    @Override
    public void setSurveyMode(int value) {
        mTServerContent.setSurveyMode(value);
    }

    @Override
    public int getSurveyMode() {
        return mTServerContent.getSurveyMode();
    }

    @Override
    public void setSurveyTimes(int value) {
        mTServerContent.setSurveyTimes(value);
    }

    @Override
    public int getSurveyTimes() {
        return mTServerContent.getSurveyTimes();
    }

    @Override
    public void setSurveyTarget(int value) {
        mTServerContent.setSurveyTarget(value);
    }

    @Override
    public int getSurveyTarget() {
        return mTServerContent.getSurveyTarget();
    }

    @Override
    public void setDistanceLeast(int value) {
        mTServerContent.setDistanceLeast(value);
    }

    @Override
    public int getDistanceLeast() {
        return mTServerContent.getDistanceLeast();
    }

    @Override
    public void setSurveyDeviceHeight(double value) {
        mTServerContent.setSurveryDeviceHeight(value);
    }

    @Override
    public double getSurveyDeviceHeight() {
        return mTServerContent.getSurveryDeviceHeight();
    }


    @Override
    public void setLaserIndicationEnable(boolean value) {
        mTServerContent.setLaserIndicationEnable(value);
    }

    @Override
    public boolean getLaserIndicationEnable() {
        return mTServerContent.getLaserIndicationEnable();
    }

    @Override
    public void setCrossLightEnable(boolean value) {
        mTServerContent.setCrossLightEnable(value);
    }

    @Override
    public boolean getCrossLightEnable() {
        return mTServerContent.getCrossLightEnable();
    }

    @Override
    public void setCrossBrightnessValue(int value) {
        mTServerContent.setCrossBrightnessValue(value);
    }

    @Override
    public int getCrossBrightnessValue() {
        return mTServerContent.getCrossBrightnessValue();
    }

    @Override
    public void setLaserDownEnable(boolean value) {
        mTServerContent.setLaserDownEnable(value);
    }

    @Override
    public boolean getLaserDownEnable() {
        return mTServerContent.getLaserDownEnable();
    }

    @Override
    public void setSN(String value) {

    }

    @Override
    public String getSN() {
        return mTServerContent.getSN();
    }

    @Override
    public void setPPM(float value) {
        mTServerContent.setPPM(value);
    }

    @Override
    public float getPPM() {
        return mTServerContent.getPPM();
    }

    @Override
    public void setPSM(float value) {
        mTServerContent.setPSM(value);
    }

    @Override
    public float getPSM() {
        return mTServerContent.getPSM();
    }

    @Override
    public void setMultipleConstance(double value) {
        mTServerContent.setMultipleConstance(value);
    }

    @Override
    public double getMultipleConstance() {
        return mTServerContent.getMultipleConstance();
    }

    @Override
    public void setPlusConstance(double value) {
        mTServerContent.setPlusConstance(value);
    }

    @Override
    public double getPlusConstance() {
        return mTServerContent.getPlusConstance();
    }

    @Override
    public void setEDM(int value) {
        mTServerContent.setEDM(value);
    }

    @Override
    public int getEDM() {
        return mTServerContent.getEDM();
    }

    @Override
    public void setCorrectViewError(double value) {
        mTServerContent.setCorrectViewError(value);
    }

    @Override
    public double getCorrectViewError() {
        return mTServerContent.getCorrectViewError();
    }

    @Override
    public void setHorizontalError(double value) {
        mTServerContent.setHorizontalError(value);
    }

    @Override
    public double getHorizontalError() {
        return mTServerContent.getHorizontalError();
    }

    @Override
    public void setHorizontalCompensateCorrect(double value) {
        mTServerContent.setHorizontalCompensateCorrect(value);
    }

    @Override
    public double getHorizontalCompensateCorrect() {
        return mTServerContent.getHorizontalCompensateCorrect();
    }

    @Override
    public void setVerticalCompensateCorrect(double value) {
        mTServerContent.setVerticalCompensateCorrect(value);
    }

    @Override
    public double getVerticalCompensateCorrect() {
        return mTServerContent.getVerticalCompensateCorrect();
    }

    @Override
    public void setHorizontalCompensate(double value) {
        mContentProvider.putDouble("HORIZONTAL_COMPENSATE", value);
    }

    @Override
    public double getHorizontalCompensate() {
        return mContentProvider.getDouble("HORIZONTAL_COMPENSATE", 0.0);
    }

    @Override
    public void setVerticalCompensate(double value) {
        mContentProvider.putDouble("VERTICAL_COMPENSATE", value);
    }

    @Override
    public double getVerticalCompensate() {
        return mContentProvider.getDouble("VERTICAL_COMPENSATE", 0.0);
    }

    @Override
    public void setCompensateState(int value) {
        mTServerContent.setCompensateState(value);
    }

    @Override
    public int getCompensateState() {
        return mTServerContent.getCompensateState();
    }

    @Override
    public void setCorrectIndexError(double value) {
        mTServerContent.setCorrectIndexError(value);
    }

    @Override
    public double getCorrectIndexError() {
        return mTServerContent.getCorrectIndexError();
    }

    @Override
    public void setQuadrantBeepEnable(boolean value) {
        mTServerContent.setQuadrantBeepEnable(value);
    }

    @Override
    public boolean getQuadrantBeepEnable() {
        return mTServerContent.getQuadrantBeepEnable();
    }

    @Override
    public void setUseCorrectEnable(boolean value) {
        mTServerContent.setUseCorrectEnable(value);
    }

    @Override
    public boolean getUseCorrectEnable() {
        return mTServerContent.getUseCorrectEnable();
    }

    @Override
    public void setAtmosphericCorrection(float value) {
        mTServerContent.setAtmosphericCorrection(value);
    }

    @Override
    public float getAtmosphericCorrection() {
        return mTServerContent.getAtmosphericCorrection();
    }

    @Override
    public void setGridFactor(float value) {
        mTServerContent.setGridFactor(value);
    }

    @Override
    public float getGridFactor() {
        return mTServerContent.getGridFactor();
    }

    @Override
    public void setGridFactorEnable(boolean value) {
        mTServerContent.setGridFactorEnable(value);
    }

    @Override
    public boolean getGridFactorEnable() {
        return mTServerContent.getGridFactorEnable();
    }

    @Override
    public void setScaleFactor(float value) {
        mTServerContent.setScaleFactor(value);
    }

    @Override
    public float getScaleFactor() {
        return mTServerContent.getScaleFactor();
    }

    @Override
    public void setDistanceList(List<Double> value) {
        mContentProvider.putObject("DISTANCE_LIST", value);
    }

    @Override
    public List<Double> getDistanceList() {
        Object object = mContentProvider.getObject("DISTANCE_LIST", new ArrayList<Double>());
        if (object instanceof List) {
            return (List<Double>) object;
        }
        return new LinkedList<>();
    }
    @Override
    public int getHaConst() {
        return 0;
    }

    @Override
    public void setHaConst(int value) {

    }

}
