/*
 * Shows the alarm or online-rate statistics chosen on the condition screen as a chart plus a
 * department table. It reads the department node, time range and time type from the inherited
 * `map`, and the statistic kind from the "runType" extra. Row 0 of the table is a summary row that
 * loads the multi-department chart; any other row loads that one department's breakdown. Both
 * requests build the same time parameters, which are computed once and cached in `timeParams`. The
 * single-department request reads node ids from table rows, so the summary response must fill the
 * table first.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.StatisticsChartActivity;
import com.zenvitra.gwc.Statistics.TableAdapter;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Web.Bean.Statistics.Response_SysDept;
import com.zenvitra.gwc.Web.Bean.Statistics.SysDeptItem;
import com.zenvitra.gwc.Web.Bean.Statistics.SysDeptTotal;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计报表
 */
public class AlarmStatisticsChartActivity extends StatisticsChartActivity<Node> {
    /**
     * Series names, taken from the item names of the first department in the latest response.
     */
    List<String> labels;
    /**
     * Department names in response order; one x-axis entry per department.
     */
    List<String> xAxisValues;
    /**
     * Chart values indexed [item][department]; stays null until a summary or single-department
     * response arrives.
     */
    double[][] datas = null;
    /**
     * Table row currently shown: 0 is the summary, any other value is a department row.
     * `refreshData` reloads this same view.
     */
    int selectedIndex = 0;
    RunFunctionType runFunctionType;
    /**
     * Formatted begin/end keys, built on the first request and reused afterwards, so every later
     * request uses the same range.
     */
    Map<String, Object> timeParams;

    @Override
    public TableAdapter.convertToTitle<Node> initConvertToTitle() {
        // Table rows are titled by their node text, which includes the summary row built in the
        // summary callback.
        return Node::getText;
    }

    @Override
    public void refreshData() {
        if (selectedIndex == 0)
            WebGetTotalChartData();
        else
            WebGetSingleNodeChartData(selectedIndex);
    }

    @Override
    protected String initPermission() {
        // Unboxing requires "timeType" to be present in `map` as an Integer.
        int timeType = (int) map.get("timeType");

        // Returns null when the intent carries no type; this happens before the title is set.
        runFunctionType = (RunFunctionType) getIntent().getSerializableExtra("runType");
        if (runFunctionType == null)
            return null;

        // An unmatched type in the day branch falls through to the month branch
        switch (timeType) {
            case AlarmStatisticsConditionChooseActivity.DATE:
                // The title is set here as a side effect, whichever permission code is then
                // returned.
                titleText.setText("多部门对标图表日统计");
                switch (runFunctionType) {
                    case transboundaryAlarm:
                        return "12030106";
                    case onlineRate:
                        return "12010105";
                    case noOrderCarUseAlarm:
                        return "12140106";
                    case speedAlarm:
                        return "12020106";
                    case entryProhibitionAlarm:
                        return "12100106";
                }
            case AlarmStatisticsConditionChooseActivity.MONTH:
                titleText.setText("多部门对标图表月统计");
                switch (runFunctionType) {
                    case onlineRate:
                        return "12010304";
                    case transboundaryAlarm:
                        return "12030204";
                    case noOrderCarUseAlarm:
                        return "12140304";
                    case speedAlarm:
                        return "12020304";
                    case entryProhibitionAlarm:
                        return "12100304";
                }
        }
        // Reached for a time type other than DATE or MONTH, or for a kind with no code in the
        // month branch.
        return null;
    }

    @Override
    public void initChartData() {
        // The alarm kinds are counts and are drawn as integers; `onlineRate` falls to the default
        // and keeps decimal values.
        switch (runFunctionType) {
            case transboundaryAlarm:
            case noOrderCarUseAlarm:
            case speedAlarm:
            case entryProhibitionAlarm:
                chartFragment.setShowAsInt(true);
                break;
            default:
                chartFragment.setShowAsInt(false);
                break;
        }
        // Only the first call fetches data; once a response has filled `datas`, the cached arrays
        // are redrawn instead.
        if (datas == null)
            WebGetTotalChartData();
        else
            chartFragment.chartDataInvalidate(labels, xAxisValues, datas);
    }

