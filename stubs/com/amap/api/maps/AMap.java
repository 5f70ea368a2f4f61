/*
 * Stand-in for the AMap SDK class com.amap.api.maps.AMap. The served AMap SDK's map engine is
 * native code that can't load on a JVM, so the map is a plain stand-in written from the project's
 * callers, with only the members they call. It keeps the overlays and the camera in memory; camera
 * changes call the camera listener on the main looper; taps, long presses and drags on its view
 * (see MapView) call the click, marker-click, long-press and touch listeners and move the camera.
 * It draws no base map.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.NavigateArrow;
import com.amap.api.maps.model.NavigateArrowOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the overlays, the camera and the my-location fix in memory and paints them on its MapView
 * as plain shapes with no base map, where the SDK draws map tiles with its native engine. The view
 * feeds it size, touch and draw calls: loaded releases a bounds update that waited for a size,
 * tapped and longPressed turn screen points into listener calls through a Projection of the
 * current camera, and draw paints live overlays by layer, then z-index, with the location dot
 * last. Each camera update is worked out against the current camera and view size, with zoom
 * clamped and bearing folded into 0 to 360.
 */
public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BaseOverlay> overlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final List<OnMapClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapLongClickListener> longClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new CopyOnWriteArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener touchListener;
    private OnMapLoadedListener loadedListener;
    private boolean loaded;
    private CameraUpdate waiting;
    private CancelableCallback waitingCallback;
    private int mapType = 1;
    private boolean trafficEnabled;
    private LocationSource locationSource;
    private boolean myLocationEnabled, myLocationCentred;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private volatile Location myLocation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    AMap(MapView view) {
        this.view = view;
    }

    /** Redraws the map view; called by the overlays when they change. */
    public void redraw() {
        view.postInvalidate();
    }

    private <T extends BaseOverlay> T add(T overlay) {
        overlay.map = this;
        overlays.add(overlay);
        redraw();
        return overlay;
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(options));
    }

    /** Adds each option as a marker; moveToCenter (fit the camera to them) is not done here. */
    public java.util.ArrayList<Marker> addMarkers(java.util.ArrayList<MarkerOptions> options, boolean moveToCenter) {
        java.util.ArrayList<Marker> markers = new java.util.ArrayList<>();
        for (MarkerOptions o : options) markers.add(addMarker(o));
        return markers;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(options));
    }

    public Text addText(TextOptions options) {
        return add(new Text(options));
    }

    public NavigateArrow addNavigateArrow(NavigateArrowOptions options) {
        return add(new NavigateArrow(options));
    }

    public MultiPointOverlay addMultiPointOverlay(MultiPointOverlayOptions options) {
        return add(new MultiPointOverlay(options));
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay(options));
    }

    public void clear() {
        for (BaseOverlay overlay : overlays) overlay.remove();
        overlays.clear();
        redraw();
    }

    /** The markers that stand within the view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        Projection projection = getProjection();
        for (BaseOverlay o : live()) {
            if (!(o instanceof Marker)) continue;
            Point p = ((Marker) o).screenPoint(projection);
            if (p != null && p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight()) markers.add((Marker) o);
        }
        return markers;
    }

    private List<BaseOverlay> live() {
        List<BaseOverlay> list = new ArrayList<>();
        for (BaseOverlay o : overlays) {
            if (o.isRemoved()) overlays.remove(o);
            else list.add(o);
        }
        return list;
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public float getScalePerPixel() {
        return getProjection().metersPerPixel();
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250, callback);
    }

    /**
     * The camera takes its new place at once; the listeners and the callback hear of it on the main looper.
     * A bounds update asked before the view is laid out waits until it is (see loaded).
     */
    public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        synchronized (this) {
            if (update.sized && !loaded) {
                waiting = update;
                waitingCallback = callback;
                return;
            }
        }
        // The duration is not used: the SDK moves the camera gradually over it, while this stub
        // jumps once and sends a single change-and-finish pair.
        CameraPosition c = update.change.apply(camera, view.getWidth(), view.getHeight());
        camera = new CameraPosition(c.target, CameraUpdateFactory.clampZoom(c.zoom), c.tilt, ((c.bearing % 360) + 360) % 360);
        redraw();
        onMain(() -> {
            cameraChanged(true);
            if (callback != null) callback.onFinish();
        });
    }

    void cameraChanged(boolean finished) {
        OnCameraChangeListener l = cameraChangeListener;
        if (l == null) return;
        l.onCameraChange(camera);
        if (finished) l.onCameraChangeFinish(camera);
    }

    /** Moves the camera during a drag on the view. */
    void scroll(float dx, float dy) {
        CameraPosition c = CameraUpdateFactory.scrollBy(dx, dy).change.apply(camera, view.getWidth(), view.getHeight());
        camera = c;
        redraw();
        OnCameraChangeListener l = cameraChangeListener;
        if (l != null) l.onCameraChange(camera);
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    // Settings

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        // The type is only stored and changes nothing drawn, unlike the SDK, where it switches the
        // base map's style, such as satellite or night.
        this.mapType = mapType;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        // Only stored: the SDK shows a live traffic layer when this is on, and this stub draws
        // none.
        trafficEnabled = enabled;
    }

    /** The stand-in has no base map, so it has no map labels to set. */
    public void setMapLanguage(String language) {
    }

    public void setMapTextZIndex(int zIndex) {
    }

    /**
     * An empty body here, unlike the SDK, where this shows or hides the map's labels.
     */
    public void showMapText(boolean show) {
    }

    // Listeners

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void addOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListeners.add(listener);
    }

    public void addOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.add(listener);
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
        if (loaded && listener != null) main.post(listener::onMapLoaded);
    }

    /** The view has its size: the map counts as loaded and applies the bounds update that waited for it. */
    void loaded() {
        CameraUpdate update;
        CancelableCallback callback;
        synchronized (this) {
            if (loaded) return;
            loaded = true;
            update = waiting;
            callback = waitingCallback;
            waiting = null;
            waitingCallback = null;
        }
        if (update != null) animateCamera(update, 0, callback);
        if (loadedListener != null) main.post(loadedListener::onMapLoaded);
    }

    void touched(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(event);
    }

    /** A tap: the nearest clickable marker under it, else the map at that point. */
    void tapped(float x, float y) {
        Marker hit = markerAt(x, y);
        if (hit != null) {
            for (OnMarkerClickListener l : markerClickListeners) if (l.onMarkerClick(hit)) break;
            return;
        }
        LatLng latLng = getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y)));
        for (OnMapClickListener l : clickListeners) l.onMapClick(latLng);
    }

    void longPressed(float x, float y) {
        LatLng latLng = getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y)));
        for (OnMapLongClickListener l : longClickListeners) l.onMapLongClick(latLng);
    }

    private Marker markerAt(float x, float y) {
        Projection projection = getProjection();
        float touchSlop = 24 * view.getResources().getDisplayMetrics().density;
        Marker best = null;
        double bestDistance = Double.MAX_VALUE;
        for (BaseOverlay o : live()) {
            if (!(o instanceof Marker) || !o.isVisible() || !((Marker) o).isClickable()) continue;
            Marker m = (Marker) o;
            Point p = m.screenPoint(projection);
            if (p == null) continue;
            BitmapDescriptor icon = m.getOptions().getIcon();
            Bitmap b = icon == null ? null : icon.getBitmap();
            float reach = b == null || b.isRecycled() ? touchSlop : Math.max(touchSlop, Math.max(b.getWidth(), b.getHeight()));
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= reach && d < bestDistance) {
                best = m;
                bestDistance = d;
            }
        }
        return best;
    }

    // My location

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setLocationSource(LocationSource source) {
        if (locationSource != null && myLocationEnabled) locationSource.deactivate();
        locationSource = source;
        activate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (myLocationEnabled == enabled) return;
        myLocationEnabled = enabled;
        if (enabled) activate();
        else if (locationSource != null) locationSource.deactivate();
        redraw();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) myLocationStyle = style;
        redraw();
    }

    private void activate() {
        if (locationSource != null && myLocationEnabled) locationSource.activate(this::showMyLocation);
    }

    private void showMyLocation(Location location) {
        myLocation = location;
        if (location != null && myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE && !myLocationCentred) {
            myLocationCentred = true;
            moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom));
        }
        redraw();
    }

    // Drawing

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        main.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    void draw(Canvas canvas) {
        Projection projection = getProjection();
        List<BaseOverlay> list = live();
        list.sort((a, b) -> a.layer != b.layer ? a.layer - b.layer : Float.compare(a.getZIndex(), b.getZIndex()));
        for (BaseOverlay o : list) if (o.isVisible()) o.draw(canvas, projection);
        Location l = myLocation;
        if (myLocationEnabled && l != null) drawMyLocation(canvas, projection, l);
    }

    private void drawMyLocation(Canvas canvas, Projection projection, Location l) {
        Point p = projection.toScreenLocation(new LatLng(l.getLatitude(), l.getLongitude()));
        float r = l.getAccuracy() / projection.metersPerPixel();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(myLocationStyle.getRadiusFillColor());
        canvas.drawCircle(p.x, p.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(myLocationStyle.getStrokeColor());
        canvas.drawCircle(p.x, p.y, r, paint);
        BitmapDescriptor icon = myLocationStyle.getMyLocationIcon();
        Bitmap b = icon == null ? null : icon.getBitmap();
        canvas.save();
        canvas.translate(p.x, p.y);
        if (l.hasBearing()) canvas.rotate(l.getBearing());
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, -myLocationStyle.getAnchorU() * b.getWidth(), -myLocationStyle.getAnchorV() * b.getHeight(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(0, 0, 12, paint);
        }
        canvas.restore();
    }
}
