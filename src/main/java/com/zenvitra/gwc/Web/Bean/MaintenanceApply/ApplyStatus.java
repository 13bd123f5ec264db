package com.zenvitra.gwc.Web.Bean.MaintenanceApply;

/**
 * Codes are not consecutive; 9, 10 and 11 are the archived end states.
 */
public class ApplyStatus {
	//未提交 #申请
	public static final int NotCommitted = 0;
	//审批中 #同意、不同意
	public static final int Approvalling = 5;
	
	//不同意 #已归档
	public static final int NotApprovalled = 9;
	//已撤销 #已归档
	public static final int Revoked = 10;	
	//同意 #已归档
	public static final int Approvalled = 11;
	
}
