/**
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.Projection), not the real library: maps LatLng
 * to screen points and back, linearly around the camera target over the map view's size (the same
 * degrees per pixel on both axes, 256 * 2^zoom pixels around the world; bearing and tilt ignored).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double degreesPerPixel;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.degreesPerPixel = AMap.degreesPerPixel(camera.zoom);
    }

    public Point toScreenLocation(LatLng point) {
        double x = width / 2.0 + (point.longitude - camera.target.longitude) / degreesPerPixel;
        double y = height / 2.0 - (point.latitude - camera.target.latitude) / degreesPerPixel;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double lon = camera.target.longitude + (point.x - width / 2.0) * degreesPerPixel;
        double lat = camera.target.latitude - (point.y - height / 2.0) * degreesPerPixel;
        return new LatLng(lat, lon);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        return new VisibleRegion(LatLngBounds.builder().include(farLeft).include(nearRight).build());
    }
}
