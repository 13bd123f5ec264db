/** Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.BitmapDescriptor), not the real library: a marker icon; nothing is drawn, so it holds nothing. */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
