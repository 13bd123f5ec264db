/*
 * Holds an application user's account record. It contains identifiers for the user, system and
 * department, and integer fields for record status, failed logins, lock state, leader flag and
 * password-change permission. It also holds a role array and the creating user's name. Every field
 * is private, with a plain getter and setter and no validation.
 */
package com.zenvitra.gwc.Web.Bean.Login;

public class AppUserInfo {
	private String appUserId;
	private String appUserName;
	private String appSysId;
	private String appDeptId;
	/**
	 * userId is held apart from appUserId; both are free strings, and no link between them is
	 * checked.
	 */
	private String userId;
	/**
	 * The status and flag values are raw ints with no range enforced, and this class gives no
	 * meaning to any number.
	 */
	private int recStatus;
	/**
	 * A plain counter: nothing here increments or resets it, so callers must set the whole value.
	 */
	private int failedLoginTimes;
	private int lockStatus;
	private int leaderFlag;
	private int canChgPass;
	private String[] userRoles;
	private String createUserName;
	
	
	public String getCreateUserName() {
		return createUserName;
	}
	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	public String getAppUserId() {
		return appUserId;
	}
	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getAppUserName() {
		return appUserName;
	}
	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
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
	public int getRecStatus() {
		return recStatus;
	}
	public void setRecStatus(int recStatus) {
		this.recStatus = recStatus;
	}
	public int getFailedLoginTimes() {
		return failedLoginTimes;
	}
	public void setFailedLoginTimes(int failedLoginTimes) {
		this.failedLoginTimes = failedLoginTimes;
	}
	public int getLockStatus() {
		return lockStatus;
	}
	public void setLockStatus(int lockStatus) {
		this.lockStatus = lockStatus;
	}
	public int getLeaderFlag() {
		return leaderFlag;
	}
	public void setLeaderFlag(int leaderFlag) {
		this.leaderFlag = leaderFlag;
	}
	public int getCanChgPass() {
		return canChgPass;
	}
	public void setCanChgPass(int canChgPass) {
		this.canChgPass = canChgPass;
	}
	public String[] getUserRoles() {
		return userRoles;
	}
	/**
	 * The array is stored by reference, so later changes to the caller's array show through
	 * getUserRoles.
	 */
	public void setUserRoles(String[] userRoles) {
		this.userRoles = userRoles;
	}
}
