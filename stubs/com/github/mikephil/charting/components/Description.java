/** Stand-in for MPAndroidChart's Description, not the real library: the app only switches it off, and this stand-in has no description text to draw, so it keeps nothing. */
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
