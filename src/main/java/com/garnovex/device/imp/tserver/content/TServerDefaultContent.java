/*
 * Adapts the TServerContent settings interface onto two backends: a content provider holding a
 * parameter record under index 1, and an optional TotalStationAIDL remote interface. Station
 * point, back sight, azimuth, target height, device height and SN go straight through the AIDL
 * interface. When that interface is null or a call throws RemoteException, getters fall back to 0
 * or an empty string and setters write nothing. Every other setting is a read-modify-write of the
 * Param record: get() queries it, one field is changed, and update() writes it back. Some of these
 * setters then call notifyIdChanged with a key string so the remote service is told which setting
 * moved.
 */
package com.garnovex.device.imp.tserver.content;

import android.os.RemoteException;

import com.garnovex.totalStationServer.TotalStationAIDL;

import java.util.HashMap;
import java.util.Map;

public class TServerDefaultContent implements TServerContent {

    /**
     * Backing store for the Param record and the bulk map; every call on it uses index 1. Only
     * getAll checks it for null, so the other provider-backed methods expect it to be set.
     */
    TServerContentProvider mContentProvider;
    /**
     * Stays null after the one-argument constructor until setTotalStationAIDL supplies it. Each
     * AIDL-backed method and notifyIdChanged checks it first and skips the remote call when it is
     * null.
     */
    TotalStationAIDL mTotalStationAIDL;

    /**
     * Builds the object without a remote service. Until setTotalStationAIDL is called, AIDL-backed
     * getters return 0 or "", and provider-backed setters update the record but send no
     * notification.
     */
    public TServerDefaultContent(TServerContentProvider provider) {
        this(provider, null);
    }

    public TServerDefaultContent(TServerContentProvider contentProvider, TotalStationAIDL mTotalStationAIDL) {
        this.mContentProvider = contentProvider;
        this.mTotalStationAIDL = mTotalStationAIDL;
    }

    /**
     * Lets the remote interface be attached or replaced after construction, for example once a
     * service connection is made; passing null turns AIDL-backed calls back into their fallback
     * results.
     */
    public synchronized void setTotalStationAIDL(TotalStationAIDL mTotalStationAIDL) {
        this.mTotalStationAIDL = mTotalStationAIDL;
    }

    /**
     * Returns the Param record for index 1. Fields changed on it are kept only after the caller
     * hands the same object to update(), which is why every provider-backed setter pairs get()
     * with update().
     */
    private TServerContentProvider.Param get() {
        return mContentProvider.query(1);
    }

    /**
     * Writes the whole record back under index 1. Because each setter writes the full object it
     * just read, every field other than the one it set is carried forward with the value it had at
     * read time.
     */
    private void update(TServerContentProvider.Param value) {
        mContentProvider.update(1, value);
    }

