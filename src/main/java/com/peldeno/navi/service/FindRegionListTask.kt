/*
 * Downloads a region archive named by ob into the downregion folder and unpacks it straight into
 * map. It records the download time and the version in shared preferences under keys built from
 * key.
 */
package com.peldeno.navi.service

import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.utils.SharedPreferencesUtils
import java.io.File
import org.json.JSONObject

class FindRegionListTask(
    private val ob: JSONObject,
    private val key: String,
    private val time: Long
) : Packet() {
    override fun run() {
        super.run()
        val url = ob.getString("url")
        val regionDir =
            FileUtils.getSDFile("downregion")
        // The time is stored before the download, so it is recorded even when the download returns
        // null or unpacking fails.
        SharedPreferencesUtils.saveLong(key + "_time", time)
        val tempfile: File? = HttpUtils.downloadFile(
            url, regionDir.path
        )
        if (null == tempfile) {
            return
        }
        try {
            val dir = FileUtils.getSDFile("map")
            FileUtils.unzip(
                tempfile.path, dir.path
            )
            FileUtils.delFile(regionDir)
            val version = ob.getInt("version")
            // The version is saved only after unpacking succeeds; on failure the previous version
            // stays beside the new time.
            SharedPreferencesUtils.saveInt(key + "_version", version)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
