/*
 * Downloads a zip named by ob into downl/tempmap and unpacks it into map. It then deletes the zip,
 * advances the service job with timelyDownload and saves ob's version under the preference key
 * name.
 */
package com.peldeno.navi.service

import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import com.peldeno.utils.SharedPreferencesUtils
import java.io.File
import org.json.JSONObject

class TimelyDownloadTask constructor(
    private val ob: JSONObject,
    private val service: LocationService,
    private val name: String
) : Packet() {


    override fun run() {
        val url = ob.getString("url")
        val zipDir = FileUtils.getSDFile("downl/tempmap")
        zipDir.mkdir()
        val file: File? = HttpUtils.downloadFile(
            url,
            zipDir.path
        )
        if (file != null) {
            val dir = FileUtils.getSDFile("map")
            FileUtils.unzip(
                file.path,
                dir.path
            )
            FileUtils.delFile(file)
            val job = service.jobProcess
            if (job != null) {
                job.nextJob("timelyDownload", "")
            }
            // The version is read and saved only after unpacking; an exception from unzip is not
            // caught here, so the stored version stays unchanged.
            val version = ob.getInt("version")
            SharedPreferencesUtils.saveInt(name, version)
        }
    }
}
