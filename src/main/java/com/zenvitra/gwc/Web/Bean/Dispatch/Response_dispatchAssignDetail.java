/*
 * Wraps a single Dispatch_AssignInfo as the detail payload of a Response; detail stays null until
 * setDetail is called.
 */
package com.zenvitra.gwc.Web.Bean.Dispatch;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_dispatchAssignDetail extends Response {

	Dispatch_AssignInfo detail;

	public Dispatch_AssignInfo getDetail() {
		return detail;
	}

	public void setDetail(Dispatch_AssignInfo detail) {
		this.detail = detail;
	}
}
