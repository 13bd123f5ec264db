/*
 * Holds one dispatch assignment record on top of the fields inherited from Dispatch_ApplyInfo, as
 * a plain bean where each field declared here has a matching getter and setter that store or
 * return it without checks or conversion. Most status-like values come in pairs: a raw code field
 * with no @FieldName key, and a companion ...Desc text field that carries the key. The code and
 * its label are set separately, and nothing here keeps them in step. Times, per-trip distance and
 * durations are held as strings exactly as given, while vehDrivingKm and the rating scores are
 * numeric primitives. The fields are package-private, so code in the same package can write them
 * without going through the setters.
 */
package com.zenvitra.gwc.Web.Bean.Dispatch;

import com.zenvitra.gwc.ItemGroup.FieldName;

public class Dispatch_AssignInfo extends Dispatch_ApplyInfo {

	@FieldName(key="派遣单编号")
	String vehAssignId;			//用车分配id
	/**
	 * Raw code only; its readable form is signStatusDesc, which is not updated when this changes
	 * and must be set on its own.
	 */
	String signStatus;			//用车分配审核状态，参照:DictionaryDefine
	@FieldName(key="签收状态")
	String signStatusDesc;		//用车申请审核状态描述
	String executeStatus;		//用车分配执行状态，参照:DictionaryDefine
	@FieldName(key="执行状态")
	String executeStatusDesc;	//用车申请执行状态描述
	/**
	 * Overall assignment status code; its labelled companion statusDesc is declared much further
	 * down, not next to it.
	 */
	String status;				//用车分配状态，参照:DictionaryDefine
	
	/**
	 * Only the plate number in hostNo carries a label; this identifier has none.
	 */
	String hostId;				//主车辆
	@FieldName(key="车牌号码")
	String hostNo;				//主车辆牌照号
	/**
	 * drivers and driverPhones are two separate comma-joined strings; nothing in this class checks
	 * that they hold the same number of entries or that the n-th phone belongs to the n-th driver.
	 */
	@FieldName(key="驾驶员")
	String drivers;				//主驾驶员，多个账号用逗号隔开
	@FieldName(key="驾驶员电话")
	String driverPhones;		//主驾驶员电话，多个电话用逗号隔开
	@FieldName(key="出发时间")
	String taskBeginTime;		//执行任务开始时间，格式：yyyy-MM-dd HH:mm
	@FieldName(key="确认归队时间")
	String taskEndTime;			//执行任务结束时间，格式：yyyy-MM-dd HH:mm  
	/**
	 * The expected form here adds seconds (yyyy-MM-dd HH:mm:ss), while the other times stop at
	 * minutes; since every time is a plain String, neither form is parsed or enforced.
	 */
	@FieldName(key="派遣单取消行程时间")
	String cancelTime;			//取消行程时间，派遣单取消时间，格式：yyyy-MM-dd HH:mm:ss
	@FieldName(key="到达接送点时间")
	String waitTime;				//等待时间，格式：yyyy-MM-dd HH:mm    申请这为 到达接送点时间 
	@FieldName(key="行程开始时间")		
	String destBeginTime;			//行程开始时间，格式：yyyy-MM-dd HH:mm
	@FieldName(key="取消行程原因")
	String cancelReason;			//取消行程原因
	@FieldName(key="行程结束时间")
	String destEndTime;			//行程结束时间， 格式：yyyy-MM-dd HH:mm
	@FieldName(key="归队时间")
	String backTrackTime;		//归队时间： 格式：yyyy-MM-dd HH:mm
	@FieldName(key="异议内容")
	String dissentNote;			//异议内容
	/**
	 * Held as text, so a value such as 2.5 is kept exactly as the setter received it, with no
	 * numeric rounding or unit check.
	 */
	@FieldName(key="服务时长（小时）")
	String serviceTime;			//服务时长
	/**
	 * A double defaults to 0.0, so a record whose mileage was never set reads the same as one with
	 * zero kilometres; destDrivingKm, being a String, stays null when unset.
	 */
	@FieldName(key="行驶总里程（公里）")
	double vehDrivingKm;		//用车分配订单的主车在当前归队确认后处于执行状态的所有行程总行驶里程
	
	String evaluationStatus;	//评价状态
	@FieldName(key="评价状态")
	String evaluationStatusDesc; //评价状态描述
	/**
	 * Being an int, an ungraded record reads 0 rather than null; the labelled text lives in
	 * evaluationGradeDesc.
	 */
	int evaluationGrade;		//评价等级
	@FieldName(key="评价等级")
	String evaluationGradeDesc;	//评价等级描述
	@FieldName(key="评价内容")
	String evaluationRemark;	//评价内容
	
