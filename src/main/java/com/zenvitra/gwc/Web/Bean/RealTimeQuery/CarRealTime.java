/*
 * Holds the live state of one vehicle as a serializable bean: identity and ownership, vehicle
 * type, last position, speed, mileage, fuel, engine and battery readings, plus driver details.
 * Every field is stored and returned as given by plain getters and setters, with times kept as
 * strings and no unit conversion. The only derived value is getStatusDrawable, which maps the int
 * vehStatus onto one of four map marker drawables using the VehStatus constants.
 */
package com.zenvitra.gwc.Web.Bean.RealTimeQuery;

import com.zenvitra.gwc.R;

import java.io.Serializable;

/**
 * 点名调度接口查询车辆实时信息查询 200118实体
 */
public class CarRealTime implements Serializable{
    //运营平台唯一标记Id（车牌号+ID结尾）
    private String hostId;
    /**
     * appSysId, appDeptId and appSysDeptDesc describe the owning unit and department as ids plus a
     * combined description; nothing checks that they agree.
     */
    private String appDeptId;
    private String appSysDeptDesc;
    /**
     * Text status kept apart from vehStatus; setVehStatus does not change it, so the two can
     * differ.
     */
    private String curStatusDesc;
    /**
     * Numeric readings are primitives, so a reading that was never set reads as 0 or 0.0 and
     * cannot be told apart from a real zero.
     */
    private double displacement;
    private String hostVehTypeDesc;
    private double intakeTemp;
    private String hostNo;
    private String hostBrand;
    private String hostVehType;
    /**
     * updateTime and posTime are plain strings; nothing here parses or compares them.
     */
    private String updateTime;
    private double originalMile;
    private String appSysId;
    private String posTime;
    private double storageBatteryVoltage;
    /**
     * driverPhones and drivers are each a single string rather than a list; any splitting is up to
     * the caller.
     */
    private String driverPhones;
    /**
     * posLat and posLong are doubles passed through unchanged; an unset position reads as 0.0,
     * 0.0.
     */
    private double posLat;
    private double posLong;
    private int posSiglevel;
    private String drivers;
    /**
     * Drives getStatusDrawable; it defaults to 0, which matches no VehStatus constant and so
     * yields the transparent colour.
     */
    private int vehStatus;
    private double posSpeed;
    private int engineRpm;
    /**
     * terminalPluckInStatus and terminalPluckInStatusDesc are separate strings, set independently
     * of each other.
     */
    private String terminalPluckInStatus;
    private double posMileage;
    private double posOil;
    private int posStars;
    private int posAngle;
    private String terminalPluckInStatusDesc;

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

    public String getHostNo() {
        return hostNo;
    }

    public void setHostNo(String hostNo) {
        this.hostNo = hostNo;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getHostBrand() {
        return hostBrand;
    }

    public void setHostBrand(String hostBrand) {
        this.hostBrand = hostBrand;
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

    public double getDisplacement() {
        return displacement;
    }

    public void setDisplacement(double displacement) {
        this.displacement = displacement;
    }

    public double getOriginalMile() {
        return originalMile;
    }

    public void setOriginalMile(double originalMile) {
        this.originalMile = originalMile;
    }

    public int getVehStatus() {
        return vehStatus;
    }

    /**
     * Changing vehStatus changes the marker that getStatusDrawable returns on its next call; no
     * range check is made.
     */
    public void setVehStatus(int vehStatus) {
        this.vehStatus = vehStatus;
    }

    public String getCurStatusDesc() {
        return curStatusDesc;
    }

    public void setCurStatusDesc(String curStatusDesc) {
        this.curStatusDesc = curStatusDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPosTime() {
        return posTime;
    }

    public void setPosTime(String posTime) {
        this.posTime = posTime;
    }

    public double getPosLong() {
        return posLong;
    }

    public void setPosLong(double posLong) {
        this.posLong = posLong;
    }

    public double getPosLat() {
        return posLat;
    }

    public void setPosLat(double posLat) {
        this.posLat = posLat;
    }

    public int getPosAngle() {
        return posAngle;
    }

    public void setPosAngle(int posAngle) {
        this.posAngle = posAngle;
    }

    public double getPosSpeed() {
        return posSpeed;
    }

    public void setPosSpeed(double posSpeed) {
        this.posSpeed = posSpeed;
    }

    public double getPosMileage() {
        return posMileage;
    }

    public void setPosMileage(double posMileage) {
        this.posMileage = posMileage;
    }

    public double getPosOil() {
        return posOil;
    }

    public void setPosOil(double posOil) {
        this.posOil = posOil;
    }

    public int getPosSiglevel() {
        return posSiglevel;
    }

    public void setPosSiglevel(int posSiglevel) {
        this.posSiglevel = posSiglevel;
    }

    public int getPosStars() {
        return posStars;
    }

    public void setPosStars(int posStars) {
        this.posStars = posStars;
    }

    public int getEngineRpm() {
        return engineRpm;
    }

    public void setEngineRpm(int engineRpm) {
        this.engineRpm = engineRpm;
    }

    public double getStorageBatteryVoltage() {
        return storageBatteryVoltage;
    }

    public void setStorageBatteryVoltage(double storageBatteryVoltage) {
        this.storageBatteryVoltage = storageBatteryVoltage;
    }

    public double getIntakeTemp() {
        return intakeTemp;
    }

    public void setIntakeTemp(double intakeTemp) {
        this.intakeTemp = intakeTemp;
    }

    public String getTerminalPluckInStatus() {
        return terminalPluckInStatus;
    }

    public void setTerminalPluckInStatus(String terminalPluckInStatus) {
        this.terminalPluckInStatus = terminalPluckInStatus;
    }

    public String getTerminalPluckInStatusDesc() {
        return terminalPluckInStatusDesc;
    }

    public void setTerminalPluckInStatusDesc(String terminalPluckInStatusDesc) {
        this.terminalPluckInStatusDesc = terminalPluckInStatusDesc;
    }

    public String getDrivers() {
        return drivers;
    }

    public void setDrivers(String drivers) {
        this.drivers = drivers;
    }

    public String getDriverPhones() {
        return driverPhones;
    }

    public void setDriverPhones(String driverPhones) {
        this.driverPhones = driverPhones;
    }

    //当前车辆的在线状态对应的地图上绘制的点的驾车 颜色
    public int getStatusDrawable(){
        // Switches on the current vehStatus using the VehStatus constants: 19 gives
        // trace_car_offline, 4 gives trace_car_online, 8 gives trace_car_run and 9 gives
        // trace_car_static. For example, vehStatus 8 returns R.drawable.trace_car_run.
        switch(vehStatus){
            case VehStatus.Offline:
                return R.drawable.trace_car_offline; //离线
            case VehStatus.Online:
                return R.drawable.trace_car_online; //在线
            case VehStatus.Run:
                return R.drawable.trace_car_run; //运行
            case VehStatus.Static:
                return R.drawable.trace_car_static; //静止
            // Any other value, including 0 from an unset field, returns R.color.transparent, a
            // colour resource id. Callers always get a resource id, but not always a drawable one.
            default:
                return R.color.transparent;
        }
    }

}
