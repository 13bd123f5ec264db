/*
 * Draws a comparison chart of run kilometres or early-warning alarm counts across the chosen cars,
 * and a chart for one car when a row other than the first is picked. Query options come from the
 * inherited map (timeType, beginTime, endTime, cars and optionally alarmType), and the run type
 * comes from the intent. The two fetch methods build request parameters and pick a controller call
 * by time type and run type. Their callbacks fill labels, xAxisValues and datas, then refresh the
 * chart, legend and table on the UI thread. Row 0 of the table is a made-up total entry.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.StatisticsChartActivity;
import com.zenvitra.gwc.Statistics.TableAdapter;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Statistics.CarItem;
import com.zenvitra.gwc.Web.Bean.Statistics.CarTotal;
import com.zenvitra.gwc.Web.Bean.Statistics.Response_Car;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class KmStatisticsChartActivity extends StatisticsChartActivity<Car> {

    /**
     * Host ids of the chosen cars, built once from the map's "cars" list and reused by every total
     * query.
     */
    List<String> hostIds;
    List<String> labels;
    RunFunctionType runFunctionType;
    Map<String, Object> timeParams;
    List<String> xAxisValues;
    /**
     * Values indexed [item][entry]: each row is an item name taken from the first response entry,
     * and each column is one response entry. It stays null until the first usable response.
     */
    double[][] datas = null;

    @Override
    public TableAdapter.convertToTitle<Car> initConvertToTitle() {
        return Car::getHostNo;
    }

    @Override
    public void refreshData() {
        if (selectedIndex == 0) WebGetTotalChartData();
        else WebGetSingleNodeChartData(selectedIndex);
    }

    /**
     * Table row now shown. 0 means the total chart; any other value means the car at that row of
     * the table titles.
     */
    int selectedIndex = 0;

    @Override
    protected String initPermission() {
        // 0 means day and 1 means month. The cast unboxes, so the map must hold an Integer under
        // this key.
        int timeType = (int) map.get("timeType");
        // The fetch methods switch on this enum, so it must be set here before any of them runs; a
        // switch on null throws.
        runFunctionType = (RunFunctionType) getIntent().getSerializableExtra("runType");
        if (runFunctionType == null) return null;
        // Sets the title for the time type and returns the permission code for the time type and
        // run type combination.
        switch (timeType) {
            case 0:
                titleText.setText("多车对标图表日统计");
                switch (runFunctionType) {
                    case runKm:
                        return "12150104";
                    case earlyWarning:
                        return "12040103";
                }
            case 1:
                titleText.setText("多车对标图表月统计");
                switch (runFunctionType) {
                    case runKm:
                        return "12030204";
                    case earlyWarning:
                        return "12040203";
                }
        }
        return null;
    }

    @Override
    public void initChartData() {
        // Alarm counts are whole numbers, so the chart is told to show them as integers.
        if (runFunctionType == RunFunctionType.earlyWarning) chartFragment.setShowAsInt(true);
        // Reuses the data already held when the chart is set up again, and queries only when
        // nothing has arrived yet.
        if (datas == null) WebGetTotalChartData();
        else chartFragment.chartDataInvalidate(labels,xAxisValues,datas);
    }

    private void WebGetTotalChartData() {
        Map<String, Object> map = new HashMap<>();
        if (hostIds == null) hostIds = getHostIds();
        map.put("hostIds", hostIds);
        // alarmType is sent only for early-warning total queries, and only when the map has it.
        if (runFunctionType == RunFunctionType.earlyWarning && this.map.get("alarmType") != null)
            map.put("alarmType", Objects.requireNonNull(this.map.get("alarmType")));
        int timeType = (int) this.map.get("timeType");
        // Built once and shared with the single-car query. Day queries send beginDate/endDate as
        // yyyy-MM-dd, and month queries send beginMonth/endMonth as yyyy-MM.
        if (timeParams == null) {
            timeParams = new HashMap<>();
            Date startTime = (Date) this.map.get("beginTime");
            Date endTime = (Date) this.map.get("endTime");
            switch (timeType) {
                case 0:
                    timeParams.put("beginDate", TimeUtil.Date2String(startTime, "yyyy-MM-dd"));
                    timeParams.put("endDate", TimeUtil.Date2String(endTime, "yyyy-MM-dd"));
                    break;
                case 1:
                    timeParams.put("beginMonth", TimeUtil.Date2String(startTime, "yyyy-MM"));
                    timeParams.put("endMonth", TimeUtil.Date2String(endTime, "yyyy-MM"));
                    break;
            }
        }
        map.putAll(timeParams);
        switch (timeType) {
            case 0:
                switch (runFunctionType) {
                    case runKm:
                        controller.mileageDayChartMultiCarQuery(map, responseCarsIHttpCallback);
                        break;
                    case earlyWarning:
                        // Early-warning queries pass "terminalAlarm" as the statistic name.
                        // Run-kilometre queries use their own mileage endpoints.
                        controller.CarsByDay("terminalAlarm", map, responseCarsIHttpCallback);
                        break;
                }
                break;
            case 1:
                switch (runFunctionType) {
                    case runKm:
                        controller.mileageMonthChartMultiCarQuery(map, responseCarsIHttpCallback);
                        break;
                    case earlyWarning:
                        controller.CarsByMonth("terminalAlarm", map, responseCarsIHttpCallback);
                        break;
                }
                break;
        }
    }

    private List<String> getHostIds() {
        List<String> hostIds = new ArrayList<>();
        if (map != null && map.containsKey("cars")) {
            // The list is cast without a check, so it must hold Car objects. When the key is
            // absent, an empty id list is sent.
            List<Car> cars = (List<Car>) map.get("cars");
            if (cars != null) {
                for (Car car : cars)
                    hostIds.add(car.getHostId());
            }
        }
        return hostIds;
    }

    private void WebGetSingleNodeChartData(int position) {
        // Positions match the table titles, where index 0 is the total entry, so position 1 is the
        // first real car. A null car is queried without a hostId.
        Car car = tableAdapter.getTitles().get(position);
        Map<String, Object> map = new HashMap<>();
        if (car != null) {
            map.put("hostId", car.getHostId());
        }
        // Unlike the total query, no alarmType is sent here.
        int timeType = (int) this.map.get("timeType");
        if (timeParams == null) {
            timeParams = new HashMap<>();
            Date startTime = (Date) this.map.get("beginTime");
            Date endTime = (Date) this.map.get("endTime");
            switch (timeType) {
                case 0:
                    timeParams.put("beginDate", TimeUtil.Date2String(startTime, "yyyy-MM-dd"));
                    timeParams.put("endDate", TimeUtil.Date2String(endTime, "yyyy-MM-dd"));
                    break;
                case 1:
                    timeParams.put("beginMonth", TimeUtil.Date2String(startTime, "yyyy-MM"));
                    timeParams.put("endMonth", TimeUtil.Date2String(endTime, "yyyy-MM"));
                    break;
            }
        }
        map.putAll(timeParams);
        switch (timeType) {
            case 0:
                switch (runFunctionType) {
                    case runKm:
                        controller.mileageDayChartSingleCarQuery(map, responseSingleCarIHttpCallback);
                        break;
                    case earlyWarning:
                        controller.SingleCarByDay("terminalAlarm", map, responseSingleCarIHttpCallback);
                        break;
                }
                break;
            case 1:
                switch (runFunctionType) {
                    case runKm:
                        controller.mileageMonthChartSingleCarQuery(map, responseSingleCarIHttpCallback);
                        break;
                    case earlyWarning:
                        controller.SingleCarByMonth("terminalAlarm", map, responseSingleCarIHttpCallback);
                        break;
                }
                break;
        }
    }

    IHttpCallback<Response_Car> responseCarsIHttpCallback = new IHttpCallback<Response_Car>() {
        @Override
        public void OnSuccess(Response_Car response) {
            // Acts only when the response has at least one entry and the first entry has items.
            // Otherwise, and on error or failure, the chart is left as it was.
            CarTotal[] carTotals = response.getList();
            if (carTotals != null && carTotals.length > 0) {
                if (carTotals[0].getList() != null && carTotals[0].getList().length > 0) {
                    List<Car> cars = new ArrayList<>();
                    // A total entry holding only a label, put first so that table row 0 selects
                    // the total chart.
                    Car totalCar = new Car();
                    totalCar.setHostNo(gettotalString());
                    cars.add(totalCar);
                    if (labels == null) labels = new ArrayList<>();
                    if (xAxisValues == null) xAxisValues = new ArrayList<>();
                    labels.clear();
                    xAxisValues.clear();
                    // Sized by the first entry's item count times the entry count. For example, 3
                    // cars with 5 days each give datas[5][3], 5 labels and 3 x-axis names.
                    datas = new double[carTotals[0].getList().length][carTotals.length];
                    for (int j = 0; j < carTotals.length; j++) {
                        CarTotal carTotal = carTotals[j];
                        String className = carTotal.getName();
                        xAxisValues.add(className);
                        Car car = new Car();
                        car.setHostId(carTotal.getHostId());
                        car.setHostNo(carTotal.getHostNo());
                        cars.add(car);
                        CarItem[] set = carTotal.getList();
                        for (int i = 0; i < set.length; i++) {
                            CarItem carItem = set[i];
                            // Names are added only until the list reaches the first entry's item
                            // count, so the labels come from the first entry's items.
                            if (labels.size() != carTotals[0].getList().length)
                                labels.add(carItem.getName());
                            datas[i][j] = carItem.getValue();
                        }
                    }
                    // The callback may run off the main thread, so views are only touched inside
                    // runOnUiThread.
                    runOnUiThread(() -> {
                        chartFragment.chartDataInvalidate(labels,xAxisValues,datas);
                        // Only the total callback replaces the table rows. The car list built here
                        // therefore stays while a single car's chart is shown.
                        tableAdapter.setTitles(cars);
                        legendAdapter.notifyDataSetChanged();
                    });
                }
            }
        }

        @Override
        public void OnError(Response_Car response) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    IHttpCallback<Response_Car> responseSingleCarIHttpCallback = new IHttpCallback<Response_Car>() {
        @Override
        public void OnSuccess(Response_Car response) {
            // Same layout as the total callback, but the table is left unchanged, so the user can
            // still go back to row 0 or choose another car.
            CarTotal[] carTotals = response.getList();
            if (carTotals != null && carTotals.length > 0) {
                if (carTotals[0].getList() != null && carTotals[0].getList().length > 0) {
                    if (labels == null) labels = new ArrayList<>();
                    if (xAxisValues == null) xAxisValues = new ArrayList<>();
                    labels.clear();
                    xAxisValues.clear();
                    datas = new double[carTotals[0].getList().length][carTotals.length];
                    for (int j = 0; j < carTotals.length; j++) {
                        CarTotal carTotal = carTotals[j];
                        String className = carTotal.getName();
                        xAxisValues.add(className);
                        CarItem[] set = carTotal.getList();
                        for (int i = 0; i < set.length; i++) {
                            CarItem carItem = set[i];
                            if (labels.size() != carTotals[0].getList().length)
                                labels.add(carItem.getName());
                            datas[i][j] = carItem.getValue();
                        }
                    }
                    runOnUiThread(() -> {
                        chartFragment.chartDataInvalidate(labels,xAxisValues,datas);
                        legendAdapter.notifyDataSetChanged();
                    });
                }
            }
        }

        @Override
        public void OnError(Response_Car response) {

        }

        @Override
        public void OnFailure(Exception e) {

        }

    };

    /**
     * Label for the total row, built from the run type's string resource. Any other run type gives
     * an empty string.
     */
    private String gettotalString() {
        switch (runFunctionType) {
            case runKm:
                return StringUtil.format("%s总报表", getResources().getString(R.string.runKmStatistics));
            case earlyWarning:
                return StringUtil.format("%s总报表", getResources().getString(R.string.earlyWarningStatistics));
        }
        return "";
    }

    @Override
    public void onItemSelectedListener(int position, Car car) {
        // Stored so that refreshData repeats the query for the row now shown.
        selectedIndex = position;
        int timeType = (int) map.get("timeType");
        if (position == 0) {
            WebGetTotalChartData();
            switch (timeType) {
                case 0:
                    titleText.setText("多车对标图表日统计");
                    break;
                case 1:
                    titleText.setText("多车对标图表月统计");
                    break;
            }
        } else {
            WebGetSingleNodeChartData(position);
            switch (timeType) {
                case 0:
                    titleText.setText("单车图表日统计");
                    break;
                case 1:
                    titleText.setText("单车图表月统计");
                    break;
            }
        }
    }

}
