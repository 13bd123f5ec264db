/** Stand-in for MPAndroidChart's LineDataSet, not the real library: the entries of one line of a LineChart. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }
}
