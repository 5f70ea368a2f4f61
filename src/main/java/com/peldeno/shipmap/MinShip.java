package com.peldeno.shipmap;

import com.peldeno.sql.SQLID;

/**
 * An AIS ship as a point: its number, position and the time of the fetch it came with.
 */
public class MinShip {
    @SQLID("id")
    private String id = "";
    private double latitude;
    private double longitude;
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
