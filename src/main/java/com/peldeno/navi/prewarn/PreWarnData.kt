package com.peldeno.navi.prewarn

import android.util.JsonReader

import com.peldeno.sql.SQLExclude
import com.peldeno.sql.SQLID

@SQLExclude("autoupdate")
class PreWarnData {
    /**
     * This field is filled from the JSON key yjjlid, not from a key named id.
     */
    @SQLID("id")
    var id = ""
    var yjdxid = ""
    var yjjb = ""
    var yjnr = ""
    var yjsj = ""
    var sffb = ""
    var yjlx = ""
    var yjlxzl = ""
    var clzt = ""
    var fbsj = ""
    var creattime = ""
    var gldwbm = ""
    var xgr = ""
    var xgsj = ""
    var yjdxmc = ""
    var fbfw = ""
    var fbzq = ""
    var fbr = ""
    var odscreatetime = ""
    var odsmodifytime = ""
    /**
     * This is read with nextInt, so the JSON value must be a number or a numeric string; anything
     * else is skipped and the field stays 0.
     */
    var delflag = 0

    var type = ""

    /**
     * The reader must sit just before an object's opening brace, and on return it sits just after
     * the closing brace. The type argument defaults to ERROR and replaces any type set earlier on
     * this instance.
     */
    fun getPreWarnData(reader: JsonReader, type: String = ERROR): PreWarnData {
        reader.beginObject()
        this.type = type
        while (reader.hasNext()) {
            // A value that nextString or nextInt cannot return, such as a JSON null, throws. The
            // catch then skips that value, so the loop goes on with the next key instead of
            // stopping.
            try{
                val key = reader.nextName()
                if("yjjlid" == key) {
                    id = reader.nextString()
                } else if("yjdxid" == key) {
                    yjdxid = reader.nextString()
                } else if("yjjb" == key) {
                    yjjb = reader.nextString()
                } else if("yjnr" == key) {
                    yjnr = reader.nextString()
                } else if("yjsj" == key) {
                    yjsj = reader.nextString()
                } else if("sffb" == key) {
                    sffb = reader.nextString()
                } else if("yjlx" == key) {
                    yjlx = reader.nextString()
                } else if("yjlxzl" == key) {
                    yjlxzl = reader.nextString()
                } else if("clzt" == key) {
                    clzt = reader.nextString()
                } else if("fbsj" == key) {
                    fbsj = reader.nextString()
                } else if("creattime" == key) {
                    creattime = reader.nextString()
                } else if("gldwbm" == key) {
                    gldwbm = reader.nextString()
                } else if("xgr" == key) {
                    xgr = reader.nextString()
                } else if("xgsj" == key) {
                    xgsj = reader.nextString()
                } else if("yjdxmc" == key) {
                    yjdxmc = reader.nextString()
                } else if("fbfw" == key) {
                    fbfw = reader.nextString()
                } else if("fbzq" == key) {
                    fbzq = reader.nextString()
                } else if("fbr" == key) {
                    fbr = reader.nextString()
                } else if("odscreatetime" == key) {
                    odscreatetime = reader.nextString()
                } else if("odsmodifytime" == key) {
                    odsmodifytime = reader.nextString()
                } else if("delflag" == key) {
                    delflag = reader.nextInt()
                } else {
                    reader.skipValue()
                }
            } catch (e:Exception) {
                reader.skipValue()
            }
        }
        reader.endObject()

        return this
    }

    companion object {
        const val I: String = "I"
        const val II: String = "II"
        const val III: String = "III"
        const val IV: String = "IV"
        const val ERROR: String = "0"
        const val Normal: String = "1"

    }
}
