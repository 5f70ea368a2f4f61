/*
 * Runs the same download, unpack, parse and delete sequence as DownMapFileTask, but the name,
 * version and url are passed in directly rather than read from JSON. The zip lands in an emptied
 * downl/tempmap<name>_<version> folder and is unpacked into map/geo<name>_<version>.
 * service.parseMap receives the new version alongside versionRef's current value.
 */
package com.peldeno.navi.service

import android.util.Log
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import com.android.utils.Packet
import java.io.File
import kotlin.jvm.internal.Ref

class DownUrlMapFileTask constructor(
    private val name: String,
    private val version: Int,
    private val url: String,
    private val service: LocationService,
    private val versionRef: Ref.IntRef

) : Packet() {

    override fun run() {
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
                    dir.path, 100
                )
                FileUtils.delFile(zipDir)
                val f =
                    FileUtils.getSDFile("map/geo$name" + "_" + version)
                service.parseMap(version, versionRef.element, name, f)
                // The unpacked folder is removed right after parsing, so neither it nor the zip
                // stays on storage once parseMap returns without throwing.
                FileUtils.delFile(f)
            } catch (e: Exception) {
                Log.e("TAG", file.getPath() + "=zip错误===" + url)
            }
        }

    }

}
