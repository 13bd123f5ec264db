/*
 * Adds to the common Response the details of the newest version the server reports.
 */
package com.zenvitra.gwc.Web.Version;

import com.zenvitra.gwc.Web.Bean.Response;

/**
 * 版本检查应答
 */
public class Response_version extends Response {
    /** 最新版本信息 */
    private Version detail;

    public Version getDetail() {
        return detail;
    }

    public void setDetail(Version detail) {
        this.detail = detail;
    }
}
