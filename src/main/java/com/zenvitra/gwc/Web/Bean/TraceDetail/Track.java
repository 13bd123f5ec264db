/*
 * Serializable bean for one position report of a host, linked through hostId, holding its time
 * strings, coordinates, angle, speed, mileage, oil, posSiglevel, posStars and engine readings.
 * Apart from accessors, isSamePostion compares two reports by latitude and longitude only.
 */
package com.zenvitra.gwc.Web.Bean.TraceDetail;

import java.io.Serializable;

public class Track implements Serializable {
	String trackId;
	String hostId;
	int accStatus;
	/**
	 * Time fields are plain strings; no format is parsed or checked here, so ordering or comparing
	 * them as times is left to callers.
	 */
	String posTime;
	String updateTime;
	/**
	 * posLong and posLat are the only fields read by this class's own logic, in isSamePostion; the
	 * rest are just carried.
	 */
	double posLong;
	double posLat;
	int posAngle;
	double posSpeed;
	double posMileage;
	double posOil;
	String lastAccTime;
	String terminalTime;
	int posSiglevel;
	int posStars;
	int engineRpm;
	double storageBatteryVoltage;
	double intakeTemp;

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getHostId() {
		return hostId;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public int getAccStatus() {
		return accStatus;
	}

	public void setAccStatus(int accStatus) {
		this.accStatus = accStatus;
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

	public String getLastAccTime() {
		return lastAccTime;
	}

	public void setLastAccTime(String lastAccTime) {
		this.lastAccTime = lastAccTime;
	}

	public String getTerminalTime() {
		return terminalTime;
	}

	public void setTerminalTime(String terminalTime) {
		this.terminalTime = terminalTime;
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

	/**
	 * Returns true only when both coordinates match exactly under ==, and false for a null
	 * argument. Times, speed and all other fields are ignored, so two reports at different times
	 * on one spot count as the same. No tolerance is applied: (30.5, 120.1) against (30.5,
	 * 120.1000001) gives false, and a NaN coordinate never equals anything, itself included.
	 */
	public boolean isSamePostion(Track t){
		if(t == null){
			return false;
		}
		if(this.posLat == t.getPosLat() && this.posLong==t.getPosLong()) {
			return true;
		}
		return false;
	}
}
