/*
 * Response payload adding an array of SysDeptTotal rows, under list, to the inherited Response
 * fields.
 */
package com.zenvitra.gwc.Web.Bean.Statistics;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_SysDept extends Response {
    SysDeptTotal[] list;

    public SysDeptTotal[] getList() {
        return list;
    }

    public void setList(SysDeptTotal[] list) {
        this.list = list;
    }
}
