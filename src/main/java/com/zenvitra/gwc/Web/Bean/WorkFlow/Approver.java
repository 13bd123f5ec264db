/*
 * Plain holder of eight strings describing one approver, with a getter and setter for each and a
 * toString that prints them all. It implements Serializable and every field is a String, so Java
 * serialization can write the whole object.
 */
package com.zenvitra.gwc.Web.Bean.WorkFlow;

import java.io.Serializable;

public class Approver implements Serializable {

    /**
     * Fields are package-private, so other classes in this package can read or write them without
     * the accessors. Each field is null until set.
     */
    String userName;
    String appUserId;
    String appSysDetDesc;
    String appSysId;
    String appDeptId;
    String sysDeptDesc;
    String sysId;
    String deptId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAppSysDetDesc() {
        return appSysDetDesc;
    }

    public void setAppSysDetDesc(String appSysDetDesc) {
        this.appSysDetDesc = appSysDetDesc;
    }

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

    public String getSysDeptDesc() {
        return sysDeptDesc;
    }

    public void setSysDeptDesc(String sysDeptDesc) {
        this.sysDeptDesc = sysDeptDesc;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes after string concatenation, so an unset field
        // prints as userName='null' rather than being left out. The whole object prints on one
        // line.
        return "Approver{" +
                "userName='" + userName + '\'' +
                ", appUserId='" + appUserId + '\'' +
                ", appSysDetDesc='" + appSysDetDesc + '\'' +
                ", appSysId='" + appSysId + '\'' +
                ", appDeptId='" + appDeptId + '\'' +
                ", sysDeptDesc='" + sysDeptDesc + '\'' +
                ", sysId='" + sysId + '\'' +
                ", deptId='" + deptId + '\'' +
                '}';
    }
}
