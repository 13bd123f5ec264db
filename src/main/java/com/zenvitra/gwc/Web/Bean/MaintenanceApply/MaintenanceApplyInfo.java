/*
 * Holds one maintenance application record as a plain serializable bean. It has package-private
 * fields, each with a getter and setter that stores or returns the value as given, with no
 * validation, defaults or derived values. Status, feedback status and maintenance option each come
 * as a raw value plus a separate description string, and the two halves are set independently, so
 * a caller that changes one must set the other itself. Fields tagged with @FieldName carry a
 * Chinese label key; ids, phone, update time, option codes, the feedback status code and flowTasks
 * carry none.
 */
package com.zenvitra.gwc.Web.Bean.MaintenanceApply;

import com.zenvitra.gwc.ItemGroup.FieldName;
import com.zenvitra.gwc.Web.Bean.Task.Task;

import java.io.Serializable;

/**
 * Serializable covers every field here, the flowTasks array among them, since none is marked
 * transient. The fields are package-private, so classes in the same package can read or write them
 * directly without going through the setters.
 */
public class MaintenanceApplyInfo implements Serializable  {

	/*申请单关联的任务的id*/
	String executionId;
	/*申请单的id*/
	String recordId;
	/*维修申请单的编号，如CAL88T15有数字和字母的组合*/
	@FieldName(key="维修单编号")
	String applyId;
	/*申请单归属的列表类型， ApplyListType类中的枚举值*/
	int applyListType;
	/*维修申请单的状态*/
	int applyStatus;
	/**
	 * Text form of applyStatus, kept as its own field; setApplyStatus does not touch it, so the
	 * two can disagree unless both are set.
	 */
	@FieldName(key="维修单状态")
	String applyStatusDesc;
	/*申请人的id*/
	String applyUserId;
	/*申请人的姓名*/
	@FieldName(key="申请人")
	String applyUserName;
	/*申请人的电话*/
	String applyUserPhone;
	/*申请人所属的分账ID，关联account的主键*/
	String applySysId;
	/*申请人所在的部门的ID*/
	String applyDeptId;
	/*申请人所属的单位和部门*/
	@FieldName(key="申请人单位")
	String applySysDeptDesc;
	/*申请时间*/
	@FieldName(key="申请时间")
	String applyTime;
	/*更新时间*/
	String updateTime;
	/*申请的车辆的ID*/
	String hostId;
	/*申请的车辆的车牌号，车辆用哪个车牌都可以*/
	@FieldName(key="维修车辆")
	String hostNo;
	/*维修的选项设置，关联需求，多个值以英文逗号分隔，如需要拖车，则应该是1*/
	String maintenanceOption;
	/*维修的选项说明，可直接显示*/
	@FieldName(key="维修类型")
	String maintenanceOptionDesc;
	/*维修安排的人员的id*/
	String maintenanceUserId;
	/*维修安排的人员的名称*/
	@FieldName(key="维修人员")
	String maintenanceUserName;
	/*申请备注*/
	@FieldName(key="申请备注")
	String applyMark;
	/*审核人输入的审核备注，当同意或不同意时，此为必填项*/
	@FieldName(key="审核备注")
	String approveMark;
	/*维修人设置的审核备注*/
	@FieldName(key="维修审核备注")
	String maintenanceApproveMark;

	/*反馈状态，ApplyFeedbackStatus类中的 枚举值，获取到，需要进行显示*/
	String feedbackStatus;
	/*反馈状态的说明，可直接显示*/
	@FieldName(key="反馈状态")
	String feedbackStatusDesc;
	/*维修的备注说明，在已完成维修的事件中，请进行显示出来*/
	@FieldName(key="维修备注")
	String maintenanceMark;
	/**
	 * Maintenance feedback text, labelled separately from maintenanceMark and feedbackStatusDesc;
	 * no getter or setter links the three.
	 */
	@FieldName(key="维修反馈")
	String maintenanceFeedback;

	Task[] flowTasks;

