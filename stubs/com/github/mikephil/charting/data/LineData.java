/** Stand-in for MPAndroidChart's LineData, not the real library: the line data sets a LineChart draws. */
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData() {
    }
}
