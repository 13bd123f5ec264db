/*
 * Sends statistics requests for the screens. Every public method wraps the caller's callback in a
 * new HttpCallbackLoadingDecorator, stores it in the inherited httpCallback field and passes it to
 * StatistcsHttpImp. Requests take two forms: named methods on httpImp for fixed endpoints, and the
 * generic costQuery, which takes a path and a response class. The SingleCar, Cars, SingleDept and
 * Depts helpers build that path from a func segment. Because httpCallback is overwritten on each
 * call, it always refers to the most recent request.
 */
package com.zenvitra.gwc.Statistics;

import android.app.Activity;

import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.Statistics.Response_Car;
import com.zenvitra.gwc.Web.Bean.Statistics.Response_SysDept;
import com.zenvitra.gwc.Web.Http.IHttpCallback;
import com.zenvitra.gwc.Web.Http.StatistcsHttpImp;

import java.util.Map;

public class StatisticsController extends BasicController {

    /**
     * One HTTP object per controller, created in the constructor.
     */
    protected StatistcsHttpImp httpImp;

    /**
     * The activity is passed on to BasicController.
     */
    StatisticsController(Activity activity) {
        super(activity);
        httpImp = new StatistcsHttpImp();
    }

    public void mileageDayChartMultiCarQuery(Map<String, Object> map, IHttpCallback<? super Response_Car> callback) {
        // A new decorator for each request replaces the one from any earlier call in httpCallback.
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        // The wildcard lets a callback written for a supertype of Response_Car be passed in.
        httpImp.mileageDayChartMultiCarQuery(map, httpCallback);
    }

    public void mileageMonthChartMultiCarQuery(Map<String, Object> map, IHttpCallback<? super Response_Car> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.mileageMonthChartMultiCarQuery(map, httpCallback);
    }

    public void mileageDayChartSingleCarQuery(Map<String, Object> map, IHttpCallback<? super Response_Car> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.mileageDayChartSingleCarQuery(map, httpCallback);
    }

    public void mileageMonthChartSingleCarQuery(Map<String, Object> map, IHttpCallback<? super Response_Car> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.mileageMonthChartSingleCarQuery(map, httpCallback);
    }

    //车辆单天查询
    public void SingleCarByDay(String func, Map<String, Object> map, IHttpCallback<Response_Car> callback) {
        // func fills the %s slot: with func "cost", the path is
        // "/report/cost/dayRangeChart/carQuery".
        String url = StringUtil.format("/report/%s/dayRangeChart/carQuery", func);
        // The full path goes into costQuery's func parameter.
        costQuery(url, map, callback, Response_Car.class);
    }

    //多辆车单天查询
    public void CarsByDay(String func, Map<String, Object> map, IHttpCallback<Response_Car> callback) {
        // Same pattern as the single-car query but ends in multiCarQuery.
        String url = StringUtil.format("/report/%s/dayRangeChart/multiCarQuery", func);
        costQuery(url, map, callback, Response_Car.class);
    }

    //车辆单月查询(单辆车的月份范围中查询)
    public void SingleCarByMonth(String func, Map<String, Object> map, IHttpCallback<Response_Car> callback) {
        // Month queries use monthRangeChart in place of dayRangeChart.
        String url = StringUtil.format("/report/%s/monthRangeChart/carQuery", func);
        costQuery(url, map, callback, Response_Car.class);
    }

    //多辆车单月查询(单月所有多辆车的查询)
    public void CarsByMonth(String func, Map<String, Object> map, IHttpCallback<Response_Car> callback) {
        String url = StringUtil.format("/report/%s/monthRangeChart/multiCarQuery", func);
        costQuery(url, map, callback, Response_Car.class);
    }

    //单辆车指定某天的详情
    public void SingleCarDetailByDay(String func, Map<String, Object> map, IHttpCallback<Response_Car> callback) {
        // Day detail uses detailQuery and still expects Response_Car.
        String url = StringUtil.format("/report/%s/dayRangeChart/detailQuery", func);
        costQuery(url, map, callback, Response_Car.class);
    }

    //多辆车按开始时间月份计费车辆明细图
    public void costMultiCarChartQuery(Map<String, Object> map, IHttpCallback<? super Response_Car> callback) {
        // Fixed endpoint on httpImp; no path is built here.
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.costMultiCarChartQuery(map, httpCallback);
    }

    //单车查询
    public void costSingleCarChartQuery(Map<String, Object> map, IHttpCallback<? super Response_Car> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.costSingleCarChartQuery(map, httpCallback);
    }

    //多辆机构查询(单月多辆车查询)
    public void costMultiDeptChartQuery(Map<String, Object> map, IHttpCallback<? super Response_SysDept> callback) {
        // Department queries use Response_SysDept as the result type.
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.costMultiDeptChartQuery(map, httpCallback);
    }

    //单辆机构查询(多月单辆车查询)
    public void costSingleDeptChartQuery(Map<String, Object> map, IHttpCallback<? super Response_SysDept> callback) {
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.costSingleDeptChartQuery(map, httpCallback);
    }

    /**
     * =====================================费用====================================
     */


    public <T extends Response> void costQuery(String func, Map<String, Object> map, IHttpCallback<T> callback, Class<T> tClass) {
        // tClass is passed along with the path so the expected response type is still known at
        // runtime despite type erasure.
        httpCallback = new HttpCallbackLoadingDecorator();
        httpCallback.setCallback(callback);
        httpImp.costQuery(func, map, httpCallback, tClass);
    }

    //机构单天查询
    public void SingleDeptByDay(String func, Map<String, Object> map, IHttpCallback<Response_SysDept> callback) {
        // Department paths use dayChart or monthChart, without "Range", and end in singleDeptQuery
        // or deptQuery.
        String url = StringUtil.format("/report/%s/dayChart/singleDeptQuery", func);
        costQuery(url, map, callback, Response_SysDept.class);
    }

    //多辆机构单天查询
    public void DeptsByDay(String func, Map<String, Object> map, IHttpCallback<Response_SysDept> callback) {
        String url = StringUtil.format("/report/%s/dayChart/deptQuery", func);
        costQuery(url, map, callback, Response_SysDept.class);
    }

    //机构单月查询
    public void SingleDeptByMonth(String func, Map<String, Object> map, IHttpCallback<Response_SysDept> callback) {
        String url = StringUtil.format("/report/%s/monthChart/singleDeptQuery", func);
        costQuery(url, map, callback, Response_SysDept.class);
    }

    //多辆机构单月查询
    public void DeptsByMonth(String func, Map<String, Object> map, IHttpCallback<Response_SysDept> callback) {
        // Same as DeptsByDay with monthChart in place of dayChart.
        String url = StringUtil.format("/report/%s/monthChart/deptQuery", func);
        costQuery(url, map, callback, Response_SysDept.class);
    }
}
