/*
 * Exposes report queries for mileage, overspeed and cost charts. Each method forwards the caller's
 * parameter map and callback to the inherited basicPostQuest, together with a fixed endpoint path
 * and the response class to decode. Mileage queries and the car-level cost queries use
 * Response_Car, while overspeed queries and the department-level cost queries use
 * Response_SysDept. costQuery lets callers supply both the path and the result type themselves. No
 * state is held, so every call is independent.
 */
package com.zenvitra.gwc.Web.Http;

import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.Statistics.Response_Car;
import com.zenvitra.gwc.Web.Bean.Statistics.Response_SysDept;

import java.util.Map;

/** 统计报表 **/
public class StatistcsHttpImp extends GwcBasicHttpImp {



    /** ------------------里程------------------- **/

    public void mileageDayChartMultiCarQuery(Map<String, Object> params, IHttpCallback<? super Response_Car> callback) {
        // Day and month variants differ only in the path segment, timeRangeChart versus
        // monthChart; multi-car paths end in multiCarQuery and single-car paths end in carQuery.
        basicPostQuest("report/mileage/timeRangeChart/multiCarQuery", params, callback, Response_Car.class);
    }

    public void mileageMonthChartMultiCarQuery(Map<String, Object> params, IHttpCallback<? super Response_Car> callback) {
        basicPostQuest("report/mileage/monthChart/multiCarQuery", params, callback, Response_Car.class);
    }

    public void mileageDayChartSingleCarQuery(Map<String, Object> params, IHttpCallback<? super Response_Car> callback) {
        basicPostQuest("report/mileage/timeRangeChart/carQuery", params, callback, Response_Car.class);
    }

    public void mileageMonthChartSingleCarQuery(Map<String, Object> params, IHttpCallback<? super Response_Car> callback) {
        basicPostQuest("report/mileage/monthChart/carQuery", params, callback, Response_Car.class);
    }


    /** ------------------超速------------------- **/

    public void overboundDayChartQuery(Map<String, Object> params, IHttpCallback<? super Response_SysDept> callback) {
        // Overspeed results are queried per department, so these decode into Response_SysDept
        // rather than Response_Car.
        basicPostQuest("report/overbound/dayChart/deptQuery", params, callback, Response_SysDept.class);
    }

    public void overboundMonthChartQuery(Map<String, Object> params, IHttpCallback<? super Response_SysDept> callback) {
        basicPostQuest("report/overbound/monthChart/deptQuery", params, callback, Response_SysDept.class);
    }

    public void overboundDayChartSingleDeptQuery(Map<String, Object> params, IHttpCallback<? super Response_SysDept> callback) {
        basicPostQuest("report/overbound/dayChart/singleDeptQuery", params, callback, Response_SysDept.class);
    }

    public void overboundMonthChartSingleDeptQuery(Map<String, Object> params, IHttpCallback<? super Response_SysDept> callback) {
        basicPostQuest("report/overbound/monthChart/singleDeptQuery", params, callback, Response_SysDept.class);
    }



    /** ------------------费用------------------- **/

    public void costMultiCarChartQuery(Map<String, Object> params, IHttpCallback<? super Response_Car> callback) {
        // Cost endpoints sit under cost/account rather than report; car-level charts decode into
        // Response_Car and department-level charts into Response_SysDept.
        basicPostQuest("cost/account/multiCarChart/query", params, callback, Response_Car.class);
    }

    public void costSingleCarChartQuery(Map<String, Object> params, IHttpCallback<? super Response_Car> callback) {
        basicPostQuest("cost/account/carChart/query", params, callback, Response_Car.class);
    }

    public void costMultiDeptChartQuery(Map<String, Object> params, IHttpCallback<? super Response_SysDept> callback) {
        basicPostQuest("cost/account/deptChart/query", params, callback, Response_SysDept.class);
    }

    public void costSingleDeptChartQuery(Map<String, Object> params, IHttpCallback<? super Response_SysDept> callback) {
        basicPostQuest("cost/account/singleDeptChart/query", params, callback, Response_SysDept.class);
    }

    /**
     * The type parameter ties clazz to the callback, so passing a Class of Foo only compiles with
     * a callback that accepts Foo or a supertype, and T must extend Response.
     */
    public <T extends Response> void costQuery(String url, Map<String, Object> params, IHttpCallback<? super T> callback, Class<T> clazz) {
        basicPostQuest(url, params, callback, clazz);
    }
}
