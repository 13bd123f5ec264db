/*
 * Groups the channels available for one playback time span: the span's begin and end strings, plus
 * an array of ChannelResourceInfo, each of which carries its own times.
 */
package com.zenvitra.gwc.Web.Bean.VideoMonitor;

/**
 * 回放资源的一个时间段及其各通道
 */
public class TimeFragmentResource {
    /** 开始时间 */
    private String beginTime;
    /** 结束时间 */
    private String endTime;
    /** 该时间段的通道资源 */
    private ChannelResourceInfo[] list;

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

    public ChannelResourceInfo[] getList() {
        return list;
    }

    /**
     * Keeps the caller's array itself, so later changes to its elements show through here; an
     * unset list stays null.
     */
    public void setList(ChannelResourceInfo[] list) {
        this.list = list;
    }
}
