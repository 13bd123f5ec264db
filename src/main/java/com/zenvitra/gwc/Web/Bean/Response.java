/*
 * Base of server replies, holding a numeric return code and a message. As a primitive, retCode
 * defaults to 0 when never set.
 */
package com.zenvitra.gwc.Web.Bean;

/**
 * 后台应答的基类（retCode 为 1 表示成功）
 */
public class Response {
    /** 返回码：1 成功，-999 登录失效，其它为错误 */
    private int retCode;
    /** 返回信息 */
    private String retMsg;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }
}
