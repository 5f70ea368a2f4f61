/*
 * Carries a latitude, longitude and altitude triple and moves it across Android Parcels, writing
 * and reading the three doubles in one fixed order.
 */
package com.garnovex.device.imp.gnss.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.garnovex.device.base.data.Data;

public class GnssData extends Data implements Parcelable {

    public double lat;
    public double lon;
    public double alt;

    public GnssData() {

    }

    public GnssData(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Reads lat, lon, alt in the order writeToParcel wrote them; a subclass reader calls this
     * first so its own fields follow the triple.
     */
    public void readFromParcel(Parcel parcel) {
        this.lat = parcel.readDouble();
        this.lon = parcel.readDouble();
        this.alt = parcel.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(lat);
        parcel.writeDouble(lon);
        parcel.writeDouble(alt);
    }

    /**
     * Parcelable factory; createFromParcel hands the parcel to the Parcel constructor, which
     * delegates to readFromParcel.
     */
    public static final Creator<GnssData> CREATOR = new Creator<GnssData>() {
        @Override
        public GnssData createFromParcel(Parcel parcel) {
            return new GnssData(parcel);
        }

        @Override
        public GnssData[] newArray(int size) {
            return new GnssData[size];
        }
    };
}
