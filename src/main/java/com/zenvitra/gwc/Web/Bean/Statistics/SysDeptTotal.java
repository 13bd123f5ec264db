/*
 * Serializable bean for one system/department total: string ids, a description, subordinate and
 * name values, plus a nested array of SysDeptItem entries. It has no logic beyond getters and
 * setters, and its fields are package-private.
 */
package com.zenvitra.gwc.Web.Bean.Statistics;

import java.io.Serializable;

public class SysDeptTotal implements Serializable {
    String appSysId;
    String appDeptId;
    String appSysDeptDesc;
    String subordinate;
    String name;

    public String getAppSysId() {
        return appSysId;
    }

    public void setAppSysId(String appSysId) {
        this.appSysId = appSysId;
    }

    public String getAppDeptId() {
        return appDeptId;
    }

    public void setAppDeptId(String appDeptId) {
        this.appDeptId = appDeptId;
    }

    public String getAppSysDeptDesc() {
        return appSysDeptDesc;
    }

    public void setAppSysDeptDesc(String appSysDeptDesc) {
        this.appSysDeptDesc = appSysDeptDesc;
    }

    public String getSubordinate() {
        return subordinate;
    }

    public void setSubordinate(String subordinate) {
        this.subordinate = subordinate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }




    /**
     * Declared apart from the other fields but part of the same bean; the getter returns the
     * stored array itself, so changes made through it reach this object.
     */
    SysDeptItem[] list;

    public SysDeptItem[] getList() {
        return list;
    }

    public void setList(SysDeptItem[] list) {
        this.list = list;
    }

}
