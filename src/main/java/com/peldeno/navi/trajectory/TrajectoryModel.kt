/*
 * Holds one trip record (text fields for start, end, travel, user, mmsi and shipname, plus times,
 * cost, distance, status flags and start and end coordinates) and passes it between Android
 * components as a Parcelable. The Parcel constructor rebuilds an instance by reading the fields in
 * exactly the order writeToParcel writes them. CREATOR exposes that constructor to the framework.
 */
package com.peldeno.navi.trajectory

import android.os.Parcel
import android.os.Parcelable

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude("autoupdate")
class TrajectoryModel() : Parcelable {
    var start: String=""
    var travel: String=""
    var end: String=""
    var user: String=""
    var mmsi: String=""
    var shipname: String=""
    /**
     * startTime is marked as the id column. TrajectoryRecordActivity also uses it as the belong
     * key when it looks up a trip's GPS points.
     */
    @SQLID("id")
    var startTime: Long = 0
    var endTime: Long = 0
    var pushTime: Long = 0
    var agroup:Int = 0
    var money: Double = 0.0
    var distance: Double = 0.0
    var status = 0
    var ispush = 0
    var lat: Double = 0.0
    var lng: Double = 0.0
    var endlat: Double = 0.0
    var endlng: Double = 0.0


    /**
     * Reads must keep the same order and types as writeToParcel. A null string read here becomes
     * the text "null" through toString().
     */
    constructor(parcel: Parcel) : this() {
        startTime = parcel.readLong()
        endTime = parcel.readLong()
        pushTime = parcel.readLong()
        start = parcel.readString().toString()
        end = parcel.readString().toString()
        travel = parcel.readString().toString()
        agroup = parcel.readInt()
        money = parcel.readDouble()
        distance = parcel.readDouble()
        user = parcel.readString().toString()
        mmsi = parcel.readString().toString()
        shipname = parcel.readString().toString()
        status= parcel.readInt()
        ispush= parcel.readInt()
        lat= parcel.readDouble()
        lng= parcel.readDouble()
        endlat= parcel.readDouble()
        endlng= parcel.readDouble()
    }

    /**
     * Any field added to the class must be written here and read back at the matching position in
     * the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeLong(pushTime)
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeString(travel)
        parcel.writeInt(agroup)
        parcel.writeDouble(money)
        parcel.writeDouble(distance)
        parcel.writeString(user)
        parcel.writeString(mmsi)
        parcel.writeString(shipname)
        parcel.writeInt(status)
        parcel.writeInt(ispush)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeDouble(endlat)
        parcel.writeDouble(endlng)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrajectoryModel> {
        override fun createFromParcel(parcel: Parcel): TrajectoryModel {
            return TrajectoryModel(parcel)
        }

        override fun newArray(size: Int): Array<TrajectoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
