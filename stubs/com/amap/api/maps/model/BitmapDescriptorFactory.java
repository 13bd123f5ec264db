/** Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.BitmapDescriptorFactory), not the real library: makes marker icons from a resource id, a Bitmap or a View. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap);
    }

    /** Measures and lays out the view at its wanted size and draws it into a bitmap (none if it has no size). */
    public static BitmapDescriptor fromView(View view) {
        if (view == null) return new BitmapDescriptor(0, null);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        view.layout(0, 0, w, h);
        if (w <= 0 || h <= 0) return new BitmapDescriptor(0, null);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDescriptor(0, bitmap);
    }
}
