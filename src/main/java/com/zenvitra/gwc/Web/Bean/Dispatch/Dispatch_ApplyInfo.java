/*
 * Extends ApplyInfo with the approval and dispatch side of a request: approver id and time,
 * dispatcher id, name and time, two dispatch flags and the applicant's remark. All are Strings,
 * set and read through plain accessors.
 */
package com.zenvitra.gwc.Web.Bean.Dispatch;

import com.zenvitra.gwc.ItemGroup.FieldName;
import com.zenvitra.gwc.Web.Bean.Apply.ApplyInfo;

public class Dispatch_ApplyInfo extends ApplyInfo {
    String approveAppUserId;
    /**
     * Times are kept as Strings, so no parsing or format check happens here.
     */
    String approveTime; // 任务审批时间

    String dispatcherId;
    String dispatcherName;
    @FieldName(key = "调度时间")
    String dispatchTime; // 任务派发时间/调度时间

    /**
     * Both dispatch flags are Strings rather than booleans, so each holds whatever text was
     * supplied.
     */
    String canDispatch;
    String canDispatchReject;
    @FieldName(key = "申请人备注")
    String applyRemark;

    public String getCanDispatchReject(){
        return canDispatchReject;
    }

    public void setCanDispatchReject(String canDispatchReject){
        this.canDispatchReject = canDispatchReject;
    }

    public String getCanDispatch(){
        return canDispatch;
    }

    public void setCanDispatch(String canDispatch){
        this.canDispatch = canDispatch;
    }

    public String getApplyRemark(){
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark){
        this.applyRemark = applyRemark;
    }

    public String getApproveAppUserId(){
        return approveAppUserId;
    }

    public void setApproveAppUserId(String approveAppUserId){
        this.approveAppUserId = approveAppUserId;
    }

    public String getApproveTime(){
        return approveTime;
    }

    public void setApproveTime(String approveTime){
        this.approveTime = approveTime;
    }

    public String getDispatcherId(){
        return dispatcherId;
    }

    public void setDispatcherId(String dispatcherId){
        this.dispatcherId = dispatcherId;
    }

    public String getDispatcherName(){
        return dispatcherName;
    }

    public void setDispatcherName(String dispatcherName){
        this.dispatcherName = dispatcherName;
    }

    public String getDispatchTime(){
        return dispatchTime;
    }

    public void setDispatchTime(String dispatchTime){
        this.dispatchTime = dispatchTime;
    }
}
