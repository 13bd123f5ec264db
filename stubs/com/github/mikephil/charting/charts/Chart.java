/**
 * Stand-in for MPAndroidChart's chart base (shared by LineChart and BarChart), not the real library:
 * keeps the data, axes, legend and flags the app sets, and draws the axes, labels, values and legend
 * on a plain canvas; the subclasses draw the lines or bars. This stand-in does not react to touches
 * (no highlight, drag or zoom), so the touch settings are taken and not kept.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<D extends ChartData<?>> extends View {

    /** Above this many entries the value labels are left out, as they would overlap. */
    private static final int MAX_VALUE_LABELS = 100;

    private static final ValueFormatter DEFAULT_VALUE_FORMATTER = new ValueFormatter() {
    };

    private D data;
    /**
     * This stub keeps the description but never draws it. MPAndroidChart, by contrast, draws its
     * text (by default "Description Label") at the bottom right while it is enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private String noDataText = "No chart data available.";
    private boolean drawBorders;
    private boolean drawGridBackground;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    /** Plot area and the visible value ranges, worked out at each draw. */
    protected final RectF content = new RectF();
    protected float xMin, xMax, yMin, yMax;

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() {
        return data;
    }

    /** Drops the data; the chart then shows the no-data text. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** The chart reads its data at each draw, so a redraw is all that is needed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /** No touch is tracked here, so there is nothing to reset. */
    public void resetTracking() {
    }

    /** Extra room (x units) left on each side of the data's x range when the x axis has no fixed bounds. */
    protected abstract float xPadding();

    /** Draws the visible data sets inside {@link #content}. */
    protected abstract void drawData(Canvas canvas);

    /** Text of the value label of one entry. */
    protected abstract String valueLabel(ValueFormatter formatter, Entry entry);

    protected float xToPx(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float yToPx(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTypeface(null);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRanges();
        float[] yLabels = axisValues(axisLeft, yMin, yMax);
        float[] xLabels = axisValues(xAxis, xMin, xMax);
        layoutContent(yLabels);
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, yLabels, true);
        drawYAxis(canvas, axisRight, yLabels, false);
        drawXAxis(canvas, xLabels);

        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        drawValues(canvas);
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    /** Visible ranges: the axes' fixed bounds where set, otherwise the visible entries' bounds. */
    private void computeRanges() {
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE;
        float dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        if (dxMin > dxMax) { // nothing visible
            dxMin = 0f;
            dxMax = 1f;
            dyMin = 0f;
            dyMax = 1f;
        }
        xMin = xAxis.getAxisMinimum() != null ? xAxis.getAxisMinimum() : dxMin - xPadding();
        xMax = xAxis.getAxisMaximum() != null ? xAxis.getAxisMaximum() : dxMax + xPadding();
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax = xMin + 1f;
        }
        float range = dyMax - dyMin;
        if (range == 0f) {
            range = dyMax != 0f ? Math.abs(dyMax) : 1f;
        }
        // Here the bottom space is fixed at 10% of the range, while MPAndroidChart takes it from
        // each y axis's own space-bottom setting (10% by default). Here the right axis also shares
        // the left axis's range and labels, whereas the library gives each y axis its own range
        // from the data sets that depend on it.
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : dyMin - range * 0.1f;
        yMax = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum()
                : dyMax + range * axisLeft.getSpaceTop() / 100f;
        if (yMax <= yMin) {
            yMax = yMin + range;
        }
    }

    /** Label values from min to max: a round step of about range / labelCount, never below the granularity. */
    private static float[] axisValues(AxisBase axis, float min, float max) {
        double raw = (max - min) / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double step = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
        if (axis.getGranularity() > 0 && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        List<Float> values = new ArrayList<>();
        long first = (long) Math.ceil(min / step - 1e-6);
        for (long i = first; i * step <= max + step * 1e-6 && values.size() < 1000; i++) {
            values.add((float) (i * step));
        }
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }

    private void setLabelPaint(AxisBase axis) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTypeface(axis.getTypeface());
        paint.setTextSize(10 * density);
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /** Plot area: the view less a margin, the y labels' width, the x labels' height and the legend's. */
    private void layoutContent(float[] yLabels) {
        float margin = 8 * density;
        setLabelPaint(axisLeft);
        float leftWidth = 0f;
        float rightWidth = 0f;
        for (float v : yLabels) {
            leftWidth = Math.max(leftWidth, paint.measureText(axisLeft.getFormattedLabel(v)));
        }
        setLabelPaint(axisRight);
        for (float v : yLabels) {
            rightWidth = Math.max(rightWidth, paint.measureText(axisRight.getFormattedLabel(v)));
        }
        setLabelPaint(xAxis);
        float xLabelHeight = showsLabels(xAxis) ? paint.getFontSpacing() + 4 * density : 0f;
        float legendHeight = legend.isEnabled() ? 14 * density + 4 * density : 0f;
        boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        content.set(
                margin + (showsLabels(axisLeft) ? leftWidth + 4 * density : 0f),
                margin + (xTop ? xLabelHeight : 0f),
                getWidth() - margin - (showsLabels(axisRight) ? rightWidth + 4 * density : 0f),
                getHeight() - margin - (xTop ? 0f : xLabelHeight) - legendHeight);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] values, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float edge = left ? content.left : content.right;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        }
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            for (float v : values) {
                float y = yToPx(v);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        if (axis.isDrawLabelsEnabled()) {
            setLabelPaint(axis);
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? edge - 4 * density : edge + 4 * density;
            float half = (paint.descent() + paint.ascent()) / 2f;
            for (float v : values) {
                canvas.drawText(axis.getFormattedLabel(v), x, yToPx(v) - half, paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, float[] values) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float edge = top ? content.top : content.bottom;
        float step = values.length > 1 ? values[1] - values[0] : 1f;
        float shift = xAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.GRAY);
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, edge, content.right, edge, paint);
        }
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            for (float v : values) {
                float x = xToPx(v);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        setLabelPaint(xAxis);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = top ? edge - 4 * density - paint.descent() : edge + 4 * density - paint.ascent();
        float lastRight = -Float.MAX_VALUE;
        for (float v : values) {
            float pos = v + shift;
            if (pos < xMin || pos > xMax) {
                continue;
            }
            String text = xAxis.getFormattedLabel(v);
            if (text == null || text.isEmpty()) {
                continue;
            }
            float x = xToPx(pos);
            float half = paint.measureText(text) / 2f;
            if (x - half < lastRight + 4 * density) {
                continue; // would overlap the previous label
            }
            canvas.drawText(text, x, y, paint);
            lastRight = x + half;
        }
    }

    /** Value labels above the visible entries, from the data's value formatter. */
    private void drawValues(Canvas canvas) {
        // MPAndroidChart draws value labels only while the entry count is below its settable max
        // visible count (100 by default) times the zoom scale. With exactly 100 entries it already
        // hides them, but this stub still draws them.
        if (data.getEntryCount() > MAX_VALUE_LABELS) {
            return;
        }
        ValueFormatter formatter = data.getValueFormatter() != null ? data.getValueFormatter() : DEFAULT_VALUE_FORMATTER;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTypeface(data.getValueTypeface());
        paint.setTextSize(9 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                float x = xToPx(e.getX());
                if (x < content.left || x > content.right || e.getY() < yMin || e.getY() > yMax) {
                    continue;
                }
                String text = valueLabel(formatter, e);
                if (text != null) {
                    canvas.drawText(text, x, yToPx(e.getY()) - 4 * density, paint);
                }
            }
        }
    }

    /** One row under the plot: a square in each data set's colour and its label. */
    private void drawLegend(Canvas canvas) {
        float size = 8 * density;
        float x = content.left;
        float baseline = getHeight() - 8 * density;
        paint.setTypeface(null);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, baseline - size, x + size, baseline, paint);
            x += size + 4 * density;
            String label = set.getLabel() != null ? set.getLabel() : "";
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + 12 * density;
        }
    }
}
