package com.peldeno.navi.service

import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.maplib.data.MapInfoLoad
import com.peldeno.navi.collection.ForkRoad
import com.peldeno.sql.SqlUtils
import java.io.File
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class DownRouteFileTask(
    private val obRef: Ref.ObjectRef<JSONObject>,
    private val service: LocationService,
    private val table: String,
    private val versionRef: Ref.IntRef
) : Packet() {
    override fun run() {
        // obRef.element must be non-null here, because !! throws otherwise.
        val version = obRef.element!!.getInt("version")
        val url = obRef.element!!.getString("url")
        val routeFile: File? = HttpUtils.downloadFile(
            url, FileUtils.getSDFile("downl/route$version.geojson").path
        )
        if (routeFile != null && routeFile.exists()) {
            val mapInfoLoad = MapInfoLoad(
                service.getApplicationContext()
            )
           // Old rows are considered for removal only when insertDb reports success for this version.
           val inserted= mapInfoLoad.insertDb(
                routeFile,
                null,
                service.mapSDKUtils,
                version
            )
            if (inserted){
                val util = SqlUtils.getInstance()
                val mDb = SqlUtils.getInstance()["mapdb"]!!
                val sql = "DELETE FROM $table where version = ? "
                // Counts the rows tagged with the new version. More than 10 is required before
                // anything is deleted.
                val count = util.getCount(mDb, table, "where version = '$version'")
                // Once the new version is loaded, drop the rows of the previous version
                if (count > 10) {
                    val db = SqlUtils.getInstance()["mapdb"]!!
                    // The delete uses versionRef.element, the previously held version, not the new version.
                    util.execSQL(db, sql, arrayOf(versionRef.element.toString()))
                    // ForkRoad rows are cleared before loadRoute runs again.
                    util.clear(SqlUtils.getInstance()["mapdb"]!!, ForkRoad::class.java)
                    service.loadRoute()
                }
            }
        }

    }

}
