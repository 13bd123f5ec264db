/** Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.animation.TranslateAnimation), not the real library: moves a marker to a target position. */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    public LatLng getEndPosition() {
        return target;
    }
}
