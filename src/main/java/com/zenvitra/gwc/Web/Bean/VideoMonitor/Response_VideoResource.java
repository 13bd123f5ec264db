/*
 * A Response carrying one ChannelResourceInfo in detail, which stays null until setDetail is
 * called with a value.
 */
package com.zenvitra.gwc.Web.Bean.VideoMonitor;

import com.zenvitra.gwc.Web.Bean.Response;

/**
 * 信道资源解析类
 */
public class Response_VideoResource extends Response {

    ChannelResourceInfo detail;

    public ChannelResourceInfo getDetail() {
        return detail;
    }

    public void setDetail(ChannelResourceInfo detail) {
        this.detail = detail;
    }
}
