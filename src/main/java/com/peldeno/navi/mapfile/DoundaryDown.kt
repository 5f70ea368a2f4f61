/*
 * Downloads a GeoJSON-style boundary feature collection over HTTP, saves it to a local file and
 * streams it with JsonReader into BoundaryData rows in the "mapdb" database. getData drives the
 * flow: it fetches and stores the body, begins a transaction, clears the existing BoundaryData
 * rows, then calls readArray, which walks the "features" array and calls get once per feature
 * before writing the row with replaceinto. get keeps the name, id and hdbm properties and passes
 * each coordinate through MapSDKUtils. It writes the converted rings to a per-feature text file
 * and records the bounding box of the converted points. properties maps a flat object of string
 * fields onto MapData and pads useCode to ten slots.
 */
package com.peldeno.navi.mapfile

import android.database.sqlite.SQLiteDatabase
import android.util.JsonReader
import android.util.JsonToken
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.peldeno.maplib.MapSDKUtils
import com.peldeno.navi.traffic.BoundaryData
import com.peldeno.navi.traffic.MapData
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.UUID

/**
 * 边界地图数据
 */
class DoundaryDown {


    /**
     * Reads one feature object, starting at its opening brace, and leaves the reader just past its
     * closing brace. Properties and geometry may come in either order, but the points file is
     * named from whatever id has been read when geometry ends, so an id that appears after
     * geometry is not used for the file name.
     */
    @Throws(IOException::class)
    private fun get(reader: JsonReader, mapSDKUtils: MapSDKUtils?): BoundaryData {
        val boundaryData = BoundaryData()
        reader.beginObject()
        while (reader.hasNext()) {
            val nextName = reader.nextName()
            if ("properties" == nextName) {
                reader.beginObject()
                while (reader.hasNext()) {
                    val names = reader.nextName()
                    if ("hdbxmc" == names) {
                        // Only a string value becomes the name; any other type is skipped so the
                        // reader stays aligned with the next key.
                        if(reader.peek() == JsonToken.STRING) {
                            boundaryData.name = reader.nextString()
                        } else {
                            reader.skipValue()
                        }
                    } else if ("hdxzdj" == names) {
                        reader.skipValue()
                    } else if ("id" == names) {
                        // The id may be a number or a string; a number is read with nextInt, so 42
                        // is stored as "42".
                        if(reader.peek() == JsonToken.NUMBER) {
                            boundaryData.id = reader.nextInt().toString()
                        } else if(reader.peek() == JsonToken.STRING) {
                            boundaryData.id = reader.nextString()
                        }  else {
                            reader.skipValue()
                        }
                    } else if ("hdbm" == names) {
                        if(reader.peek() == JsonToken.STRING) {
                            var hdname = reader.nextString()
                            // Makes a non-empty code end in a comma: "A01" becomes "A01,", "A01,"
                            // is unchanged and an empty string stays empty.
                            if(hdname.isNotEmpty() && !hdname.endsWith(",")) {
                                hdname += ","
                            }
                            boundaryData.hdbm = hdname
                        } else {
                            reader.skipValue()
                        }
                    } else if ("elevation" == names) {
                        reader.skipValue()
                    } else {
                        reader.skipValue()
                    }
                }
                reader.endObject()
            } else if ("geometry" == nextName) {
                reader.beginObject()
                var linepoint:StringBuilder = StringBuilder()
                // The bounds start at sentinel values so the first converted point replaces them;
                // if no point converts, these sentinels are what get stored.
                var maxlat:Double = -999.0
                var maxlng:Double = -990.0
                var minlat:Double = 999.0
                var minlng:Double = 999.0
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    if ("type" == name) {
                        reader.nextString()
                    } else if ("coordinates" == name) {
                        // Coordinates are read as an array of rings, each an array of pairs with
                        // longitude first. Rings are joined with "|" and points within a ring with
                        // a space, each point written as "x,y", so two rings give text like "x1,y1
                        // x2,y2|x3,y3".
                        reader.beginArray()
                        while (reader.hasNext()) {
                            reader.beginArray()
                            // The separator goes before every ring but the first, even when the
                            // previous ring kept no points, so an empty ring shows up as two
                            // adjacent "|".
                            if(linepoint.isNotEmpty()) {
                                linepoint.append("|")
                            }
                            val point = StringBuilder()
                            while (reader.hasNext()) {
                                reader.beginArray()

                                val lng:Double = reader.nextDouble()
                                val lat:Double = reader.nextDouble()

                                // A pair whose latitude lies outside -90..90 is dropped; its
                                // closing bracket is still consumed so the loop moves on to the
                                // next pair.
                                if(lat < -90 || lat > 90) {
                                    reader.endArray()
                                } else {

                                    // Without a MapSDKUtils every point is dropped, leaving empty
                                    // rings and sentinel bounds.
                                    val latLng = if (mapSDKUtils != null) {
                                        mapSDKUtils.convert(lat, lng)
                                    } else {
                                        null
                                    }
                                    if (latLng != null) {
                                        if (point.isNotEmpty()) {
                                            point.append(" ")
                                        }
                                        // The converted pair is written as index 0 then index 1,
                                        // and the bounds below treat index 1 as latitude and index
                                        // 0 as longitude.
                                        point.append(latLng[0])
                                        point.append(",")
                                        point.append(latLng[1])
                                        reader.endArray()

                                        if (maxlat < latLng[1]) {
                                            maxlat = latLng[1]
                                        }
                                        if (maxlng < latLng[0]) {
                                            maxlng = latLng[0]
                                        }
                                        if (minlat > latLng[1]) {
                                            minlat = latLng[1]
                                        }

                                        if (minlng > latLng[0]) {
                                            minlng = latLng[0]
                                        }
                                    } else {
                                        reader.endArray()
                                    }
                                }
                            }
                            linepoint.append(point.toString())
                            reader.endArray()
                        }
                        reader.endArray()
                    } else {
                        reader.skipValue()
                    }
                }
                // The id-based name is used only when the id is non-empty and its canonical path
                // lies inside mapdb/boundpoint; otherwise a timestamp plus UUID name is used. For
                // example, id "12" gives mapdb/boundpoint/12.txt, while "../x" resolves outside
                // the folder and gets a generated name.
                val namedFile = if(boundaryData.id.isEmpty()) {
                    null
                } else {
                    FileUtils.getSDFile("mapdb/boundpoint/${boundaryData.id}.txt")
                }
                val file = if(namedFile == null || !isInsideFolder(FileUtils.getSDFile("mapdb/boundpoint"), namedFile)) {
                    FileUtils.getSDFile("mapdb/boundpoint/${System.currentTimeMillis()}_${UUID.randomUUID()}.txt")
                } else {
                    namedFile
                }
                FileUtils.saveFile(file, linepoint.toString())
                // The row stores only the path to the points file, so the coordinates themselves
                // live outside the database.
                boundaryData.pointsfile = file.path
                boundaryData.maxlat = maxlat
                boundaryData.maxlng = maxlng
                boundaryData.minlat = minlat
                boundaryData.minlng = minlng
                reader.endObject()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return boundaryData
    }

    /**
     * Compares canonical paths, which resolve ".." segments and symbolic links. The trailing
     * separator keeps a sibling folder such as "boundpoint2" from matching the prefix
     * "boundpoint". Throws IOException if either canonical path cannot be resolved.
     */
    @Throws(IOException::class)
    private fun isInsideFolder(folder: File, file: File): Boolean {
        val folderPath = folder.canonicalPath
        val prefix = if (folderPath.endsWith(File.separator)) folderPath else folderPath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    /* 读取数组 */
    @Throws(IOException::class)
    private fun readArray(reader: JsonReader, mapSDKUtils: MapSDKUtils?, version: Int) {
        // Expects a top-level object; only "features" is read and other keys are skipped. Each
        // feature is parsed, stamped with the version and written at once, so the whole list is
        // never held in memory.
        reader.beginObject()
        while (reader.hasNext()) {
            val nextName = reader.nextName()
            if ("features" == nextName) {
                reader.beginArray()
                while (reader.hasNext()) {
                    val boundaryData = get(reader, mapSDKUtils)
                    boundaryData.version = version
                    SqlUtils.getInstance().replaceinto(SqlUtils.getInstance().get("mapdb"), boundaryData)
                }
                reader.endArray()
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
    }


    /**
     * Does nothing unless the response code is 200; a missing connection counts as 0. Exceptions
     * are caught rather than passed to the caller: socket timeouts silently, others with a printed
     * stack trace.
     */
    @Throws(IOException::class)
    fun getData(urlstr: String?, mapSDKUtils: MapSDKUtils?, version: Int) {
        var inputStream: InputStream? = null
        var urlConnection: HttpURLConnection? = null
        try {
            urlConnection = HttpUtils.getHttpURLConnection(urlstr ?: "")
            val responseCode: Int = urlConnection?.responseCode ?: 0
            if (responseCode == 200) {
                inputStream = urlConnection?.inputStream
                // The body goes first to a fixed file, deleted beforehand, and parsing then reads
                // from disk rather than from the network stream.
                val file = FileUtils.getSDFile("downl/boundinfo")
                file.delete()
                AndroidUtils.saveFile(file, inputStream!!)
                val jsonReader = JsonReader(FileReader(file))
                // Lenient mode lets the reader accept some input that strict JSON rules would
                // reject.
                jsonReader.setLenient(true)
                var maptransaction: SQLiteDatabase? = null
                try {
                    // 删除老数据
                    maptransaction = SqlUtils.getInstance().get("mapdb")
                    maptransaction?.beginTransaction()
                    SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb"), BoundaryData::class.java)
                    // Deleting this folder is a file operation, so a rollback of the transaction
                    // does not restore it.
                    FileUtils.delFile(FileUtils.getSDFile("mapdb/bound"))

                    readArray(jsonReader, mapSDKUtils, version)
                    maptransaction?.setTransactionSuccessful()

                    // The downloaded file is removed only when parsing succeeds; after a failure
                    // it stays on disk.
                    FileUtils.delFile(file)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The transaction is marked successful only after readArray completes, so a
                    // parse error rolls back the clear and every row written before it.
                    maptransaction = SqlUtils.getInstance().get("mapdb")
                    maptransaction?.endTransaction()
                    try {
                        // Closing the JsonReader also closes the FileReader it wraps.
                        jsonReader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            if (e !is SocketTimeoutException) {
                e.printStackTrace()
            }
        } finally {
            // inputStream is set only on a 200 response; the connection is disconnected whatever
            // the outcome.
            if (inputStream != null) {
                inputStream.close()
            }
            if (urlConnection != null) {
                urlConnection.disconnect()
            }
        }
    }



    /**
     * Reads a flat object into a new MapData. Each field is copied only when its value is a JSON
     * string, and any other value is skipped to keep the reader aligned.
     */
    @Throws(IOException::class)
    private fun properties(reader: JsonReader): MapData {
        reader.beginObject()
        val mapData = MapData()
        while (reader.hasNext()) {
            val nextName = reader.nextName()
            if ("style" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.style = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("scale" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.scale = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("id" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.id = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("key1" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.key1 = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("key2" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.key2 = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("key3" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.key3 = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("value1" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.value1 = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("value2" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.value2 = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("value3" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.value3 = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("type" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.type = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("region" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.region = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("regionName" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.regionName = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("legName" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.legName = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("legCode" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.legCode = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("address" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.address = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("typeString" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.typeString = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("areaCode" == nextName) {
                // areaCode is consumed but not stored.
                if(reader.peek() == JsonToken.NUMBER) {
                    reader.nextInt()
                } else {
                    reader.skipValue()
                }
            } else if ("geometryString" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.geometryString = reader.nextString()
                } else {
                    reader.skipValue()
                }
            } else if ("useCode" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    val useCode = reader.nextString()
                    // Splits on "|" and rebuilds exactly ten slots, each followed by "|", with an
                    // empty or absent slot written as "00". "01||03" splits to ["01","","03"] and
                    // becomes "01|00|03|00|00|00|00|00|00|00|". More than ten parts keep the
                    // original string unchanged.
                    val useCodes = useCode.split("|")
                    if(useCodes.size <= 10) {
                        val builder = StringBuilder()
                        for(i in 0 until 10) {
                            if(i < useCodes.size) {
                                if(useCodes[i].isEmpty()) {
                                    builder.append("00|")
                                } else {
                                    builder.append(useCodes[i])
                                    builder.append("|")
                                }
                            } else {
                                builder.append("00|")
                            }
                        }
                        mapData.useCode = builder.toString()
                    } else {
                        mapData.useCode = useCode
                    }
                } else {
                    reader.skipValue()
                }
            } else if ("name" == nextName) {
                if(reader.peek() == JsonToken.STRING) {
                    mapData.name = reader.nextString()
                } else if(reader.peek() == JsonToken.NUMBER) {
                    // A numeric name is stored through Double.toString, so 5 becomes "5.0".
                    mapData.name = reader.nextDouble().toString()
                } else {
                    reader.skipValue()
                }
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()
        return mapData
    }

}
