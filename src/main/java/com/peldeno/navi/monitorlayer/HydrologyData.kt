/*
 * Holds one hydrology station's identity, location and latest monitoring readings, and fills them
 * from Android JsonReader streams. getFeaturesHydrology reads a station object into a given
 * HydrologyData. When it meets the nested "monitorData" object, it hands the reader to that same
 * object's parseMonitorData, which reads the readings and consumes the whole nested object. Both
 * parsers read keys in stream order and map only known names. Null and unknown values are skipped,
 * so any field not present in the JSON keeps its previous value.
 */
package com.peldeno.navi.monitorlayer

import android.util.JsonReader
import android.util.JsonToken
import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude("autoupdate")
class HydrologyData {
    //水文站编码
    var deviceCode: String? = null

    //水文站名称
    var name: String? = null
    /**
     * Filled from the "swzid" key by getFeaturesHydrology.
     */
    @SQLID("id")
    var id: String? = null
    var deviceType: String? = null

    //所属河段编码
    var legCode: String? = null

    //所属河段名称
    var legName: String? = null
    var jmmc: String? = null
    /**
     * lat and lng default to 0.0 rather than null, so a station without "wd"/"jd" in its JSON
     * cannot be told apart from one at coordinates 0,0.
     */
    var lat = 0.0
    var lng = 0.0
    var address: String? = null

    //实时水位（m）
    var sw: Double? = null

    //流速（m/s）
    var ls: Double? = null

    //流量（m3/s）
    var ll: Double? = null

    //流向（角度）
    var lx: Double? = null

    //实时水深（m）
    var ss: Double? = null

    /**
     * Each of these is filled only from the monitoring key of the same name, and stays null when
     * that key never arrives with a value.
     */
    var syls: Double? = null
    var xyls: Double? = null
    var syll: Double? = null
    var xyll: Double? = null
    var sylx: Double? = null
    var xylx: Double? = null
    var syss: Double? = null
    var xyss: Double? = null
    var ssczbm: String? = null //本地编码
    var zt: String? = null //状态
    var sjly: String? = null//数据来源
    var hlmc: String? = null//湖泊
    var cjsj: String? = null //采集时间
    var delflag: Int? = null
    var odsmodifytime: String? = null

    //警戒水位上阈值，用于预警
    var jksyzg: Double? = null

    //警戒水位下阈值
    var jksyzd: Double? = null

    //警戒水位上阈值，用于预警
    var jkxyzg: Double? = null

    //警戒水位下阈值
    var jkxyzd: Double? = null

