/*
 * Shows a cost chart either for all departments together or for a single department picked from a
 * table. The cost category comes from the "costType" intent extra read in initPermission, and
 * every switch in the fetch methods and in getTotalString depends on it. Requests go through the
 * inherited controller. The two callbacks turn the returned department totals into a label list,
 * an x-axis list and a value matrix, then post the chart update to the UI thread. Row 0 of the
 * table is a made-up total entry: selecting it refetches the all-department chart, while any other
 * row fetches that department's chart using the id and tag stored on its Node.
 */
package com.zenvitra.gwc.Statistics.Statistics_Cost;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.StatisticsChartActivity;
import com.zenvitra.gwc.Statistics.TableAdapter;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Bean.Statistics.Response_SysDept;
import com.zenvitra.gwc.Web.Bean.Statistics.SysDeptItem;
import com.zenvitra.gwc.Web.Bean.Statistics.SysDeptTotal;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostStatisticsDeptChartActivity extends StatisticsChartActivity<Node> {

    /**
     * Cost category, set from the intent in initPermission and read by each switch below, so
     * initPermission has to have run before any fetch.
     */
    CostFunctionType type;
    /**
     * Time filter merged into each request; it is read once from the inherited map under
     * "timeParams" and then reused by later fetches.
     */
    Map<String, String> timeParams;
    /**
     * Series names, one per item in a department's list, shared by the chart and the legend.
     */
    List<String> labels;
    /**
     * Department names in response order; entry i matches column i of datas.
     */
    List<String> xAxisValues;
    /**
     * Table row currently chosen; 0 stands for the total row, which refreshData and
     * onItemSelectedListener route to the all-department request.
     */
    int selectedIndex = 0;
    /**
     * Values indexed [item][department]; null until the first successful response, which is how
     * initChartData tells a first load from a redraw.
     */
    double[][] datas = null;

    /**
     * Table rows show only the node's text.
     */
    @Override
    public TableAdapter.convertToTitle initConvertToTitle() {
        return new TableAdapter.convertToTitle<Node>() {
            @Override
            public String convert(Node node) {
                return node.getText();
            }
        };
    }

    /**
     * Besides returning the permission code for the category, this reads the cost type from the
     * intent as a side effect; a type with no case returns null.
     */
    @Override
    protected String initPermission() {
        type = (CostFunctionType) getIntent().getSerializableExtra("costType");
        switch (type) {
            case cost:
                return "16130204";
            case oilCardRecharge:
                return "16010304";
            case ETCRecharge:
                return "16090304";
            case oilFee:
                return "16020304";
            case maintenanceFee:
                return "16060304";
            case insuranceFee:
                return "16040404";
            case decorationFee:
                return "16200304";
            case yearlyInspectionFee:
                return "16030604";
            case accidentFee:
                return "16070304";
            case parkingFee:
                return "16120304";
            case crossingFee:
                return "16100304";
            case otherFee:
                return "16110304";
            case violationOfRegulationsFee:
                return "16080304";
            default:break;
        }
        return null;
    }

    /**
     * On first display this fetches the all-department data; once datas exists, it redraws the
     * cached lists without a network call.
     */
    @Override
    public void initChartData() {
        titleText.setText("多部门费用对标图表统计");
        if (datas == null) {
            WebGetTotalChartData();
        } else
            chartFragment.chartDataInvalidate(labels, xAxisValues, datas);
    }

    /**
     * Repeats whichever request matches the current selection, so a refresh keeps the user on the
     * same total or single-department view.
     */
    @Override
    public void refreshData() {
        if (selectedIndex == 0)
            WebGetTotalChartData();
        else
            WebGetSingleNodeChartData(selectedIndex);
    }

    /**
     * Handles the all-department response; besides the chart data it rebuilds the table rows, so
     * the selectable department list always matches the last total response.
     */
    IHttpCallback<Response_SysDept> responseSysDeptsIHttpCallback = new IHttpCallback<Response_SysDept>() {
        @Override
        public void OnSuccess(Response_SysDept response) {

            SysDeptTotal[] sysDeptTotals = response.getList();
            if (sysDeptTotals != null){
                int deptNum = sysDeptTotals.length;
                if (deptNum > 0){

                    // The item count is taken from the first department only and sets the row
                    // count of datas; for example, 3 departments with 2 items each give a 2x3
                    // matrix, 2 labels and 3 x-axis entries.
                    if (sysDeptTotals[0].getList() != null) {
                        int payNum = sysDeptTotals[0].getList().length;
                        if (payNum > 0) {

                            // Row 0 is the total entry: it gets text from getTotalString but no
                            // id, and the other handlers treat index 0 as the total view rather
                            // than a department.
                            List<Node> nodes = new ArrayList<>();
                            Node node1 = new Node();
                            String totalStr = getTotalString();
                            node1.setText(totalStr);
                            nodes.add(node1);

                            // The lists are created once and cleared on every response so names
                            // from an earlier query don't mix in.
                            if (labels == null)
                                labels = new ArrayList<>();
                            if (xAxisValues == null)
                                xAxisValues = new ArrayList<>();
                            labels.clear();
                            xAxisValues.clear();
                            datas = new double[payNum][deptNum];

                            for (int i = 0; i < sysDeptTotals.length; i++) {
                                SysDeptTotal total = sysDeptTotals[i];
                                String pathName = total.getName();
                                xAxisValues.add(pathName);

                                Node node2 = new Node();
                                node2.setText(pathName);
                                // The id joins app system id and department id with "_";
                                // WebGetSingleNodeChartData splits it back and takes parts 0 and
                                // 1.
                                node2.setId(total.getAppSysId() + "_" + total.getAppDeptId());
                                // The tag holds the department's subordinate value, sent as the
                                // "subordinate" parameter when this row is selected.
                                node2.setTag(total.getSubordinate());
                                nodes.add(node2);

                                SysDeptItem[] sysDeptItems = total.getList();
                                for (int j = 0; j < sysDeptItems.length; j++) {
                                    SysDeptItem item = sysDeptItems[j];
                                    // Labels are only added until there are payNum of them, so in
                                    // practice they come from the first department. Each
                                    // department is expected to list the same items in the same
                                    // order, since values are placed by position j.
                                    if (labels.size() != payNum)
                                        labels.add(item.getName());
                                    datas[j][i] = item.getValue();
                                }
                            }
                            // The view updates are posted with runOnUiThread because they touch
                            // Android views.
                            runOnUiThread(() -> {
                                chartFragment.chartDataInvalidate(labels, xAxisValues, datas);
                                tableAdapter.setTitles(nodes);
                                legendAdapter.notifyDataSetChanged();
                            });
                        }
                    }
                }
            }
        }

        // Errors and failures leave the current chart and table as they were.
        @Override
        public void OnError(Response_SysDept response) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    /**
     * Same parsing as the all-department callback, but the table rows are not rebuilt, so the
     * department list and the current selection stay as they are.
     */
    IHttpCallback<Response_SysDept> responseSingleSysDeptIHttpCallback = new IHttpCallback<Response_SysDept>() {
        @Override
        public void OnSuccess(Response_SysDept response) {

            SysDeptTotal[] sysDeptTotals = response.getList();
            if (sysDeptTotals != null){
                int deptNum = sysDeptTotals.length;
                if (deptNum > 0){

                    if (sysDeptTotals[0].getList() != null) {
                        int payNum = sysDeptTotals[0].getList().length;
                        if (payNum > 0) {

                            if (labels == null)
                                labels = new ArrayList<>();
                            if (xAxisValues == null)
                                xAxisValues = new ArrayList<>();
                            labels.clear();
                            xAxisValues.clear();
                            datas = new double[payNum][deptNum];

                            for (int i = 0; i < sysDeptTotals.length; i++) {
                                SysDeptTotal total = sysDeptTotals[i];
                                String pathName = total.getName();
                                xAxisValues.add(pathName);

                                SysDeptItem[] sysDeptItems = total.getList();
                                for (int j = 0; j < sysDeptItems.length; j++) {
                                    SysDeptItem item = sysDeptItems[j];
                                    if (labels.size() != payNum)
                                        labels.add(item.getName());
                                    datas[j][i] = item.getValue();
                                }
                            }
                            runOnUiThread(() -> {
                                chartFragment.chartDataInvalidate(labels, xAxisValues, datas);
                                legendAdapter.notifyDataSetChanged();
                            });
                        }
                    }
                }
            }
        }

        @Override
        public void OnError(Response_SysDept response) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    /**
     * Builds the request for the total chart. A Node stored in the inherited map under "Node"
     * narrows the query to that system and department.
     */
    private void WebGetTotalChartData() {
        // This local map shadows the inherited field; this.map below refers to the inherited one.
        Map<String, Object> map = new HashMap<>();

        Node node = (Node) this.map.get("Node");
        if (node != null) {
            String[] ids = node.getId().split("_");
            String appSysId = ids[0];
            String appDeptId = ids[1];
            map.put("appSysId", appSysId);
            map.put("appDeptId", appDeptId);
        }

        if (timeParams == null)
            timeParams = (Map<String, String>) this.map.get("timeParams");
        if (timeParams != null)
            map.putAll(timeParams);

        // The cost type calls its own controller method and leaves fuelType null, so the generic
        // path below is skipped. Every other case picks a path segment, and the two recharge types
        // also switch the prefix from "cost/" to "recharge/".
        String fuelType = null;
        String chartQueryUrl = "cost/%s/report_multiDeptChart/";
        switch (type) {
            case cost:
                controller.costMultiDeptChartQuery(map, responseSysDeptsIHttpCallback);
                break;
            case oilCardRecharge:
                fuelType = "oilCard";
                chartQueryUrl = "recharge/%s/report_multiDeptChart/";
                break;
            case ETCRecharge:
                fuelType = "etc";
                chartQueryUrl = "recharge/%s/report_multiDeptChart/";
                break;
            case oilFee:
                fuelType = "oil";
                break;
            case maintenanceFee:
                fuelType = "maintenance";
                break;
            case insuranceFee:
                fuelType = "insurance";
                break;
            case decorationFee:
                fuelType = "decorate";
                break;
            case yearlyInspectionFee:
                fuelType = "survey";
                break;
            case accidentFee:
                fuelType = "accident";
                break;
            case parkingFee:
                fuelType = "park";
                break;
            case crossingFee:
                fuelType = "roadBridge";
                break;
            case otherFee:
                fuelType = "otherCost";
                break;
            case violationOfRegulationsFee:
                fuelType = "breakRegulation";
                break;
            default:
                break;
        }

        if (fuelType != null) {

            // The day or month suffix is chosen by which begin key the time filter holds; for
            // example, oilFee with "beginMonth" gives
            // "cost/oil/report_multiDeptChart/queryByMonth". With neither key, no suffix is added.
            String format = StringUtil.format(chartQueryUrl, fuelType);
            if (timeParams.containsKey("beginDate")) {
                format = format + "queryByDay";
            } else if (timeParams.containsKey("beginMonth")) {
                format = format + "queryByMonth";
            }

            controller.costQuery(format, map, responseSysDeptsIHttpCallback, Response_SysDept.class);
        }
    }

    /**
     * The node comes from the table's title list at the selected index, so this relies on rows
     * built by the all-department callback; index 0 is never passed here.
     */
    private void WebGetSingleNodeChartData(int selectedIndex) {
        Node treeNode = (Node) tableAdapter.getTitles().get(selectedIndex);
        Map<String, Object> map = new HashMap<>();
        if (treeNode != null) {
            String[] ids = treeNode.getId().split("_");
            String appSysId = ids[0];
            String appDeptId = ids[1];

            map.put("appSysId", appSysId);
            map.put("appDeptId", appDeptId);
            // Adds the subordinate tag to the ids, which the total request does not send.
            map.put("subordinate", treeNode.getTag());
        }
        if (timeParams == null)
            timeParams = (Map<String, String>) this.map.get("timeParams");
        if (timeParams != null)
            map.putAll(timeParams);

        String fuelType = null;
        // Uses the same category-to-path mapping as WebGetTotalChartData, but with the
        // single-department report path.
        String chartQueryUrl = "cost/%s/report_deptChart/";
        switch (type) {
            case cost:
                controller.costSingleDeptChartQuery(map, responseSingleSysDeptIHttpCallback);
                break;
            case oilCardRecharge:
                fuelType = "oilCard";
                chartQueryUrl = "recharge/%s/report_deptChart/";
                break;
            case ETCRecharge:
                fuelType = "etc";
                chartQueryUrl = "recharge/%s/report_deptChart/";
                break;
            case oilFee:
                fuelType = "oil";
                break;
            case maintenanceFee:
                fuelType = "maintenance";
                break;
            case insuranceFee:
                fuelType = "insurance";
                break;
            case decorationFee:
                fuelType = "decorate";
                break;
            case yearlyInspectionFee:
                fuelType = "survey";
                break;
            case accidentFee:
                fuelType = "accident";
                break;
            case parkingFee:
                fuelType = "park";
                break;
            case crossingFee:
                fuelType = "roadBridge";
                break;
            case otherFee:
                fuelType = "otherCost";
                break;
            case violationOfRegulationsFee:
                fuelType = "breakRegulation";
                break;
            default:
                break;
        }

        if (fuelType != null) {

            // For example, ETCRecharge with "beginDate" gives
            // "recharge/etc/report_deptChart/queryByDay".
            String format = StringUtil.format(chartQueryUrl, fuelType);
            if (timeParams.containsKey("beginDate")) {
                format = format + "queryByDay";
            } else if (timeParams.containsKey("beginMonth")) {
                format = format + "queryByMonth";
            }

            controller.costQuery(format, map, responseSingleSysDeptIHttpCallback, Response_SysDept.class);
        }

    }

    /**
     * Text for table row 0: the category's string resource inserted into a fixed suffix. Any type
     * without a case gets an empty string.
     */
    private String getTotalString() {
        switch (type) {
            case cost:
                return StringUtil.format("%s总报表", getResources().getString(R.string.costStatistics));
            case oilCardRecharge:
                return StringUtil.format("%s总报表", getResources().getString(R.string.oilCardRechargeStatistics));
            case ETCRecharge:
                return StringUtil.format("%s总报表", getResources().getString(R.string.ETCRechargeStatistics));
            case oilFee:
                return StringUtil.format("%s总报表", getResources().getString(R.string.oilFeeStatistics));
            case yearlyInspectionFee:
                return StringUtil.format("%s总报表", getResources().getString(R.string.yearlyInspectionFeeStatistics));
            case insuranceFee:
                return StringUtil.format("%s总报表", getResources().getString(R.string.insuranceFeeStatistics));
            case maintenanceFee:
                return StringUtil.format("%s总报表", getResources().getString(R.string.maintenanceFeeStatistics));
            case violationOfRegulationsFee:
                return StringUtil.format("%s总报表", getResources().getString(R.string.violationOfRegulationsFeeStatistics));
            case accidentFee:
                return StringUtil.format("%s总报表", getResources().getString(R.string.accidentFeeStatistics));
            case crossingFee:
                return StringUtil.format("%s总报表", getResources().getString(R.string.crossingFeeStatistics));
            case decorationFee:
                return StringUtil.format("%s总报表", getResources().getString(R.string.decorationFeeStatistics));
            case parkingFee:
                return StringUtil.format("%s总报表", getResources().getString(R.string.parkingFeeStatistics));
            case otherFee:
                return StringUtil.format("%s总报表", getResources().getString(R.string.otherFeeStatistics));
            default:
                return "";
        }
    }

    /**
     * Stores the index so refreshData repeats the same kind of request, then fetches and switches
     * the title between the total view (row 0) and the single-department view.
     */
    @Override
    public void onItemSelectedListener(int selectedIndex, Node item) {
        this.selectedIndex = selectedIndex;
        if (selectedIndex == 0) {
            WebGetTotalChartData();
            titleText.setText("多部门费用对标图表统计");
        }
        else {
            WebGetSingleNodeChartData(selectedIndex);
            titleText.setText("单部门费用图表统计");
        }
    }
}
