/*
 * Collects clusters and draws them as map markers through MapSDKUtils, using two background
 * threads. Item additions and recalculation requests go to the "calculateCluster" thread, whose
 * single looper runs them in the order they were posted. A recalculation copies the current item
 * list and hands the copy to the "addMarker" thread. That thread adds each cluster with an icon
 * built from its count, and icons are kept in an LRU cache keyed by count. Marker clicks are
 * routed to a ClusterClickListener, and onDestroy stops both threads and clears the markers.
 */
package com.peldeno.navi.periphery.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.peldeno.maplib.MapSDKUtils;
import com.peldeno.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ClusterOverlay {
    private MapSDKUtils mapSDKUtils;
    /**
     * Package-visible; PolyUtils replaces it directly. Appends happen on the calculation thread,
     * and the list is read when a recalculation snapshots it.
     */
    List<Cluster> mClusterItems;
    private int mClusterSize;
    private double mClusterDistance;
    private Handler mSignClusterHandler;
    private Handler mMarkerhandler;
    private ClusterClickListener mClusterClickListener;
    private ClusterRender mClusterRender;
    private HandlerThread mMarkerHandlerThread = new HandlerThread("addMarker");
    private HandlerThread mSignClusterThread = new HandlerThread("calculateCluster");
    /**
     * Set by assignClusters and onDestroy and cleared at the start of each calculation; a snapshot
     * is dropped if the flag is set again before the hand-off.
     */
    private boolean mIsCanceled = false;
    private Context mContext;
    /**
     * Holds up to 80 rendered count bitmaps, keyed by cluster count.
     */
    private LruCache<Integer, Bitmap> mLruCache = new LruCache<Integer, Bitmap>(80) {
        @Override
        protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
            reycleBitmap(oldValue);
        }
    };

    public ClusterOverlay(MapSDKUtils mapSDKUtils, int clusterSize, Context context) {
        this(mapSDKUtils, null, clusterSize, context);
    }

    /**
     * A null list is replaced by an empty one, so later appends never hit null. Both threads are
     * started before the constructor returns, so items can be posted at once.
     */
    public ClusterOverlay(MapSDKUtils mapSDKUtils, List<Cluster> clusterItems, int clusterSize, Context context) {
        if (clusterItems != null) {
            mClusterItems = clusterItems;
        } else {
            mClusterItems = new ArrayList<Cluster>();
        }
        mContext = context;
        this.mapSDKUtils = mapSDKUtils;
        mClusterSize = clusterSize;
        mClusterDistance = mapSDKUtils.getScalePerPixel() * mClusterSize;
        initThreadHandler();
    }

    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        this.mClusterClickListener = clusterClickListener;
    }

    /**
     * The list is not touched here: the append runs on the calculation thread, queued behind
     * earlier requests. No markers change until assignClusters runs.
     */
    public void addClusterItem(Cluster obj) {
        Message message = Message.obtain();
        message.what = SignClusterHandler.CALCULATE_SINGLE_CLUSTER;
        message.obj = obj;
        mSignClusterHandler.sendMessage(message);
    }

    public void setClusterRenderer(ClusterRender clusterRender) {
        this.mClusterRender = clusterRender;
    }


    /**
     * Pending messages are dropped before the loopers quit, so no queued recalculation or marker
     * add runs after the markers and cached bitmaps are cleared.
     */
    public void onDestroy() {
        mIsCanceled = true;
        mSignClusterHandler.removeCallbacksAndMessages(null);
        mMarkerhandler.removeCallbacksAndMessages(null);
        mSignClusterThread.quit();
        mMarkerHandlerThread.quit();
        mapSDKUtils.clearClusterMarkers();
        mLruCache.evictAll();
    }

    /**
     * The threads must be started before getLooper, which waits until each thread's looper exists.
     */
    private void initThreadHandler() {
        mMarkerHandlerThread.start();
        mSignClusterThread.start();
        mMarkerhandler = new MarkerHandler(mMarkerHandlerThread.getLooper());
        mSignClusterHandler = new SignClusterHandler(mSignClusterThread.getLooper());
    }

    /**
     * Returns true, meaning the event is consumed, when no listener is set or the object is a
     * Cluster passed to the listener; any other object returns false.
     */
    public boolean onMarkerClick(Object o) {
        if (mClusterClickListener == null) {
            return true;
        }
        if (o instanceof Cluster) {
            mClusterClickListener.onClick((Cluster) o);
            return true;
        }
        return false;
    }

    class SignClusterHandler extends Handler {
        static final int CALCULATE_CLUSTER = 0;
        static final int CALCULATE_SINGLE_CLUSTER = 1;

        SignClusterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Both message kinds run on this one thread, so a recalculation sees every item whose
            // add was posted before it.
            switch (message.what) {
                case CALCULATE_CLUSTER:
                    calculateClusters();
                    break;
                case CALCULATE_SINGLE_CLUSTER:
                    mClusterItems.add((Cluster) message.obj);
                    break;
            }
        }

    }

    class MarkerHandler extends Handler {
        static final int UPDATE_SINGLE_CLUSTER = 2;
        static final int ADD_CLUSTER_LIST = 0;
        static final int ADD_SINGLE_CLUSTER = 1;

        MarkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case ADD_SINGLE_CLUSTER:
                    Cluster obj = (Cluster) message.obj;
                    break;
                // Runs on the marker thread with the snapshot built by calculateClusters.
                case ADD_CLUSTER_LIST:
                    List<Cluster> clusterList = (List) message.obj;
                    addClusterToMap(clusterList);
                    break;
            }
        }

    }

    /**
     * Calls addClusterToMap on the SDK once, then adds one marker per cluster in list order.
     */
    private void addClusterToMap(List<Cluster> clusterList) {
        mapSDKUtils.addClusterToMap();
        for (Cluster cluster : clusterList) {
            addSingleClusterToMap(cluster);
        }
    }

    private void addSingleClusterToMap(Cluster cluster) {
        // The marker carries the cluster's wrapped object when it has one and the cluster itself
        // otherwise; onMarkerClick forwards only Cluster objects to the listener.
        mapSDKUtils.addSingleClusterToMap((cluster.getObject() != null)?cluster.getObject():cluster, getBitmapDes(cluster), cluster.latLng);
    }

    /**
     * Copying the list gives the marker thread a fixed snapshot while later appends keep going to
     * mClusterItems.
     */
    private void calculateClusters() {
        mIsCanceled = false;
        List<Cluster> arrayList = new ArrayList();
        arrayList.addAll(mClusterItems);
        Message message = Message.obtain();
        message.what = MarkerHandler.ADD_CLUSTER_LIST;
        message.obj = arrayList;
        // If assignClusters or onDestroy sets the flag from another thread after the reset above,
        // this snapshot is not sent.
        if (mIsCanceled) {
            return;
        }
        mMarkerhandler.sendMessage(message);
    }

    /**
     * Removing queued CALCULATE_CLUSTER messages first collapses repeated calls into one pending
     * recalculation. Add requests already in the queue stay and run before it.
     */
    void assignClusters() {
        mIsCanceled = true;
        mSignClusterHandler.removeMessages(SignClusterHandler.CALCULATE_CLUSTER);
        Message message = new Message();
        message.what = SignClusterHandler.CALCULATE_CLUSTER;
        mSignClusterHandler.sendMessage(message);
    }

    /**
     * Looks up the cache by count, with zero mapped to -1. Only positive counts that have a
     * renderer drawable are rendered and stored; every other cluster uses cluster.getBitmap() each
     * time.
     */
    private Bitmap getBitmapDes(Cluster cluster) {
        int count = cluster.getCount();
        Bitmap bitmap = mLruCache.get(count ==0?-1:count);
        if (bitmap == null) {
            if (mClusterRender == null || mClusterRender.getDrawAble(count) == null || count <= 0) {
                bitmap = cluster.getBitmap();
            } else {
                TextView textView = new TextView(mContext);
                String tile;
                // Counts above 10000 are shown in units of 10000 using integer division, so 25300
                // becomes "2w+"; 10000 itself is printed in full.
                if (count > 10000) {
                    tile = count / 10000 + "w+";
                } else {
                    tile = String.valueOf(count);
                }
                textView.setText(tile);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                textView.setBackgroundDrawable(mClusterRender.getDrawAble(count));
                // AppUtils turns the styled TextView into a bitmap, which is then cached under its
                // count.
                bitmap = AppUtils.INSTANCE.fromView(textView);
                mLruCache.put(count, bitmap);
            }
        }
        return bitmap;
    }

    private void reycleBitmap(Bitmap bitmap) {
    }
}
