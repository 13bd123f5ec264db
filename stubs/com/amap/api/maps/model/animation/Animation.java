/** Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.animation.Animation), not the real library: a marker animation's settings (duration, listener; the interpolator is not kept, as the marker jumps to the end). */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public abstract class Animation {
    private long duration = 250L;
    private AnimationListener listener;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public AnimationListener getAnimationListener() {
        return listener;
    }

    /** Where a marker running this animation ends up, or null if it does not move it. */
    public LatLng getEndPosition() {
        return null;
    }
}
