/*
 * A Response that also carries an array of ParentSegment, each grouping its own ChildSegment
 * parts.
 */
package com.zenvitra.gwc.Web.Bean.TraceSegment;

import com.zenvitra.gwc.Web.Bean.Response;

/**
 * 轨迹回放解析类
 */
public class Response_traceSegment extends Response {

    ParentSegment[] list;

    public ParentSegment[] getList() {
        return list;
    }

    public void setList(ParentSegment[] list) {
        this.list = list;
    }
}
