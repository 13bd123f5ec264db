/**
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.Marker), not the real library: a point on
 * the map kept in memory (position and object; icon, anchor and rotation are not kept, as nothing is
 * drawn). Starting an animation calls its listener's start, then after its duration moves the marker
 * to the animation's end position and calls the listener's end, on the main thread.
 */
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.Animation;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> owner;
    private LatLng position;
    private Object object;
    private Animation animation;
    private boolean removed;

    /** Made by the AMap stand-in's addMarker; owner is the map's marker list, which remove() leaves. */
    public Marker(Collection<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /**
     * Anchor is dropped in this stub, whereas AMap's Marker keeps it and draws the icon at it.
     */
    public void setAnchor(float u, float v) {
    }

    /**
     * Rotation is dropped, unlike AMap's, which rotates the icon.
     */
    public void setRotateAngle(float rotateAngle) {
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set by setAnimation; false if there is none. */
    public boolean startAnimation() {
        final Animation running = animation;
        if (running == null) return false;
        final Animation.AnimationListener listener = running.getAnimationListener();
        final LatLng end = running.getEndPosition();
        if (listener != null) listener.onAnimationStart();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (end != null && !removed) position = end;
            if (listener != null) listener.onAnimationEnd();
        }, Math.max(0L, running.getDuration()));
        return true;
    }

    public void remove() {
        removed = true;
        if (owner != null) {
            synchronized (owner) {
                owner.remove(this);
            }
        }
    }
}