    private void WebGetTotalChartData() {
        Map<String, Object> dateParams = new HashMap<>();
        Node node = (Node) map.get("node");
        if (node != null) {
            // Node ids are "system_department", e.g. "3_17" gives appSysId "3" and appDeptId "17";
            // an id without "_" would leave no second element.
            String[] ids = node.getId().split("_");
            String appSysId = ids[0];
            String appDeptId = ids[1];
            dateParams.put("appSysId", appSysId);
            dateParams.put("appDeptId", appDeptId);
        }
        int timeType = (int) map.get("timeType");
        if (timeParams == null) {
            timeParams = new HashMap<>();
            Date beginTime = (Date) map.get("beginTime");
            Date endTime = (Date) map.get("endTime");
            // DATE sends day strings such as "2020-05-01" under begin/endDate; MONTH sends
            // "2020-05" under begin/endMonth.
            switch (timeType) {
                case AlarmStatisticsConditionChooseActivity.DATE:
                    timeParams.put("beginDate", TimeUtil.Date2String(beginTime, "yyyy-MM-dd"));
                    timeParams.put("endDate", TimeUtil.Date2String(endTime, "yyyy-MM-dd"));
                    break;
                case AlarmStatisticsConditionChooseActivity.MONTH:
                    timeParams.put("beginMonth", TimeUtil.Date2String(beginTime, "yyyy-MM"));
                    timeParams.put("endMonth", TimeUtil.Date2String(endTime, "yyyy-MM"));
            }
        }
        // Department ids and time keys are merged into one request map; the cached `timeParams`
        // itself is never changed here.
        dateParams.putAll(timeParams);

        switch (timeType) {
            case AlarmStatisticsConditionChooseActivity.DATE:
                controller.DeptsByDay(getKeyWord(), dateParams, responseSysDeptsIHttpCallback);
                break;
            case AlarmStatisticsConditionChooseActivity.MONTH:
                controller.DeptsByMonth(getKeyWord(), dateParams, responseSysDeptsIHttpCallback);
        }
    }

    /**
     * Maps the statistic kind to the keyword passed to the controller; an unmatched kind yields an
     * empty string.
     */
    private String getKeyWord() {
        switch (runFunctionType) {
            case transboundaryAlarm:
                return "overbound";
            case onlineRate:
                return "online";
            case noOrderCarUseAlarm:
                return "noAssign";
            case speedAlarm:
                return "overSpeed";
            case entryProhibitionAlarm:
                return "forbiddenArea";
        }
        return "";
    }

