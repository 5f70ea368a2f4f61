/*
 * Supplies 256-pixel map tiles to the AMap SDK, first from a disk cache and otherwise by
 * downloading them from baseurl. Each tile is cached at level/col/row.temp under a directory
 * derived from baseurl, which init resolves before getTile dereferences pathFile. errorcount is
 * shared across getTile calls and tracks failed downloads.
 */
package com.peldeno.amap

import com.amap.api.maps.model.Tile
import com.amap.api.maps.model.TileProvider
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

open class ServerLayer(val baseurl:String):TileProvider{
    private var pathFile:File? = null

    private var errorcount = 0

    init {
        getPathFile()
    }

    /**
     * 缓存目录，以 baseurl 的 MD5 值命名
     */
    fun getPathFile(): File {
        if (pathFile == null){
            val instance = MessageDigest.getInstance("MD5")
            // The directory name is the MD5 of baseurl in hex; BigInteger(1, ...) keeps it
            // positive, and toString(16) drops leading zeros, so the name can be shorter than 32
            // characters.
            pathFile = FileUtils.getSDCacheFile("amap/basemap/${BigInteger(1,instance.digest(baseurl.toByteArray())).toString(16)}")
        }
        return pathFile!!
    }
    /**
     * 获取地图瓦片的宽度（建议瓦片的长、宽相等）。宽度需要大于0。
     * @return 宽度
     */
    override fun getTileWidth(): Int {
        return 256
    }
    /**
     * 获取地图瓦片的高度（建议瓦片的长、宽相等）。高度需要大于0。
     * @return 高度
     */
    override fun getTileHeight(): Int {
        return 256
    }
    /**
     * 返回对应位置的地图瓦片，优先读取本地缓存，否则从服务器下载。
     * @param col 瓦片的X坐标
     * @param row 瓦片的Y坐标
     * @param level 缩放等级
     *
     * @return 瓦片图，获取失败时返回 NO_TILE
     */
    override fun getTile(col: Int, row: Int, level: Int): Tile {
        val url = if (baseurl.contains("?"))"$baseurl&level=$level&x=$col&y=$row" else "$baseurl?level=$level&x=$col&y=$row"
        val file = File(pathFile!!,"$level/$col/$row.temp")
        if (file.exists()) {
            // Files under 1000 bytes are treated as bad and deleted so that a fresh download
            // replaces them.
            if (file.length()>=1000){
                try {
                    return Tile.obtain(tileWidth, tileHeight, FileUtils.readFileByte(file))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }else {
                file.delete()
            }
        }
        // 连续下载失败超过100次后，跳过本次下载并重置计数
        if (errorcount>100){
            errorcount = 0
        }else{
            // The download goes straight to the cache path, so a successful tile is served from
            // disk on later calls.
            val downloadFile = HttpUtils.downloadFile(url,file.path)
            if (downloadFile!=null&&downloadFile.exists()){
                errorcount = 0
                try {
                    return Tile.obtain(tileWidth, tileHeight, FileUtils.readFileByte(file))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }else{
                errorcount++
            }
        }
        return TileProvider.NO_TILE
    }
}
