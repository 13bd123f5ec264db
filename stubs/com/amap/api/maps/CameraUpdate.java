/** Stand-in for AMap's 3D map SDK (com.amap.api.maps.CameraUpdate), not the real library: a change of camera made by CameraUpdateFactory and applied by AMap. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera after this update, given the current one and the map view's size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
