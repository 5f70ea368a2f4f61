/*
 * Refreshes the stored fence records, which are rows of type "101" in the mapdb MapData table,
 * from a remote data file. loadFence reads the stored version, asks AndroidUtils.getDataUrl for a
 * file and queues a Packet task on the LocationService that downloads it. insertDb then reads the
 * downloaded JSON array and replaces all type "101" rows in one transaction. getFeatures turns
 * each "properties" object into a MapData and, for polygon geometry, works out a bounding box and
 * centre. The only shared state is fencetime, which gates a fallback request at version 0.
 */
package com.peldeno.navi.service

import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import java.io.File
import java.io.FileReader
import java.io.IOException

class FenceUtils {
    /**
     * Holds the time passed to loadFence at the last download that returned a non-null result; it
     * stays 0 until then and is written by the queued task, not by loadFence itself.
     */
    private var fencetime = 0L
    fun loadFence(
        locationService: LocationService,
        mapSDKUtils: MapSDKUtils?,
        time: Long
    ) {
        // Returns at once when the service already holds an "alarm" entry, so no second request or
        // task is started while that entry exists.
        if (locationService.containsKey("alarm")) return
        val classTable = SqlUtils.getInstance().getClassTable(MapData::class.java)
        // Reads at most one stored fence row to learn the version now in the database; with no
        // rows the version stays 0.
        val data: List<MapData> = SqlUtils.getInstance().selectBySql(
            SqlUtils.getInstance()["mapdb"], MapData::class.java,
            "select * from $classTable where type = ? "
                    + " limit ?",
            arrayOf("101", "1")
        )
        var version = 0
        if (data.isNotEmpty()) {
            val alarmData = data[0]
            version = alarmData.version
        }
        // insertDb reads no instance field, so calling it on this fresh instance stores the same
        // rows as calling it on this one.
        val utils = FenceUtils()
        var json = AndroidUtils.getDataUrl("alarm", version)
        // When no URL comes back for the stored version, a second request at version 0 is made,
        // but only if more than 3600000 ms has passed since fencetime; e.g. fencetime 0 and time
        // 5000000 retries, since 5000000 > 3600000.
        if (json == null && (time - fencetime > 3600000)) {
            json =
                AndroidUtils.getDataUrl("alarm", 0)
        }
        if (json != null) {
            // Copies the var into a val so the object below captures a value the compiler knows is
            // non-null.
            val json = json
            locationService.containsTask("alarm", object : Packet() {
                override fun run() {
                    super.run()
                    // The version inside the fetched data, not the stored one, names the file and
                    // is written to every inserted row.
                    val version = json.getInt("version")
                    val url = json.getString("url")
                    val file = FileUtils.getSDFile("map/navigation_data_alarm$version.json")
                    val result =
                        HttpUtils.downloadFile(url, file.path)
                    // Only a non-null download result advances fencetime and triggers the replace;
                    // the file is then deleted whether or not insertDb stored anything.
                    if (result != null) {
                        fencetime = time
                        utils.insertDb(file, mapSDKUtils, version)
                        file.delete()
                    }
                }
            })
        }
    }

