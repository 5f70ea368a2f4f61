/*
 * Supplies 256-pixel tiles whose URL is baseurl with level, x and y appended as query parameters.
 */
package com.peldeno.navi.router

import com.amap.api.maps.model.UrlTileProvider
import java.net.MalformedURLException
import java.net.URL

open class WMTSLayer(val baseurl: String) : UrlTileProvider(256, 256) {

    override fun getTileUrl(x: Int, y: Int, level: Int): URL = try {
        val url = baseurl + "?level=" + level + "&x=" + x + "&y=" + y
        URL(url)
    } catch (e: MalformedURLException) {
        e.printStackTrace()
        URL("http", "", "")
    }


}