    /**
     * Expects the reader to be positioned at the start of an object. It reads to that object's
     * end, so the caller's reader continues after it. For example,
     * {"sw":12.4,"sysw":11.0,"zt":"1"} sets sw to 12.4 and zt to "1", and leaves every other field
     * unchanged.
     */
    fun parseMonitorData(reader: JsonReader) {

        reader.beginObject()
        while (reader.hasNext()) {
            // Each entry has its own catch. An error is printed, the unread value is skipped, and
            // the loop moves on to the next entry.
            try {
                val name = reader.nextName()
                val nextToken = reader.peek()
                // A JSON null is consumed without touching the field, so an earlier value is kept
                // rather than cleared.
                if (nextToken == JsonToken.NULL) {
                    reader.skipValue()
                } else {
                    if ("jcsblx" == name) { //检测设备标示
                        deviceType = reader.nextString()
                    } else if ("sw" == name) { //实时水位（m）
                        sw = reader.nextDouble()
                    } else if ("ls" == name) { //流速（m/s）
                        ls = reader.nextDouble()
                    } else if ("ll" == name) { //流量（m3/s）
                        ll = reader.nextDouble()
                    } else if ("lx" == name) { //流向(角度)
                        lx = reader.nextDouble()
                    } else if ("ss" == name) { //实时水深（m）
                        ss = reader.nextDouble()
                    } else if ("sysw" == name) {
                        // read and discarded
                        reader.nextDouble()
                    } else if ("xysw" == name) {
                        // read and discarded
                        reader.nextDouble()
                    } else if ("syls" == name) {
                        syls = reader.nextDouble()
                    } else if ("xyls" == name) {
                        xyls = reader.nextDouble()
                    } else if ("syll" == name) {
                        syll = reader.nextDouble()
                    } else if ("xyll" == name) {
                        xyll = reader.nextDouble()
                    } else if ("sylx" == name) {
                        sylx = reader.nextDouble()
                    } else if ("xylx" == name) {
                        xylx = reader.nextDouble()
                    } else if ("syss" == name) {
                        syss = reader.nextDouble()
                    } else if ("xyss" == name) {
                        xyss = reader.nextDouble()
                    } else if ("cjsj" == name) {
                        cjsj = reader.nextString()
                    } else if ("jksyzg" == name) {
                        jksyzg = reader.nextDouble()
                    } else if ("jksyzd" == name) {
                        jksyzd = reader.nextDouble()
                    } else if ("jkxyzg" == name) {
                        jkxyzg = reader.nextDouble()
                    } else if ("jkxyzd" == name) {
                        jkxyzd = reader.nextDouble()
                    } else if ("zt" == name) {
                        zt = reader.nextString()
                    } else if ("sjly" == name) {
                        sjly = reader.nextString()
                    } else if ("hlmc" == name) {
                        hlmc = reader.nextString()
                    } else if ("odsmodifytime" == name) {
                        odsmodifytime = reader.nextString()
                    } else {
                        // Unknown keys must still consume their value, or the next nextName call
                        // would hit a value token instead of a name.
                        reader.skipValue()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                reader.skipValue()
            }
        }
        // Closes the object opened above; reaching this point needs every entry's value to have
        // been consumed by the loop.
        reader.endObject()
    }

    /**
     * Writes into the hydrologyData argument, not into this instance, and returns that same
     * object. On an error it returns whatever was set before the failure.
     */
    fun getFeaturesHydrology(reader: JsonReader, hydrologyData: HydrologyData): HydrologyData {
        // A single catch wraps the whole loop, unlike parseMonitorData, so the first failure here
        // stops reading all remaining station keys.
        try {
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                val nextToken = reader.peek()
                if (nextToken == JsonToken.NULL) {
                    reader.skipValue()
                } else {
                    // Keys map to fields by name only; their order in the JSON does not matter,
                    // and a repeated key overwrites the earlier value.
                    if ("swzid" == name) {
                        hydrologyData.id = reader.nextString()
                    } else if ("swzbm" == name) {
                        hydrologyData.deviceCode = reader.nextString()
                    } else if ("swzmc" == name) {
                        hydrologyData.name = reader.nextString()
                    } else if ("hduanbm" == name) { //所属河段编码
                        hydrologyData.legCode = reader.nextString()
                    } else if ("jd" == name) { //东经
                        // Note the pairing: "jd" fills lng and "wd" fills lat. For
                        // {"jd":114.3,"wd":30.5}, lng becomes 114.3 and lat becomes 30.5.
                        hydrologyData.lng = reader.nextDouble()
                    } else if ("wd" == name) { //北纬
                        hydrologyData.lat = reader.nextDouble()
                    } else if ("hduanmc" == name) { //河段名称
                        hydrologyData.legName = reader.nextString()
                    } else if ("xxdz" == name) { //详细地址
                        hydrologyData.address = reader.nextString()
                    } else if ("monitorData" == name) { //监测数据
                        // Readings go into the same target object. Errors inside the nested object
                        // are caught per entry by parseMonitorData, so they do not reach the catch
                        // below.
                        hydrologyData.parseMonitorData(reader)
                    } else {
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
        } catch (e: Exception) {
            e.printStackTrace()
            reader.skipValue()
        }
        return hydrologyData
    }
}
