/** Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.BitmapDescriptorFactory), not the real library: makes marker icons from a resource id or a View (nothing is drawn, so neither is looked at). */
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * Resource id is unused, unlike AMap.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
