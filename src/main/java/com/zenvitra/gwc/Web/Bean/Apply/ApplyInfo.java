/*
 * Holds one vehicle-use application as a serializable bean: identifiers, status and dispatch
 * codes, applicant and vehicle-user details, pickup and destination with coordinates, timestamps,
 * remarks and the flow task array. The fields are package-private, so classes in this package can
 * read and write them directly. Other classes go through the getters and setters, which neither
 * validate nor convert anything. Fields meant to be shown carry a FieldName key holding a Chinese
 * label, while raw codes and ids carry none. The status, dispatch, job, vehicle-type and
 * service-type codes each have a separately stored description. Response_apply carries arrays of
 * these objects and Response_applyDetail wraps a single one.
 */
package com.zenvitra.gwc.Web.Bean.Apply;

import com.zenvitra.gwc.ItemGroup.FieldName;
import com.zenvitra.gwc.Web.Bean.Task.Task;

import java.io.Serializable;

/**
 * Every field keeps its Java default (null, 0 or 0.0) until a setter or same-package code assigns
 * it; nothing in the class fills in or checks values.
 */
public class ApplyInfo implements Serializable {

	String flowKey;
	String recordId; // 流程实例ID
	@FieldName(key = "申请单编号")
	String applyId; // 申请单编号
	String executionId; // 执行ID

	/**
	 * List-type code stored as an int; unlike the status fields it has no description companion
	 * and no FieldName key, and reads as 0 if never set.
	 */
	int applyListType;
	/**
	 * Raw status code as a string; ApplyStatus declares codes of the same form, such as "5", so
	 * compare with equals rather than ==. The label sits on applyStatusDesc, and neither field is
	 * derived from the other, so callers set both.
	 */
	String applyStatus; // 申请单状态
	@FieldName(key = "申请单状态")
	String applyStatusDesc;
	/**
	 * Dispatch status code, stored apart from its labelled description; as with the apply status,
	 * the description is not computed from the code.
	 */
	String dispatchStatus; // 申请单调度状态
	@FieldName(key = "调度状态")
	String dispatchStatusDesc;
	/**
	 * Free-text dispatch note that carries a label but has no code companion.
	 */
	@FieldName(key = "调度说明")
	String dispatchNote;

    /**
     * 申请人信息
     */
	String applyUserId; // 申请人id
	@FieldName(key = "申请人")
	String applyUserName; // 申请人姓名
	String applyUserPhone; // 申请人电话
	@FieldName(key = "申请人单位")
	String applySysDeptDesc;
	/**
	 * The applicant's system and department ids stay unlabelled; only the combined
	 * applySysDeptDesc text has a key.
	 */
	String applySysId;
	String applyDeptId;

	@FieldName(key = "申请时间")
	String applyTime;

    /**
     * 用车人信息
     */
	String vehUserId; // 用车人id
	@FieldName(key = "用车人")
	String vehUserName; // 用车人姓名
	@FieldName(key = "用车人电话")
	String vehUserPhone; // 用车人电话
	/**
	 * Job as an int code without a key; only vehUserJobDesc below is labelled, and the key it
	 * carries names the applicant's position.
	 */
	int vehUserJob;
	@FieldName(key = "申请人职务")
	String vehUserJobDesc;

	String vehUseSysId; // 用车人所属系统
	String vehUseDeptId; // 用车人所属部门id
	@FieldName(key = "用车人单位")
	String vehUseSysDeptDesc;

	/**
	 * Vehicle-type code; the labelled text lives in hostVehTypeDesc.
	 */
	String hostVehType; // 用车类型
	@FieldName(key = "用车类型")
	String hostVehTypeDesc;

