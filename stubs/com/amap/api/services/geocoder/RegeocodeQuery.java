/** Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeQuery), not the real library: the point to name and the radius (metres) to look in; the coordinate type is always GeocodeSearch.AMAP here. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
