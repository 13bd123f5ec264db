/*
 * Holds one billing record for a vehicle task as a serializable bean of strings and doubles, with
 * a getter and setter for each field. The settlement times, the amounts and serviceTypeDesc carry
 * a @FieldName key, which is a Chinese text naming the quantity and its unit. The identifiers,
 * status codes and task times carry no such key. Nothing here computes or checks a value, so each
 * field holds exactly what was last set.
 */
package com.zenvitra.gwc.Web.Bean.Fee;

import com.zenvitra.gwc.ItemGroup.FieldName;

import java.io.Serializable;

public class FeeInfo implements Serializable {
	/**
	 * 计费起始时间
	 */
	@FieldName(key="计费起始时间")
	String settleBeginTime;
	/**
	 * 计费结束时间
	 */
	@FieldName(key="计费结束时间")
	String settleEndTime;
	
	/**
	 * 总费用(元)
	 */
	@FieldName(key="总费用(元)")
	double totalFee;
	/**
	 * 百公里基础费用(元)
	 */
	@FieldName(key="百公里基础费用(元)")
	double baseFee;
	/**
	 * 超出基础费用百公里数(公里)
	 */
	@FieldName(key="超出公里数(公里)")
	double overKm;
	/**
	 * 超出金额(元)
	 */
	@FieldName(key="超出金额(元)")
	double overKmFee;
	/**
	 * 每小时单价(元)
	 */
	@FieldName(key="每小时单价(元)")
	double avgHourFee;
	/**
	 * 用车时长(小时)
	 */
	@FieldName(key="用车时长(小时)")
	double vehDrivingHour;
	/**
	 * 超百公里基础费用(元)
	 */
	@FieldName(key="超百公里基础费用(元)")
	double overAvgKmFee;
	/**
	 * 行驶里程(公里)
	 */
	@FieldName(key="行驶里程(公里)")
	double vehDrivingKm;
	
	
	String hostId;
	String hostNo;
	String hostVehType;
	/**
	 * hostVehType and hostVehTypeDesc are separate strings with independent setters, so nothing
	 * keeps the code and its description in step.
	 */
	String hostVehTypeDesc;
	String hostBrand;
	String driver;
	/**
	 * The task begin and end times are kept apart from the settlement begin and end times, and
	 * nothing here relates, orders or validates the two pairs.
	 */
	String taskBeginTime;
	String taskEndTime;
	String settleTime;
	String recordId;
	String applyUserName;
	String vehUserName;
	String vehUseSysId;
	String vehUseDeptId;
	String vehUseSysDeptDesc;
	/**
	 * serviceType holds the code and serviceTypeDesc the text. They are set independently, and
	 * only the text carries a key.
	 */
	String serviceType;
	@FieldName(key="服务类型")
	String serviceTypeDesc;
	String vehAssignRecordId;
	String vehAssignId;
	/**
	 * The execute status and its description follow the same code-plus-text pattern, with no check
	 * that they match.
	 */
	String vehAssignExecuteStatus;
	String vehAssignExecuteStatusDesc;

	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public String getApplyUserName() {
		return applyUserName;
	}
	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}
	public String getVehUserName() {
		return vehUserName;
	}
	public void setVehUserName(String vehUserName) {
		this.vehUserName = vehUserName;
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
	public String getVehAssignRecordId() {
		return vehAssignRecordId;
	}
	public void setVehAssignRecordId(String vehAssignRecordId) {
		this.vehAssignRecordId = vehAssignRecordId;
	}
	public String getVehAssignId() {
		return vehAssignId;
	}
	public void setVehAssignId(String vehAssignId) {
		this.vehAssignId = vehAssignId;
	}
	public String getVehAssignExecuteStatus() {
		return vehAssignExecuteStatus;
	}
	public void setVehAssignExecuteStatus(String vehAssignExecuteStatus) {
		this.vehAssignExecuteStatus = vehAssignExecuteStatus;
	}
	public String getVehAssignExecuteStatusDesc() {
		return vehAssignExecuteStatusDesc;
	}
	public void setVehAssignExecuteStatusDesc(String vehAssignExecuteStatusDesc) {
		this.vehAssignExecuteStatusDesc = vehAssignExecuteStatusDesc;
	}
	public String getHostId() {
		return hostId;
	}
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	public String getHostNo() {
		return hostNo;
	}
	public void setHostNo(String hostNo) {
		this.hostNo = hostNo;
	}
	public String getHostVehType() {
		return hostVehType;
	}
	public void setHostVehType(String hostVehType) {
		this.hostVehType = hostVehType;
	}
	public String getHostVehTypeDesc() {
		return hostVehTypeDesc;
	}
	public void setHostVehTypeDesc(String hostVehTypeDesc) {
		this.hostVehTypeDesc = hostVehTypeDesc;
	}
	public String getHostBrand() {
		return hostBrand;
	}
	public void setHostBrand(String hostBrand) {
		this.hostBrand = hostBrand;
	}
	public String getDriver() {
		return driver;
	}
	public void setDriver(String driver) {
		this.driver = driver;
	}
	public String getTaskBeginTime() {
		return taskBeginTime;
	}
	public void setTaskBeginTime(String taskBeginTime) {
		this.taskBeginTime = taskBeginTime;
	}
	public String getTaskEndTime() {
		return taskEndTime;
	}
	public void setTaskEndTime(String taskEndTime) {
		this.taskEndTime = taskEndTime;
	}
	public String getSettleTime() {
		return settleTime;
	}
	public void setSettleTime(String settleTime) {
		this.settleTime = settleTime;
	}
	/**
	 * The settlement times are plain strings; no parsing or format check happens on get or set.
	 */
	public String getSettleBeginTime() {
		return settleBeginTime;
	}
	public void setSettleBeginTime(String settleBeginTime) {
		this.settleBeginTime = settleBeginTime;
	}
	public String getSettleEndTime() {
		return settleEndTime;
	}
	public void setSettleEndTime(String settleEndTime) {
		this.settleEndTime = settleEndTime;
	}
	
	/**
	 * Hours and kilometres are doubles, so fractional values such as 1.5 hours or 12.3 km pass
	 * through as given, without rounding.
	 */
	public double getVehDrivingHour() {
		return vehDrivingHour;
	}
	public void setVehDrivingHour(double vehDrivingHour) {
		this.vehDrivingHour = vehDrivingHour;
	}
	public double getVehDrivingKm() {
		return vehDrivingKm;
	}
	public void setVehDrivingKm(double vehDrivingKm) {
		this.vehDrivingKm = vehDrivingKm;
	}
	/**
	 * The fees are doubles in yuan according to their keys. No rounding to whole fen is applied,
	 * so any sums built elsewhere carry ordinary floating-point error.
	 */
	public double getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}
	public double getBaseFee() {
		return baseFee;
	}
	public void setBaseFee(double baseFee) {
		this.baseFee = baseFee;
	}
	public double getOverAvgKmFee() {
		return overAvgKmFee;
	}
	public void setOverAvgKmFee(double overAvgKmFee) {
		this.overAvgKmFee = overAvgKmFee;
	}
	public double getOverKm() {
		return overKm;
	}
	public void setOverKm(double overKm) {
		this.overKm = overKm;
	}
	public double getOverKmFee() {
		return overKmFee;
	}
	public void setOverKmFee(double overKmFee) {
		this.overKmFee = overKmFee;
	}
	public double getAvgHourFee() {
		return avgHourFee;
	}
	public void setAvgHourFee(double avgHourFee) {
		this.avgHourFee = avgHourFee;
	}
	
	
}