    /**
     * Rebuilds the chart and the whole department table from a multi-department response.
     */
    IHttpCallback<Response_SysDept> responseSysDeptsIHttpCallback = new IHttpCallback<Response_SysDept>() {
        @Override
        public void OnSuccess(Response_SysDept responseSysDept) {
            SysDeptTotal[] sysDeptTotals = responseSysDept.getList();
            if (sysDeptTotals == null)
                return;

            int count = sysDeptTotals.length;
            if (count <= 0)
                return;
            // The first department's item count fixes the number of series; later departments are
            // expected to have no more items than it.
            SysDeptItem[] sysDeptItems = sysDeptTotals[0].getList();
            if (sysDeptItems == null)
                return;

            int xCount = sysDeptItems.length;
            if (xCount <= 0)
                return;

            List<Node> totalNodes = new ArrayList<>();
            // A summary row is inserted at index 0, so table index 0 means "summary" and index i≥1
            // maps to department i−1.
            Node titleNode = new Node();
            titleNode.setText(gettotalString());
            totalNodes.add(titleNode);

            if (labels == null)
                labels = new ArrayList<>();
            if (xAxisValues == null)
                xAxisValues = new ArrayList<>();
            labels.clear();
            xAxisValues.clear();


            // Example: 2 departments with 3 items each gives a 3×2 array, where datas[j][i] is
            // item j of department i.
            datas = new double[xCount][count];
            for (int i = 0; i < sysDeptTotals.length; i++) {
                SysDeptTotal sysDeptTotal = sysDeptTotals[i];
                String name = sysDeptTotal.getName();
                xAxisValues.add(name);
                Node totalNode = new Node();
                totalNode.setText(name);
                // The id is rebuilt in the "system_department" form that
                // `WebGetSingleNodeChartData` splits, and the tag keeps the subordinate value sent
                // with it.
                totalNode.setId(sysDeptTotal.getAppSysId() + "_" + sysDeptTotal.getAppDeptId());
                totalNode.setTag(sysDeptTotal.getSubordinate());
                totalNodes.add(totalNode);

                SysDeptItem[] items = sysDeptTotal.getList();
                for (int j = 0; j < items.length; j++) {
                    SysDeptItem item = items[j];
                    // Labels are added only until there are `xCount` of them, so only the first
                    // department's item names are used.
                    if (labels.size() != xCount)
                        labels.add(item.getName());
                    double d = item.getValue();
                    datas[j][i] = d;
                }
            }
            // Chart, table and legend changes are posted via `runOnUiThread` so they run on the
            // main thread.
            runOnUiThread(() -> {
                chartFragment.chartDataInvalidate(labels, xAxisValues, datas);
                tableAdapter.setTitles(totalNodes);
                legendAdapter.notifyDataSetChanged();
            });
        }

        // Errors and failures are ignored, leaving the previous chart and table as they were.
        @Override
        public void OnError(Response_SysDept error) {

        }

        @Override
        public void OnFailure(Exception exception) {

        }
    };

    /**
     * Builds the summary row title as the statistic name followed by "总报表"; an unmatched kind
     * gives an empty title.
     */
    private String gettotalString() {
        String total = "";
        switch (runFunctionType) {
            case transboundaryAlarm:
                total = StringUtil.format("%s总报表", getResources().getString(R.string.transboundaryAlarmStatistics));
                break;
            case onlineRate:
                total = StringUtil.format("%s总报表", getResources().getString(R.string.onlineRateStatistics));
                break;
            case noOrderCarUseAlarm:
                total = StringUtil.format("%s总报表", getResources().getString(R.string.noOrderCarUseAlarmStatistics));
                break;
            case speedAlarm:
                total = StringUtil.format("%s总报表", getResources().getString(R.string.speedAlarmStatistics));
                break;
            case entryProhibitionAlarm:
                total = StringUtil.format("%s总报表", getResources().getString(R.string.entryProhibitionAlarmStatistics));
                break;
        }
        return total;
    }

