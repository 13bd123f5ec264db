/** Stand-in for MPAndroidChart's YAxis, not the real library: a vertical axis's settings, with the space kept above the highest value. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float spaceTop = 10f;

    /** Space above the highest value, in percent of the data's range. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
