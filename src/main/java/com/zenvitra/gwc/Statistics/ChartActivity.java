/*
 * Shows one chart fragment at a time in a container view and switches between a bar chart and a
 * line chart, creating each fragment on first use and reusing it after that. initFragment must be
 * called first: it stores the container id and shows the bar chart. Each switch hands the current
 * colors to the fragment and listens for new colors, which clear the saved legend visibility and
 * are passed to the subclass's updateLegend. initChartData then runs, the fragment replaces the
 * container's content, and any saved visibility flags are applied again.
 */
package com.zenvitra.gwc.Statistics;

import androidx.fragment.app.FragmentManager;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Statistics.fragment.BarChartFragment;
import com.zenvitra.gwc.Statistics.fragment.ChartFragment;
import com.zenvitra.gwc.Statistics.fragment.LineChartFragment;

import java.util.List;

public abstract class ChartActivity extends BasicActivity {

    /**
     * One visibility flag per series, reapplied to the fragment on each switch; null means no
     * saved selection.
     */
    public boolean[] legendShowBooleans;
    public ChartFragment chartFragment;

    /**
     * Last color array reported by a fragment, handed to the next fragment so both charts use the
     * same colors; null until the first report.
     */
    private int[] colors;
    private int resId;
    private LineChartFragment lineChartFragment;
    private BarChartFragment barChartFragment;

    private static final int ChartType_Bar = 0x10;
    private static final int ChartType_Line = 0x11;

    /**
     * Stays 0 until initFragment runs, and then switchChart matches neither case and does nothing.
     */
    private int currentChartType;

    public void initFragment(int id) {

        //默认初始化的图表
        this.resId = id;
        showFragment(ChartType_Bar);

    }


    private void showFragment(int type) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        switch (type) {
            case ChartType_Bar:
                currentChartType = ChartType_Bar;
                // Reuses the instance built on an earlier switch instead of creating a new
                // fragment each time.
                barChartFragment = barChartFragment == null ? new BarChartFragment() : barChartFragment;
                chartFragment = barChartFragment;
                break;
            case ChartType_Line:
                currentChartType = ChartType_Line;
                lineChartFragment = lineChartFragment == null ? new LineChartFragment() : lineChartFragment;
                chartFragment = lineChartFragment;
                break;
            default:
                break;
        }

        //设置辅助图展示颜色，并且建立监听
        chartFragment.setColors(colors);
        chartFragment.setOnColorArrChangedListener(((colorArr, labels) -> {
            colors = colorArr;
            // Flags are dropped because a new color array can have a different number of series.
            legendShowBooleans = null;   //项数变了，原来的显示/隐藏不再适用
            //如果需要，需要update辅助图
            updateLegend(colors, labels);
        }));

        // Runs before the fragment is placed in the container.
        initChartData();

        fragmentManager
                .beginTransaction()
                .replace(resId, chartFragment)
                .commit();

        // Saved flags carry over a switch: with {true, false, true}, the second series stays
        // hidden when moving from bar to line.
        if (null != legendShowBooleans) {
            chartFragment.setBooleanShowSet(legendShowBooleans);
        }
    }

    /**
     * Toggles between the two types: bar goes to line, and line goes back to bar.
     */
    public void switchChart() {
        switch (currentChartType) {
            case ChartType_Bar:
                showFragment(ChartType_Line);
                break;
            case ChartType_Line:
                showFragment(ChartType_Bar);
                break;
            default:
                break;
        }
    }


    public abstract void initChartData();


    abstract void updateLegend(int[] colorList, List<String> labels);
}
