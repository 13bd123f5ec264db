/** Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.BitmapDescriptor), not the real library: remembers the resource id or Bitmap a marker icon was made from. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource id it was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap it was made from (or drawn from a view), or null for a resource icon. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }
}
