/*
 * A Response carrying an array of TimeFragmentResource. The array is private here, so only the
 * accessors can reach it.
 */
package com.zenvitra.gwc.Web.Bean.VideoMonitor;

import com.zenvitra.gwc.Web.Bean.Response;

/**
 * 回放信道资源解析类
 */
public class Response_playbackChannel extends Response {

    private TimeFragmentResource [] list;

    public TimeFragmentResource[] getList() {
        return list;
    }

    public void setList(TimeFragmentResource[] list) {
        this.list = list;
    }
}
