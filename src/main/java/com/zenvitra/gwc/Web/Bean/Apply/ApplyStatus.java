/*
 * Declares application status codes as string constants, matching the String type of ApplyInfo's
 * status field, plus a Chinese status label.
 */
package com.zenvitra.gwc.Web.Bean.Apply;

public class ApplyStatus {
	public static final String Approvalling = "5";
	public static final String Approvalled = "11";
	public static final String NotApprovalled = "9";
	public static final String Revoked = "10";
	public static final String NotCommitted = "0"; // 待提交
	public static final String FailCommitted = "1"; // 提交流程失败
	public static final String Cancelled = "15";

	public final static String status = "申请状态";
}