    /**
     * Tells the remote service that the setting named by id changed, always passing 1 as the first
     * argument. If the interface is null nothing is sent. A RemoteException is printed and
     * swallowed, so the local update that came before it still stands.
     */
    private void notifyIdChanged(String id) {
        try {
            if (mTotalStationAIDL != null) {
                mTotalStationAIDL.setID_Change(1, id);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Map<String, ?> getAll() {
        if (mContentProvider != null) {
            return mContentProvider.getAll(1);
        }
        return new HashMap<>();
    }

    @Override
    public void putAll(Map<String, ?> values) {
        if (values != null) {
            mContentProvider.putAll(1, values);
        }
    }


    /**
     * Station point is an array handled as a whole: element 0 north, 1 east, 2 height, 3 side.
     * This setter reads the current array, replaces element 0, and sends the full array back so
     * the other three elements keep their values. If getStationPoint returns null, nothing is
     * written.
     */
    @Override
    public void setSurveyPtNorth(double value) {
        if (mTotalStationAIDL != null) {
            try {
                double[] stationPoint = mTotalStationAIDL.getStationPoint();
                if (stationPoint != null) {
                    stationPoint[0] = value;
                    mTotalStationAIDL.setStationPoint(stationPoint);
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public double getSurveyPtNorth() {
        if (mTotalStationAIDL != null) {
            try {
                double[] stationPoint = mTotalStationAIDL.getStationPoint();
                if (stationPoint != null) {
                    return stationPoint[0];
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setSurveyPtEast(double value) {
        if (mTotalStationAIDL != null) {
            try {
                double[] stationPoint = mTotalStationAIDL.getStationPoint();
                if (stationPoint != null) {
                    stationPoint[1] = value;
                    mTotalStationAIDL.setStationPoint(stationPoint);
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public double getSurveyPtEast() {
        if (mTotalStationAIDL != null) {
            try {
                double[] stationPoint = mTotalStationAIDL.getStationPoint();
                if (stationPoint != null) {
                    return stationPoint[1];
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setSurveyPtHight(double value) {
        if (mTotalStationAIDL != null) {
            try {
                double[] stationPoint = mTotalStationAIDL.getStationPoint();
                if (stationPoint != null) {
                    stationPoint[2] = value;
                    mTotalStationAIDL.setStationPoint(stationPoint);
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public double getSurveyPtHight() {
        if (mTotalStationAIDL != null) {
            try {
                double[] stationPoint = mTotalStationAIDL.getStationPoint();
                if (stationPoint != null) {
                    return stationPoint[2];
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setSurveySide(int value) {
        if (mTotalStationAIDL != null) {
            try {
                double[] stationPoint = mTotalStationAIDL.getStationPoint();
                if (stationPoint != null) {
                    stationPoint[3] = value;
                    mTotalStationAIDL.setStationPoint(stationPoint);
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public int getSurveySide() {
        if (mTotalStationAIDL != null) {
            try {
                double[] stationPoint = mTotalStationAIDL.getStationPoint();
                if (stationPoint != null) {
                    // The cast truncates toward zero, so a stored 2.0 returns 2 and a stored 1.7
                    // would return 1.
                    return (int) stationPoint[3];
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setSurveyBackPtNorth(double value) {
        if (mTotalStationAIDL != null) {
            try {
                double[] backSight = mTotalStationAIDL.getBackSight();
                if (backSight != null) {
                    backSight[0] = value;
                    mTotalStationAIDL.setBackSight(backSight);
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public double getSurveyBackPtNorth() {
        if (mTotalStationAIDL != null) {
            try {
                double[] backSight = mTotalStationAIDL.getBackSight();
                if (backSight != null) {
                    return backSight[0];
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setSurveyBackPtEast(double value) {
        if (mTotalStationAIDL != null) {
            try {
                double[] backSight = mTotalStationAIDL.getBackSight();
                if (backSight != null) {
                    backSight[1] = value;
                    mTotalStationAIDL.setBackSight(backSight);
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public double getSurveyBackPtEast() {
        if (mTotalStationAIDL != null) {
            try {
                double[] backSight = mTotalStationAIDL.getBackSight();
                if (backSight != null) {
                    return backSight[1];
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setSurveyBackPtHight(double value) {
        if (mTotalStationAIDL != null) {
            try {
                double[] backSight = mTotalStationAIDL.getBackSight();
                if (backSight != null) {
                    backSight[2] = value;
                    mTotalStationAIDL.setBackSight(backSight);
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public double getSurveyBackPtHight() {
        if (mTotalStationAIDL != null) {
            try {
                double[] backSight = mTotalStationAIDL.getBackSight();
                if (backSight != null) {
                    return backSight[2];
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setAzimuth(double value) {
        if (mTotalStationAIDL != null) {
            try {
                mTotalStationAIDL.setAzimuth(value);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
            // Runs even when setAzimuth threw, because the catch block falls through. It stays
            // inside the null check, so no notification is sent without an interface.
            notifyIdChanged("Setting_Azimuth");
        }
    }

    @Override
    public double getAzimuth() {
        if (mTotalStationAIDL != null) {
            try {
                return mTotalStationAIDL.getAzimuth();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setSurveyBackTargetHeight(double value) {
        if (mTotalStationAIDL != null) {
            try {
                mTotalStationAIDL.setTargetHeight(value);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public double getSurveyBackTargetHeight() {
        if (mTotalStationAIDL != null) {
            try {
                return mTotalStationAIDL.getTargetHeight();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setSurveyMode(int value) {
        TServerContentProvider.Param param = this.get();
        param.SurveyMode = value;
        this.update(param);
    }

    @Override
    public int getSurveyMode() {
        TServerContentProvider.Param param = this.get();
        return param.SurveyMode;
    }

    @Override
    public void setSurveyTimes(int value) {
        TServerContentProvider.Param param = this.get();
        param.SurveyTime = value;
        this.update(param);
    }

    @Override
    public int getSurveyTimes() {
        TServerContentProvider.Param param = this.get();
        return param.SurveyTime;
    }

    @Override
    public void setSurveyTarget(int value) {
        TServerContentProvider.Param param = this.get();
        param.EDM = value;
        this.update(param);
        notifyIdChanged("EDM");
    }

    @Override
    public int getSurveyTarget() {
        TServerContentProvider.Param param = this.get();
        return param.EDM;
    }

    @Override
    public void setDistanceLeast(int value) {
        TServerContentProvider.Param param = this.get();
        param.DistanceLeast = value;
        this.update(param);
    }

    @Override
    public int getDistanceLeast() {
        TServerContentProvider.Param param = this.get();
        return param.DistanceLeast;
    }

    @Override
    public void setSurveryDeviceHeight(double value) {
        if (mTotalStationAIDL != null) {
            try {
                mTotalStationAIDL.setDeviceHeight(value);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public double getSurveryDeviceHeight() {
        if (mTotalStationAIDL != null) {
            try {
                return mTotalStationAIDL.getDeviceHeight();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void setLaserIndicationEnable(boolean enable) {
        TServerContentProvider.Param param = this.get();
        // The boolean is stored as 1 or 0. The getter tests for exactly 1, so any other value in
        // the record reads as disabled.
        param.LaserIndication = (enable ? 1 : 0);
        this.update(param);
        notifyIdChanged("LaserIndication");
    }

    @Override
    public boolean getLaserIndicationEnable() {
        TServerContentProvider.Param param = this.get();
        return param.LaserIndication == 1;
    }

    @Override
    public void setCrossLightEnable(boolean enable) {
        TServerContentProvider.Param param = this.get();
        param.CrossLight = (enable ? 1 : 0);
        this.update(param);
        notifyIdChanged("CrossLight");
    }

    @Override
    public boolean getCrossLightEnable() {
        TServerContentProvider.Param param = this.get();
        return param.CrossLight == 1;
    }

    @Override
    public void setCrossBrightnessValue(int value) {
        TServerContentProvider.Param param = this.get();
        param.BrightnessValue = value;
        this.update(param);
        notifyIdChanged("BrightnessValue");
    }

    @Override
    public int getCrossBrightnessValue() {
        TServerContentProvider.Param param = this.get();
        return param.BrightnessValue;
    }

    @Override
    public void setLaserDownEnable(boolean enable) {
        TServerContentProvider.Param param = this.get();
        param.LaserCentering = (enable ? 1 : 0);
        this.update(param);
        // The notification key "LaserDownSetting" differs from the field name LaserCentering it
        // reports on.
        notifyIdChanged("LaserDownSetting");
    }

    @Override
    public boolean getLaserDownEnable() {
        TServerContentProvider.Param param = this.get();
        return param.LaserCentering == 1;
    }

    @Override
    public String getSN() {
        if (mTotalStationAIDL != null) {
            try {
                return mTotalStationAIDL.getSN();
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    @Override
    public void setSN(String sn) {
    }

    @Override
    public void setPPM(float value) {
        TServerContentProvider.Param param = this.get();
        param.IPpm = value;
        this.update(param);
    }

    @Override
    public float getPPM() {
        TServerContentProvider.Param param = this.get();
        return param.IPpm;
    }

    @Override
    public void setPSM(float value) {
        TServerContentProvider.Param param = this.get();
        param.IPsm = value;
        this.update(param);
    }

    @Override
    public float getPSM() {
        TServerContentProvider.Param param = this.get();
        return param.IPsm;
    }

    @Override
    public void setMultipleConstance(double value) {
        TServerContentProvider.Param param = this.get();
        param.MultipleConstance = value;
        this.update(param);
    }

    @Override
    public double getMultipleConstance() {
        TServerContentProvider.Param param = this.get();
        return param.MultipleConstance;
    }

    @Override
    public void setPlusConstance(double value) {
        TServerContentProvider.Param param = this.get();
        param.PlusConstance = value;
        this.update(param);
    }

    @Override
    public double getPlusConstance() {
        TServerContentProvider.Param param = this.get();
        return param.PlusConstance;
    }

    @Override
    public void setEDM(int value) {
        TServerContentProvider.Param param = this.get();
        param.EDM = value;
        this.update(param);
    }

    @Override
    public int getEDM() {
        TServerContentProvider.Param param = this.get();
        return param.EDM;
    }

    @Override
    public void setCorrectViewError(double value) {
        TServerContentProvider.Param param = this.get();
        param.CorrectViewIndex = value;
        this.update(param);
        notifyIdChanged("CONST");
    }

    @Override
    public double getCorrectViewError() {
        TServerContentProvider.Param param = this.get();
        return param.CorrectViewIndex;
    }

    @Override
    public void setHorizontalError(double value) {
        TServerContentProvider.Param param = this.get();
        param.CorrectHorizontalIndex = value;
        this.update(param);
        notifyIdChanged("CONST");
    }

    @Override
    public double getHorizontalError() {
        TServerContentProvider.Param param = this.get();
        return param.CorrectHorizontalIndex;
    }

    @Override
    public void setHorizontalCompensateCorrect(double value) {
        TServerContentProvider.Param param = this.get();
        param.HorizontalCompensateCorrect = value;
        this.update(param);
        notifyIdChanged("CONST");
    }

    @Override
    public double getHorizontalCompensateCorrect() {
        TServerContentProvider.Param param = this.get();
        return param.HorizontalCompensateCorrect;
    }

    @Override
    public void setVerticalCompensateCorrect(double value) {
        TServerContentProvider.Param param = this.get();
        param.VerticalCompensateCorrect = value;
        this.update(param);
        notifyIdChanged("CONST");
    }

    @Override
    public double getVerticalCompensateCorrect() {
        TServerContentProvider.Param param = this.get();
        return param.VerticalCompensateCorrect;
    }

    @Override
    public void setCompensateState(int value) {
        TServerContentProvider.Param param = this.get();
        param.CompensateState = value;
        this.update(param);
    }

    @Override
    public int getCompensateState() {
        TServerContentProvider.Param param = this.get();
        return param.CompensateState;
    }

    @Override
    public void setCorrectIndexError(double value) {
        TServerContentProvider.Param param = this.get();
        param.CorrectIndex = value;
        this.update(param);
        notifyIdChanged("CONST");
    }

    @Override
    public double getCorrectIndexError() {
        TServerContentProvider.Param param = this.get();
        return param.CorrectIndex;
    }

    @Override
    public void setQuadrantBeepEnable(boolean enable) {
        TServerContentProvider.Param param = this.get();
        param.QuadrantSwitch = (enable ? 1 : 0);
        this.update(param);
    }

    @Override
    public boolean getQuadrantBeepEnable() {
        TServerContentProvider.Param param = this.get();
        return param.QuadrantSwitch == 1;
    }

    @Override
    public void setUseCorrectEnable(boolean enable) {
        TServerContentProvider.Param param = this.get();
        param.UseCorrect = (enable ? 1 : 0);
        this.update(param);
        notifyIdChanged("CONST");
    }

    @Override
    public boolean getUseCorrectEnable() {
        TServerContentProvider.Param param = this.get();
        // True only when the stored value equals 1; the comparison is done against the literal
        // 1.0.
        return param.UseCorrect == 1.0;
    }

    @Override
    public void setAtmosphericCorrection(float value) {
        TServerContentProvider.Param param = this.get();
        param.ICorrection = value;
        this.update(param);
    }

    @Override
    public float getAtmosphericCorrection() {
        TServerContentProvider.Param param = this.get();
        return param.ICorrection;
    }

    @Override
    public void setGridFactor(float value) {
        TServerContentProvider.Param param = this.get();
        param.FGrid = value;
        this.update(param);
    }

    @Override
    public float getGridFactor() {
        TServerContentProvider.Param param = this.get();
        return param.FGrid;
    }

    @Override
    public void setGridFactorEnable(boolean enable) {
        TServerContentProvider.Param param = this.get();
        param.GridSwitch = (enable ? 1 : 0);
        this.update(param);
    }

    @Override
    public boolean getGridFactorEnable() {
        TServerContentProvider.Param param = this.get();
        return param.GridSwitch == 1;
    }

    @Override
    public void setScaleFactor(float value) {
        TServerContentProvider.Param param = this.get();
        param.FScale = value;
        this.update(param);
    }

    @Override
    public float getScaleFactor() {
        TServerContentProvider.Param param = this.get();
        return param.FScale;
    }

}
