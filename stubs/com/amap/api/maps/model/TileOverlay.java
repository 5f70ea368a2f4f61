/*
 * Stand-in for the AMap SDK class com.amap.api.maps.model.TileOverlay. The served AMap SDK's map
 * engine is native code that can't load on a JVM, so the map is a plain stand-in written from the
 * project's callers, with only the members they call. Tiles of the view's area at the camera's
 * whole zoom are asked of the provider one by one on the main looper, kept in memory and drawn in
 * place; a provider's NO_TILE is asked again after the zoom changes.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.Projection;
import com.autonavi.amap.mapcore.VirtualEarthProjection;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class TileOverlay extends BaseOverlay {
    private static final int MAX_TILES = 64;
    private final TileOverlayOptions options;
    private final Map<String, Bitmap> tiles = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > MAX_TILES;
        }
    };
    private final Set<String> asked = new HashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int lastZoom = -1;

    public TileOverlay(TileOverlayOptions options) {
        super(0);
        this.options = options;
        zIndex = options.zIndex;
    }

    @Override
    public void draw(Canvas canvas, Projection projection) {
        TileProvider provider = options.tileProvider;
        if (provider == null || provider instanceof UrlTileProvider || map == null) return;
        int z = Math.round(map.getCameraPosition().zoom);
        if (z != lastZoom) {
            asked.retainAll(tiles.keySet());
            lastZoom = z;
        }
        int n = 1 << z;
        LatLngBounds box = projection.getVisibleRegion().latLngBounds;
        int x0 = (int) (VirtualEarthProjection.worldX(box.southwest.longitude) * n);
        int x1 = (int) (VirtualEarthProjection.worldX(box.northeast.longitude) * n);
        int y0 = (int) (VirtualEarthProjection.worldY(box.northeast.latitude) * n);
        int y1 = (int) (VirtualEarthProjection.worldY(box.southwest.latitude) * n);
        if ((x1 - x0 + 1) * (y1 - y0 + 1) > MAX_TILES) return;
        for (int x = Math.max(0, x0); x <= Math.min(n - 1, x1); x++) {
            for (int y = Math.max(0, y0); y <= Math.min(n - 1, y1); y++) {
                String key = z + "/" + x + "/" + y;
                Bitmap bitmap = tiles.get(key);
                if (bitmap != null) drawTile(canvas, projection, bitmap, x, y, n);
                else if (asked.add(key)) ask(provider, key, x, y, z);
            }
        }
    }

    private void ask(final TileProvider provider, final String key, final int x, final int y, final int z) {
        handler.post(() -> {
            if (isRemoved()) return;
            Tile tile = provider.getTile(x, y, z);
            if (tile == null || tile == TileProvider.NO_TILE || tile.data == null) return;
            Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
            if (bitmap == null) return;
            tiles.put(key, bitmap);
            changed();
        });
    }

    private void drawTile(Canvas canvas, Projection projection, Bitmap bitmap, int x, int y, int n) {
        Point tl = corner(projection, x, y, n), tr = corner(projection, x + 1, y, n), bl = corner(projection, x, y + 1, n);
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(new float[]{0, 0, w, 0, 0, h}, 0, new float[]{tl.x, tl.y, tr.x, tr.y, bl.x, bl.y}, 0, 3);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    private static Point corner(Projection projection, int x, int y, int n) {
        return projection.toScreenLocation(new LatLng(VirtualEarthProjection.latitude((double) y / n),
                VirtualEarthProjection.longitude((double) x / n), false));
    }
}
