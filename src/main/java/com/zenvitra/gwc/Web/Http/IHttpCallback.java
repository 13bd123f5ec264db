/*
 * Three outcomes: success, a server error of the same type, or an exception.
 */
package com.zenvitra.gwc.Web.Http;

//Http请求回调接口

public interface IHttpCallback<T>{
	void OnSuccess(T result);
	void OnError (T error);
	void OnFailure(Exception e);
}