	String canCancelAssign;		//是否可撤销
	String canConfirmBackTrack;	//是否可归队确认
	String confirmBackTrackType;//归队确认类型
	@FieldName(key="归队确认模式")
	String confirmBackTrackTypeDesc;	//归队确认类型描述
	String dissent;				//是否有异议
	@FieldName(key="是否有疑议")
	String dissentDesc;			//是否有异议，描述
	
	/**
	 * Each of the four rating scores is an int paired with a labelled Desc string; a score that is
	 * never set defaults to 0.
	 */
	int arriveBusRide;			//达到乘车地点评价
	@FieldName(key="到达乘车地点评价")
	String arriveBusRideDesc;
	int rideEnvironment;		//乘车环境评价
	@FieldName(key="乘车环境评价")
	String rideEnvironmentDesc;
	int serviceAttitude;		//服务态度评价
	@FieldName(key="服务态度评价")
	String serviceAttitudeDesc;
	int drivingSkills;			//驾驶技能评价
	@FieldName(key="驾驶技能评价")
	String drivingSkillsDesc;
	
	/**
	 * Kept as a string with no stated format and no label, unlike the other time fields.
	 */
	String autoConfirmBackTrackTime; //归队自动确认时间
	
	/**
	 * Per-trip distance as text, separate from the numeric total in vehDrivingKm; neither value is
	 * derived from the other here.
	 */
	@FieldName(key="行程里程(公里）")
	String destDrivingKm;			//行程里程
	@FieldName(key="行程时长")
	String destDrivingTime;		//行程时长
	
	@FieldName(key="派遣单状态")
	String statusDesc;				//派遣单状态，参照:DictionaryDefine 
	
	/**
	 * String flag rather than boolean; only its wearSeatBeltDesc companion is labelled.
	 */
	String wearSeatBelt;		//司机是否系安全带
	@FieldName(key="司机是否系安全带")
	String wearSeatBeltDesc;	//描述
	
