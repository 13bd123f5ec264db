/*
 * Describes one approver in a workflow. It holds the user's ID, login name and real name, the
 * department the user belongs to, the departments they may approve for, and the key and name of
 * the process. It is a plain get/set holder with no checks, so every field stays null until it is
 * set.
 */
package com.zenvitra.gwc.Web.Bean.WorkFlow;

/**
 * 流程审批人
 */
public class ProcdefUser {
    /** 用户ID */
    private String appUserId;
    /** 登录名 */
    private String appUserName;
    /** 姓名 */
    private String userName;
    /** 所属部门 */
    private String appSysDeptDesc;
    /** 可审批部门 */
    private String sysDeptDesc;
    /** 流程标识 */
    private String flowKey;
    /** 流程名称 */
    private String flowName;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppSysDeptDesc() {
        return appSysDeptDesc;
    }

    public void setAppSysDeptDesc(String appSysDeptDesc) {
        this.appSysDeptDesc = appSysDeptDesc;
    }

    /**
     * The departments this user may approve for, as one description string; this differs from
     * appSysDeptDesc, which is the user's own department.
     */
    public String getSysDeptDesc() {
        return sysDeptDesc;
    }

    public void setSysDeptDesc(String sysDeptDesc) {
        this.sysDeptDesc = sysDeptDesc;
    }

    public String getFlowKey() {
        return flowKey;
    }

    /**
     * flowKey identifies the process this approver belongs to, and flowName is its display text.
     */
    public void setFlowKey(String flowKey) {
        this.flowKey = flowKey;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }
}
