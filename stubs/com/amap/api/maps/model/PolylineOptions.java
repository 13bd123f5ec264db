/** Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.PolylineOptions), not the real library: the points of a line to add (width and color are taken and not kept, as nothing is drawn). */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> added) {
        for (LatLng point : added) points.add(point);
        return this;
    }

    /**
     * Width and color are dropped, unlike AMap.
     */
    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
