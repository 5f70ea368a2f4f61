/*
 * Callbacks from positioning: raw and corrected locations, a network state code, an error code
 * with text, and a station's coordinates with a quality value.
 */
package com.garnovex.mobilegnss.sdk.listener;

import com.garnovex.mobilegnss.sdk.data.CorrectiveSouthLocation;
import com.garnovex.mobilegnss.sdk.data.OriginalSouthLocation;

public interface OnMobileGnssListener {

    void onLocationCallback(OriginalSouthLocation originalSouthLocation, CorrectiveSouthLocation correctiveSouthLocation);

    void onNetWorkStateCallback(int netWorkState);

    void onErrorInfoCallBack(int errorCode, String errorInfo);

    void onGnssStationCallBack(double latitude, double longitude, double altitude, int quality);
}
