/*
 * Builds each 256x256 tile URL by appending ?level=z&x=x&y=y to the base URL, and a malformed
 * result is logged and replaced by an empty http URL.
 */
package com.peldeno.amap

import com.amap.api.maps.model.UrlTileProvider
import java.net.MalformedURLException
import java.net.URL

open class WMTSLayer(val baseurl: String) : UrlTileProvider(256, 256) {


    /**
     * 拼接url
     *
     * @see UrlTileProvider.getTileUrl
     */
    override fun getTileUrl(x: Int, y: Int, z: Int): URL {
        return try {
            URL("${baseurl}?level=${z}&x=${x}&y=${y}")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            URL("http", "", "")
        }
    }
}
