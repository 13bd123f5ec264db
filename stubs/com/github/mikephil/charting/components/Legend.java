/** Stand-in for MPAndroidChart's Legend, not the real library: whether the chart draws the row of data set colours and labels. */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
