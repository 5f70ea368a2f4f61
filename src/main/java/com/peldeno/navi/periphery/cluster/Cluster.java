package com.peldeno.navi.periphery.cluster;

import android.graphics.Bitmap;

/**
 * One marker of the cluster layer at latLng ([lng, lat]). A count above 0 makes ClusterOverlay
 * draw a numbered badge; otherwise it shows bitmap. southwest/northeast, when set, are the bounds
 * a tap zooms to.
 */
public class Cluster {
    public double[] latLng;
    public double[] southwest;
    public double[] northeast;
    private Bitmap bitmap;
    private int count;
    private Object object;

    public Cluster(double[] latLng) {
        this.latLng = latLng;
    }

    public Cluster(double lat, double lng) {
        this(new double[]{lng, lat});
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
