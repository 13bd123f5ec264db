/*
 * Response payload adding a single WorkFlow object, under detail, to the inherited Response
 * fields.
 */
package com.zenvitra.gwc.Web.Bean.Task;

import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.WorkFlow.WorkFlow;

public class Response_task extends  Response {
    WorkFlow detail;

    public WorkFlow getDetail() {
        return detail;
    }

    public void setDetail(WorkFlow detail) {
        this.detail = detail;
    }
}
