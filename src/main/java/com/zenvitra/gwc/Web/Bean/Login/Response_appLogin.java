/*
 * Login reply extending Response, so retCode and retMsg sit beside the token, login info and user
 * params; each of these three stays null unless set.
 */
package com.zenvitra.gwc.Web.Bean.Login;

import com.zenvitra.gwc.Web.Bean.Response;

/**
 * 登录应答
 */
public class Response_appLogin extends Response {
    /** 登录令牌 */
    private String token;
    /** 登录信息 */
    private LoginInfo loginInfo;
    /** 用户车辆参数 */
    private UserParams params;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public UserParams getParams() {
        return params;
    }

    public void setParams(UserParams params) {
        this.params = params;
    }
}
