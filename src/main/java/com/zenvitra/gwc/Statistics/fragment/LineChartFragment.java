/*
 * Draws several numeric series as lines on an MPAndroidChart LineChart, one line per label, with
 * integer x positions mapped to caller-supplied axis strings. Callers push data through
 * chartDataInvalidate and per-series visibility through itemShowableUpdate. The data is kept in
 * fields, so data that arrives before the view exists is drawn by initView once onCreateView has
 * bound the chart. Both paths end in the three-argument updateDataToChartByShowAble, which builds
 * entries, reuses or creates the data sets with their colors, and then reapplies the last
 * visibility array kept in booleanShowSet.
 */
package com.zenvitra.gwc.Statistics.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LineChartFragment extends ChartFragment {
    private Unbinder unbinder;
    @BindView(R.id.chart)
    LineChart chart;

    private Typeface tfRegular;
    private Typeface tfLight;

    private int[] colors;
    private List<String> labels;
    private List<String> xAxisStrings;
    /**
     * Indexed as [series][x position]. The chart is drawn only when the row count equals
     * labels.size() and the first row's length equals xAxisStrings.size().
     */
    private double[][] datas;
    private int itemTypeCount, xCount;

    /**
     * Read by the point-label formatter each time labels are drawn, so a change shows at the next
     * redraw without rebuilding the data.
     */
    private boolean showAsInt;

    public LineChartFragment() {

    }

    /**
     * Stores the new data and its sizes first, then redraws only while the fragment is attached;
     * otherwise initView picks up the stored data. clear() drops the old data object, so the
     * rebuild creates fresh data sets.
     */
    @Override
    public void chartDataInvalidate(List<String> labels, List<String> xAxisStrings, double[][] datas) {
        this.labels = labels;
        this.itemTypeCount = labels.size();
        this.xAxisStrings = xAxisStrings;
        this.xCount = xAxisStrings.size();
        this.datas = datas;

        if (isAdded()) {
            chart.clear();
            updateDataToChartByShowAble(xCount, datas, labels);
        }
    }

    @Override
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public void itemShowableUpdate(boolean[] showAbles) {
        updateDataToChartByShowAble(showAbles);
    }

    @Override
    public void setShowAsInt(boolean showAsInt) {
        this.showAsInt = showAsInt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_line_chart, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // requireNonNull makes a detached fragment fail here with a NullPointerException rather
        // than later inside asset loading.
        tfRegular = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "OpenSans-Regular.ttf");
        tfLight = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

        chart.setNoDataText("没有记录数据");

        chart.setDrawGridBackground(false);
        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(true);
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        chart.getAxisLeft().setEnabled(true);
        chart.getAxisRight().setDrawAxisLine(false);
        chart.getAxisRight().setDrawGridLines(false);
        chart.getXAxis().setDrawAxisLine(true);
        chart.getXAxis().setDrawGridLines(true);

        // enable/disable dragging in the chart
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(tfLight);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(2);
        // Maps only whole x values to axis text: 2.0 gives xAxisStrings.get(2). A value such as
        // 2.5, reached between points while zoomed, or an index outside the list gives an empty
        // label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int pos = (int) value;
                if (value == pos) {
                    try {
                        return xAxisStrings.get(pos);
                    } catch (Exception ex) {
                        return "";
                    }
                }
                return "";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(tfLight);
        leftAxis.setDrawGridLines(false);
        // Leaves 35 percent headroom above the highest value, with the axis fixed to start at
        // zero.
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);

        chart.getAxisRight().setEnabled(false);

        if (datas != null) {
            updateDataToChartByShowAble(xCount, datas, labels);
        }
    }

    /**
     * Checks the shape, turns each value into an Entry whose x is its column index, then either
     * swaps the values into existing data sets or builds new ones.
     */
    private void updateDataToChartByShowAble(int xCount, double[][] datas, List<String> labels) {
        LoggerUtil.Info("调试", StringUtil.format("updateDataToChartByShowAble(),itemTypeCount=%d,xCount=%d,datas.size=%d,datas[0].size=%d", itemTypeCount, xCount, datas.length, datas[0].length));
        // Only the first row's length is compared with xCount. A mismatch just logs an error and
        // leaves the chart as it was, though visibility is still reapplied at the end.
        if (itemTypeCount <= 0
                || xCount <= 0
                || datas.length != itemTypeCount
                || datas[0].length != xCount) {

            LoggerUtil.Error(LoggerUtil.Statistics, "数据结构有问题");
        } else {
            chart.resetTracking();

            ArrayList<List<Entry>> valuess = new ArrayList<>();

            for (int i = 0; i < itemTypeCount; i++) {
                ArrayList<Entry> values = new ArrayList<>();

                for (int j = 0; j < xCount; j++) {
                    double thisData = datas[i][j];
                    Entry entry = new Entry(j, (float) thisData);

                    // The float y is used for plotting, and the original double is kept as entry
                    // data so point labels print the unrounded value.
                    entry.setData(thisData);
                    values.add(entry);
                }
                valuess.add(values);
            }

            // 已经有了数据组
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                // Reusing the existing sets keeps their colors and visibility; only the entry
                // lists are replaced, and both notify calls let the chart recompute its ranges.
                for (int i = 0; i < itemTypeCount; i++) {
                    LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(i);
                    set.setValues(valuess.get(i));
                }
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                LineDataSet set;
                // 初次创建数据
                LineData data = new LineData();
                // A missing or wrongly sized color array is replaced by zeros. The saved
                // visibility array is dropped because its indices no longer match, and the
                // listener is told before the zero slots are filled in below.
                if (colors == null || colors.length != labels.size()) {
                    colors = new int[labels.size()];
                    booleanShowSet = null;   //项数变了，原来的显示/隐藏不再适用
                    if (onColorArrChangedListener != null) {
                        onColorArrChangedListener.onColorArrChanged(colors, labels);
                    }
                }
                for (int i = 0; i < labels.size(); i++) {
                    List<Entry> values = valuess.get(i);
                    set = new LineDataSet(values, labels.get(i));

                    // Zero marks an unset color. Color.rgb sets alpha to 255, so a filled slot is
                    // never zero again and keeps its random color on later rebuilds; each channel
                    // falls in 0 to 254.
                    if (colors[i] == 0) {
                        colors[i] = Color.rgb((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255));
                    }

                    set.setColor(colors[i]);

                    data.addDataSet(set);
                }
                // With showAsInt the cast truncates toward zero, so a value of 3.7 is labelled 3;
                // otherwise it is labelled 3.7.
                data.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getPointLabel(Entry entry) {
                        double d = (double) entry.getData();
                        if (showAsInt) {
                            return String.valueOf((int) d);
                        } else {
                            return String.valueOf(d);
                        }
                    }
                });
                data.setValueTypeface(tfRegular);

                // set data
                chart.setData(data);
            }
            chart.invalidate();
        }
        // Runs after both branches and after a failed shape check, so the last visibility choice
        // survives data refreshes. A null array skips it.
        updateDataToChartByShowAble(booleanShowSet);
    }

    /**
     * Shows or hides data set i according to showAbles[i] and remembers the array for later
     * rebuilds. The chart must already hold data with at least showAbles.length sets.
     */
    private void updateDataToChartByShowAble(boolean[] showAbles) {
        if (showAbles == null) {
            return;
        }

        booleanShowSet = showAbles;
        LoggerUtil.Info("调试", StringUtil.format("updateDataToChartByShowAble(),showAbles.len=%d", showAbles.length));
        for (int i = 0; i < showAbles.length; i++) {
            chart.getLineData().getDataSetByIndex(i).setVisible(showAbles[i]);
        }
        chart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
