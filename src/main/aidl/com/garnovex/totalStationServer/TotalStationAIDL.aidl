// The total-station service of the external app com.garnovex.totalStationServer, bound by TServerDeviceImp.
package com.garnovex.totalStationServer;

interface TotalStationAIDL {
    boolean startTotalStationServer(int type, String param);
    double[] getAngle();
    double[] getDistanceAndCoordinate();
    void setDistanceAndCoordinate();
    double[] getStationPoint();
    void setStationPoint(in double[] point);
    double[] getBackSight();
    void setBackSight(in double[] point);
    double getAzimuth();
    void setAzimuth(double value);
    double getTargetHeight();
    void setTargetHeight(double value);
    double getDeviceHeight();
    void setDeviceHeight(double value);
    String getSN();
    void setID_Change(int item, String id);
    void setReadySurvery(int value);
}
