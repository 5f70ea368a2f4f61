/*
 * Stores the most recent position fix as a single shared object, built on the first getInstance
 * call and updated from either an RTK engine result or an Android Location. Each update finishes
 * in commonSetLocation, which records the boot-relative clock and sets the valid flag; isTimeValid
 * withdraws that flag once more than 3000 ms go by without another update. Engine results bring
 * coordinates in radians, a date and time split into fields, solution quality, differential age
 * and accuracy figures. Location updates bring degrees, epoch time and speed, and keep the earlier
 * quality values. Readers get the raw quality code through getStatus or its text through
 * getCurrentStatusStr.
 */
package com.garnovex.mobilegnss.sdk.data;

import android.location.Location;
import android.os.SystemClock;

import com.garnovex.libappsouthrtk.ANDROIDPOS_RESULTS;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 原始经纬度高程
 *
 */
public class OriginalSouthLocation {
    /**
     * Taken from the boot-relative clock, so the staleness window is not affected when the user
     * changes the system time.
     */
    private long lastSysTime = SystemClock.elapsedRealtime();
    /**
     * Starts false, so a fresh instance counts as having no usable fix until some setLocation
     * runs.
     */
    private boolean timeValid = false;
    private boolean supportGNSSMeasurement = true;
    private boolean supportGNSSNavigationMessage = true;
    private double latitude;
    private double longitude;
    private double altitude;

    //本地时间
    private long localTime;
    //GST时间
    private long gstTime;

    //状态信息 0 无效解 1 单点解 2 差分解
    private int status = 0;
    //差分延迟
    private double diffAge = 99;

    //COV信息
    private double hrms;
    private double vrms;
    private double hdop;
    private double vdop;
    private double pdop;
    private double rms;

    //速度信息
    private String speed;


    /**
     * Read outside the lock in getInstance; volatile keeps a partly constructed object from being
     * seen.
     */
    private volatile static OriginalSouthLocation curLocation;


    public void setLocation(ANDROIDPOS_RESULTS result) {
        // Expected order is latitude, longitude, height, with the first two in radians; 1.0 rad
        // converts to about 57.296 degrees.
        double[] blhTemp = result.getBlh();
        Calendar time = Calendar.getInstance();
        // Without this, the current time's milliseconds would stay in the Calendar and end up in
        // gstTime.
        time.clear();
        // The engine's month is one-based while Calendar's is zero-based, so month 3 is passed as
        // 2. Seconds are truncated, so 59.9 s becomes 59.
        time.set(result.getYear(), result.getMonth() - 1, result.getDay(), result.getHour(), result.getMin(), (int) result.getSec());
        setLatitude(Math.toDegrees(blhTemp[0]));
        setLongitude(Math.toDegrees(blhTemp[1]));
        setAltitude(blhTemp[2]);
        setGstTime(time.getTime().getTime());
        // Adds only the zone's standard offset, not daylight saving; UTC+8 gives gstTime plus
        // 28,800,000 ms.
        setLocalTime(gstTime + TimeZone.getDefault().getRawOffset());
        diffAge = result.getDiffage();
        status = result.getQuality();
        hrms = result.getHrms();
        vrms = result.getVrms();
        hdop = result.getHdop();
        vdop = result.getVdop();
        pdop = result.getPdop();
        rms = result.getRms();
        commonSetLocation();
    }



    public void setLocation(Location location) {
        lastSysTime = SystemClock.elapsedRealtime();
        setLongitude(location.getLongitude());
        setLatitude(location.getLatitude());
        setAltitude(location.getAltitude());
        // The Location's epoch time is copied without any offset, and gstTime keeps whatever the
        // last engine result set.
        setLocalTime(location.getTime());
        // Joins speed and speed accuracy in m/s with a space, for example "2.0 0.5".
        setSpeed(location.getSpeed() + " " + location.getSpeedAccuracyMetersPerSecond());
        commonSetLocation();
    }


    private void commonSetLocation() {
        lastSysTime = SystemClock.elapsedRealtime();
        timeValid = true;
    }

    public static OriginalSouthLocation getInstance() {
        if (curLocation == null) {
            synchronized (OriginalSouthLocation.class) {
                if (curLocation == null) {
                    curLocation = new OriginalSouthLocation();
                }
            }
        }
        return curLocation;
    }

    /**
     * Has a side effect: after more than 3000 ms without an update the flag is cleared and stays
     * cleared until the next setLocation. Updated at 5,000 ms, the fix reads true at 8,000 and
     * false at 8,001.
     */
    public boolean isTimeValid() {
        if (timeValid) {
            if (SystemClock.elapsedRealtime() - lastSysTime > 3000) {
                timeValid = false;
            }
        }
        return timeValid;
    }

    /**
     * Maps the codes 0, 1 and 2 to text; any other code is returned as its number, so 5 yields
     * "5".
     */
    public String getStatusStr(int status) {
        switch (status) {
            case 1:
                return "单点解";
            case 2:
                return "差分解";
            case 0:
                return "无效解";

        }
        return String.valueOf(status);
    }

    public String getCurrentStatusStr(){
        return getStatusStr(status);
    }

    public double getDiffAge() {
        return diffAge;
    }


    public long getGstTime() {
        return gstTime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    /**
     * Returns an empty string every time.
     */
    public String getSatelliteStr() {
        return "";
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }


    public boolean isSupportGNSSMeasurement() {
        return supportGNSSMeasurement;
    }

    public void setSupportGNSSMeasurement(boolean supportGNSSMeasurement) {
        this.supportGNSSMeasurement = supportGNSSMeasurement;
    }

    public boolean isSupportGNSSNavigationMessage() {
        return supportGNSSNavigationMessage;
    }

    protected void setSupportGNSSNavigationMessage(boolean supportGNSSNavigationMessage) {
        this.supportGNSSNavigationMessage = supportGNSSNavigationMessage;
    }


    public void setGstTime(long gstTime) {
        this.gstTime = gstTime;
    }

    public double getRms() {
        return rms;
    }

    public double getHrms() {
        return hrms;
    }

    public double getVrms() {
        return vrms;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * Gives the raw quality code: 0 before any engine result, or the last engine result's value,
     * because Location updates do not change it.
     */
    public int getStatus() {
        return status;
    }


    /**
     * Prints under the name SouthLocation and omits speed.
     */
    @Override
    public String toString() {
        return "SouthLocation{" +
                "lastSysTime=" + lastSysTime +
                ", timeValid=" + timeValid +
                ", supportGNSSMeasurement=" + supportGNSSMeasurement +
                ", supportGNSSNavigationMessage=" + supportGNSSNavigationMessage +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                ", localTime=" + localTime +
                ", gstTime=" + gstTime +
                ", status=" + status +
                ", diffAge=" + diffAge +
                ", hrms=" + hrms +
                ", vrms=" + vrms +
                ", hdop=" + hdop +
                ", vdop=" + vdop +
                ", pdop=" + pdop +
                ", rms=" + rms +
                '}';
    }
}
