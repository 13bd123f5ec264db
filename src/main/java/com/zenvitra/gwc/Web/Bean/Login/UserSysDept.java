/*
 * Serializable holder for a user's unit and department IDs and names, with plain accessors and one
 * method that writes all four values as a line of text.
 */
package com.zenvitra.gwc.Web.Bean.Login;

import java.io.Serializable;

public class UserSysDept implements Serializable {
    /** 单位ID */
    private String appSysId;
    /** 单位名称 */
    private String appSysName;
    /** 部门ID */
    private String appDeptId;
    /** 部门名称 */
    private String appSysDeptName;

    public String getAppSysId() {
        return appSysId;
    }

    public void setAppSysId(String appSysId) {
        this.appSysId = appSysId;
    }

    public String getAppSysName() {
        return appSysName;
    }

    public void setAppSysName(String appSysName) {
        this.appSysName = appSysName;
    }

    public String getAppDeptId() {
        return appDeptId;
    }

    public void setAppDeptId(String appDeptId) {
        this.appDeptId = appDeptId;
    }

    public String getAppSysDeptName() {
        return appSysDeptName;
    }

    public void setAppSysDeptName(String appSysDeptName) {
        this.appSysDeptName = appSysDeptName;
    }

    /**
     * Each label is followed directly by its value, every field after the first is preceded by a
     * comma, a newline ends the text, and a null field prints as null. Example: appSysId 7 gives
     * text starting appSysId7,appSysName.
     */
    public String String(){
        return "appSysId" + appSysId
                + ",appSysName" + appSysName
                + ",appDeptId" + appDeptId
                + ",appSysDeptName" + appSysDeptName
                + "\n";
    }
}
