/**
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.Marker), not the real library: a point on
 * the map kept in memory (position, title, icon, object, visibility, rotation, anchor). Starting an
 * animation calls its listener's start, then after its duration moves the marker to the animation's
 * end position and calls the listener's end, on the main thread. Nothing is drawn.
 */
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.animation.Animation;

import java.util.Collection;

public final class Marker {
    private static int nextId;

    private final String id;
    private final Collection<Marker> owner;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private float rotateAngle;
    private boolean visible;
    private Object object;
    private Animation animation;
    private boolean removed;

    /** Made by the AMap stand-in's addMarker; owner is the map's marker list, which remove() leaves. */
    public Marker(Collection<Marker> owner, MarkerOptions options) {
        synchronized (Marker.class) {
            id = "Marker" + (++nextId);
        }
        this.owner = owner;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        rotateAngle = options.getRotateAngle();
        visible = options.isVisible();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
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

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
        if (owner != null) {
            synchronized (owner) {
                owner.remove(this);
            }
        }
    }

    public void destroy() {
        remove();
    }
}
