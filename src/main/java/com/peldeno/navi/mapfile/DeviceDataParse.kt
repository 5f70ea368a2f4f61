/*
 * Reads a JSON array of feature objects from a file, turns each object's "properties" into a
 * DeviceData, works out its geometry type, bounding box and display point from the geometry text,
 * and writes each record to the "mapdb" database as soon as it is parsed. load opens the file and
 * passes a lenient JsonReader to readArray, which calls get once per array element. get calls
 * properties to map the fields and then parses geometryString. Each coordinate pair goes through
 * MapSDKUtils.convert with the pair's second number passed first, and the result's index 1 is
 * stored as latitude and index 0 as longitude. When mapSDKUtils is null, convert is skipped and no
 * converted coordinates are stored.
 */
package com.peldeno.navi.mapfile

import android.util.JsonReader
import android.util.JsonToken
import android.util.Log
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.monitorlayer.DeviceData
import com.peldeno.sql.SqlUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException

class DeviceDataParse {
    /**
     * A null file is ignored. A missing file makes the FileReader constructor throw, and that
     * happens before the try block, so the exception reaches the caller. Any failure while reading
     * is printed and swallowed instead, and records stored before the failure stay in the database
     * because each one is written as soon as it is parsed.
     */
    @Throws(FileNotFoundException::class)
    fun load(file: File?, mapSDKUtils: MapSDKUtils?, id: String, version: Int) {
        if (file == null) {
            return
        }
        val reader = JsonReader(FileReader(file))
        // Lenient mode lets the reader accept JSON that strict mode would reject, so slightly
        // malformed export files can still be read.
        reader.isLenient = true
        try {
            readArray(reader, mapSDKUtils, id, version)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                reader.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The input must be a top-level array. Every element is consumed by get, including the ones
     * that produce no record, so the reader stays aligned for endArray.
     */
    @Throws(IOException::class)
    private fun readArray(
        reader: JsonReader,
        mapSDKUtils: MapSDKUtils?,
        id: String,
        version: Int
    ) {
        reader.beginArray()
        while (reader.hasNext()) {
            val obj = get(reader, mapSDKUtils)
            // get returns null when an element has no "properties" key, and the type check skips
            // those elements.
            if (obj is DeviceData) {
                // Each stored record is tagged with the caller's id and version so that rows from
                // this file can be told apart in the database.
                obj.belongto = id
                obj.version = version
                replaceinto(obj)
            }
        }
        reader.endArray()
    }

    /**
     * Expects the reader to be positioned at an object. Each known key is read only when its token
     * has the expected type, and any other value is skipped, so a null or wrongly typed value
     * leaves the field at its DeviceData default instead of throwing. Unknown keys are logged and
     * skipped.
     */
    @Throws(IOException::class)
    private fun properties(reader: JsonReader): DeviceData {
        reader.beginObject()
        val properties = DeviceData()
        while (reader.hasNext()) {
            val name = reader.nextName()
            when (name) {
                "id" -> if (reader.peek() == JsonToken.STRING) {
                    properties.id = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "key1" -> if (reader.peek() == JsonToken.STRING) {
                    properties.key1 = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "key2" -> if (reader.peek() == JsonToken.STRING) {
                    properties.key2 = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "key3" -> if (reader.peek() == JsonToken.STRING) {
                    properties.key3 = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "value1" -> if (reader.peek() == JsonToken.STRING) {
                    properties.value1 = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "zoom" -> if (reader.peek() == JsonToken.NUMBER) {
                    properties.zoom = reader.nextDouble()
                } else {
                    reader.skipValue()
                }

                "value2" -> if (reader.peek() == JsonToken.STRING) {
                    properties.value2 = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "value3" -> if (reader.peek() == JsonToken.STRING) {
                    properties.value3 = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "type" -> if (reader.peek() == JsonToken.STRING) {
                    properties.type = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "region" -> if (reader.peek() == JsonToken.STRING) {
                    properties.region = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "regionName" -> if (reader.peek() == JsonToken.STRING) {
                    properties.regionName = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "contacter" -> if (reader.peek() == JsonToken.STRING) {
                    properties.contacter = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "phone" -> if (reader.peek() == JsonToken.STRING) {
                    properties.phone = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "legName" -> if (reader.peek() == JsonToken.STRING) {
                    properties.legName = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "legCode" -> if (reader.peek() == JsonToken.STRING) {
                    properties.legCode = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "address" -> if (reader.peek() == JsonToken.STRING) {
                    properties.address = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "typeString" -> if (reader.peek() == JsonToken.STRING) {
                    properties.typeString = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "geometryString" -> if (reader.peek() == JsonToken.STRING) {
                    properties.geometryString = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "useCode" -> if (reader.peek() == JsonToken.STRING) {
                    val useCode = reader.nextString()
                    // The split is on a literal "|", and trailing empty pieces are kept, so "a|b|"
                    // gives three pieces.
                    val useCodes = useCode.split("\\|".toRegex()).toTypedArray()
                    // Values with at most ten pieces are normalised to exactly ten "|"-terminated
                    // segments, with empty or missing ones filled with "00". For example, "a||b"
                    // becomes "a|00|b|00|00|00|00|00|00|00|". Values with more than ten pieces are
                    // stored unchanged.
                    if (useCodes.size <= 10) {
                        val builder = StringBuilder()
                        for (i in 0..9) {
                            if (i < useCodes.size) {
                                if (useCodes[i].isEmpty()) {
                                    builder.append("00|")
                                } else {
                                    builder.append(useCodes[i]).append("|")
                                }
                            } else {
                                builder.append("00|")
                            }
                        }
                        properties.useCode = builder.toString()
                    } else {
                        properties.useCode = useCode
                    }
                } else {
                    reader.skipValue()
                }

                "deviceName" -> if (reader.peek() == JsonToken.STRING) {
                    properties.deviceName = reader.nextString()
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numeric names go through Double, so 12 is stored as "12.0".
                    properties.deviceName = java.lang.Double.valueOf(reader.nextDouble()).toString()
                } else {
                    reader.skipValue()
                }

                "businessId" -> if (reader.peek() == JsonToken.STRING) {
                    properties.businessId = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "deviceCode" -> if (reader.peek() == JsonToken.STRING) {
                    properties.deviceCode = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "deviceType" -> if (reader.peek() == JsonToken.STRING) {
                    properties.deviceType = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "deviceSubType" -> if (reader.peek() == JsonToken.STRING) {
                    properties.deviceSubType = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "deviceStatus" -> if (reader.peek() == JsonToken.STRING) {
                    properties.deviceStatus = reader.nextString()
                } else {
                    reader.skipValue()
                }

                "areaCode" -> if (reader.peek() == JsonToken.NUMBER) {
                    properties.areaCode = reader.nextInt()
                } else {
                    reader.skipValue()
                }

                "hblbString" -> {
                    properties.type="navigation"
                    properties.value1 = reader.nextString()
                }

                "hblxString" -> {
                    properties.type="navigation"
                    properties.value2 = reader.nextString()
                }

                "bzgnString" -> properties.value3 = reader.nextString()
                "szabString" -> reader.nextString()
                else -> {
                    Log.e("TAG", "==$name")
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return properties
    }



    /**
     * Reads one feature object. Only "properties" is parsed; "type" is consumed and every other
     * key, such as a separate geometry member, is skipped. Geometry comes only from
     * properties.geometryString, and its type is chosen by the text prefix. An object without
     * "properties" yields null.
     */
    @Throws(IOException::class)
    private operator fun get(reader: JsonReader, mapSDKUtils: MapSDKUtils?): DeviceData? {
        reader.beginObject()
        var properties: DeviceData? = null
        while (reader.hasNext()) {
            val name = reader.nextName()
            if ("properties" == name) {
                properties = properties(reader)
                val geometryString = properties.geometryString
                // MULTIPOINT is tested before POINT, but neither prefix is a prefix of the other,
                // so the order does not decide the branch.
                if (geometryString.startsWith("MULTIPOINT")) {
                    properties.geometryType = "MULTIPOINT"
                    val geometryStringTemp =
                        geometryString.replace("MULTIPOINT", "")
                    // Parentheses are dropped and only the text before the first comma is kept:
                    // "MULTIPOINT((120.5 30.2),(121 31))" leaves "120.5 30.2".
                    val points = geometryStringTemp.substring(1, geometryStringTemp.length - 1)
                        .replace("(", "").replace(")", "")
                        .split(",")[0].trim()
                        .split(" ".toRegex())
                        .toTypedArray()
                    // If convert returns null, the bounds stay at their DeviceData defaults.
                    val doubs = mapSDKUtils?.convert(
                        java.lang.Double.valueOf(
                            points[1]
                        ), java.lang.Double.valueOf(points[0])
                    )
                    if (doubs != null) {
                        //逻辑线因为只有一个点就将,范围赋值为改点值
                        properties.maxlat = doubs[1]
                        properties.maxlng = doubs[0]
                        properties.minlng=properties.maxlng
                        properties.minlat=properties.maxlat
                    }
                } else if (geometryString.startsWith("MULTIPOLYGON")) {
                    properties.geometryType = "MULTIPOLYGON"
                    // All four bounds start at 0.0, and maxLat == 0.0 below marks "no point
                    // converted yet". If no point converts, all four bounds are stored as 0.0.
                    var maxLat = 0.0
                    var minLat = 0.0
                    var maxLng = 0.0
                    var minLng = 0.0
                    val geometryStringTemp =
                        geometryString.replace("MULTIPOLYGON", "")
                    // Splitting on "))" separates the polygons. Each polygon is then split on ")"
                    // into rings, each ring on "," into points, and each point on " " after its
                    // "(" characters are removed.
                    val pointsStringArr1 = geometryStringTemp.split("\\)\\)".toRegex())
                        .toTypedArray()
                    for (pointsStringTemp in pointsStringArr1) {
                        val pointsStringTemp0 = pointsStringTemp.trim { it <= ' ' }
                        // Trimmed pieces of ten characters or fewer, such as the empty remainder
                        // after the last "))", are skipped.
                        if (pointsStringTemp0.length > 10) {
                            val pointsStringArr2 = pointsStringTemp0.split("\\)".toRegex())
                                .toTypedArray()
                            for (pointsString in pointsStringArr2) {
                                val pointsArr = pointsString.split(",".toRegex())
                                    .toTypedArray()
                                for (pointString in pointsArr) {
                                    val pointStringTemp =
                                        pointString.replace("(", "")
                                    val point = pointStringTemp.split(" ".toRegex())
                                        .toTypedArray()
                                    // Fragments with fewer than two space-separated tokens cannot
                                    // supply two numbers and are skipped.
                                    if (point.size < 2) {
                                        continue
                                    }
                                    // Parse or convert failures are caught per point, so one bad
                                    // coordinate is printed and the rest of the polygon is still
                                    // used.
                                    try {
                                        val doubs = mapSDKUtils?.convert(
                                            java.lang.Double.valueOf(point[1]),
                                            java.lang.Double.valueOf(point[0])
                                        )
                                        if (doubs != null) {
                                            // The first converted point sets all four bounds; each
                                            // later point can only widen them. A value above the
                                            // maximum cannot also be below the minimum, so else-if
                                            // loses nothing.
                                            if (maxLat == 0.0) {
                                                maxLat = doubs[1]
                                                minLat = maxLat
                                                maxLng = doubs[0]
                                                minLng = maxLng
                                            } else {
                                                if (maxLat < doubs[1]) {
                                                    maxLat =
                                                        doubs[1]
                                                } else if (minLat > doubs[1]) {
                                                    minLat =
                                                        doubs[1]
                                                }
                                                if (maxLng < doubs[0]) {
                                                    maxLng =
                                                        doubs[0]
                                                } else if (minLng > doubs[0]) {
                                                    minLng =
                                                        doubs[0]
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                    properties.maxlat = maxLat
                    properties.maxlng = maxLng
                    properties.minlng = minLng
                    properties.minlat = minLat
                } else if (geometryString.startsWith("MULTILINESTRING")) {
                    properties.geometryType = "MULTILINESTRING"
                    val geometryStringTemp =
                        geometryString.replace("MULTILINESTRING", "")
                    // The outer bracket pair is dropped here. For "MULTILINESTRING((1 2,3 4),(5
                    // 6,7 8))" this leaves "(1 2,3 4),(5 6,7 8)", and the split on ")" gives "(1
                    // 2,3 4", ",(5 6,7 8" and an empty piece.
                    val points = geometryStringTemp.substring(1, geometryStringTemp.length - 1)
                    var maxLat = 0.0
                    var minLat = 0.0
                    var maxLng = 0.0
                    var minLng = 0.0
                    val pointsStringArr = points.split("\\)".toRegex()).toTypedArray()
                    for (pointString in pointsStringArr) {
                        // Pieces of two characters or fewer, such as the trailing empty one, are
                        // skipped.
                        if (pointString.length > 2) {
                            // This drops the leading "(" or ",", and the next line drops a
                            // following "(". In the example above both pieces become "1 2,3 4" and
                            // "5 6,7 8".
                            val pointsString = pointString.substring(1, pointString.length)
                            val pointsStringTemp = if (pointsString.startsWith("(")) pointsString.substring(1, pointsString.length) else pointsString
                            val pointsStringArr2 = pointsStringTemp.split(",".toRegex())
                                .toTypedArray()
                            for (pointsString2 in pointsStringArr2) {
                                val point =
                                    pointsString2.split(" ".toRegex()).toTypedArray()
                                // This branch has no try block, so a malformed pair throws out of
                                // get and is caught in load, which stops the whole file.
                                val doubs = mapSDKUtils?.convert(
                                    java.lang.Double.valueOf(
                                        point[1]
                                    ), java.lang.Double.valueOf(
                                        point[0]
                                    )
                                )
                                if (doubs != null) {
                                    // This uses the same first-point seeding and widening as the
                                    // polygon branch.
                                    if (maxLat == 0.0) {
                                        maxLat = doubs[1]
                                        minLat = maxLat
                                        maxLng = doubs[0]
                                        minLng = maxLng
                                    } else {
                                        if (maxLat < doubs[1]) {
                                            maxLat =
                                                doubs[1]
                                        } else if (minLat > doubs[1]) {
                                            minLat =
                                                doubs[1]
                                        }
                                        if (maxLng < doubs[0]) {
                                            maxLng =
                                                doubs[0]
                                        } else if (minLng > doubs[0]) {
                                            minLng =
                                                doubs[0]
                                        }
                                    }
                                }
                            }
                        }
                    }
                    properties.maxlat = maxLat
                    properties.maxlng = maxLng
                    properties.minlng = minLng
                    properties.minlat = minLat
                } else if (geometryString.startsWith("POINT")) {
                    properties.geometryType = "POINT"
                    val geometryStringTemp =
                        geometryString.replace("POINT", "")
                    // "POINT(120 30)" becomes "(120 30)" after the keyword is removed, then "120
                    // 30", and splits into ["120", "30"], so convert receives 30 and then 120.
                    val points = geometryStringTemp.substring(1, geometryStringTemp.length - 1)
                        .split(" ".toRegex())
                        .toTypedArray()
                    val doubs = mapSDKUtils?.convert(
                        java.lang.Double.valueOf(
                            points[1]
                        ), java.lang.Double.valueOf(points[0])
                    )
                    if (doubs != null) {
                        //只有一个点，范围赋值为该点值
                        properties.maxlat = doubs[1]
                        properties.maxlng = doubs[0]
                        properties.minlng=properties.maxlng
                        properties.minlat=properties.maxlat
                    }
                } else if (geometryString.isNotEmpty()) {
                    Log.e("TAG", "缺少解释的数据类型=" + properties?.deviceName + "==" + geometryString)
                }
            } else if ("type" == name) {
                reader.nextString()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        if (properties != null) {
            // The display point comes from the third "|" segment of useCode when that segment
            // holds two space-separated numbers whose second number is non-zero. For example,
            // "00|00|120.5 30.2|..." converts 30.2 and 120.5.
            val items = properties.useCode.split("|")
            // useCode 第三段为"经度 纬度"时，用作显示点
            if(items.size>2  && items[2].length>2){
                val items2 = items[2].split(" ")
                if(items2.size==2 && items2[1].toDouble()!=0.0) {
                    val doubs = mapSDKUtils?.convert(
                        items2[1].toDouble(),
                        items2[0].toDouble()
                    )
                    if (doubs != null) {
                        properties.lat = doubs[1]
                        properties.lng = doubs[0]
                    }
                }
            }
            // 如果点为空，显示点在范围中心
            if (properties.lng == 0.0) {
                properties.lat = (properties.maxlat+properties.minlat) / 2
                properties.lng = (properties.maxlng+properties.minlng) / 2
            }
            return properties
        }
        return null
    }


    /**
     * Hands the record to SqlUtils.replaceinto together with the database handle that the SqlUtils
     * singleton returns for "mapdb". It is called once per parsed record, in file order.
     */
    private fun replaceinto(obj: Any) {
        SqlUtils.getInstance().replaceinto(SqlUtils.getInstance()["mapdb"], obj)
    }
}
