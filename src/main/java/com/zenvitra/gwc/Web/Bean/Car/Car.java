/*
 * Holds one vehicle record as a Serializable bean: id and plate number, type code with its text,
 * the applying unit and department it belongs to, brand, displacement, fuel type, engine number
 * and status codes. Each value is exposed through a plain getter and setter.
 */
package com.zenvitra.gwc.Web.Bean.Car;

import java.io.Serializable;

public class Car implements Serializable
{
    String hostId;       // 车辆Id
    String hostVehTypeDesc; // 车辆类型描述
    String hostNo;          // 车牌号
    /**
     * Numeric fields such as this one default to 0 when never set, so a 0 read back cannot be told
     * apart from a value that was never supplied.
     */
    int hostVehType;    // 车辆类型
    int planningTaskCount;      // 调度到此车辆的申请任务数量
    /**
     * Unlike the int status fields below, the work status is a String and is stored exactly as
     * given.
     */
    String workStatus;          // 车辆当时的工作状态
    String appSysId;            // 车辆所在申请单位Id
    String appDeptId;           // 车辆所在申请部门Id
    String appSysDeptDesc;               // 车辆所在申请部门名称
    String hostBrand;           // 车辆品牌
    /**
     * Stored as a double, so a displacement such as 1.6 keeps its fraction; if never set it reads
     * 0.0.
     */
    double displacement;        // 车辆排量
    int oilType;                // 车辆燃油类型
    String engineId;            // 车辆发动机号码
    int verifyStatus;           // 审验状态
    int status;             // 整车状态

    /**
     * Free slot that the class itself never reads; getTag and setTag only hold whatever a caller
     * attaches. Since Car is Serializable, a non-null tag must itself be serializable, or Java
     * serialization of the Car throws NotSerializableException.
     */
    Object tag;

    public Object getTag(){
        return tag;
    }

    public void setTag(Object tag){
        this.tag = tag;
    }

    public String getHostId(){
        return hostId;
    }

    public void setHostId(String hostId){
        this.hostId = hostId;
    }

    public String getHostNo(){
        return hostNo;
    }

    public void setHostNo(String hostNo){
        this.hostNo = hostNo;
    }

    public int getHostVehType(){
        return hostVehType;
    }

    public void setHostVehType(int hostVehType){
        this.hostVehType = hostVehType;
    }

    public String getHostVehTypeDesc(){
        return hostVehTypeDesc;
    }

    public void setHostVehTypeDesc(String hostVehTypeDesc){
        this.hostVehTypeDesc = hostVehTypeDesc;
    }

    public int getPlanningTaskCount(){
        return planningTaskCount;
    }

    public void setPlanningTaskCount(int planningTaskCount){
        this.planningTaskCount = planningTaskCount;
    }

    public String getWorkStatus(){
        return workStatus;
    }

    public void setWorkStatus(String workStatus){
        this.workStatus = workStatus;
    }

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

    public String getHostBrand(){
        return hostBrand;
    }

    public void setHostBrand(String hostBrand){
        this.hostBrand = hostBrand;
    }

    public double getDisplacement(){
        return displacement;
    }

    public void setDisplacement(double displacement){
        this.displacement = displacement;
    }

    public int getOilType(){
        return oilType;
    }

    public void setOilType(int oilType){
        this.oilType = oilType;
    }

    public String getEngineId(){
        return engineId;
    }

    public void setEngineId(String engineId){
        this.engineId = engineId;
    }

    public int getVerifyStatus(){
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus){
        this.verifyStatus = verifyStatus;
    }

    public int getStatus(){
        return status;
    }

    public void setStatus(int status){
        this.status = status;
    }
}
