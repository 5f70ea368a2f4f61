/*
 * Holds one vessel's record and carries it across Android Parcels: identity, string codes, two
 * coordinate pairs, speed, size, heading, a timestamp, a Rect and a Point. writeToParcel, the
 * protected constructor and readFromParcel all handle the same fields in the same order, because a
 * Parcel holds values by position, not by name. CREATOR rebuilds instances through the
 * constructor, while readFromParcel refills an existing object. mmsi and aisSource are never
 * written, so a round trip leaves them at "" and 0.
 */
package com.peldeno.publib

import android.graphics.Point
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

import com.peldeno.sql.SQLID

class ShipInfo : Parcelable {

    //基础信息
    @SQLID("id")
     var id: String = ""
     var shipName: String = ""
     var mmsi: String = ""
     /**
      * The four result fields, shipType and alignType are nullable and default to fixed codes;
      * parceling keeps a null as null.
      */
     var result: String? = "03"
     var result1: String? = "03"
     var result2: String? = "03"
     var result3: String? = "03"
     var shipType: String? = "00"
     var alignType: String? = "01"
     var aisSource: Int? = 0

     var anchorV: Float = 0.5f
     var anchorX: Float = 0.5f
    //经纬度
     var longitude: Double = 0.toDouble()
     var latitude: Double = 0.toDouble()
     var lng: Double = 0.toDouble()
     var lat: Double = 0.toDouble()
    //速度
     var speed: Double = 0.toDouble()
    //船宽
     var width: Double = 0.toDouble()
    //船长
     var length: Double = 0.toDouble()
    //航向
     var heading: Float = 0F
    //时间戳
     var time: Long = 0

    var tag: Long = 0

     var rect : Rect ? = null

     var center :  Point ? = null

    var topline = 0

    constructor() {}

    protected constructor(`in`: Parcel) {
        longitude = `in`.readDouble()
        latitude = `in`.readDouble()
        lng = `in`.readDouble()
        lat = `in`.readDouble()
        // A null id or shipName read back becomes "", so these two fields stay non-null.
        id = `in`.readString()?:""
        shipName = `in`.readString()?:""
        result = `in`.readString()
        result1 = `in`.readString()
        result2 = `in`.readString()
        result3 = `in`.readString()
        shipType = `in`.readString()
        alignType = `in`.readString()
        speed = `in`.readDouble()
        width = `in`.readDouble()
        length = `in`.readDouble()
        heading = `in`.readFloat()
        time = `in`.readLong()
        tag = `in`.readLong()
        // A null rect or center is written as a null marker and read back as null.
        rect = `in`.readParcelable(Rect::class.java.classLoader)
        center =  `in`.readParcelable(Point::class.java.classLoader)
        anchorV = `in`.readFloat()
        anchorX = `in`.readFloat()
        topline = `in`.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order matters: longitude is the first double written and the first read. Inserting a
        // field here without the same insert in both readers shifts every later value onto the
        // wrong field.
        dest.writeDouble(longitude)
        dest.writeDouble(latitude)
        dest.writeDouble(lng)
        dest.writeDouble(lat)
        dest.writeString(id)
        dest.writeString(shipName)
        dest.writeString(result)
        dest.writeString(result1)
        dest.writeString(result2)
        dest.writeString(result3)
        dest.writeString(shipType)
        dest.writeString(alignType)
        dest.writeDouble(speed)
        dest.writeDouble(width)
        dest.writeDouble(length)
        dest.writeFloat(heading)
        dest.writeLong(time)
        dest.writeLong(tag)
        dest.writeParcelable(rect,flags)
        dest.writeParcelable(center,flags)
        dest.writeFloat(anchorV)
        dest.writeFloat(anchorX)
        dest.writeInt(topline)
    }

    override fun describeContents(): Int {
        // 0 means the contents include no file descriptors.
        return 0
    }

    /**
     * The parcel must be positioned at the start of a record written by writeToParcel; reading
     * from anywhere else misassigns every field.
     */
    fun readFromParcel(`in`: Parcel) {
        this.longitude = `in`.readDouble()
        this.latitude = `in`.readDouble()
        this.lng = `in`.readDouble()
        this.lat = `in`.readDouble()
        this.id = `in`.readString()?:""
        this.shipName = `in`.readString()?:""
        this.result = `in`.readString()
        this.result1 = `in`.readString()
        this.result2 = `in`.readString()
        this.result3 = `in`.readString()
        this.shipType = `in`.readString()
        this.alignType = `in`.readString()
        this.speed = `in`.readDouble()
        this.width = `in`.readDouble()
        this.length = `in`.readDouble()
        this.heading = `in`.readFloat()
        this.time = `in`.readLong()
        this.tag = `in`.readLong()
        this.rect = `in`.readParcelable(Rect::class.java.classLoader)
        this.center = `in`.readParcelable(Point::class.java.classLoader)
        this.anchorV =  `in`.readFloat()
        this.anchorX = `in`.readFloat()
        topline = `in`.readInt()
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShipInfo> = object : Parcelable.Creator<ShipInfo> {
            override fun createFromParcel(`in`: Parcel): ShipInfo {
                // Delegates to the protected constructor, which reads in writeToParcel's order.
                return ShipInfo(`in`)
            }

            override fun newArray(size: Int): Array<ShipInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