	public String getVehAssignId() {
		return vehAssignId;
	}
	public void setVehAssignId(String vehAssignId) {
		this.vehAssignId = vehAssignId;
	}
	public String getSignStatus() {
		return signStatus;
	}
	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}
	public String getSignStatusDesc() {
		return signStatusDesc;
	}
	public void setSignStatusDesc(String signStatusDesc) {
		this.signStatusDesc = signStatusDesc;
	}
	public String getExecuteStatus() {
		return executeStatus;
	}
	public void setExecuteStatus(String executeStatus) {
		this.executeStatus = executeStatus;
	}
	public String getExecuteStatusDesc() {
		return executeStatusDesc;
	}
	public void setExecuteStatusDesc(String executeStatusDesc) {
		this.executeStatusDesc = executeStatusDesc;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String getDrivers() {
		return drivers;
	}
	/**
	 * Stores the whole comma-separated string; no splitting, trimming or count check happens here.
	 */
	public void setDrivers(String drivers) {
		this.drivers = drivers;
	}
	public String getDriverPhones() {
		return driverPhones;
	}
	public void setDriverPhones(String driverPhones) {
		this.driverPhones = driverPhones;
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
	public String getCancelTime() {
		return cancelTime;
	}
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}
	public String getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}
	public String getDestBeginTime() {
		return destBeginTime;
	}
	public void setDestBeginTime(String destBeginTime) {
		this.destBeginTime = destBeginTime;
	}
	public String getCancelReason() {
		return cancelReason;
	}
	public void setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
	}
	public String getDestEndTime() {
		return destEndTime;
	}
	public void setDestEndTime(String destEndTime) {
		this.destEndTime = destEndTime;
	}
	public String getBackTrackTime() {
		return backTrackTime;
	}
	public void setBackTrackTime(String backTrackTime) {
		this.backTrackTime = backTrackTime;
	}
	public String getDissentNote() {
		return dissentNote;
	}
	public void setDissentNote(String dissentNote) {
		this.dissentNote = dissentNote;
	}
	public String getServiceTime() {
		return serviceTime;
	}
	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
	/**
	 * Returns the primitive directly, so callers never see null, only 0.0 when the value was never
	 * set.
	 */
	public double getVehDrivingKm() {
		return vehDrivingKm;
	}
	public void setVehDrivingKm(double vehDrivingKm) {
		this.vehDrivingKm = vehDrivingKm;
	}
	public String getEvaluationStatus() {
		return evaluationStatus;
	}
	public void setEvaluationStatus(String evaluationStatus) {
		this.evaluationStatus = evaluationStatus;
	}
	public String getEvaluationStatusDesc() {
		return evaluationStatusDesc;
	}
	public void setEvaluationStatusDesc(String evaluationStatusDesc) {
		this.evaluationStatusDesc = evaluationStatusDesc;
	}
	public int getEvaluationGrade() {
		return evaluationGrade;
	}
	/**
	 * Any int is accepted; no range is checked and evaluationGradeDesc is left untouched.
	 */
	public void setEvaluationGrade(int evaluationGrade) {
		this.evaluationGrade = evaluationGrade;
	}
	public String getEvaluationGradeDesc() {
		return evaluationGradeDesc;
	}
	public void setEvaluationGradeDesc(String evaluationGradeDesc) {
		this.evaluationGradeDesc = evaluationGradeDesc;
	}
	public String getEvaluationRemark() {
		return evaluationRemark;
	}
	public void setEvaluationRemark(String evaluationRemark) {
		this.evaluationRemark = evaluationRemark;
	}
	public String getCanCancelAssign() {
		return canCancelAssign;
	}
	public void setCanCancelAssign(String canCancelAssign) {
		this.canCancelAssign = canCancelAssign;
	}
	public String getCanConfirmBackTrack() {
		return canConfirmBackTrack;
	}
	public void setCanConfirmBackTrack(String canConfirmBackTrack) {
		this.canConfirmBackTrack = canConfirmBackTrack;
	}
	public String getConfirmBackTrackType() {
		return confirmBackTrackType;
	}
	public void setConfirmBackTrackType(String confirmBackTrackType) {
		this.confirmBackTrackType = confirmBackTrackType;
	}
	public String getConfirmBackTrackTypeDesc() {
		return confirmBackTrackTypeDesc;
	}
	public void setConfirmBackTrackTypeDesc(String confirmBackTrackTypeDesc) {
		this.confirmBackTrackTypeDesc = confirmBackTrackTypeDesc;
	}
	public String getDissent() {
		return dissent;
	}
	public void setDissent(String dissent) {
		this.dissent = dissent;
	}
	public String getDissentDesc() {
		return dissentDesc;
	}
	public void setDissentDesc(String dissentDesc) {
		this.dissentDesc = dissentDesc;
	}
	public int getArriveBusRide() {
		return arriveBusRide;
	}
	public void setArriveBusRide(int arriveBusRide) {
		this.arriveBusRide = arriveBusRide;
	}
	public String getArriveBusRideDesc() {
		return arriveBusRideDesc;
	}
	public void setArriveBusRideDesc(String arriveBusRideDesc) {
		this.arriveBusRideDesc = arriveBusRideDesc;
	}
	public int getRideEnvironment() {
		return rideEnvironment;
	}
	public void setRideEnvironment(int rideEnvironment) {
		this.rideEnvironment = rideEnvironment;
	}
	public String getRideEnvironmentDesc() {
		return rideEnvironmentDesc;
	}
	public void setRideEnvironmentDesc(String rideEnvironmentDesc) {
		this.rideEnvironmentDesc = rideEnvironmentDesc;
	}
	public int getServiceAttitude() {
		return serviceAttitude;
	}
	public void setServiceAttitude(int serviceAttitude) {
		this.serviceAttitude = serviceAttitude;
	}
	public String getServiceAttitudeDesc() {
		return serviceAttitudeDesc;
	}
	public void setServiceAttitudeDesc(String serviceAttitudeDesc) {
		this.serviceAttitudeDesc = serviceAttitudeDesc;
	}
	public int getDrivingSkills() {
		return drivingSkills;
	}
	public void setDrivingSkills(int drivingSkills) {
		this.drivingSkills = drivingSkills;
	}
	public String getDrivingSkillsDesc() {
		return drivingSkillsDesc;
	}
	public void setDrivingSkillsDesc(String drivingSkillsDesc) {
		this.drivingSkillsDesc = drivingSkillsDesc;
	}
	public String getAutoConfirmBackTrackTime() {
		return autoConfirmBackTrackTime;
	}
	public void setAutoConfirmBackTrackTime(String autoConfirmBackTrackTime) {
		this.autoConfirmBackTrackTime = autoConfirmBackTrackTime;
	}
	public String getDestDrivingKm() {
		return destDrivingKm;
	}
	public void setDestDrivingKm(String destDrivingKm) {
		this.destDrivingKm = destDrivingKm;
	}
	public String getDestDrivingTime() {
		return destDrivingTime;
	}
	public void setDestDrivingTime(String destDrivingTime) {
		this.destDrivingTime = destDrivingTime;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public String getWearSeatBelt() {
		return wearSeatBelt;
	}
	/**
	 * Does not touch wearSeatBeltDesc; the label must be set separately.
	 */
	public void setWearSeatBelt(String wearSeatBelt) {
		this.wearSeatBelt = wearSeatBelt;
	}
	public String getWearSeatBeltDesc() {
		return wearSeatBeltDesc;
	}
	public void setWearSeatBeltDesc(String wearSeatBeltDesc) {
		this.wearSeatBeltDesc = wearSeatBeltDesc;
	}

	
}
