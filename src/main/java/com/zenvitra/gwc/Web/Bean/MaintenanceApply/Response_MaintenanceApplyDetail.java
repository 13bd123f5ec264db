/*
 * Response wrapper carrying a single maintenance application record, held as given and null until
 * setDetail is called.
 */
package com.zenvitra.gwc.Web.Bean.MaintenanceApply;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_MaintenanceApplyDetail extends Response{
	
	MaintenanceApplyInfo detail;

	public MaintenanceApplyInfo getDetail() {
		return detail;
	}

	public void setDetail(MaintenanceApplyInfo detail) {
		this.detail = detail;
	}
	
	
	
	
}