    private void WebGetSingleNodeChartData(int selectedIndex) {
        // Reads the department from the table, so the summary response must already have filled
        // the rows.
        Node subNode = tableAdapter.getTitles().get(selectedIndex);
        Map<String, Object> dateParams = new HashMap<>();
        if (subNode != null) {
            String[] ids = subNode.getId().split("_");
            String appSysId = ids[0];
            String appDeptId = ids[1];
            dateParams.put("appSysId", appSysId);
            dateParams.put("appDeptId", appDeptId);
            // Sends the subordinate value stored in the node tag by the summary callback.
            dateParams.put("subordinate", subNode.getTag());
        }

        int timeType = (int) map.get("timeType");
        // Same caching as in the summary request: the first call that finds `timeParams` null
        // builds it.
        if (timeParams == null) {
            timeParams = new HashMap<>();
            Date beginTime = (Date) map.get("beginTime");
            Date endTime = (Date) map.get("endTime");
            switch (timeType) {
                case AlarmStatisticsConditionChooseActivity.DATE:
                    timeParams.put("beginDate", TimeUtil.Date2String(beginTime, "yyyy-MM-dd"));
                    timeParams.put("endDate", TimeUtil.Date2String(endTime, "yyyy-MM-dd"));
                    break;
                case AlarmStatisticsConditionChooseActivity.MONTH:
                    timeParams.put("beginMonth", TimeUtil.Date2String(beginTime, "yyyy-MM"));
                    timeParams.put("endMonth", TimeUtil.Date2String(endTime, "yyyy-MM"));
            }
        }
        dateParams.putAll(timeParams);
        switch (timeType) {
            case AlarmStatisticsConditionChooseActivity.DATE:
                controller.SingleDeptByDay(getKeyWord(), dateParams, responseSingleSysDeptIHttpCallback);
                break;
            case AlarmStatisticsConditionChooseActivity.MONTH:
                controller.SingleDeptByMonth(getKeyWord(), dateParams, responseSingleSysDeptIHttpCallback);
        }
    }

    /**
     * Same parsing as the summary callback, but it leaves the table alone so the department list
     * and summary row stay selectable.
     */
    IHttpCallback<Response_SysDept> responseSingleSysDeptIHttpCallback = new IHttpCallback<Response_SysDept>() {
        @Override
        public void OnSuccess(Response_SysDept responseSysDept) {
            SysDeptTotal[] sysDeptTotals = responseSysDept.getList();
            if (sysDeptTotals == null)
                return;

            int count = sysDeptTotals.length;
            if (count <= 0)
                return;
            SysDeptItem[] sysDeptItems = sysDeptTotals[0].getList();
            if (sysDeptItems == null)
                return;

            int xCount = sysDeptItems.length;
            if (xCount <= 0)
                return;

            if (labels == null)
                labels = new ArrayList<>();
            if (xAxisValues == null)
                xAxisValues = new ArrayList<>();
            labels.clear();
            xAxisValues.clear();

            // Example: one department returning 4 items gives a 4×1 array with four labels.
            datas = new double[xCount][count];
            for (int i = 0; i < sysDeptTotals.length; i++) {
                SysDeptTotal sysDeptTotal = sysDeptTotals[i];
                String name = sysDeptTotal.getName();
                xAxisValues.add(name);
                SysDeptItem[] items = sysDeptTotal.getList();
                for (int j = 0; j < items.length; j++) {
                    SysDeptItem item = items[j];
                    if (labels.size() != xCount)
                        labels.add(item.getName());
                    double d = item.getValue();
                    datas[j][i] = d;
                }
            }
            runOnUiThread(() -> {
                chartFragment.chartDataInvalidate(labels, xAxisValues, datas);
                legendAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public void OnError(Response_SysDept error) {

        }

        @Override
        public void OnFailure(Exception exception) {

        }
    };

    @Override
    public void onItemSelectedListener(int selectedIndex, Node node) {
        // Stored first so that a later `refreshData` reloads the same view.
        this.selectedIndex = selectedIndex;
        int timeType = (int) map.get("timeType");
        if (selectedIndex == 0) {
            WebGetTotalChartData();
            switch (timeType) {
                case AlarmStatisticsConditionChooseActivity.DATE:
                    titleText.setText("多部门对标图表日统计");
                    break;
                case AlarmStatisticsConditionChooseActivity.MONTH:
                    titleText.setText("多部门对标图表月统计");
                    break;
            }
        } else {
            WebGetSingleNodeChartData(selectedIndex);
            switch (timeType) {
                case AlarmStatisticsConditionChooseActivity.DATE:
                    titleText.setText("单部门图表日统计");
                    break;
                case AlarmStatisticsConditionChooseActivity.MONTH:
                    titleText.setText("单部门图表月统计");
                    break;
            }
        }
    }
}
