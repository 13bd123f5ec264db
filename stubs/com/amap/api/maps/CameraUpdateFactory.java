/**
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.CameraUpdateFactory), not the real library:
 * makes camera updates (go to a position, move to a point, fit a box) that AMap applies to its CameraPosition.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position != null ? position : current;
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                if (target == null) return current;
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    /** Centres the box and picks the largest zoom at which it fits in the view less padding on each side. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                if (bounds == null || bounds.isEmpty()) return current;
                double availW = Math.max(1, width - 2 * padding);
                double availH = Math.max(1, height - 2 * padding);
                double lonSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
                double zoom = AMap.MAX_ZOOM;
                if (lonSpan > 0) zoom = Math.min(zoom, AMap.zoomForDegreesPerPixel(lonSpan / availW));
                if (latSpan > 0) zoom = Math.min(zoom, AMap.zoomForDegreesPerPixel(latSpan / availH));
                return new CameraPosition(bounds.getCenter(), AMap.clampZoom((float) zoom), current.tilt, current.bearing);
            }
        };
    }
}
