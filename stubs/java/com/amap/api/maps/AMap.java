/* Stand-in for the AMap SDK (not served): only the members the app calls. */
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The map: keeps its markers, circles, lines and camera; draws nothing. */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1, MAP_TYPE_SATELLITE = 2, MAP_TYPE_NIGHT = 3, MAP_TYPE_NAVI = 4, MAP_TYPE_BUS = 5;
    static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMapTouchListener { void onTouch(android.view.MotionEvent event); }
    public interface OnPOIClickListener { void onPOIClick(Poi poi); }
    public interface OnMyLocationChangeListener { void onMyLocationChange(android.location.Location location); }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    public Marker addMarker(MarkerOptions o) {
        Marker m = new Marker(o, markers);
        markers.add(m);
        return m;
    }

    /**
     * moveToCenter is ignored here; the SDK moves the camera to the centre of the added markers
     * when it is true.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> list, boolean moveToCenter) {
        ArrayList<Marker> out = new ArrayList<>();
        for (MarkerOptions o : list) out.add(addMarker(o));
        return out;
    }

    public Circle addCircle(CircleOptions o) {
        Circle c = new Circle(o, circles);
        circles.add(c);
        return c;
    }

    public Polyline addPolyline(PolylineOptions o) {
        Polyline p = new Polyline(o, polylines);
        polylines.add(p);
        return p;
    }

    /**
     * Every marker added and not removed is returned, not only those on screen as in the SDK.
     */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }
    public List<Circle> getCircles() { return new ArrayList<>(circles); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    /**
     * The flag is ignored and the whole map is cleared; the SDK keeps the my-location marker when
     * it is true.
     */
    public void clear(boolean keepMyLocation) { clear(); }

    public void moveCamera(CameraUpdate u) {
        camera = u.change.apply(camera);
        camera = new CameraPosition(camera.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, camera.zoom)), camera.tilt, camera.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate u) { moveCamera(u); }
    /**
     * The camera jumps at once and onFinish runs straight away; the SDK animates over the duration
     * before calling back.
     */
    public void animateCamera(CameraUpdate u, long duration, CancelableCallback callback) {
        moveCamera(u);
        if (callback != null) callback.onFinish();
    }
    public void animateCamera(CameraUpdate u, CancelableCallback callback) { animateCamera(u, 250, callback); }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public CameraPosition getCameraPosition() { return camera; }
    public float getMaxZoomLevel() { return MAX_ZOOM; }
    public float getMinZoomLevel() { return MIN_ZOOM; }
    public UiSettings getUiSettings() { return uiSettings; }
    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }
    public void setMyLocationStyle(MyLocationStyle s) { myLocationStyle = s; }
    public void setMyLocationEnabled(boolean e) { myLocationEnabled = e; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public int getMapType() { return mapType; }
    public void setMapType(int t) { mapType = t; }
    /**
     * These setters do nothing here; the SDK toggles the named map layers.
     */
    public void showBuildings(boolean show) { }
    public void showMapText(boolean show) { }
    public void setTrafficEnabled(boolean e) { }
    public void setTouchPoiEnable(boolean e) { }
    public void setCustomMapStyle(CustomMapStyleOptions o) { }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnCameraChangeListener(OnCameraChangeListener l) { cameraChangeListener = l; }
    /**
     * onMapLoaded runs at once on registration, while the SDK calls it when the map has finished
     * loading.
     */
    public void setOnMapLoadedListener(OnMapLoadedListener l) { if (l != null) l.onMapLoaded(); }
    /**
     * These listeners are dropped and never called, unlike in the SDK.
     */
    public void setOnMapTouchListener(OnMapTouchListener l) { }
    public void setOnPOIClickListener(OnPOIClickListener l) { }
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) { }
    public void setInfoWindowAdapter(InfoWindowAdapter a) { infoWindowAdapter = a; }
    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }

    /** What a tap on the map does: a marker's listener, else the map's. */
    public void performClick(LatLng at, Marker marker) {
        if (marker != null && markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        if (marker == null && mapClickListener != null) mapClickListener.onMapClick(at);
    }
}