	/**
	 * The vehicle-user-count key sits on passengerNum, not on vehUsePlanNum, which has no key;
	 * both read 0 when unset.
	 */
	@FieldName(key = "用车人数")
	int passengerNum; // 服务人数
	int vehUsePlanNum; // 用车人数
	/**
	 * Planned start and end times are plain strings; no format is parsed or checked, and nothing
	 * here ensures the end comes after the start.
	 */
	@FieldName(key = "预计用车时间")
	String beginUseTime; // 预计用车时间
	@FieldName(key = "预计结束时间")
	String endUseTime; // 预计结束时间
	/**
	 * Only the destination address line is labelled; the detail, name and district strings below
	 * are stored without keys.
	 */
	@FieldName(key = "目的地")
	String destAddr; // 目的地详细地址
	String destAddressDetail; //目的地详细信息
	String destName; //目的地地点名称
	String destDistrict; //目的地地点区域
	/**
	 * Coordinates are primitive doubles, so an unset point reads 0.0 and cannot be told apart from
	 * a real 0.0 value.
	 */
	double destLat; // 目的地纬度
	double destLong; // 目的地经度
	@FieldName(key = "上车地点")
	String onVehAddr; // 上车地点详细地址
	String onVehAddressDetail; //上车地点详细信息
	String onVehName; //上车地点名称
	String onVehDistrict; //上车地点所属区域
	/**
	 * Pickup coordinates are declared longitude first, the reverse of the destination pair; the
	 * getter and setter names keep the two apart.
	 */
	double onVehLong; // 上车地点经度
	double onVehLat; // 上车地点纬度
	@FieldName(key = "用车事由")
	String vehUseReason; // 用车事由

    /**
     * 记录信息
     */
	String createUserName;
	/**
	 * Creation and update times are strings with no format enforced.
	 */
	String createTime;
	String updateTime;
	@FieldName(key = "申请备注")
	String remark;

	/**
	 * Service-type code; its labelled description is serviceTypeDesc.
	 */
	String serviceType;
	@FieldName(key = "服务类型")
	String serviceTypeDesc;// 服务类型描述

	@FieldName(key = "审批意见")
	String approveSuggestion;//流程审批意见
	/**
	 * Null until set; no empty array is created by default.
	 */
	Task[] flowTasks;


	public String getFlowKey() {
		return flowKey;
	}

	public void setFlowKey(String flowKey) {
		this.flowKey = flowKey;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getExecutionId() {
		return executionId;
	}

	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}

	public int getApplyListType() {
		return applyListType;
	}

	public void setApplyListType(int applyListType) {
		this.applyListType = applyListType;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getApplyStatusDesc() {
		return applyStatusDesc;
	}

	public void setApplyStatusDesc(String applyStatusDesc) {
		this.applyStatusDesc = applyStatusDesc;
	}

	public String getDispatchStatus() {
		return dispatchStatus;
	}

	public void setDispatchStatus(String dispatchStatus) {
		this.dispatchStatus = dispatchStatus;
	}

	public String getDispatchStatusDesc() {
		return dispatchStatusDesc;
	}

	public void setDispatchStatusDesc(String dispatchStatusDesc) {
		this.dispatchStatusDesc = dispatchStatusDesc;
	}

	public String getDispatchNote() {
		return dispatchNote;
	}

	public void setDispatchNote(String dispatchNote) {
		this.dispatchNote = dispatchNote;
	}

	public String getApplyUserId() {
		return applyUserId;
	}

	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}