	/*申请单关联的任务的id*/
	public String getExecutionId() {
		return executionId;
	}
	public void setExecutionId(String executionId) {
		this.executionId = executionId;
	}
	/*申请单的id*/
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	/*维修申请单的编号，如CAL88T15有数字和字母的组合*/
	public String getApplyId() {
		return applyId;
	}
	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}
	/*申请单归属的列表类型， ApplyListType类中的枚举值*/
	public int getApplyListType() {
		return applyListType;
	}
	public void setApplyListType(int applyListType) {
		this.applyListType = applyListType;
	}
	/*维修申请单的状态*/
	public int getApplyStatus() {
		return applyStatus;
	}
	/**
	 * Stores any int without checking it; ApplyStatus in this package lists 0, 5, 9, 10 and 11,
	 * but nothing here limits the value to those.
	 */
	public void setApplyStatus(int applyStatus) {
		this.applyStatus = applyStatus;
	}
	/**
	 * Returns whatever string was last set, whatever the current applyStatus value is.
	 */
	public String getApplyStatusDesc() {
		return applyStatusDesc;
	}
	public void setApplyStatusDesc(String applyStatusDesc) {
		this.applyStatusDesc = applyStatusDesc;
	}
	/*申请人的id*/
	public String getApplyUserId() {
		return applyUserId;
	}
	public void setApplyUserId(String applyUserId) {
		this.applyUserId = applyUserId;
	}
	/*申请人的姓名*/
	public String getApplyUserName() {
		return applyUserName;
	}
	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}
	/*申请人的电话*/
	public String getApplyUserPhone() {
		return applyUserPhone;
	}
	public void setApplyUserPhone(String applyUserPhone) {
		this.applyUserPhone = applyUserPhone;
	}
	/*申请人所属的分账ID，关联account的主键*/
	public String getApplySysId() {
		return applySysId;
	}
	public void setApplySysId(String applySysId) {
		this.applySysId = applySysId;
	}
	/*申请人所在的部门的ID*/
	public String getApplyDeptId() {
		return applyDeptId;
	}
	public void setApplyDeptId(String applyDeptId) {
		this.applyDeptId = applyDeptId;
	}
	/*申请人所属的单位和部门*/
	public String getApplySysDeptDesc() {
		return applySysDeptDesc;
	}
	public void setApplySysDeptDesc(String applySysDeptDesc) {
		this.applySysDeptDesc = applySysDeptDesc;
	}
	/*申请时间*/
	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	/*申请的车辆的ID*/
	public String getHostId() {
		return hostId;
	}
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	/*申请的车辆的车牌号，车辆用哪个车牌都可以*/
	public String getHostNo() {
		return hostNo;
	}
	public void setHostNo(String hostNo) {
		this.hostNo = hostNo;
	}
	/*维修的选项设置，关联需求，多个值以英文逗号分隔，如需要拖车，则应该是1*/
	public String getMaintenanceOption() {
		return maintenanceOption;
	}
	/**
	 * Stores the comma-separated option string as one value; splitting it and keeping
	 * maintenanceOptionDesc in step is left to callers.
	 */
	public void setMaintenanceOption(String maintenanceOption) {
		this.maintenanceOption = maintenanceOption;
	}
	/*维修的选项说明，可直接显示*/
	public String getMaintenanceOptionDesc() {
		return maintenanceOptionDesc;
	}
	public void setMaintenanceOptionDesc(String maintenanceOptionDesc) {
		this.maintenanceOptionDesc = maintenanceOptionDesc;
	}
	/*维修安排的人员的id*/
	public String getMaintenanceUserId() {
		return maintenanceUserId;
	}
	public void setMaintenanceUserId(String maintenanceUserId) {
		this.maintenanceUserId = maintenanceUserId;
	}
	/*维修安排的人员的名称*/
	public String getMaintenanceUserName() {
		return maintenanceUserName;
	}
	public void setMaintenanceUserName(String maintenanceUserName) {
		this.maintenanceUserName = maintenanceUserName;
	}
	public String getApplyMark() {
		return applyMark;
	}
	public void setApplyMark(String applyMark) {
		this.applyMark = applyMark;
	}
	public String getApproveMark() {
		return approveMark;
	}
	public void setApproveMark(String approveMark) {
		this.approveMark = approveMark;
	}
	public String getMaintenanceApproveMark() {
		return maintenanceApproveMark;
	}
	public void setMaintenanceApproveMark(String maintenanceApproveMark) {
		this.maintenanceApproveMark = maintenanceApproveMark;
	}
	public String getFeedbackStatus() {
		return feedbackStatus;
	}
	/**
	 * feedbackStatus is a String here, unlike the int applyStatus, so status codes must be passed
	 * as text; feedbackStatusDesc is not updated by this call.
	 */
	public void setFeedbackStatus(String feedbackStatus) {
		this.feedbackStatus = feedbackStatus;
	}
	public String getFeedbackStatusDesc() {
		return feedbackStatusDesc;
	}
	public void setFeedbackStatusDesc(String feedbackStatusDesc) {
		this.feedbackStatusDesc = feedbackStatusDesc;
	}
	public String getMaintenanceMark() {
		return maintenanceMark;
	}
	public void setMaintenanceMark(String maintenanceMark) {
		this.maintenanceMark = maintenanceMark;
	}
	public String getMaintenanceFeedback() {
		return maintenanceFeedback;
	}
	public void setMaintenanceFeedback(String maintenanceFeedback) {
		this.maintenanceFeedback = maintenanceFeedback;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * Returns the stored array itself, not a copy, so changes a caller makes to its elements are
	 * seen by this object and by anything else holding it.
	 */
	public Task[] getFlowTasks() {
		return flowTasks;
	}
	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show up
	 * here.
	 */
	public void setFlowTasks(Task[] flowTasks) {
		this.flowTasks = flowTasks;
	}


}
