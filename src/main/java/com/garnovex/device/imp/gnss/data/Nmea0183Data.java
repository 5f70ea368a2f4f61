/*
 * Extends the position triple with a fix's quality, time, satellite, base-station, attitude and
 * alternate-solution fields, and moves all of it through Android Parcels. writeToParcel first lets
 * GnssData write lat, lon and alt, then appends every field in a fixed sequence. readFromParcel
 * calls the parent reader first and reads back that same sequence, so the two methods must stay in
 * lockstep. Satellite entries travel as a typed list of GnssSatInfo, each of which writes its
 * GnssSatType as an ordinal.
 */
package com.garnovex.device.imp.gnss.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Nmea0183Data extends GnssData implements Parcelable {

    /**
     * Each constellation tag is parceled as its ordinal, so reordering or inserting constants
     * changes what previously written parcels decode to.
     */
    public enum GnssSatType implements Parcelable{
        GPS,
        GLO,
        BDS,
        GAL,
        QZS,
        SBS,
        NONE;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Writes only the ordinal; for example BDS is written as 2 and read back as
            // values()[2].
            parcel.writeInt(this.ordinal());
        }

        public static final Creator<GnssSatType> CREATOR = new Creator<GnssSatType>() {
            @Override
            public GnssSatType createFromParcel(Parcel parcel) {
                // An int outside 0..6 makes this index throw ArrayIndexOutOfBoundsException.
                return values()[parcel.readInt()];
            }

            @Override
            public GnssSatType[] newArray(int i) {
                return new GnssSatType[i];
            }
        };
    }

    /**
     * Per-satellite entry with constellation, PRN, four SNR slots, elevation and azimuth; its
     * Parcel constructor reads fields in exactly the order writeToParcel writes them.
     */
    public static class GnssSatInfo implements Parcelable{
        public GnssSatType sataType;
        public int prn;
        public int statue;
        public String statePrn;
        public double snr1;
        public double snr2;
        public double snr3;
        public double snr4;
        public double elev;
        public double azimuth;

        public GnssSatInfo(){

        }

        protected GnssSatInfo(Parcel in) {
            // readParcelable resolves the enum through its CREATOR, and a null sataType written by
            // writeParcelable comes back as null.
            sataType = in.readParcelable(GnssSatType.class.getClassLoader());
            prn = in.readInt();
            statue = in.readInt();
            statePrn = in.readString();
            snr1 = in.readDouble();
            snr2 = in.readDouble();
            snr3 = in.readDouble();
            snr4 = in.readDouble();
            elev = in.readDouble();
            azimuth = in.readDouble();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the enum's class name before GnssSatType.writeToParcel adds
            // the ordinal, which is what readParcelable expects.
            dest.writeParcelable(sataType, flags);
            dest.writeInt(prn);
            dest.writeInt(statue);
            dest.writeString(statePrn);
            dest.writeDouble(snr1);
            dest.writeDouble(snr2);
            dest.writeDouble(snr3);
            dest.writeDouble(snr4);
            dest.writeDouble(elev);
            dest.writeDouble(azimuth);
        }

        public static final Creator<GnssSatInfo> CREATOR = new Creator<GnssSatInfo>() {
            @Override
            public GnssSatInfo createFromParcel(Parcel in) {
                return new GnssSatInfo(in);
            }

            @Override
            public GnssSatInfo[] newArray(int size) {
                return new GnssSatInfo[size];
            }
        };
    }

    public String GGA;

    public double velocity;
    public double bearing;

    public double origAltitude;

    public long utcTime = 0;
    public long locationTime = 0;

    public double hrms;
    public double vrms;
    public double rms;
    public double latStd;
    public double lonStd;
    public double pdop;
    public double hdop;
    public double vdop;

    public int utcYear;
    public int utcMonth;
    public int utcDay;
    public int utcHour;
    public int utcMinute;
    public double utcSecond;

    public int solutionState;

    public double age;

    public int viewSatNum;
    public int lockSatNum;

    public int gpsLockNum;
    public int gloLockNum;
    public int bdsLockNum;
    public int galLockNum;
    public int qzsLockNum;
    public int sbsLockNum;

    /**
     * The default list is synchronized, but readFromParcel replaces it with the ArrayList from
     * createTypedArrayList, so a deserialized instance holds an unsynchronized list.
     */
    public List<GnssSatInfo> sataInfos = Collections.synchronizedList(new LinkedList<GnssSatInfo>());

    public String stationID;
    public double stationLon;
    public double stationLat;
    public double stationAlt;

    /**
     * Attitude values start at zero and attitudeFlag at -1; these defaults hold only after the
     * no-argument constructor, since readFromParcel overwrites each of them.
     */
    public double headingAngle = 0;
    public double pitchAngle = 0;
    public double rollAngle = 0;
    public double axis = 0;
    public double bubbleX = 0;
    public double bubbleY = 0;
    public double yawRate = 0;
    public int attitudeFlag = -1;
    public int tiltMeasureFlag = 0;

    public double tcmLat;
    public double tcmLon;
    public double tcmAlt;
    public int engine;

    public double pppLat;
    public double pppLon;
    public double pppAlt;

    /**
     * Starts at 2 in a new instance; readFromParcel replaces it with whatever value was parceled.
     */
    public int rtcmStatus = 2;
    public double rtcmEast;
    public double rtcmNorth;
    public double rtcmElev;

    /**
     * Leaves every field at its declared default, including the empty synchronized satellite list.
     */
    public Nmea0183Data() {

    }

    /**
     * Runs the implicit no-argument GnssData constructor, then this class's readFromParcel, so the
     * base triple is read exactly once.
     */
    public Nmea0183Data(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public void readFromParcel(Parcel parcel) {
        // Must come first, because the parent's writeToParcel puts lat, lon and alt at the front
        // of the parcel.
        super.readFromParcel(parcel);

        this.GGA = parcel.readString();
        this.velocity = parcel.readDouble();
        this.bearing = parcel.readDouble();
        this.origAltitude = parcel.readDouble();
        this.utcTime = parcel.readLong();
        this.locationTime = parcel.readLong();

        this.hrms = parcel.readDouble();
        this.vrms = parcel.readDouble();
        this.rms = parcel.readDouble();
        this.latStd = parcel.readDouble();
        this.lonStd = parcel.readDouble();
        this.pdop = parcel.readDouble();
        this.hdop = parcel.readDouble();
        this.vdop = parcel.readDouble();

        this.utcYear = parcel.readInt();
        this.utcMonth = parcel.readInt();
        this.utcDay = parcel.readInt();
        this.utcHour = parcel.readInt();
        this.utcMinute = parcel.readInt();
        this.utcSecond = parcel.readDouble();

        this.solutionState = parcel.readInt();
        this.age = parcel.readDouble();

        this.viewSatNum = parcel.readInt();
        this.lockSatNum = parcel.readInt();

        this.gpsLockNum = parcel.readInt();
        this.gloLockNum = parcel.readInt();
        this.bdsLockNum = parcel.readInt();
        this.galLockNum = parcel.readInt();
        this.qzsLockNum = parcel.readInt();
        this.sbsLockNum = parcel.readInt();

        // If the writer passed a null list, createTypedArrayList returns null, so sataInfos can be
        // null after this line.
        this.sataInfos = parcel.createTypedArrayList(GnssSatInfo.CREATOR);

        this.stationID = parcel.readString();
        this.stationLon = parcel.readDouble();
        this.stationLat = parcel.readDouble();
        this.stationAlt = parcel.readDouble();

        this.headingAngle = parcel.readDouble();
        this.pitchAngle = parcel.readDouble();
        this.rollAngle = parcel.readDouble();
        this.axis = parcel.readDouble();
        this.bubbleX = parcel.readDouble();
        this.bubbleY = parcel.readDouble();
        this.yawRate = parcel.readDouble();
        this.attitudeFlag = parcel.readInt();
        this.tiltMeasureFlag = parcel.readInt();

        this.tcmLat = parcel.readDouble();
        this.tcmLon = parcel.readDouble();
        this.tcmAlt = parcel.readDouble();
        this.engine = parcel.readInt();

        this.pppLat = parcel.readDouble();
        this.pppLon = parcel.readDouble();
        this.pppAlt = parcel.readDouble();

        // Last field read; any added field needs a matching read here and write in writeToParcel
        // at the same position, or every later value shifts.
        this.rtcmStatus = parcel.readInt();
        this.rtcmEast = parcel.readDouble();
        this.rtcmNorth = parcel.readDouble();
        this.rtcmElev = parcel.readDouble();
    }

    /**
     * No file descriptors are written, so the contents mask is zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the GnssData triple first so the super call in readFromParcel finds it at the
        // front.
        super.writeToParcel(parcel, flags);

        parcel.writeString(GGA);
        parcel.writeDouble(velocity);
        parcel.writeDouble(bearing);
        parcel.writeDouble(origAltitude);
        parcel.writeLong(utcTime);
        parcel.writeLong(locationTime);

        parcel.writeDouble(hrms);
        parcel.writeDouble(vrms);
        parcel.writeDouble(rms);
        parcel.writeDouble(latStd);
        parcel.writeDouble(lonStd);
        parcel.writeDouble(pdop);
        parcel.writeDouble(hdop);
        parcel.writeDouble(vdop);

        parcel.writeInt(utcYear);
        parcel.writeInt(utcMonth);
        parcel.writeInt(utcDay);
        parcel.writeInt(utcHour);
        parcel.writeInt(utcMinute);
        parcel.writeDouble(utcSecond);

        parcel.writeInt(solutionState);
        parcel.writeDouble(age);

        parcel.writeInt(viewSatNum);
        parcel.writeInt(lockSatNum);

        parcel.writeInt(gpsLockNum);
        parcel.writeInt(gloLockNum);
        parcel.writeInt(bdsLockNum);
        parcel.writeInt(galLockNum);
        parcel.writeInt(qzsLockNum);
        parcel.writeInt(sbsLockNum);

        // Writes an element count followed by each entry through GnssSatInfo.writeToParcel; a null
        // list writes -1 in place of the count.
        parcel.writeTypedList(sataInfos);

        parcel.writeString(stationID);
        parcel.writeDouble(stationLon);
        parcel.writeDouble(stationLat);
        parcel.writeDouble(stationAlt);

        parcel.writeDouble(headingAngle);
        parcel.writeDouble(pitchAngle);
        parcel.writeDouble(rollAngle);
        parcel.writeDouble(axis);
        parcel.writeDouble(bubbleX);
        parcel.writeDouble(bubbleY);
        parcel.writeDouble(yawRate);
        parcel.writeInt(attitudeFlag);
        parcel.writeInt(tiltMeasureFlag);

        parcel.writeDouble(tcmLat);
        parcel.writeDouble(tcmLon);
        parcel.writeDouble(tcmAlt);
        parcel.writeInt(engine);

        parcel.writeDouble(pppLat);
        parcel.writeDouble(pppLon);
        parcel.writeDouble(pppAlt);

        parcel.writeInt(rtcmStatus);
        parcel.writeDouble(rtcmEast);
        parcel.writeDouble(rtcmNorth);
        parcel.writeDouble(rtcmElev);
    }

    /**
     * Parcelable factory; createFromParcel uses the Parcel constructor, so the parcel must come
     * from this class's writeToParcel rather than GnssData's shorter layout.
     */
    public static final Creator<Nmea0183Data> CREATOR = new Creator<Nmea0183Data>() {
        @Override
        public Nmea0183Data createFromParcel(Parcel in) {
            return new Nmea0183Data(in);
        }

        @Override
        public Nmea0183Data[] newArray(int size) {
            return new Nmea0183Data[size];
        }
    };
}
