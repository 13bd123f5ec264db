/*
 * Serializable bean for a vehicle host record: ids, host number, brand, vehicle type as both an
 * int code and a description, displacement, oil type, engine id, and verifyStatus and status as
 * int codes. It holds no logic beyond getters and setters, and its package-private fields can be
 * read directly by classes in the same package.
 */
package com.zenvitra.gwc.Web.Bean.TraceDetail;

import java.io.Serializable;

public class Host implements Serializable {
	String hostId;
	String hostNo;
	String hostBrand;
	/**
	 * hostVehType and hostVehTypeDesc are set independently; nothing here keeps the description
	 * matching the code.
	 */
	int hostVehType;
	String hostVehTypeDesc;
	double displacement;
	int oilType;
	String engineId;
	int verifyStatus;
	int status;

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

	public int getHostVehType() {
		return hostVehType;
	}

	public void setHostVehType(int hostVehType) {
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

	public int getOilType() {
		return oilType;
	}

	public void setOilType(int oilType) {
		this.oilType = oilType;
	}

	public String getEngineId() {
		return engineId;
	}

	public void setEngineId(String engineId) {
		this.engineId = engineId;
	}

	public int getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
