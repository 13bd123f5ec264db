/**
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.AMap), not the real library: keeps markers,
 * polylines, the camera position and listeners in memory; moveCamera and animateCamera apply a
 * CameraUpdate at once and tell the camera listener.
 * A tap on the MapView goes to the marker click listener if it hits a marker, else to the map click
 * listener. Draws nothing.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AMap {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;
    /** Pixels around the world at zoom 0. */
    private static final double WORLD_PIXELS = 256.0;
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final View view;
    private final List<Marker> markers = Collections.synchronizedList(new ArrayList<>());
    private final List<Polyline> polylines = Collections.synchronizedList(new ArrayList<>());
    /** Starts over Beijing, as the real map does. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnCameraChangeListener cameraChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    AMap(View view) {
        this.view = view;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double degreesPerPixel(float zoom) {
        return 360.0 / (WORLD_PIXELS * Math.pow(2, zoom));
    }

    static double zoomForDegreesPerPixel(double degreesPerPixel) {
        return Math.log(360.0 / (WORLD_PIXELS * degreesPerPixel)) / Math.log(2);
    }

    /** The map view's size, or the screen's while it is not laid out yet. */
    private int viewWidth() {
        if (view.getWidth() > 0) return view.getWidth();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return Math.max(1, dm.widthPixels);
    }

    private int viewHeight() {
        if (view.getHeight() > 0) return view.getHeight();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return Math.max(1, dm.heightPixels);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) return;
        camera = update.apply(camera, viewWidth(), viewHeight());
        OnCameraChangeListener listener = cameraChangeListener;
        if (listener != null) {
            listener.onCameraChange(camera);
            listener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options != null ? options : new MarkerOptions());
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options != null ? options : new PolylineOptions());
        polylines.add(polyline);
        return polyline;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    /** The polylines on the map, in the order they were added (stand-in only; the real AMap has no such call). */
    public List<Polyline> getPolylines() {
        synchronized (polylines) {
            return new ArrayList<>(polylines);
        }
    }

    /** Removes every marker and polyline. */
    public void clear() {
        for (Marker marker : getMapScreenMarkers()) marker.remove();
        for (Polyline polyline : getPolylines()) polyline.remove();
    }

    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight());
    }

    /** Metres per screen pixel at the camera's latitude and zoom. */
    public float getScalePerPixel() {
        double metres = EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(camera.target.latitude))
                / (WORLD_PIXELS * Math.pow(2, camera.zoom));
        return (float) metres;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** A tap at view pixel (x, y): the topmost marker within touchRadius pixels, else the map. */
    void onTap(float x, float y, float touchRadius) {
        Projection projection = getProjection();
        List<Marker> current = getMapScreenMarkers();
        for (int i = current.size() - 1; i >= 0; i--) {
            Marker marker = current.get(i);
            if (marker.getPosition() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= touchRadius) {
                OnMarkerClickListener listener = markerClickListener;
                if (listener != null) listener.onMarkerClick(marker);
                return;
            }
        }
        OnMapClickListener listener = mapClickListener;
        if (listener != null) listener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }
}
