/** Stand-in for MPAndroidChart's Description, not the real library: only the on/off flag the app sets (this stand-in has no description text to draw). */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
