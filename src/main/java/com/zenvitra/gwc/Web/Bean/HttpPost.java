/*
 * Request body sent to the server, holding a command, an optional token and a params object of any
 * type. The two-argument constructor leaves token null. The three-argument one takes the token
 * last, after params.
 */
package com.zenvitra.gwc.Web.Bean;

/**
 * POST 请求体：{cmd, token, params}
 */
public class HttpPost {
    /** 命令 */
    private String cmd;
    /** 登录令牌（登录时没有） */
    private String token;
    /** 请求参数 */
    private Object params;

    public HttpPost(String cmd, Object params) {
        this.cmd = cmd;
        this.params = params;
    }

    public HttpPost(String cmd, Object params, String token) {
        this.cmd = cmd;
        this.params = params;
        this.token = token;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
