/*
 * Request parameters for fetching a tree node's children: a parent id, a flag and a hasCar switch,
 * all strings set together by the constructor. Because hasCar is a string, callers pass "1" or "0"
 * rather than a number.
 */
package com.zenvitra.gwc.Web.Bean.SysDeptCarTree;

/**
 * 机构车辆树的请求参数：取某个节点的子节点
 */
public class Request_params_SysDeptCarTree {
    /** 父节点ID */
    private String id;
    /** 标志 */
    private String flag;
    /** 是否带车辆：1 是，0 否 */
    private String hasCar;

    public Request_params_SysDeptCarTree(String id, String flag, String hasCar) {
        this.id = id;
        this.flag = flag;
        this.hasCar = hasCar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getHasCar() {
        return hasCar;
    }

    public void setHasCar(String hasCar) {
        this.hasCar = hasCar;
    }
}
