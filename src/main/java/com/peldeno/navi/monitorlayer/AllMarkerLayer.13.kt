package com.peldeno.navi.monitorlayer

import android.text.TextUtils
import android.util.JsonReader
import android.view.View
import android.widget.ImageView
import com.android.utils.HttpUtils
import com.android.utils.LibManager
import com.android.utils.MapUtils
import com.android.utils.Packet
import com.peldeno.config.ConfigLoad
import com.peldeno.maplib.DrawHandle
import com.peldeno.navi.MainActivity
import com.peldeno.navi.R
import com.peldeno.navi.favorites.FavoriteData
import com.peldeno.navi.prewarn.PreWarnData
import com.peldeno.navi.traffic.MapData
import com.peldeno.navi.utils.SharedPreferencesUtils
import com.peldeno.publib.JobProcess
import com.peldeno.sql.SqlUtils
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

class AllMarkerLayer : DrawHandle() {

    var mRunnable: Packet? = null

    fun showPath(runnable: Packet?) {
        mRunnable = runnable
    }

    private var startRoute: Packet? = null

    fun startRoute(runnable: Packet?) {
        startRoute = runnable
    }

    private var temp:Any? = null

    private fun loadData(startmapData: Any, mainActivity: MainActivity?, type: String) {
        // The star icon changes before the queued save runs, so the screen shows the favourite
        // before it is written.
        starView?.setImageResource(R.drawable.ic_star_active)
        LibManager.getInstance().addPacket {
            favoriteData = FavoriteData().apply { createtime = System.currentTimeMillis() }
            favoriteData?.type = type
            if (startmapData is DeviceData) {
                favoriteData?.id = startmapData.id
                favoriteData?.smapid = startmapData.id
                favoriteData?.name = startmapData.deviceName
                // The result is read as [lng, lat], so index 1 goes to lat and index 0 to lng.
                val gps = MapUtils.gcj02towgs84(startmapData.lng, startmapData.lat)
                favoriteData?.lat = gps[1]
                favoriteData?.lng = gps[0]
            } else if (startmapData is MapData) {
                favoriteData?.id = startmapData.id
                favoriteData?.smapid = startmapData.id
                favoriteData?.name = startmapData.name
                val gps = MapUtils.gcj02towgs84(startmapData.lng, startmapData.lat)
                favoriteData?.lat = gps[1]
                favoriteData?.lng = gps[0]
            }
            favoriteData?.ispush = 1
            SqlUtils.getInstance().replaceinto(favoriteData!!)
            val collection = SharedPreferencesUtils.getBoolean("collection", false)
            mainActivity?.updateFavorite(collection)
        }
    }

    private var waterTime = 0L

    fun loadWaterInfo(time: Long, must: Boolean = false) {
        // Allows at most one fetch per 5 * 60 * 1000 = 300000 ms; must = true skips this check.
        if (!must && time - waterTime < 5 * 60 * 1000) {
            return
        }

        val url = ConfigLoad.instance().load("assets://cf/url.json", "url.json")
            .getUrl("getHydrologyInfo")
        if (TextUtils.isEmpty(url)) {
            return
        }

        var con: HttpURLConnection? = null
        try {
            con = HttpUtils.getHttpURLConnection(url)
            // A null connection yields 0, which takes the same early return as a non-200 status.
            val code = con?.responseCode ?: 0
            if (code != 200) {
                return
            }
            val inputStream = con?.inputStream
            if (null != inputStream) {
                // The timestamp moves only once a 200 response with a body arrives, so a failed
                // request is retried on the next call instead of waiting five minutes.
                waterTime = time
                val reader = JsonReader(InputStreamReader(inputStream))
                // Lenient mode lets the reader accept JSON that strict parsing would reject.
                reader.isLenient = true

                val table = SqlUtils.getInstance().getClassTable(HydrologyData::class.java)
                // The old rows are deleted outside the transaction below, so they stay deleted
                // even if the download yields no rows.
                SqlUtils.getInstance().execSQL(
                    SqlUtils.getInstance().get("mapdb"),
                    "DELETE FROM $table", arrayOf()
                )
                // 开启事务
                SqlUtils.getInstance().get("mapdb")?.beginTransaction()
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        when (name) {
                            "data" -> readArray(reader,"1", time,"water")
                            "status" -> reader.nextInt()
                            "message" -> reader.skipValue()
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: Exception) {
                } finally {
                    // Runs in finally, so rows parsed before a JSON error are still committed, and
                    // the table keeps a partial list rather than rolling back.
                    SqlUtils.getInstance().get("mapdb")?.setTransactionSuccessful()
                    // 结束事务
                    SqlUtils.getInstance().get("mapdb")?.endTransaction()
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    con?.inputStream?.close()
                }
            }
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {

            }
        } finally {
            if (null != con) {
                con.inputStream?.close()
                con.disconnect()
            }
        }
    }

