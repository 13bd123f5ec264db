/*
 * Response carrying one ApplyInfo as its detail, null until set.
 */
package com.zenvitra.gwc.Web.Bean.Apply;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_applyDetail extends Response {
	ApplyInfo detail;

	public ApplyInfo getDetail() {
		return detail;
	}
	public void setDetail(ApplyInfo detail) {
		this.detail = detail;
	}

}
