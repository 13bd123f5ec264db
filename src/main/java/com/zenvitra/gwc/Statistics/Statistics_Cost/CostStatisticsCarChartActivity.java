/*
 * Shows fleet cost charts for one cost category: the category arrives as the "costType" intent
 * extra, picks a permission code, a server query and a report title. Row 0 of the table is a
 * synthetic "total" row that shows a multi-car comparison; selecting any later row loads that one
 * car's chart instead. Requests carry the selected host ids and the time range from the inherited
 * map, and the response callbacks rebuild the shared labels, x-axis values and data matrix before
 * redrawing on the UI thread. The category must be read by initPermission before any fetch runs,
 * since every fetch switches on it.
 */
package com.zenvitra.gwc.Statistics.Statistics_Cost;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.StatisticsChartActivity;
import com.zenvitra.gwc.Statistics.TableAdapter;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Statistics.CarItem;
import com.zenvitra.gwc.Web.Bean.Statistics.CarTotal;
import com.zenvitra.gwc.Web.Bean.Statistics.Response_Car;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostStatisticsCarChartActivity extends StatisticsChartActivity<Car>
{
    /**
     * Selected table row: 0 means the synthetic total row (multi-car view), n ≥ 1 means the car at
     * table row n.
     */
    int selectedIndex = 0;
    /**
     * Set only in initPermission; every query switch and getTotalString read it.
     */
    CostFunctionType type;
    /**
     * Filled on the first multi-car fetch and reused afterwards, so later changes to the "Cars"
     * entry of map are not picked up.
     */
    List<String> hostIds;
    /**
     * Read once from map's "timeParams" entry and cached; its keys decide whether a query is by
     * day or by month.
     */
    Map<String, String> timeParams;
    /**
     * Chart matrix indexed [cost item][x-axis position]; stays null until a response arrives,
     * which initChartData uses to decide between fetching and redrawing.
     */
    double[][] datas = null;
    /**
     * Series names (one per cost item) and x-axis captions; both lists are reused, being cleared
     * and refilled on each successful response.
     */
    List<String> labels;
    List<String> xAxisValues;
    @Override
    public TableAdapter.convertToTitle<Car> initConvertToTitle() {
        // Table rows are captioned by the car's host number, including the synthetic total row,
        // whose host number is the getTotalString text.
        return Car::getHostNo;
    }

    @Override
    public void refreshData() {
        // Reloads whichever view is current, using the same row-0 rule as onItemSelectedListener.
        if(selectedIndex==0)
        {
            //多车分析
            WebGetTotalChartData();

        }
        else
        {
            //单车分析
            WebGetSingleNodeChartData(selectedIndex);
        }
    }


    @Override
    protected String initPermission() {
        // Stores the category for the rest of the activity; a missing extra leaves type null and
        // yields no permission code.
        type=(CostFunctionType) getIntent().getSerializableExtra("costType");
        if(type==null)
            return null;
        // oilCardRecharge and ETCRecharge have no case here, so they fall through to the null
        // return like a missing type.
        switch (type) {
            case cost:
                return "16130104";
            case oilFee:
                return "16020204";
            case yearlyInspectionFee:
                return "16030504";
            case insuranceFee:
                return "16040304";
            case maintenanceFee:
                return "16060204";
            case violationOfRegulationsFee:
                return "16080204";
            case accidentFee:
                return "16070204";
            case crossingFee:
                return "16100204";
            case decorationFee:
                return "16200204";
            case parkingFee:
                return "16120204";
            case otherFee:
                return "16110204";
        }
        return null ;
    }

    @Override
    public void initChartData() {

        titleText.setText("多车费用对标图表统计");
        // A non-null matrix means data was already loaded, so the cached chart is redrawn without
        // another request.
        if(datas==null)
        {
            //多车分析
            WebGetTotalChartData();

        }
        else
        {
            chartFragment.chartDataInvalidate(labels, xAxisValues, datas);
        }
    }

    private void WebGetTotalChartData()
    {
        Map<String,Object> params =new HashMap<>();
        // Host ids are collected once from the cars passed in map; an absent or null list gives an
        // empty id list, which is still sent.
        if (hostIds==null)
            hostIds = getHostIds();
        params.put("hostIds", hostIds);
        if (timeParams==null)
            timeParams=(Map<String, String>)map.get("timeParams");
        if(timeParams!=null)
        {
            params.putAll(timeParams);
        }
        String url = null;
        // The overall cost category has its own controller call and returns early; each other
        // category supplies only the path segment for the generic costQuery.
        switch (type) {
            case cost:
                controller.costMultiCarChartQuery(params,responseCarsIHttpCallback);
                return;
            case oilFee:
                url = "oil";
                break;
            case yearlyInspectionFee:
                url = "survey";
                break;
            case insuranceFee:
                url = "insurance";
                break;
            case maintenanceFee:
                url = "maintenance";
                break;
            case violationOfRegulationsFee:
                url = "breakRegulation";
                break;
            case accidentFee:
                url = "accident";
                break;
            case crossingFee:
                url = "roadBridge";
                break;
            case decorationFee:
                url = "decorate";
                break;
            case parkingFee:
                url = "park";
                break;
            case otherFee:
                url = "otherCost";
                break;
            case oilCardRecharge:
            case ETCRecharge:
                //TODO:油卡充值、ETC充值等参数
                url = "";
                break;
            default:
                break;
        }
        if (url!=null)
        {
            // Builds the report path, e.g. oilFee with a "beginMonth" key gives
            // "cost/oil/report_multiCarChart/queryByMonth"; "beginDate" is checked first, so it
            // wins if both keys are present, and with neither key the path ends at the slash.
            url=StringUtil.format("cost/%s/report_multiCarChart/",url);
            if(timeParams.containsKey("beginDate"))//日
                url+="queryByDay";
            else if (timeParams.containsKey("beginMonth"))//月
                url+="queryByMonth";
            controller.costQuery(url,params,responseCarsIHttpCallback,Response_Car.class);
        }
    }
    private List<String> getHostIds()
    {
        List<String> result=new ArrayList<>();
        // Returns an empty list rather than null, so the caller can always put it into the request
        // parameters.
        if(map==null||!map.containsKey("Cars"))
            return result;
        List<Car> cars = (List<Car>)map.get("Cars");
        if(cars!=null)
        {
            for (Car car :
                    cars) {
                result.add(car.getHostId());
            }
        }
        return result;
    }
    private void WebGetSingleNodeChartData(int index)
    {
        // Index into the table titles, where row 0 is the total row added by the multi-car
        // callback, so a car index here is at least 1.
        Car car = tableAdapter.getTitles().get(index);
        Map<String,Object> params = new HashMap<>();
        // With no car at that row the request goes out without a hostId.
        if(car!=null)
            params.put("hostId",car.getHostId());
        if (timeParams==null)
            timeParams=(Map<String, String>)map.get("timeParams");
        if(timeParams!=null)
        {
            params.putAll(timeParams);
        }
        String  url = null;
        // Same category-to-segment mapping as the multi-car query, but the generic path uses
        // report_carChart and the overall cost category uses the single-car controller call.
        switch (type) {
            case cost:
                controller.costSingleCarChartQuery(params,responseSingleCarIHttpCallback);
                return;
            case oilFee:
                url = "oil";
                break;
            case yearlyInspectionFee:
                url = "survey";
                break;
            case insuranceFee:
                url = "insurance";
                break;
            case maintenanceFee:
                url = "maintenance";
                break;
            case violationOfRegulationsFee:
                url = "breakRegulation";
                break;
            case accidentFee:
                url = "accident";
                break;
            case crossingFee:
                url = "roadBridge";
                break;
            case decorationFee:
                url = "decorate";
                break;
            case parkingFee:
                url = "park";
                break;
            case otherFee:
                url = "otherCost";
                break;
            case oilCardRecharge:
            case ETCRecharge:
                //TODO:油卡充值、ETC充值等参数
                url = "";
                break;
            default:
                break;
        }
        if (url!=null)
        {
            url=StringUtil.format("cost/%s/report_carChart/", url);
            if(timeParams.containsKey("beginDate"))//日
                url+="queryByDay";
            else if (timeParams.containsKey("beginMonth"))//月
                url+="queryByMonth";
            controller.costQuery(url,params,responseSingleCarIHttpCallback,Response_Car.class);
        }
    }
    /**
     * Handles the multi-car response: each CarTotal is one car (an x-axis position) and each of
     * its CarItems is one cost item (a series).
     */
    IHttpCallback<Response_Car> responseCarsIHttpCallback = new IHttpCallback<Response_Car>() {
        @Override
        public void OnFailure(Exception ex) {

        }

        @Override
        public void OnSuccess(Response_Car entity) {
            CarTotal[] carTotals = entity.getList();
            // An empty or null list, a null item array on the first car, or a first car with no
            // items leaves the previous chart and table untouched.
            if(carTotals!=null&&carTotals.length>0)
            {
                if (carTotals[0].getList()!=null)
                {
                    int xAxisCount=carTotals.length;
                    // The item count of the first car sets the number of series for every car.
                    int yAxisCount=carTotals[0].getList().length;
                    if(yAxisCount>0)
                    {
                        List<Car> tables = new ArrayList<>();
                        Car totalCar = new Car();
                        totalCar.setHostNo(getTotalString());
                        // The total row goes first so that table position 0 always means the
                        // multi-car view.
                        tables.add(totalCar);//多车分析添加总报表信息
                        if(labels==null)
                            labels = new ArrayList<>();
                        if(xAxisValues==null)
                            xAxisValues = new ArrayList<>();
                        labels.clear();
                        xAxisValues.clear();
                        // Example: 3 cars with 2 items each give a 2×3 matrix, labels holding the
                        // first car's 2 item names and xAxisValues the 3 car names.
                        datas = new double[yAxisCount][xAxisCount];
                        for (int cI = 0; cI < carTotals.length; cI++) {
                            CarTotal carTotal = carTotals[cI];
                            String carNo = carTotal.getName();
                            xAxisValues.add(carNo);
                            Car car = new Car();
                            car.setHostId(carTotal.getHostId());
                            car.setHostNo(carTotal.getHostNo());
                            tables.add(car);
                            CarItem[] _carItems = carTotal.getList();
                            for (int yI = 0; yI < _carItems.length; yI++) {
                                CarItem carItem = _carItems[yI];
                                // Names are only added until yAxisCount are present, so the series
                                // names come from the first car's items.
                                if(labels.size()!=yAxisCount)
                                    labels.add(carItem.getName());//纵坐标项目名称
                                datas[yI][cI] = carItem.getValue();
                            }
                        }
                        // Chart, table and legend are only touched inside runOnUiThread; the table
                        // is replaced here so its rows match the returned cars.
                        runOnUiThread(()->//初始化图表
                        {
                            chartFragment.chartDataInvalidate(labels,xAxisValues,datas);
                            tableAdapter.setTitles(tables);
                            legendAdapter.notifyDataSetChanged();
                        });
                    }
                }
            }
        }

        @Override
        public void OnError(Response_Car errorEntity) {

        }
    };
    /**
     * Handles a single car's response; the matrix is built the same way, but each CarTotal's name
     * becomes an x-axis caption.
     */
    IHttpCallback<Response_Car> responseSingleCarIHttpCallback = new IHttpCallback<Response_Car>() {
        @Override
        public void OnFailure(Exception ex) {

        }

        @Override
        public void OnSuccess(Response_Car entity) {
            CarTotal[] carTotals = entity.getList();
            if(carTotals!=null&&carTotals.length>0)
            {
                if (carTotals[0].getList()!=null)
                {
                    int xAxisCount=carTotals.length;
                    int yAxisCount=carTotals[0].getList().length;
                    if(yAxisCount>0)
                    {
                        if(labels==null)
                            labels = new ArrayList<>();
                        if(xAxisValues==null)
                            xAxisValues = new ArrayList<>();
                        labels.clear();
                        xAxisValues.clear();
                        datas = new double[yAxisCount][xAxisCount];
                        for (int cI = 0; cI < carTotals.length; cI++) {
                            CarTotal carTotal = carTotals[cI];
                            xAxisValues.add(carTotal.getName());
                            CarItem[] _carItems=carTotal.getList();
                            for (int yI = 0; yI < _carItems.length; yI++) {
                                CarItem carItem = _carItems[yI];
                                if(labels.size()!=yAxisCount)
                                    labels.add(carItem.getName());//纵坐标项目名称
                                datas[yI][cI] = carItem.getValue();
                            }
                        }
                        // Unlike the multi-car callback, the table titles are left unchanged, so
                        // the car list and the current selection stay in place.
                        runOnUiThread(()->//初始化图表
                        {
                            chartFragment.chartDataInvalidate(labels,xAxisValues,datas);
                            legendAdapter.notifyDataSetChanged();
                        });
                    }
                }
            }
        }

        @Override
        public void OnError(Response_Car errorEntity) {

        }
    };

    /**
     * Caption for the synthetic row 0: the category's statistics resource string followed by
     * "总报表"; the recharge categories get an empty caption.
     */
    private String getTotalString() {
        switch (type) {
            case cost:
                return StringUtil.format("%s总报表", getResources().getString(R.string.costStatistics));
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

        }
        return "";
    }
    @Override
    public void onItemSelectedListener(int selectedPosition, Car data) {
        // Records the row first, because refreshData later uses selectedIndex to decide which view
        // to reload.
        selectedIndex = selectedPosition;
        if(selectedIndex ==0)
        {
            //多车分析
            WebGetTotalChartData();
            // The title is set right after the request is sent and does not wait for the response,
            // which may never arrive, since the failure and error callbacks do nothing.
            titleText.setText("多车费用对标图表统计");
        }
        else
        {
            //单车分析
            WebGetSingleNodeChartData(selectedPosition);
            titleText.setText("单车费用图表统计");
        }
    }
}
