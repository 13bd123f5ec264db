/*
 * A Response carrying an array of WorkProcess entries, null until setList stores one by reference.
 */
package com.zenvitra.gwc.Web.Bean.WorkFlow;

import com.zenvitra.gwc.Web.Bean.Response;

/**
 * 用车流程信息解析类
 */
public class Response_workProcess extends Response {

    WorkProcess[] list;

    public WorkProcess[] getList() {
        return list;
    }

    public void setList(WorkProcess[] list) {
        this.list = list;
    }
}
