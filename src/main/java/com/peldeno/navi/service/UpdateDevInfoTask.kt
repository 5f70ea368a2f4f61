package com.peldeno.navi.service

import android.util.Log
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import java.io.File

/**
 * Same download and unzip steps as DownUrlMapFileTask, but parsing uses parseDeviceMap and the job is
 * then advanced with "update_marker".
 */
class UpdateDevInfoTask constructor(
    private val name: String,
    private val version: Int,
    private val url: String,
    private val service: LocationService

) : Packet() {

    override fun run() {
        super.run()
        val dir = FileUtils.getSDFile("map/geo$name" + "_" + version)
        val zipDir = FileUtils.getSDFile("downl/tempmap" + name + "_" + version)
        // The temp folder is emptied and recreated so each download starts in a clean folder for
        // this name and version.
        FileUtils.delFile(zipDir)
        zipDir.mkdir()
        val file: File? = HttpUtils.downloadFile(
            url,
            zipDir.path
        )

        if (file != null) {
            try {
                FileUtils.unzip(
                    file.path,
                    dir.path, 100
                )
                FileUtils.delFile(zipDir)
                val f =
                    FileUtils.getSDFile("map/geo$name" + "_" + version)
                // The unpacked folder is parsed and then deleted, so the unpacked files are not
                // kept after parsing.
                service.parseDeviceMap(version, name, f)
                FileUtils.delFile(f)
                val job = service.jobProcess
                if (job != null) {
                    // The job gets name as its argument and is advanced only if unzip and parsing
                    // did not throw.
                    job.nextJob("update_marker", name)
                }
            } catch (e: Exception) {
                // Failures are only logged, and the temp folder is then left behind.
                Log.e("TAG", file.getPath() + "=zip错误===" + url)
            }
        }

    }

}
