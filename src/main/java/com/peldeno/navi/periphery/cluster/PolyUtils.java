/*
 * Supplies ClusterOverlay with circular count backgrounds and handles cluster clicks by moving the
 * map camera. setItems builds one overlay on first use and registers this object as its renderer
 * and click listener. Later calls swap in the new item list, and every call then requests a
 * recalculation. Background drawables are built lazily, one per count tier, and reused.
 */
package com.peldeno.navi.periphery.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.utils.BaseApplication;
import com.peldeno.maplib.MapSDKUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolyUtils implements ClusterRender, ClusterClickListener {
    private ClusterOverlay mClusterOverlay;
    private MapSDKUtils mapSDKUtils = null;
    /**
     * Measured in dp; setItems converts it to pixels for the overlay's cluster size.
     */
    private int clusterRadius = 100;
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>();


    public void onDestroy() {
        mClusterOverlay.onDestroy();
    }

    public void setItems(MapSDKUtils mapSDKUtils, List<Cluster> clusterItems) {
        // Only the first MapSDKUtils is kept, and the overlay is built from it once, so later
        // arguments do not replace it.
        if (this.mapSDKUtils == null) {
            this.mapSDKUtils = mapSDKUtils;
        }
        if (mClusterOverlay == null) {
            mClusterOverlay = new ClusterOverlay(mapSDKUtils, clusterItems,
                    dp2px(BaseApplication.getBaseApplication(), clusterRadius),
                    BaseApplication.getBaseApplication());
            mClusterOverlay.setClusterRenderer(this);
            mClusterOverlay.setOnClusterClickListener(this);
        }else {
            // The list is replaced directly from the caller's thread, not through the overlay's
            // message queue.
            mClusterOverlay.mClusterItems = clusterItems;
        }
        mClusterOverlay.assignClusters();
    }

    public boolean onMarkerClick(Object o) {
        return mClusterOverlay.onMarkerClick(o);
    }

    @Override
    public void onClick(Cluster cluster) {
        // A cluster with a southwest corner is treated as having bounds, and the camera is fitted
        // to both corners. Otherwise the camera is animated to the cluster's latLng with 10.0F.
        if (cluster.southwest != null) {
            mapSDKUtils.animateCamera(cluster.southwest, cluster.northeast);
        } else {
            mapSDKUtils.animateCamera(cluster.latLng, 10.0F, null);
        }
    }

    @Override
    public Drawable getDrawAble(int count) {
        // A 40 dp radius gives an 80 dp square background.
        int radius = dp2px(BaseApplication.getBaseApplication(), 40);
        Drawable drawable;
        // There are three tiers, cached under keys 2, 3 and 4: below 100, 100 to 499, and 500 or
        // more. For example, a count of 250 gets the key-3 drawable.
        if (count < 100) {
            drawable = mBackDrawAbles.get(2);
            if (drawable == null) {
                drawable = new BitmapDrawable(null, drawCircle(radius, Color.argb(255, 210, 154, 6)));
                mBackDrawAbles.put(2, drawable);
            }

            return drawable;
        } else if (count < 500) {
            drawable = mBackDrawAbles.get(3);
            if (drawable == null) {
                drawable = new BitmapDrawable(null, drawCircle(radius, Color.argb(255, 217, 114, 0)));
                mBackDrawAbles.put(3, drawable);
            }
            return drawable;
        } else {
            drawable = mBackDrawAbles.get(4);
            if (drawable == null) {
                drawable = new BitmapDrawable(null, drawCircle(radius, Color.argb(255, 215, 66, 2)));
                mBackDrawAbles.put(4, drawable);
            }
            return drawable;
        }
    }

    /**
     * Fills the circle inscribed in the 2r square with the given colour, then draws a white ring
     * over it. The ring's rect is inset by strokeWidth and the stroke is twice that wide, so at 2
     * dp the ring runs from the bitmap edge to 4 dp inside it.
     */
    private Bitmap drawCircle(int radius, int color) {
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        int strokeWidth = dp2px(BaseApplication.getBaseApplication(), 2);
        Paint paintC = new Paint();
        paintC.setAntiAlias(true);
        paintC.setStrokeWidth(strokeWidth * 2);
        paintC.setColor(Color.WHITE);
        paintC.setStyle(Paint.Style.STROKE);

        RectF rectF1 = new RectF(strokeWidth, strokeWidth, radius * 2 - strokeWidth, radius * 2 - strokeWidth);
        canvas.drawArc(rectF, 0, 360, true, paint);
        canvas.drawArc(rectF1, 0, 360, false, paintC);
        return bitmap;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel; for example, 2
     * dp at density 1.75 gives 3.5 + 0.5 = 4 px.
     */
    public int dp2px(Context context, float dpValue) {
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
