/** Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.MarkerOptions), not the real library: the position a Marker starts at (icon and anchor are taken and not kept, as nothing is drawn). */
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Icon is dropped, unlike AMap's.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
