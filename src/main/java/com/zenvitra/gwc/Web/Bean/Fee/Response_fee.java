/*
 * A response whose payload is a single fee-detail string, stored and returned as set.
 */
package com.zenvitra.gwc.Web.Bean.Fee;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_fee extends Response {
	/**
	 * 费用明细
	 */
	String detail;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

}
