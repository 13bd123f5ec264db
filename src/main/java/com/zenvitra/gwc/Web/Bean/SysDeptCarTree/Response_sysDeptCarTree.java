/*
 * Response payload adding a private array of Node objects, under detail, to the inherited Response
 * fields.
 */
package com.zenvitra.gwc.Web.Bean.SysDeptCarTree;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_sysDeptCarTree extends Response {
    private Node[] detail;

    public Node[] getDetail() {
        return detail;
    }

    public void setDetail(Node[] detail) {
        this.detail = detail;
    }
}
