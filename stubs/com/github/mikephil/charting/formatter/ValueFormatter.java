/** Stand-in for MPAndroidChart's ValueFormatter, not the real library: turns axis values and entries into label text; subclasses override the method they need. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("0.##");

    /** Label for a plain value (axis labels, and the default for entries): up to two decimals. */
    public String getFormattedValue(float value) {
        return format.format(value);
    }

    /** Label drawn above a point of a line chart. */
    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    /** Label drawn above a bar of a bar chart. */
    public String getBarLabel(BarEntry barEntry) {
        return getFormattedValue(barEntry.getY());
    }
}
