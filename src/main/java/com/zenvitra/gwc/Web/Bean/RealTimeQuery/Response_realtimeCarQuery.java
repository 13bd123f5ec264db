/*
 * Response wrapper carrying an array of vehicle real-time records, stored and returned as the same
 * array reference.
 */
package com.zenvitra.gwc.Web.Bean.RealTimeQuery;

import com.zenvitra.gwc.Web.Bean.Response;

/**
 * 点名调度接口 200118响应返回类
 */
public class Response_realtimeCarQuery extends Response {

    private CarRealTime[] list;

    public CarRealTime[] getList() {
        return list;
    }

    public void setList(CarRealTime[] list) {
        this.list = list;
    }

}
