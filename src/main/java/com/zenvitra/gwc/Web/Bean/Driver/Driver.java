/*
 * Serializable driver record holding an id, a name, sex and work-status descriptions, a mobile
 * number and the count of tasks planned for the driver. All fields are private and reached through
 * plain getters and setters with no checks. The count is a primitive int, so it reads 0 rather
 * than null when never set.
 */
package com.zenvitra.gwc.Web.Bean.Driver;

import java.io.Serializable;

/**
 * 司机
 */
public class Driver implements Serializable {
	/**
	 * 司机用户ID
	 */
	private String dirverUserId;
	/**
	 * 司机姓名
	 */
	private String driverName;
	/**
	 * 性别描述
	 */
	private String sexDesc;
	/**
	 * 司机手机号
	 */
	private String driverMobile;
	/**
	 * 调度到此司机的任务数量
	 */
	private int planningTaskCount;
	/**
	 * 工作状态描述
	 */
	private String workStatusDesc;

	public String getDirverUserId() {
		return dirverUserId;
	}
	public void setDirverUserId(String dirverUserId) {
		this.dirverUserId = dirverUserId;
	}
	public String getDriverName() {
		return driverName;
	}
	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}
	public String getSexDesc() {
		return sexDesc;
	}
	public void setSexDesc(String sexDesc) {
		this.sexDesc = sexDesc;
	}
	public String getDriverMobile() {
		return driverMobile;
	}
	public void setDriverMobile(String driverMobile) {
		this.driverMobile = driverMobile;
	}
	public int getPlanningTaskCount() {
		return planningTaskCount;
	}
	public void setPlanningTaskCount(int planningTaskCount) {
		this.planningTaskCount = planningTaskCount;
	}
	public String getWorkStatusDesc() {
		return workStatusDesc;
	}
	public void setWorkStatusDesc(String workStatusDesc) {
		this.workStatusDesc = workStatusDesc;
	}
}
