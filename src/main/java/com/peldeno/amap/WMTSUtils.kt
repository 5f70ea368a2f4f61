/*
 * Keeps at most one tile overlay on a map, built from the wmsurl entry of the bundled config.
 * Calling addMapTileOverlay with add true creates the overlay once, picking a tile provider by
 * substrings of the URL. With add false it removes the overlay and clears the field, and isEnable
 * reports whether an overlay is held.
 */
package com.peldeno.amap

import com.amap.api.maps.AMap
import com.amap.api.maps.model.TileOverlay
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.TileProvider
import com.android.utils.FileUtils
import com.android.utils.ThreadManager
import com.peldeno.config.ConfigJson
import com.peldeno.config.ConfigLoad
import com.peldeno.navi.router.WMSLayer102100

class WMTSUtils {

    private var mapTileOverlay: TileOverlay? = null

    fun isEnable(): Boolean {
        return mapTileOverlay != null
    }

    fun addMapTileOverlay(map: AMap?, add: Boolean = true) {


        // Does nothing if an overlay already exists, so repeated calls add no duplicates.
        if (mapTileOverlay == null && add) {

            val json: ConfigJson =
                ConfigLoad.instance().load("assets://cf/config.json", "config.json")

            val wmsUrl: String? = if (json.get("wmsurl").length > 0) json.get("wmsurl") else null
            //wmsUrl为空，则不设置，
            if (wmsUrl.isNullOrEmpty()) {
                return
            }

            var tileProvider: TileProvider? = null

            // Checks run in this order and the first match wins, so a URL holding both =102100 and
            // &tk= gets WMSLayer102100, while a URL matching none leaves no overlay.
            if (wmsUrl.contains("=102100")) {
                tileProvider = WMSLayer102100(wmsUrl)
            } else if (wmsUrl.contains("&tk=")) {
                tileProvider = WMSLayer2000(wmsUrl)
            }else if (wmsUrl.contains("=4326")) {
                tileProvider =   WMSLayer4326(wmsUrl)
            } else  if (wmsUrl.contains("/map/tiled")){
                tileProvider = ServerLayer(wmsUrl)

                ThreadManager.getInstance().execute {
                    if (tileProvider is ServerLayer) {
                        tileProvider.let {
                            val file = tileProvider.getPathFile()
                            //清理掉除缓存以外的内容
                            for (child in file.parentFile.listFiles()) {
                                // Keeps only the file returned by getPathFile and deletes all its
                                // siblings, as a task run through ThreadManager.
                                if (child.path != file.path) {
                                    FileUtils.delFile(child)
                                }
                            }
                        }
                    }
                }
            }

            if (tileProvider != null) {
                // With a null map the field stays null, so a later call tries again.
                mapTileOverlay = map?.addTileOverlay(
                    TileOverlayOptions().tileProvider(tileProvider)
                        .zIndex(0f).diskCacheDir(FileUtils.getSDCacheFile("amap/wms").path).diskCacheEnabled(false)
                        .diskCacheSize(1000)
                )

            }

        }

        if (!add){
            mapTileOverlay?.remove()
            mapTileOverlay = null
        }
    }
}
