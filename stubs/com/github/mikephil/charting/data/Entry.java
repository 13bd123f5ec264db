/** Stand-in for MPAndroidChart's Entry, not the real library: one (x, y) point with an optional attached object. */
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private final float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** Moves the entry along x (used when bars are grouped). */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
