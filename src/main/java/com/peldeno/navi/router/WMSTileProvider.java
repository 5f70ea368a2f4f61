/*
 * Supplies AMap tile overlays by turning each tile index x, y at zoom z into a WMS 1.1.1 GetMap
 * URL. getTileUrl turns the tile edges into degrees with tile2lon and tile2lat. It writes them as
 * a west,south,east,north BBOX, adds the constructor's layers and SRS, and asks for a transparent
 * PNG.
 */
package com.peldeno.navi.router;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public class WMSTileProvider extends UrlTileProvider {
    private static final int titleSize = 256;
    private String url = null;
    private String LAYERS = null;
    private String src = null;
    private AMap aMap;
    public WMSTileProvider(AMap amap, String url, String layers, String src) {
        // The same 256 is requested as the image width and HEIGHT, so the returned images match
        // the tile size.
        super(titleSize,titleSize);
        this.aMap = amap;
        this.url = url;
        this.LAYERS = layers;
        this.src = src;
    }

    @Override
    public URL getTileUrl(int x, int y, int z) {
        try {
            // Rows count down from the top, so row y gives the north edge and y + 1 the south
            // edge.
            double tileNorth = tile2lat(y, z);
            double tileSouth = tile2lat(y + 1, z);
            double tileEast = tile2lon(x + 1, z);
            double tileWest = tile2lon(x, z);

            StringBuilder sb = new StringBuilder(url)
                    .append("?SERVICE=WMS")
                    .append("&REQUEST=GetMap")
                    .append("&width=")
                    .append(titleSize)
                    .append("&HEIGHT=")
                    .append(titleSize)
                    .append("&VERSION=")
                    .append("1.1.1")
                    .append("&LAYERS=").append(LAYERS).
                            append("&BBOX=").
                            append(tileWest).
                            append(",").
                            append(tileSouth).
                            append(",").
                            append(tileEast).
                            append(",").
                            append(tileNorth).
                            append("&SRS=").
                            append(src).
                            append("&FORMAT=image/png&TRANSPARENT=true");
            return new URL(sb.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static double tile2lon(int x, int z) {
        double mapSize = Math.pow(2, z);
        // At zoom 1 there are 2 columns: x = 0 gives -180 and x = 1 gives 0.
        return x / mapSize * 360 - 180;
    }

    private static double tile2lat(int y, int z) {
        double mapSize = Math.pow(2, z);
        // Row 0 gives n = π, about 85.05° north; at zoom 1, row 1 gives n = 0, the equator.
        double n = Math.PI - (2.0 * Math.PI * y) / mapSize;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

}
