/*
 * Builds 256x256 map tiles by stacking two remote WMTS tiles for the same zoom, column and row.
 * getTile first returns a composite cached as z_x_y.png. Otherwise it fills both URL templates and
 * lets getTileFile download each source into an MD5-named cache file. It then draws the second
 * source over the first and saves the result as that composite, so later requests read it from
 * disk.
 */
package com.peldeno.amap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.amap.api.maps.model.Tile
import com.amap.api.maps.model.TileProvider
import com.android.utils.FileUtils
import com.android.utils.HttpUtils
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

class WMSLayer2000(var mRootUrl: String) : TileProvider {

    companion object {
        private const val parent = "tdmap"
    }

    override fun getTile(x: Int, y: Int, z: Int): Tile {


        //先从本地找，本地有，则读取
        val tile = FileUtils.getSDCacheFile(parent + File.separator + z.toString() + "_" + x + "_" + y +  ".png")
        if (tile.exists()) {
            try {
                return Tile.obtain(getTileWidth(), getTileHeight(), FileUtils.readFileByte(tile))
            } catch (e: IOException) {
                // 处理异常，例如记录日志或者返回默认的图片
                e.printStackTrace()
            }
        }

        //两个瓦片 拼起来
        var rootUrl =
            "https://t4.tianditu.gov.cn/vec_w/wmts?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&LAYER=vec&STYLE=default&TILEMATRIXSET=w&FORMAT=tiles&TILEMATRIX={Z}&TILEROW={Y}&TILECOL={X}&tk=YOUR_TIANDITU_KEY"

        var cvaUrl =
            "https://t4.tianditu.gov.cn/cva_w/wmts?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&LAYER=cva&STYLE=default&TILEMATRIXSET=w&FORMAT=tiles&TILEMATRIX={Z}&TILEROW={Y}&TILECOL={X}&tk=YOUR_TIANDITU_KEY"

        // 替换URL中的缩放级别和瓦片坐标
        rootUrl = rootUrl.replace("{Z}", z.toString())
        // Zoom 5, x 26, y 12 gives TILEMATRIX=5&TILEROW=12&TILECOL=26: y fills the row and x fills
        // the column.
        rootUrl = rootUrl.replace("{X}", x.toString())
        rootUrl = rootUrl.replace("{Y}", y.toString())

        // 替换URL中的缩放级别和瓦片坐标
        cvaUrl = cvaUrl.replace("{Z}", z.toString())
        cvaUrl = cvaUrl.replace("{X}", x.toString())
        cvaUrl = cvaUrl.replace("{Y}", y.toString())
        val tile1 = getTileFile(rootUrl)
        val tile2 = getTileFile(cvaUrl)

        if (tile1.exists() && tile2.exists()) {
            val bmp1 = BitmapFactory.decodeFile(tile1.path)
            val bmp2 = BitmapFactory.decodeFile(tile2.path)
            // A source that fails to decode is deleted so the next request for this tile downloads
            // it again instead of reusing the broken copy.
            if (bmp1 == null || bmp2 == null) {
                if (bmp1 == null) tile1.delete()
                if (bmp2 == null) tile2.delete()
                return TileProvider.NO_TILE
            }


            // The result takes the second source's size and config, and the second source is drawn
            // last, so its opaque pixels cover the first.
            val w = bmp2.width
            val h = bmp2.height
            val bmp3 = Bitmap.createBitmap(w, h, bmp2.config)

            val canvas = Canvas(bmp3)
            canvas.drawBitmap(bmp1, 0F, 0F, null)
            canvas.drawBitmap(bmp2, 0F, 0F, null)

            FileUtils.saveBitmap(bmp3,tile)

            try {
                // Returns the bytes of the file just saved, the same form a later cache hit
                // returns.
                return Tile.obtain(getTileWidth(), getTileHeight(), FileUtils.readFileByte(tile))
            } catch (e: IOException) {
                // 处理异常，例如记录日志或者返回默认的图片
                e.printStackTrace()
            }
        }

        // Reached when a source is still missing after the download attempt or when reading the
        // saved composite fails.
        return TileProvider.NO_TILE
    }

    fun getTileFile(url: String): File {

        val md5 = MessageDigest.getInstance("MD5").digest(url.toByteArray())
        // toString(16) drops leading zeros, so names may be shorter than 32 hex digits but still
        // differ for different digests.
        val string = BigInteger(1, md5).toString(16)

        val tileFile = FileUtils.getSDCacheFile(parent + File.separator + string + ".png")

        //本地是否存在，不存在则下载
        if (!tileFile.exists()) {
            HttpUtils.downloadFilePC(url, tileFile.path)
        }

        return tileFile
    }

    override fun getTileWidth(): Int {
        return 256
    }

    override fun getTileHeight(): Int {
        return 256
    }
}