    private var shiplockTime = 0L

    fun loadShipLockInfo(time: Long) {
        // Unlike loadWaterInfo there is no override; calls within 300000 ms of the last successful
        // fetch do nothing.
        if (time - shiplockTime < 5 * 60 * 1000) {
            return
        }

        val url =
            ConfigLoad.instance().load("assets://cf/url.json", "url.json").getUrl("getShiplockInfo")
        if (TextUtils.isEmpty(url)) {
            return
        }

        var con: HttpURLConnection? = null
        try {
            con = HttpUtils.getHttpURLConnection(url)
            val code = con?.responseCode ?: 0
            if (code != 200) {
                return
            }
            val inputStream = con?.inputStream
            if (null != inputStream) {
                shiplockTime = time
                val reader = JsonReader(InputStreamReader(inputStream))
                reader.isLenient = true

                // The ShiplockData table is cleared before the transaction starts, so the clear is
                // not undone by a later failure.
                SqlUtils.getInstance().clear(SqlUtils.getInstance().get("mapdb"),ShiplockData::class.java)
                // 开启事务
                SqlUtils.getInstance().get("mapdb")?.beginTransaction()
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        when (name) {
                            "data" -> readArray(reader,"1", time, "shiplock")
                            "status" -> reader.nextInt()
                            "message" -> reader.skipValue()
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: Exception) {
                } finally {
                    // Same commit-in-finally rule as the hydrology load: whatever was read before
                    // an error is kept.
                    SqlUtils.getInstance().get("mapdb")?.setTransactionSuccessful()
                    // 结束事务
                    SqlUtils.getInstance().get("mapdb")?.endTransaction()
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    con?.inputStream?.close()
                }
            }
        } catch (e: Exception) {
            if (e is SocketTimeoutException) {

            }
        } finally {
            if (null != con) {
                con.inputStream?.close()
                con.disconnect()
            }
        }
    }

    private var warnupdatetime = 0L

    fun updatePreAllWarnDate(nowtime: Long,jobProcess: JobProcess?){
        // Allows at most one run per 300000 ms; the time is recorded only after the update and the
        // follow-up job have been started.
        if (nowtime - warnupdatetime < 5 * 60 * 1000) {
            return
        }
        updatePreWarn(jobProcess)
        jobProcess?.nextJob("preWarningDataUpdate", "")
        warnupdatetime = nowtime
    }

    private fun delete(favoriteData: FavoriteData, mainActivity: MainActivity?) {
        LibManager.getInstance().addPacket {
            // The row is kept and rewritten with isdelete = 1 instead of being removed.
            favoriteData.isdelete = 1
            SqlUtils.getInstance().replaceinto(favoriteData)
            val collection = SharedPreferencesUtils.getBoolean("collection", false)
            mainActivity?.updateFavorite(collection)
        }
    }

    private var hydrologyWarnShow:HydrologyWarnShow? = null

    private var backRunnable: Runnable? = null
    fun setBackHome(backRunnable: Runnable?) {
        this.backRunnable = backRunnable
    }

    private var bottomView: View? = null
    private var starView: ImageView? = null
    private var favoriteData: FavoriteData? = null

    fun removeView() {
        hideBottom()
        hydrologyWarnShow = null
        bottomView = null
    }

    private fun onBackPressed() {
        // Views are detached and temp is cleared before the callback runs.
        removeView()
        temp = null
        backRunnable?.run()
    }

    companion object {
        /**
         * Returns only rows whose clzt is "0", ordered by yjsj from earliest to latest.
         */
        fun getPreWarnById(id: String): ArrayList<PreWarnData> {
            val table = SqlUtils.getInstance().getClassTable(PreWarnData::class.java)
            return SqlUtils.getInstance().selectBySql(
                SqlUtils.getInstance().get("mapdb"),
                PreWarnData::class.java,
                "select * from $table where yjdxid = ? and clzt = ? ORDER BY yjsj ASC",
                arrayOf(id,"0")
            )
        }
    }

}
