/** Stand-in for AMap's search SDK (com.amap.api.services.core.LatLonPoint), not the real library: a latitude/longitude pair. */
package com.amap.api.services.core;

public class LatLonPoint {
    /**
     * These fields are final and this stub has no setters, unlike AMap's LatLonPoint, which has
     * setLatitude and setLongitude.
     */
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLonPoint)) return false;
        LatLonPoint other = (LatLonPoint) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
