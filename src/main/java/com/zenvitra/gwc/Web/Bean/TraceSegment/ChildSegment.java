/*
 * Holds one stretch of a day's track: its begin and end time as plain strings, on top of what it
 * inherits from AbSegment.
 */
package com.zenvitra.gwc.Web.Bean.TraceSegment;

/**
 * 一天里的一段轨迹
 */
public class ChildSegment extends AbSegment {
    /** 开始时间 */
    private String beginTime;
    /** 结束时间 */
    private String endTime;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
