/*
 * Holds one user record as a Serializable bean: unit and department ids with their display name,
 * user id, name and mobile number, plus three int codes. Each code is paired with a String
 * description, and all values go through plain getters and setters.
 */
package com.zenvitra.gwc.Web.Bean.CarUser;

import java.io.Serializable;

public class CarUser implements Serializable
{
    /**
     * The unit and department fields use the same names and types as the matching fields in Car.
     */
    String appSysId;
    String appDeptId;
    String appSysDeptDesc;
    String userId;
    String realName;
    String mobileCmpp;
    /**
     * Each int code here has a separate Desc string. The setters never keep the two in step, so
     * whoever fills the bean must set both.
     */
    int recStatus;

    String recStatusDesc;
    /**
     * As an int, sex reads 0 when never set, the same as an explicit 0.
     */
    int sex;
    String sexDesc;
    int sysReservedIdenty;
    String sysReservedIdentyDesc;

    public String getAppSysId(){
        return appSysId;
    }

    public void setAppSysId(String appSysId){
        this.appSysId = appSysId;
    }

    public String getAppDeptId(){
        return appDeptId;
    }

    public void setAppDeptId(String appDeptId){
        this.appDeptId = appDeptId;
    }

    public String getAppSysDeptDesc(){
        return appSysDeptDesc;
    }

    public void setAppSysDeptDesc(String appSysDeptDesc){
        this.appSysDeptDesc = appSysDeptDesc;
    }

    public String getUserId(){
        return userId;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }

    public String getRealName(){
        return realName;
    }

    public void setRealName(String realName){
        this.realName = realName;
    }

    public String getMobileCmpp(){
        return mobileCmpp;
    }

    public void setMobileCmpp(String mobileCmpp){
        this.mobileCmpp = mobileCmpp;
    }

    public int getRecStatus(){
        return recStatus;
    }

    public void setRecStatus(int recStatus){
        this.recStatus = recStatus;
    }

    public String getRecStatusDesc(){
        return recStatusDesc;
    }

    public void setRecStatusDesc(String recStatusDesc){
        this.recStatusDesc = recStatusDesc;
    }

    public int getSex(){
        return sex;
    }

    public void setSex(int sex){
        this.sex = sex;
    }

    public String getSexDesc(){
        return sexDesc;
    }

    public void setSexDesc(String sexDesc){
        this.sexDesc = sexDesc;
    }

    public int getSysReservedIdenty(){
        return sysReservedIdenty;
    }

    public void setSysReservedIdenty(int sysReservedIdenty){
        this.sysReservedIdenty = sysReservedIdenty;
    }

    public String getSysReservedIdentyDesc(){
        return sysReservedIdentyDesc;
    }

    public void setSysReservedIdentyDesc(String sysReservedIdentyDesc){
        this.sysReservedIdentyDesc = sysReservedIdentyDesc;
    }
}
