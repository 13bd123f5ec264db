/** Stand-in for MPAndroidChart's BarDataSet, not the real library: the entries of one series of bars of a BarChart. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
