/**
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.LatLngBounds), not the real library:
 * a south-west/north-east box. A builder that was given no point builds an empty box (both corners
 * null) that contains nothing, so callers that build from an empty list don't crash.
 */
package com.amap.api.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isEmpty() {
        return southwest == null || northeast == null;
    }

    public boolean contains(LatLng point) {
        if (point == null || isEmpty()) return false;
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }

    /** Middle of the box, or null for an empty box. */
    public LatLng getCenter() {
        if (isEmpty()) return null;
        return new LatLng((southwest.latitude + northeast.latitude) / 2,
                (southwest.longitude + northeast.longitude) / 2);
    }

    @Override
    public String toString() {
        return "southwest=" + southwest + ", northeast=" + northeast;
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            if (point != null) {
                south = Math.min(south, point.latitude);
                north = Math.max(north, point.latitude);
                west = Math.min(west, point.longitude);
                east = Math.max(east, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (south > north) return new LatLngBounds(null, null);
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
