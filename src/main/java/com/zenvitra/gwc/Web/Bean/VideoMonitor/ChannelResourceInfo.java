/*
 * Carries one live or playback channel of a vehicle's terminal. It holds which vehicle and
 * terminal the channel belongs to, the channel number and display name, the stream address, and
 * the begin and end time of the recording. It is plain get/set state with no checks, and the times
 * stay strings exactly as set. Since every field is a String or an int, Java serialization can
 * write out a whole instance.
 */
package com.zenvitra.gwc.Web.Bean.VideoMonitor;

import java.io.Serializable;

/**
 * 信道资源（直播/回放的一个通道）
 */
public class ChannelResourceInfo implements Serializable {
    /** 车辆ID */
    private String hostId;
    /** 终端ID */
    private String terminalId;
    /** 通道号 */
    private int channelIndex;
    /** 通道名称 */
    private String text;
    /** 流地址 */
    private String url;
    /** 开始时间 */
    private String beginTime;
    /** 结束时间 */
    private String endTime;

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public int getChannelIndex() {
        return channelIndex;
    }

    /**
     * The field is a primitive int, so an unset channel reads as 0 and can't be told apart from
     * channel 0.
     */
    public void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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
