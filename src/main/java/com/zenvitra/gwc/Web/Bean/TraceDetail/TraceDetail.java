/*
 * Trace detail pairing a Host with an array of Track points; both getters return the stored
 * objects themselves.
 */
package com.zenvitra.gwc.Web.Bean.TraceDetail;

/**
 * 轨迹详情：车辆和轨迹点
 */
public class TraceDetail {
    /** 车辆信息 */
    private Host host;
    /** 轨迹点 */
    private Track[] list;

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public Track[] getList() {
        return list;
    }

    public void setList(Track[] list) {
        this.list = list;
    }
}
