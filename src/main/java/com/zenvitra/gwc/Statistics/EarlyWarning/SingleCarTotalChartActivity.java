/*
 * Turns the parameter map passed by the condition screen into a request and lays out the response
 * as a series-by-category matrix for the chart, plus one table title. initChartData starts the
 * first request or redraws cached data, and refreshData requests again while selectedIndex is 0.
 * hostIds and timeParams are built on the first request and reused afterwards. The response
 * callback refills labels, xAxisValues and datas, then posts the redraw to the UI thread.
 */
package com.zenvitra.gwc.Statistics.EarlyWarning;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.StatisticsChartActivity;
import com.zenvitra.gwc.Statistics.Statistics_Run.activity.RunFunctionType;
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

public class SingleCarTotalChartActivity extends StatisticsChartActivity<Car> {
    RunFunctionType runFunctionType;

    @Override
    public TableAdapter.convertToTitle<Car> initConvertToTitle() {
        // Table titles are each Car's host number.
        return Car::getHostNo;
    }

    @Override
    public void onItemSelectedListener(int position, Car bean) {
        //选中的条目都是不用的，不执行任何操作
    }

    @Override
    public void refreshData() {
        if (selectedIndex == 0) {
            WebGetTotalChartData();
        }
    }

    @Override
    protected String initPermission() {
        // timeType is unboxed from the map, so the key must be present. A value of 0 or 1 picks
        // the day or month title, and any other value keeps the existing title. runFunctionType
        // read here later decides whether alarmType is added and whether the request is sent at
        // all.
        int timeType = (int) map.get("timeType");
        runFunctionType = (RunFunctionType) getIntent().getSerializableExtra("runType");

        if (runFunctionType == null) {
            return null;
        }
        switch (timeType) {
            case 0:
                titleText.setText("单车总览对标图表日统计");
                break;
            case 1:
                titleText.setText("单车总览对标图表月统计");
                break;
        }
        return null;
    }


    @Override
    public void initChartData() {
        chartFragment.setShowAsInt(true);
        // A null datas array marks that no response has been received yet.
        if (datas == null) {
            //第一次请求数据
            WebGetTotalChartData();
        } else {
            //使用已获取数据填充图表
            chartFragment.chartDataInvalidate(labels, xAxisValues, datas);
        }

    }

    int selectedIndex = 0;
    Map<String, Object> timeParams;
    List<String> xAxisValues;
    List<String> labels;
    double[][] datas = null;
    List<String> hostIds;

    /**
     * Builds the request from hostIds, an optional alarmType and the formatted date range. Only
     * timeType 0 in early-warning mode calls SingleCarDetailByDay with terminalAlarm; other
     * combinations send nothing.
     */
    private void WebGetTotalChartData() {
        Map<String, Object> params = new HashMap<>();
        if (hostIds == null) {
            hostIds = getHostIds();
        }
        params.put("hostIds", hostIds);
        if (runFunctionType == RunFunctionType.earlyWarning && map.get("alarmType") != null) {
            params.put("alarmType", Objects.requireNonNull(map.get("alarmType")));
        }

        int timeType = (int) map.get("timeType");
        if (timeParams == null) {
            timeParams = new HashMap<>();
            Date startDate = (Date) map.get("beginTime");
            Date endDate = (Date) map.get("endTime");
            switch (timeType) {
                case 0:
                    // Day mode sends full yyyy-MM-dd strings, while month mode keeps only yyyy-MM,
                    // so the day part of the chosen dates is dropped.
                    timeParams.put("beginDate", TimeUtil.Date2String(startDate, "yyyy-MM-dd"));
                    timeParams.put("endDate", TimeUtil.Date2String(endDate, "yyyy-MM-dd"));
                    break;
                case 1:
                    timeParams.put("beginMonth", TimeUtil.Date2String(startDate, "yyyy-MM"));
                    timeParams.put("endMonth", TimeUtil.Date2String(endDate, "yyyy-MM"));
                    break;
            }
        }

        params.putAll(timeParams);

        if (timeType == 0 && runFunctionType == RunFunctionType.earlyWarning) {
            controller.SingleCarDetailByDay("terminalAlarm", params, responseCarsIHttpCallback);
        }


    }

    IHttpCallback<Response_Car> responseCarsIHttpCallback = new IHttpCallback<Response_Car>() {
        @Override
        public void OnSuccess(Response_Car response_ts) {
            CarTotal[] list = response_ts.getList();
            if (list == null) {
                return;
            }
            // X is the number of categories (one per CarTotal, along the x axis) and Y the number
            // of series, taken from the first entry's item count. An empty list or an empty first
            // entry leaves the chart unchanged.
            int X = list.length;
            if (X <= 0 || list[0].getList() == null) {
                return;
            }
            int Y = list[0].getList().length;
            if (Y <= 0) {
                return;
            }
            List<Car> cars = new ArrayList<>();
            Car car = new Car();
            car.setHostNo(gettotalString());
            cars.add(car);

            if (labels == null) {
                labels = new ArrayList<>();
            }
            if (xAxisValues == null) {
                xAxisValues = new ArrayList<>();
            }
            // The lists are cleared and refilled in place on each response rather than replaced.
            labels.clear();
            xAxisValues.clear();

            // datas[j][i] holds series j at category i. For example, 3 CarTotal entries with 2
            // items each give a 2-by-3 matrix, 3 x-axis names and 2 labels.
            datas = new double[Y][X];
            for (int i = 0; i < list.length; i++) {
                CarTotal carTotal = list[i];
                String name = carTotal.getName();
                xAxisValues.add(name);

                car = new Car();
                car.setHostId(carTotal.getHostId());
                car.setHostNo(carTotal.getHostNo());

                CarItem[] carItems = carTotal.getList();
                for (int j = 0; j < carItems.length; j++) {
                    CarItem carItem = carItems[j];
                    // Labels are filled while reading the first entry until they reach Y, so later
                    // entries add none.
                    if (labels.size() != Y) {
                        labels.add(carItem.getName());
                    }
                    datas[j][i] = carItem.getValue();
                }

            }

            // Chart, table and legend are updated on the UI thread, because the callback may
            // arrive on another thread.
            runOnUiThread(() -> {
                chartFragment.chartDataInvalidate(labels, xAxisValues, datas);//更新统计图
                tableAdapter.setTitles(cars);
                legendAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public void OnError(Response_Car response_ts) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    /**
     * Returns an empty list when the map is null, has no cars key, or holds a null list; otherwise
     * it returns one host id per car, in list order.
     */
    private List<String> getHostIds() {
        List<String> list = new ArrayList<>();
        List<Car> cars;
        if (map != null && map.containsKey("cars")) {
            cars = (List<Car>) map.get("cars");
            if (cars == null) {
                return list;
            }
            for (Car car : cars) {
                list.add(car.getHostId());
            }
        }
        return list;
    }

    /**
     * Title for the aggregate table row, built from the string resource for the current run type;
     * any other type gives an empty string.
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
}
