/**
 * Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeSearch), not the real library
 * (which only asks AMap's servers): reverse geocoding over the places in ../poisearch/places.tsv, read
 * by PoiSearch's reader. getFromLocation answers, on the caller's thread, the address of the nearest
 * place that lies within the query's radius: province, the city where it differs, district and street
 * address, as the file holds them; an empty address when no place does. A list that cannot be read is
 * an AMapException.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.io.IOException;

public class GeocodeSearch {
    /** Coordinates as AMap gives them (GCJ-02), which is what places.tsv holds. */
    public static final String AMAP = "autonavi";

    private static final double EARTH_RADIUS = 6371000;

    public GeocodeSearch(Context context) {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint point = query.getPoint();
        PoiItem nearest = null;
        double nearestDistance = query.getRadius();
        try {
            for (PoiItem place : PoiSearch.loadPlaces()) {
                double distance = distance(point, place.getLatLonPoint());
                if (distance <= nearestDistance) {
                    nearest = place;
                    nearestDistance = distance;
                }
            }
        } catch (IOException e) {
            throw new AMapException(e.getMessage());
        }
        if (nearest == null) return new RegeocodeAddress("");
        StringBuilder address = new StringBuilder(nearest.getProvinceName());
        if (!nearest.getCityName().equals(nearest.getProvinceName())) address.append(nearest.getCityName());
        address.append(nearest.getAdName()).append(nearest.getSnippet());
        return new RegeocodeAddress(address.toString());
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
