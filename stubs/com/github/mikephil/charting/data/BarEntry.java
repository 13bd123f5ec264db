/** Stand-in for MPAndroidChart's BarEntry, not the real library: an Entry that a bar chart draws as one bar. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
