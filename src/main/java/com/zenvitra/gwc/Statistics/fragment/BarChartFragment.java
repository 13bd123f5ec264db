/*
 * Draws a grouped bar chart with one series per label over a shared set of x-axis strings. Callers
 * push data through chartDataInvalidate, which stores the labels, the x strings and a series-by-x
 * matrix, and draws at once only if the fragment is attached; otherwise initView draws the stored
 * data once the view exists. addDataToChart either refreshes the existing data sets in place or
 * builds new ones, giving each series a color and picking a random one where the color is zero,
 * then groups the bars when there is more than one series. After each draw, the visibility flags
 * kept in the base class are applied again.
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BarChartFragment extends ChartFragment {

    @BindView(R.id.chart)
    BarChart chart;
    private Typeface tfRegular;
    private Typeface tfLight;

    private Unbinder unbinder;

    private int itemTypeCount;
    private int xCount;
    private List<String> labels;
    private List<String> xAxisStrings;
    /**
     * Rows are series, one per label, and columns are x positions; addDataToChart draws only when
     * data.length equals itemTypeCount and data[0].length equals xCount.
     */
    private double[][] datas;
    /**
     * One color per label; a zero entry is treated as unassigned and replaced with a random color
     * on the next draw.
     */
    private int[] colors;

    /**
     * Read by the bar label formatter each time labels are drawn, so a change shows on the next
     * redraw without rebuilding the data.
     */
    private boolean showAsInt;

    @Override
    public void chartDataInvalidate(List<String> labelStrings, List<String> xAxisStrings, double[][] data) {
        labels = labelStrings;
        itemTypeCount = labelStrings.size();
        this.xAxisStrings = xAxisStrings;
        xCount = xAxisStrings.size();
        datas = data;
        // Before the view exists, chart is null, so the stored fields are drawn later by initView;
        // clear() drops the old data, so the draw below builds fresh data sets instead of reusing
        // old ones.
        if (isAdded()) {
            chart.clear();
            addDataToChart(xCount, data, labelStrings);
        }
    }

    @Override
    public void setColors(int[] cs) {
        // Stored as given; it is used on the next fresh build only if its length equals the label
        // count, otherwise it is replaced.
        colors = cs;
    }

    @Override
    public void itemShowableUpdate(boolean[] showAbles) {
        // Besides toggling the data sets, this stores the flags in booleanShowSet, so later
        // redraws apply them again.
        updateDataToChartByShowAble(showAbles);
    }

    @Override
    public void setShowAsInt(boolean isShowAsInt) {
        showAsInt = isShowAsInt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_multi_bar_chart, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // requireNonNull fails fast if the fragment is not attached to an activity, because the
        // font assets are read through it.
        tfRegular = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "OpenSans-Regular.ttf");
        tfLight = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

        chart.getDescription().setEnabled(false);
        chart.setDrawBorders(true);
        chart.setNoDataText("没有记录数据");
        chart.setPinchZoom(false);
        chart.setDrawBarShadow(false);
        chart.setScaleYEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setDrawGridBackground(false);

        // 取消右下角的颜色标识
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(tfLight);
        xAxis.setGranularity(1f); // 避免有坐标点位重复显示的情况
        xAxis.setLabelCount(2); // 实际标签量不会用自定义数量标签
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Only whole-number axis positions get a label: 2.0 maps to xAxisStrings.get(2),
                // while 2.5 or an index past the end maps to an empty string.
                int index = (int) value;
                if (value == index) {
                    try {
                        return xAxisStrings.get(index);
                    } catch (Exception e) {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(tfLight);
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        // Bars start from zero, and setSpaceTop leaves 35 percent headroom above the tallest bar.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);

        // Covers data that arrived through chartDataInvalidate while the fragment was not
        // attached.
        if (datas != null) {
            addDataToChart(xCount, datas, labels);
        }
    }

    private void addDataToChart(int xCount, double[][] data, List<String> labels) {
        LoggerUtil.Info("调试", StringUtil.format("addDataToChart(),itemTypeCount=%d,xCount=%d,datas.size=%d,datas[0].size=%d",
                itemTypeCount, xCount, data.length, data[0].length));
        // If any dimension does not match, only an error is logged and nothing is drawn, but the
        // visibility flags at the end are still applied.
        if (itemTypeCount > 0 && xCount > 0 && data.length == itemTypeCount && data[0].length == xCount) {
            float groupSpace = 0.08f;
            float barSpace = 0f;
            // Each group spans one x unit, and the 0.08 group gap leaves 0.92 split evenly across
            // the series; with 4 series each bar is 0.23 wide and getGroupWidth(0.08, 0) = 4 ×
            // 0.23 + 0.08 = 1.0.
            float barWidth = (1f - 0.08f) / (float) itemTypeCount;

            ArrayList<ArrayList<BarEntry>> groupEntryList = new ArrayList<>();
            for (int type = 0; type < itemTypeCount; type++) {
                ArrayList<BarEntry> values = new ArrayList<>();
                for (int i = 0; i < xCount; i++) {
                    double val = data[type][i];
                    BarEntry barEntry = new BarEntry(i, (float) val);
                    // The unrounded double is kept as entry data so the label formatter can print
                    // it instead of the float y value.
                    barEntry.setData(val);
                    values.add(barEntry);
                }
                groupEntryList.add(values);
            }

            // This reuse path replaces entries by index and relies on the chart already holding
            // itemTypeCount data sets; both notify calls are needed so the data and the chart
            // recompute their ranges.
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                for (int type = 0; type < itemTypeCount; type++) {
                    ((BarDataSet) chart.getData().getDataSetByIndex(type)).setValues(groupEntryList.get(type));
                }
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                BarData barData = new BarData();
                // A new all-zero array gives every series a random color below, and the old
                // visibility flags are dropped because they indexed the old series; the listener
                // gets the same array instance that is filled in right after.
                if (colors == null || colors.length != labels.size()) {
                    colors = new int[labels.size()];
                    booleanShowSet = null;   //项数变了，原来的显示/隐藏不再适用
                    if (onColorArrChangedListener != null) {
                        onColorArrChangedListener.onColorArrChanged(colors, labels);
                    }
                }
                for (int typeIdx = 0; typeIdx < labels.size(); typeIdx++) {
                    BarDataSet set = new BarDataSet(groupEntryList.get(typeIdx), labels.get(typeIdx));
                    if (colors[typeIdx] == 0) {
                        colors[typeIdx] = Color.rgb((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255));
                    }
                    set.setColor(colors[typeIdx]);
                    barData.addDataSet(set);
                }
                barData.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getBarLabel(BarEntry barEntry) {
                        // The cast relies on every entry carrying a Double from setData above.
                        double val = (double) barEntry.getData();
                        if (showAsInt) {
                            return String.valueOf((int) val);
                        } else {
                            return String.valueOf(val);
                        }
                    }
                });
                barData.setValueTypeface(tfRegular);
                chart.setData(barData);
            }

            // Only multi-series data is grouped, with labels centered under each group; a single
            // series keeps its bars on the integer positions.
            if (this.itemTypeCount > 1) {
                chart.getXAxis().setCenterAxisLabels(true);

                chart.getBarData().setBarWidth(barWidth);
                float startPoint = 0;
                chart.getXAxis().setAxisMinimum(startPoint);
                // Each group width is 1.0 here, so 4 x values give a maximum of 4.0 and 3 give 1.0
                // × 3.5 = 3.5.
                if (xCount % 2 == 0) {
                    chart.getXAxis().setAxisMaximum(startPoint + chart.getBarData().getGroupWidth(groupSpace, barSpace) * (float) xCount);
                } else {
                    chart.getXAxis().setAxisMaximum(startPoint + chart.getBarData().getGroupWidth(groupSpace, barSpace) * (((float) xCount) + 0.5f));
                }
                // Lays the groups out from startPoint using the same spacing that produced the
                // axis maximum.
                chart.groupBars(startPoint, groupSpace, barSpace);
            } else {
                chart.getXAxis().setCenterAxisLabels(false);
            }
            chart.invalidate();
        } else {
            LoggerUtil.Error(LoggerUtil.Statistics, "数据结构有问题");
        }
        // Runs even when validation failed; it does nothing if no flags were saved or if they were
        // reset above.
        updateDataToChartByShowAble(booleanShowSet);
    }

    private void updateDataToChartByShowAble(boolean[] showAbles) {
        // Null means no flags, so the current visibility and the stored flags stay as they are.
        if (showAbles == null) {
            return;
        }
        booleanShowSet = showAbles;
        LoggerUtil.Info("调试", StringUtil.format("updateDataToChartByShowAble(),showAbles.len=%d", showAbles.length));
        for (int i = 0; i < booleanShowSet.length; i++) {
            // Flag i controls data set i, so the flag array must not be longer than the number of
            // data sets.
            chart.getBarData().getDataSetByIndex(i).setVisible(booleanShowSet[i]);
        }
        chart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound chart reference when the view is destroyed.
        unbinder.unbind();
    }
}
