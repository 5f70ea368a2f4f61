/*
 * Downloads a zipped map package named by ob and hands it to LocationService. The zip goes into an
 * emptied temp folder under downl and is unpacked into map/geo<name>_<version>. That folder is
 * parsed by service.parseMap with the new version and the one held in versionRef, and both folders
 * are then deleted.
 */
package com.peldeno.navi.service

import android.util.Log
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import java.io.File
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class DownMapFileTask(
    private val ob: JSONObject,
    private val name: String,
    private val service: LocationService,
    private val versionRef: Ref.IntRef
) : Packet() {

    override fun run() {
        val url = ob.getString("url")
        val version = ob.getInt("version")
        val dir = FileUtils.getSDFile("map/geo$name" + "_" + version)
        val zipDir = FileUtils.getSDFile("downl/tempmap" + name + "_" + version)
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
                    dir.path,
                    100
                )
                FileUtils.delFile(zipDir)
                val f =
                    FileUtils.getSDFile("map/geo$name" + "_" + version)
                service.parseMap(version, versionRef.element, name, f)
                FileUtils.delFile(f)
            } catch (e: Exception) {
                // Any failure in unpacking, parsing or deleting is only logged, and the temp
                // folder is then left in place.
                Log.e("TAG", file.getPath() + "=zip错误===" + url)
            }
        }

    }

}
