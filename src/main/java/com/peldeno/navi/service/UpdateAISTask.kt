/*
 * Fetches ship AIS data and loads it into the MinShip table of mapdb. The HTTP response is first
 * written to downl/aisinfo and then read back with a lenient JsonReader. The table is cleared, a
 * transaction is opened, and only the top-level data value is handed to service.readArray, after
 * which the job advances with updateAISLayer.
 */
package com.peldeno.navi.service

import android.util.JsonReader
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.shipmap.MinShip
import com.peldeno.sql.SqlUtils
import com.peldeno.utils.AndroidUtils
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

class UpdateAISTask(
    private val urlstr: String,
    private val service: LocationService,
    private val time: Long
) : Packet() {
    override fun run() {
        super.run()
        var httpURLConnection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        try {
            httpURLConnection = HttpUtils.getHttpURLConnection(urlstr + "?level=15")
            var status = 0
            if (null != httpURLConnection) {
                // If no connection is returned, status stays 0 and nothing is read or cleared.
                status = httpURLConnection.getResponseCode()
            }
            if (status == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection?.inputStream
                val tempfile = FileUtils.getSDFile("downl/aisinfo")
                tempfile.delete()
                // Parsing reads from this saved copy, not from the network stream.
                AndroidUtils.saveFile(tempfile, inputStream!!)
                val reader = JsonReader(FileReader(tempfile))
                reader.setLenient(true)
                // The clear happens outside the transaction opened next.
                SqlUtils.getInstance().clear(SqlUtils.getInstance()["mapdb"], MinShip::class.java)
                SqlUtils.getInstance()["mapdb"]?.beginTransaction()
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        // readArray must consume the whole data value, since JsonReader requires
                        // each value to be read or skipped before the next hasNext or nextName.
                        if ("data" == name) {
                            service.readArray(
                                reader, time
                            )
                        } else if ("status" == name) {
                            reader.skipValue()
                        } else if ("message" == name) {
                            reader.skipValue()
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()

                    // The temp file is deleted and the job advanced only when the whole object
                    // parsed without an exception.
                    tempfile.delete()
                    val job = service.jobProcess
                    if (job != null) {
                        job.nextJob("updateAISLayer", "")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The transaction is marked successful even after an exception, so rows that
                    // readArray wrote before a failure are committed.
                    SqlUtils.getInstance()["mapdb"]
                        ?.setTransactionSuccessful()
                    SqlUtils.getInstance()["mapdb"]
                        ?.endTransaction()
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            // Timeouts are dropped silently; other errors are only printed.
            if (e !is SocketTimeoutException) {
                e.printStackTrace()
            }
        } finally {
            // The stream is closed and the connection disconnected, whatever the outcome.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            httpURLConnection?.disconnect()
        }
    }


}
