/** Stand-in for MPAndroidChart's AxisBase, not the real library: the settings shared by XAxis and YAxis (shown parts, range, label spacing, typeface, formatter). */
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private Typeface typeface;
    private ValueFormatter valueFormatter;
    private float granularity;
    private int labelCount = 6;
    private Float axisMinimum;
    private Float axisMaximum;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** Label text for an axis value: the set formatter's, or the value with up to two decimals. */
    public String getFormattedLabel(float value) {
        return (valueFormatter != null ? valueFormatter : DEFAULT_FORMATTER).getFormattedValue(value);
    }

    /** Smallest step between two labels; 0 means no limit. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getGranularity() {
        return granularity;
    }

    /** About how many labels the chart spreads over the axis. */
    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /** The fixed minimum, or null when the chart takes it from the data. */
    public Float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /** The fixed maximum, or null when the chart takes it from the data. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }
}
