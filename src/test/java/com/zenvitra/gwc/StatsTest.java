/*
 * Tests of the mileage, over-bound alarm and cost statistics. Each test picks a condition (cars or
 * the root department, plus a date range), opens the chart screen, and compares bar values and
 * table rows with totals the server computes from its data. Helpers pick cars, dates and the
 * department through the real selection screens, and they read bars as the label followed by each
 * entry's value. Date ranges stop at yesterday, so records other tests add today do not change the
 * sums. One test adds a permission code to a user record in the shared store and takes it out
 * again in finally.
 */
package com.zenvitra.gwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.zenvitra.gwc.Statistics.StatisticsChartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行统计（里程、越界告警）和成本统计：选条件，图表显示服务器从数据里合计出的数
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.startServer();
    }

    /** 列表里显示 text 的那一行 */
    private static View row(RecyclerView list, String text) {
        // Only rows currently laid out are searched (getChildCount), not every adapter item, so
        // the row must be on screen. If no row matches, the AssertionError lists the visible
        // texts.
        for (int i = 0; i < list.getChildCount(); i++)
            if (Host.texts(list.getChildAt(i)).contains(text))
                return list.getChildAt(i);
        throw new AssertionError("没有 " + text + "：" + Host.texts(list));
    }

    /** 图表第 set 组柱子的图例和各柱的值 */
    private static List<Object> bars(Activity chart, int set) throws Exception {
        BarChart barChart = chart.findViewById(R.id.chart);
        // The await result is not asserted here; if no data arrives, the next line throws.
        Host.await(() -> barChart.getData() != null);
        BarDataSet data = barChart.getData().getDataSetByIndex(set);
        List<Object> out = new ArrayList<>();
        out.add(data.getLabel());
        // Values come from each entry's data object, not its y value. The result reads [label, bar
        // 1, bar 2, ...], so bar i sits at index i.
        for (BarEntry e : data.getValues())
            out.add(e.getData());
        return out;
    }

    /** 在条件页加上这些车（统计车辆选择页：查询、添加、确定） */
    private static void chooseCars(Activity condition, String... hostNos) throws Exception {
        condition.findViewById(R.id.addBtn).performClick();
        Activity choose = Host.next(condition);
        ((EditText) choose.findViewById(R.id.search_edit)).setText("京");
        choose.findViewById(R.id.search_button).performClick();
        RecyclerView all = choose.findViewById(R.id.recyclerView1);
        Host.await(() -> all.getChildCount() > 0);
        // With no plates the loop adds nothing, and confirm returns an empty selection. The
        // empty-list test relies on this.
        for (String hostNo : hostNos)
            Host.item(all, hostNo).findViewById(R.id.btn).performClick();
        choose.findViewById(R.id.confirmBtn).performClick();
        Host.result(condition, choose);
    }

    /** 按日统计：从 days 天前到昨天（今天别的测试可能添了记录） */
    private static void dates(Activity condition, int days) {
        // The range runs from days days ago to yesterday, both included. For example, days = 21
        // gives 21 daily bars, with today left out.
        Host.pickDate(condition.findViewById(R.id.startTimeLayout), LocalDate.now().minusDays(days));
        Host.pickDate(condition.findViewById(R.id.endTimeLayout), LocalDate.now().minusDays(1));
    }

    /** 点 layout 打开机构选择，选中根机构 */
    private static void chooseRootDept(Activity condition, View layout) throws Exception {
        layout.performClick();
        Activity depts = Host.next(condition);
        RecyclerView tree = depts.findViewById(R.id.recyclerView);
        Host.await(() -> tree.getChildCount() > 0);
        // The root's parent row is clicked; the assertion below checks that its name reached
        // sysDptText.
        row(tree, "市机关事务管理局").findViewById(R.id.parent_layout).performClick();
        Host.result(condition, depts);
        assertEquals("市机关事务管理局", ((TextView) condition.findViewById(R.id.sysDptText)).getText().toString());
    }

    @Test
    public void kmChartShowsTheMileageOfTheChosenCarsFinishedTrips() throws Exception {
        Activity main = Host.open(Host.login("admin", "123456"), "运行统计");
        main.findViewById(R.id.kmStatisticsLayout).performClick();
        Activity condition = Host.next(main);
        chooseCars(condition, "京A12345", "京B45678");
        assertTrue(Host.texts(condition.findViewById(R.id.recyclerView)).containsAll(Arrays.asList("京A12345", "京B45678")));
        dates(condition, 21);
        condition.findViewById(R.id.statisticsBtn).performClick();
        Activity chart = Host.next(condition);
        // 京A12345 五天前跑完 36.5 公里，京B45678 二十天前 268.4 公里
        assertEquals(Arrays.asList("用车里程(公里)", 36.5, 268.4), bars(chart, 0));
        RecyclerView table = chart.findViewById(R.id.tableRecyclerView);
        Host.await(() -> table.getChildCount() == 3);
        // Three rows: the total-report title plus one row per car.
        assertEquals(Arrays.asList("行驶里程统计总报表", "京A12345", "京B45678"), Host.texts(table));
        // 单车：按天，五天前那格
        row(table, "京A12345").findViewById(R.id.titleText).performClick();
        BarChart barChart = chart.findViewById(R.id.chart);
        // Clicking a car's title switches to that car's daily bars, 21 entries for the 21-day
        // range.
        assertTrue(Host.await(() -> barChart.getData().getDataSetByIndex(0).getEntryCount() == 21));
        assertEquals("单车图表日统计", ((StatisticsChartActivity<?>) chart).titleText.getText().toString());
        List<Object> days = bars(chart, 0);
        // Entry 0 is 21 days ago, so five days ago is entry 21 − 5 = 16. Adding 1 for the label at
        // index 0 gives index 17.
        assertEquals(36.5, days.get(1 + 16));
        // All daily values sum to 36.5, so no other day got mileage. The 0.001 tolerance absorbs
        // floating-point error in the sum.
        assertEquals(36.5, days.subList(1, days.size()).stream().mapToDouble(v -> (Double) v).sum(), 0.001);
    }

    @Test
    public void alarmChartCountsTheOverboundAlarmsOfEachDept() throws Exception {
        Activity main = Host.open(Host.login("admin", "123456"), "运行统计");
        main.findViewById(R.id.transboundaryAlarmStatisticsLayout).performClick();
        Activity condition = Host.next(main);
        chooseRootDept(condition, condition.findViewById(R.id.sysDeptLayout));
        dates(condition, 25);
        condition.findViewById(R.id.statisticsBtn).performClick();
        Activity chart = Host.next(condition);
        // 财务处的车二十天前越界一次，车辆管理科的车五天前一次
        assertEquals(Arrays.asList("越界报警(次)", 0.0, 1.0, 1.0), bars(chart, 0));
        RecyclerView table = chart.findViewById(R.id.tableRecyclerView);
        Host.await(() -> table.getChildCount() == 4);
        assertEquals(Arrays.asList("越界报警统计总报表", "办公室", "财务处", "车辆管理科"), Host.texts(table));
    }

    @Test
    public void costChartSumsEachDeptsCostsByType() throws Exception {
        Activity main = Host.open(Host.login("admin", "123456"), "成本统计");
        main.findViewById(R.id.costStatisticsByDeptLayout).performClick();
        Activity condition = Host.next(main);
        chooseRootDept(condition, condition.findViewById(R.id.sysDeptLayout));
        dates(condition, 10);
        condition.findViewById(R.id.statisticsBtn).performClick();
        Activity chart = Host.next(condition);
        // 办公室、财务处、车辆管理科十天来的油费、路桥费；处处为 0 的费用类型不显示
        assertEquals(Arrays.asList("油费(元)", 0.0, 409.94, 1260.12), bars(chart, 0));
        // Index 1 is the second data set, read the same way as the first.
        assertEquals(Arrays.asList("路桥费(元)", 0.0, 0.0, 10.0), bars(chart, 1));
        RecyclerView legend = chart.findViewById(R.id.legendRecyclerView);
        // The legend has six cost-type rows in this order, more than the two data sets checked
        // above.
        Host.await(() -> legend.getChildCount() == 6);
        assertEquals(Arrays.asList("油费(元)", "路桥费(元)", "停车费(元)", "维修保养费(元)", "违章费(元)", "其他费用(元)"), Host.texts(legend));
        RecyclerView table = chart.findViewById(R.id.tableRecyclerView);
        Host.await(() -> table.getChildCount() == 4);
        assertEquals(Arrays.asList("成本统计总报表", "办公室", "财务处", "车辆管理科"), Host.texts(table));
    }

    @Test
    public void hiddenCostTypeIsNotCarriedToACarWithFewerTypes() throws Exception {
        Activity main = Host.open(Host.login("admin", "123456"), "成本统计");
        main.findViewById(R.id.costStatisticsByCarLayout).performClick();
        Activity condition = Host.next(main);
        chooseCars(condition, "京A12345", "京B45678");
        dates(condition, 10);
        condition.findViewById(R.id.statisticsBtn).performClick();
        Activity chart = Host.next(condition);
        RecyclerView legend = chart.findViewById(R.id.legendRecyclerView);
        RecyclerView table = chart.findViewById(R.id.tableRecyclerView);
        // Five legend rows for the two cars together; index 4 is 其他费用.
        assertTrue(Host.await(() -> legend.getChildCount() == 5 && table.getChildCount() == 3));
        legend.getChildAt(4).findViewById(R.id.item_layout).performClick();   // 隐藏“其他费用”
        // 京B45678 十天来只有油费：图例只剩一项，它显示着
        row(table, "京B45678").findViewById(R.id.titleText).performClick();
        assertTrue(Host.await(() -> Host.texts(legend).equals(Arrays.asList("油费(元)"))));
        // The fuel set must stay visible: the 其他费用 hiding chosen earlier must not carry over to
        // data set 0 of the single-car chart.
        assertTrue(((BarChart) chart.findViewById(R.id.chart)).getData().getDataSetByIndex(0).isVisible());
    }

    @Test
    public void kmConditionRefusesBadRangesAndTheServerAnEmptyCarList() throws Exception {
        Activity main = Host.open(Host.login("admin", "123456"), "运行统计");
        main.findViewById(R.id.kmStatisticsLayout).performClick();
        Activity condition = Host.next(main);
        // No plates are passed, so confirm returns an empty selection.
        chooseCars(condition);   // 车辆选择页不加车就确定
        View start = condition.findViewById(R.id.startTimeLayout);
        // A start 40 days back is more than 31 days before the end, so the screen refuses without
        // opening the chart.
        Host.pickDate(start, LocalDate.now().minusDays(40));
        condition.findViewById(R.id.statisticsBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("开始时间和结束时间相差超过31天")));
        // A start of tomorrow lies after the end.
        Host.pickDate(start, LocalDate.now().plusDays(1));
        condition.findViewById(R.id.statisticsBtn).performClick();
        assertTrue(Host.await(() -> ShadowToast.showedToast("开始时间必须不晚于结束时间")));
        // Neither refusal opened the chart screen.
        assertNull(shadowOf(condition).getNextStartedActivity());
        // 空的车辆列表照样发出，服务器拒绝它
        Host.pickDate(start, LocalDate.now().minusDays(7));
        condition.findViewById(R.id.statisticsBtn).performClick();
        Activity chart = Host.next(condition);
        assertTrue(Host.await(() -> ShadowToast.showedToast("请选择统计车辆")));
        assertEquals(0, ((RecyclerView) chart.findViewById(R.id.tableRecyclerView)).getChildCount());
    }

    @Test
    public void monthlyPermissionAloneOpensItsStatistics() throws Exception {
        // 只有按月统计权限（12010303）的用户，运行统计里也有上线率统计
        JsonArray modules = Host.store().find("users", "loginName", "zhangsan").getAsJsonArray("modules");
        // The user record in the shared store is changed in place. JsonArray.remove(JsonElement)
        // matches by equals, so the JsonPrimitive in finally removes the added code even when an
        // assertion fails.
        modules.add("12010303");
        try {
            Activity main = Host.open(Host.login("zhangsan", "zs123456"), "运行统计");
            // isShown also requires the parent views to be visible, so the whole layout must be on
            // screen.
            assertTrue(main.findViewById(R.id.onlineRateStatisticsLayout).isShown());
        } finally {
            modules.remove(new JsonPrimitive("12010303"));
        }
    }
}
