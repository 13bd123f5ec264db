/*
 * Holds one alarm record as plain fields with getters and setters and no logic: every setter
 * stores its argument unchanged and every getter returns the stored value. Eight fields carry a
 * FieldName key holding a Chinese label, and the rest carry no annotation. Identifiers, times,
 * codes and descriptions are all kept as strings, so nothing here parses or checks their format.
 * The two coordinates are the only numeric fields.
 */
package com.zenvitra.gwc.Web.Bean.Alarm;

import com.zenvitra.gwc.ItemGroup.FieldName;

import java.io.Serializable;

public class AlarmInfo implements Serializable {
    /**
     * This identifier and the ones below are stored exactly as given and read as null when never
     * set, since no field has an initial value.
     */
    private String recordId;
    private String hostId;
    /**
     * The label key, meaning alarm vehicle, sits on the host number rather than on hostId above,
     * and only annotated fields have such a key.
     */
    @FieldName(key = "告警车辆")
    private String hostNo;
    private String terminalId;
    private String alarmId;
    /**
     * dateTime and receiveTime are separate strings, and only dateTime carries a label. Neither is
     * parsed, so nothing checks their order or format.
     */
    @FieldName(key = "告警时间")
    private String dateTime;
    private String receiveTime;
    private String alarmDesc;
    private String alarmLevelDesc;
    /**
     * Latitude and longitude are primitives, so an alarm whose coordinates were never set reads as
     * 0.0 for both rather than null.
     */
    private double alarmLat;
    private double alarmLng;
    @FieldName(key = "发生位置")
    private String alarmLocation;
    /**
     * Type and level each come as a code and description pair, and neither pair is annotated,
     * unlike the handling status and handling type descriptions below.
     */
    private String alarmType;
    private String alarmTypeDesc;
    private String alarmValue;
    private String alarmLevel;
    private String appSysId;
    private String appDeptId;
    /**
     * The department label goes on the description, while appSysId and appDeptId keep the raw
     * identifiers without one.
     */
    @FieldName(key = "告警单位")
    private String appSysDeptDesc;
    /**
     * handleStatus holds the code and handleStatusDesc its text. Only the text carries a label,
     * and the two are set independently, so nothing here keeps them matched.
     */
    private String handleStatus;
    @FieldName(key = "处理状态")
    private String handleStatusDesc;
    @FieldName(key = "处理时间")
    private String handleTime;
    private String handleAppUserId;
    @FieldName(key = "处理人")
    private String handleUserName;
    private String handleType;
    /**
     * This follows the same split as the status: handleType is the code and handleTypeDesc is the
     * labelled text.
     */
    @FieldName(key = "处理类型")
    private String handleTypeDesc;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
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

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getAlarmDesc() {
        return alarmDesc;
    }

    public String getAlarmLevelDesc() {
        return alarmLevelDesc;
    }

    public void setAlarmLevelDesc(String alarmLevelDesc) {
        this.alarmLevelDesc = alarmLevelDesc;
    }

    public void setAlarmDesc(String alarmDesc) {
        this.alarmDesc = alarmDesc;
    }

    public double getAlarmLat() {
        return alarmLat;
    }

    public void setAlarmLat(double alarmLat) {
        this.alarmLat = alarmLat;
    }

    public double getAlarmLng() {
        return alarmLng;
    }

    public void setAlarmLng(double alarmLng) {
        this.alarmLng = alarmLng;
    }

    public String getAlarmLocation() {
        return alarmLocation;
    }

    public void setAlarmLocation(String alarmLocation) {
        this.alarmLocation = alarmLocation;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmTypeDesc() {
        return alarmTypeDesc;
    }

    public void setAlarmTypeDesc(String alarmTypeDesc) {
        this.alarmTypeDesc = alarmTypeDesc;
    }

    public String getAlarmValue() {
        return alarmValue;
    }

    public void setAlarmValue(String alarmValue) {
        this.alarmValue = alarmValue;
    }

    public String getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(String alarmLevel) {
        this.alarmLevel = alarmLevel;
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

    public String getAppSysDeptDesc() {
        return appSysDeptDesc;
    }

    public void setAppSysDeptDesc(String appSysDeptDesc) {
        this.appSysDeptDesc = appSysDeptDesc;
    }

    public String getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(String handleStatus) {
        this.handleStatus = handleStatus;
    }

    public String getHandleStatusDesc() {
        return handleStatusDesc;
    }

    public void setHandleStatusDesc(String handleStatusDesc) {
        this.handleStatusDesc = handleStatusDesc;
    }

    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    public String getHandleAppUserId() {
        return handleAppUserId;
    }

    public void setHandleAppUserId(String handleAppUserId) {
        this.handleAppUserId = handleAppUserId;
    }

    public String getHandleUserName() {
        return handleUserName;
    }

    public void setHandleUserName(String handleUserName) {
        this.handleUserName = handleUserName;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public String getHandleTypeDesc() {
        return handleTypeDesc;
    }

    public void setHandleTypeDesc(String handleTypeDesc) {
        this.handleTypeDesc = handleTypeDesc;
    }
}
