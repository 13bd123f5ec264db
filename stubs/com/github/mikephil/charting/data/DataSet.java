/** Stand-in for MPAndroidChart's DataSet base, not the real library: a labelled list of entries with a colour and a visible flag, shared by LineDataSet and BarDataSet. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private List<T> values;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private boolean visible = true;

    protected DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<T>();
        this.label = label;
    }

    /** Replaces the entries; the chart picks them up at its next draw. */
    public void setValues(List<T> values) {
        this.values = values != null ? values : new ArrayList<T>();
    }

    public List<T> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
