/*
 * A Response carrying an array of WorkFlow entries, passed in and out by reference.
 */
package com.zenvitra.gwc.Web.Bean.WorkFlow;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_flow extends Response {
    WorkFlow[] list;

    public WorkFlow[] getList() {
        return list;
    }

    public void setList(WorkFlow[] list) {
        this.list = list;
    }
}
