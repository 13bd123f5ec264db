package com.zenvitra.gwc.Web.Bean.TraceDetail;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_trackDetail extends Response {
    TraceDetail detail;

    public TraceDetail getDetail() {
        return detail;
    }

    public void setDetail(TraceDetail detail) {
        this.detail = detail;
    }
}
