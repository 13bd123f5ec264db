/** Stand-in for MPAndroidChart's BarChart, not the real library: keeps the data and draws each visible data set's entries as bars (grouped side by side after groupBars) on a plain canvas. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class BarChart extends Chart<BarData> {

    private boolean drawBarShadow;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return getData();
    }

    /** Draws a light full-height column behind each bar. */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    /** Sets the bars of all data sets side by side in groups; see {@link BarData#groupBars}. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getData() == null) {
            throw new IllegalStateException("groupBars() needs the chart's data to be set first");
        }
        getData().groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float xPadding() {
        return getData().getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = getData().getBarWidth() / 2f;
        float base = Math.max(yMin, Math.min(yMax, 0f));
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : getData().getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (BarEntry e : set.getValues()) {
                float left = xToPx(e.getX() - half);
                float right = xToPx(e.getX() + half);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setColor(set.getColor());
                canvas.drawRect(left, yToPx(Math.max(e.getY(), base)), right, yToPx(Math.min(e.getY(), base)), paint);
            }
        }
    }

    @Override
    protected String valueLabel(ValueFormatter formatter, Entry entry) {
        return formatter.getBarLabel((BarEntry) entry);
    }
}