    /**
     * Expects a top-level array of objects; from each object only the "properties" member becomes
     * a row, and other members are skipped. Returns true only when at least one row was written
     * and the whole array was read without an exception. A missing or null file returns false and
     * opens no transaction.
     */
    fun insertDb(file: File?, mapSDKUtils: MapSDKUtils?, version: Int): Boolean {
        val mapDataTableName =
            SqlUtils.getInstance().getClassTable(MapData::class.java.name)
        var result = false
        if (file != null && file.exists()) {
            val reader = JsonReader(FileReader(file))
            // Lenient mode lets the reader accept JSON that strict parsing would reject.
            reader.isLenient = true
            SqlUtils.getInstance()["mapdb"]?.beginTransaction()
            try {
                // This delete runs inside the transaction, so it is undone when parsing fails.
                SqlUtils.getInstance().execSQL(
                    SqlUtils.getInstance()["mapdb"],
                    "DELETE FROM $mapDataTableName where type = ? ", arrayOf("101")
                )
                reader.beginArray()
                while (reader.hasNext()) {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val tag = reader.nextName()
                        if ("properties" == tag) {
                            val data = getFeatures(reader, mapSDKUtils)
                            data.version = version
                            SqlUtils.getInstance()
                                .replaceinto(SqlUtils.getInstance()["mapdb"]!!, data)
                            result = true
                        } else if ("type" == tag) {
                            reader.skipValue()
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                }
                reader.endArray()
                SqlUtils.getInstance()["mapdb"]?.setTransactionSuccessful()
            } catch (e: Exception) {
                result = false
                e.printStackTrace()
            } finally {
                // Marked successful only after the whole array was read, so a parse error rolls
                // back the delete and any rows written. The exception itself is only printed.
                SqlUtils.getInstance()["mapdb"]?.endTransaction()
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return result
    }

    /**
     * Each key is handled in its own try block. On an exception, the reader skips the current
     * value unless it already sits at the next name or at the object's end, so one bad value
     * leaves that field at its default and parsing goes on. For example, "name": null makes
     * nextString throw, peek then sees NULL, and the value is skipped.
     */
    private fun getFeatures(reader: JsonReader, mapSDKUtils: MapSDKUtils?): MapData {
        reader.beginObject()
        val data = MapData()
        while (reader.hasNext()) {
            try {
                when (val key = reader.nextName()) {
                    "address" -> {
                        data.address = reader.nextString()
                    }
                    "id" -> {
                        data.id = reader.nextString()
                    }
                    "key1" -> {
                        data.key1 = reader.nextString()
                    }
                    "key2" -> {
                        data.key2 = reader.nextString()
                    }
                    "key3" -> if (reader.peek() == JsonToken.STRING) {
                        data.key3 = reader.nextString()
                    } else reader.skipValue()
                    "legCode" -> if (reader.peek() == JsonToken.STRING) {
                        data.legCode = reader.nextString()
                    } else reader.skipValue()
                    "legName" -> {
                        data.legName = reader.nextString()
                    }
                    "name" -> {
                        data.name = reader.nextString()
                    }
                    "region" -> {
                        data.region = reader.nextString()
                    }
                    "regionName" -> {
                        data.regionName = reader.nextString()
                    }
                    "scale" -> {
                        data.scale = reader.nextString()
                    }
                    "style" -> {
                        data.style = reader.nextString()
                    }
                    "type" -> {
                        data.type = reader.nextString()
                    }
                    "typeString" -> {
                        data.typeString = reader.nextString()
                    }
                    "value1" -> {
                        data.value1 = reader.nextString()
                    }
                    "value2" -> {
                        data.value2 = reader.nextString()
                    }
                    "value3" -> {
                        data.value3 = reader.nextString()
                    }
                    "useCode" -> if (reader.peek() == JsonToken.STRING) {
                        val nextString = reader.nextString()
                        val strs =
                            nextString.split("|").toTypedArray()
                        // More than ten parts are stored unchanged. For example, "12||34" splits
                        // into 12, an empty part and 34, and becomes "12|00|34|" followed by seven
                        // "00|". A trailing '|' adds an empty last part, so ten codes ending in
                        // '|' give eleven parts and are kept as they are.
                        if (strs.size > 10) {
                            data.useCode = nextString
                        } else {
                            // pad to ten '|'-terminated codes, empty ones become "00"
                            val code = StringBuilder()
                            for (i in 0..9) {
                                if (i < strs.size) {
                                    if (strs[i].isEmpty()) {
                                        code.append("00|")
                                    } else {
                                        code.append(strs[i])
                                        code.append("|")
                                    }
                                } else {
                                    code.append("00|")
                                }
                            }
                            data.useCode = code.toString()
                        }
                    } else reader.skipValue()
                    "geometryString" -> {
                        val geometryString = reader.nextString()
                        // The raw text is kept for every geometry; the type, box and centre are
                        // set only when the text starts with "POLYGON".
                        data.geometryString = geometryString
                        if (geometryString.startsWith("POLYGON")) {
                            var maxlat = 0.0
                            var minlat = 0.0
                            var maxlng = 0.0
                            var minlng = 0.0
                            // Drops everything before the first "((". If "((" is absent, indexOf
                            // gives -1 and substring throws, which the per-key handler catches
                            // after geometryString was already stored.
                            val geometryString = geometryString.substring(geometryString.indexOf("((",0, false))
                            data.geometryType = "POLYGON"
                            val strings = geometryString.split("))")
                            for (string in strings) {
                                val lineString = string.trim()
                                // Splitting on "))" gives one piece per group of rings; pieces of
                                // ten characters or fewer, such as the empty tail after the last
                                // "))", are ignored.
                                if (lineString.length > 10) {
                                    val lines = lineString.replace("(", "").replace(")", "").split(",").toTypedArray()
                                    for (line in lines) {
                                        // Each point is read as two numbers separated by a single
                                        // space, and the second number is passed to convert first.
                                        // With no mapSDKUtils every conversion is null and the box
                                        // stays at zero.
                                        val latlng = line.trim().split(" ")
                                        val latLng = mapSDKUtils?.convert(
                                            latlng[1].toDouble(),
                                            latlng[0].toDouble()
                                        )
                                        if (latLng != null) {
                                            // converted point: index 1 is latitude, index 0 is longitude
                                            if (maxlat == 0.0) {
                                                maxlat = latLng[1]
                                                minlat = latLng[1]
                                                maxlng = latLng[0]
                                                minlng = latLng[0]
                                            } else {
                                                if (maxlat < latLng[1]) maxlat = latLng[1] else if (minlat > latLng[1]) minlat =
                                                    latLng[1]
                                                if (maxlng < latLng[0]) maxlng = latLng[0] else if (minlng > latLng[0]) minlng =
                                                    latLng[0]
                                            }
                                        }
                                    }
                                }
                            }
                            data.maxlat = maxlat
                            data.maxlng = maxlng
                            data.minlat = minlat
                            data.minlng = minlng
                            // The centre is the midpoint of the box; e.g. latitudes 30.0 to 32.0
                            // give lat 31.0.
                            data.lat = (maxlat + minlat) / 2
                            data.lng = (maxlng + minlng) / 2
                        }
                    }
                    else -> {
                        // Unknown keys are logged by name and their values skipped.
                        Log.e("TAG", "ww====" + key)
                        reader.skipValue()
                    }
                }
            } catch (e: Exception) {
                val next = reader.peek()
                if (next != JsonToken.NAME && next != JsonToken.END_OBJECT) reader.skipValue()
            }
        }
        // Consumes the closing brace, so insertDb's loop resumes at the next member of the
        // enclosing object.
        reader.endObject()
        return data
    }
}
