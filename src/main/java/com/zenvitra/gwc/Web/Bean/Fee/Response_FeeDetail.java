/*
 * A response whose payload is an array of FeeInfo billing records; the setter stores the given
 * reference.
 */
package com.zenvitra.gwc.Web.Bean.Fee;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_FeeDetail extends Response {
	/**
	 * 计费的明细列表
	 */
	FeeInfo[] list;

	public FeeInfo[] getList() {
		return list;
	}

	public void setList(FeeInfo[] list) {
		this.list = list;
	}

}