	public String getApplyUserName() {
		return applyUserName;
	}

	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}

	public String getApplyUserPhone() {
		return applyUserPhone;
	}

	public void setApplyUserPhone(String applyUserPhone) {
		this.applyUserPhone = applyUserPhone;
	}

	public String getApplySysId() {
		return applySysId;
	}

	public void setApplySysId(String applySysId) {
		this.applySysId = applySysId;
	}

	public String getApplyDeptId() {
		return applyDeptId;
	}

	public void setApplyDeptId(String applyDeptId) {
		this.applyDeptId = applyDeptId;
	}

	public String getApplySysDeptDesc() {
		return applySysDeptDesc;
	}

	public void setApplySysDeptDesc(String applySysDeptDesc) {
		this.applySysDeptDesc = applySysDeptDesc;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getVehUserId() {
		return vehUserId;
	}

	public void setVehUserId(String vehUserId) {
		this.vehUserId = vehUserId;
	}

	public String getVehUserName() {
		return vehUserName;
	}

	public void setVehUserName(String vehUserName) {
		this.vehUserName = vehUserName;
	}

	public String getVehUserPhone() {
		return vehUserPhone;
	}

	public void setVehUserPhone(String vehUserPhone) {
		this.vehUserPhone = vehUserPhone;
	}

	public int getVehUserJob() {
		return vehUserJob;
	}

	public void setVehUserJob(int vehUserJob) {
		this.vehUserJob = vehUserJob;
	}

	public String getVehUserJobDesc() {
		return vehUserJobDesc;
	}

	public void setVehUserJobDesc(String vehUserJobDesc) {
		this.vehUserJobDesc = vehUserJobDesc;
	}

	public String getVehUseSysId() {
		return vehUseSysId;
	}

	public void setVehUseSysId(String vehUseSysId) {
		this.vehUseSysId = vehUseSysId;
	}

	public String getVehUseDeptId() {
		return vehUseDeptId;
	}

	public void setVehUseDeptId(String vehUseDeptId) {
		this.vehUseDeptId = vehUseDeptId;
	}

	public String getVehUseSysDeptDesc() {
		return vehUseSysDeptDesc;
	}

	public void setVehUseSysDeptDesc(String vehUseSysDeptDesc) {
		this.vehUseSysDeptDesc = vehUseSysDeptDesc;
	}

	public String getHostVehType() {
		return hostVehType;
	}

	public void setHostVehType(String hostVehType) {
		this.hostVehType = hostVehType;
	}

	public int getPassengerNum() {
		return passengerNum;
	}

	public void setPassengerNum(int passengerNum) {
		this.passengerNum = passengerNum;
	}

	public int getVehUsePlanNum() {
		return vehUsePlanNum;
	}

	public void setVehUsePlanNum(int vehUsePlanNum) {
		this.vehUsePlanNum = vehUsePlanNum;
	}

	public String getBeginUseTime() {
		return beginUseTime;
	}

	public void setBeginUseTime(String beginUseTime) {
		this.beginUseTime = beginUseTime;
	}

	public String getEndUseTime() {
		return endUseTime;
	}

	public void setEndUseTime(String endUseTime) {
		this.endUseTime = endUseTime;
	}

	public String getDestAddr() {
		return destAddr;
	}

	public void setDestAddr(String destAddr) {
		this.destAddr = destAddr;
	}

	public double getDestLat() {
		return destLat;
	}

	public void setDestLat(double destLat) {
		this.destLat = destLat;
	}

	public double getDestLong() {
		return destLong;
	}

	public void setDestLong(double destLong) {
		this.destLong = destLong;
	}

	public String getOnVehAddr() {
		return onVehAddr;
	}

	public void setOnVehAddr(String onVehAddr) {
		this.onVehAddr = onVehAddr;
	}

	public double getOnVehLong() {
		return onVehLong;
	}

	public void setOnVehLong(double onVehLong) {
		this.onVehLong = onVehLong;
	}

	public double getOnVehLat() {
		return onVehLat;
	}

	public void setOnVehLat(double onVehLat) {
		this.onVehLat = onVehLat;
	}

	public String getVehUseReason() {
		return vehUseReason;
	}

	public void setVehUseReason(String vehUseReason) {
		this.vehUseReason = vehUseReason;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceTypeDesc() {
		return serviceTypeDesc;
	}

	public void setServiceTypeDesc(String serviceTypeDesc) {
		this.serviceTypeDesc = serviceTypeDesc;
	}

	/**
	 * Returns the stored array itself rather than a copy, so element changes made through the
	 * returned array show up in this object, and the result may be null.
	 */
	public Task[] getFlowTasks() {
		return flowTasks;
	}

	public void setFlowTasks(Task[] flowTasks) {
		this.flowTasks = flowTasks;
	}

	public String getApproveSuggestion() {
		return approveSuggestion;
	}

	public void setApproveSuggestion(String approveSuggestion) {
		this.approveSuggestion = approveSuggestion;
	}

	public String getHostVehTypeDesc() {
		return hostVehTypeDesc;
	}

	public void setHostVehTypeDesc(String hostVehTypeDesc) {
		this.hostVehTypeDesc = hostVehTypeDesc;
	}

	public String getOnVehAddressDetail() {
		return onVehAddressDetail;
	}

	public void setOnVehAddressDetail(String onVehAddressDetail) {
		this.onVehAddressDetail = onVehAddressDetail;
	}

	public String getOnVehName() {
		return onVehName;
	}

	public void setOnVehName(String onVehName) {
		this.onVehName = onVehName;
	}

	public String getOnVehDistrict() {
		return onVehDistrict;
	}

	public void setOnVehDistrict(String onVehDistrict) {
		this.onVehDistrict = onVehDistrict;
	}

	public String getDestAddressDetail() {
		return destAddressDetail;
	}

	public void setDestAddressDetail(String destAddressDetail) {
		this.destAddressDetail = destAddressDetail;
	}

	public String getDestName() {
		return destName;
	}

	public void setDestName(String destName) {
		this.destName = destName;
	}

	public String getDestDistrict() {
		return destDistrict;
	}

	public void setDestDistrict(String destDistrict) {
		this.destDistrict = destDistrict;
	}
}
