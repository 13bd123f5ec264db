/** Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.VisibleRegion), not the real library: the bounds of what the map view shows. */
package com.amap.api.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
