/*
 * Login parameters holding a user name and password, both set by the constructor and stored
 * exactly as passed, so any hashing must happen before construction.
 */
package com.zenvitra.gwc.Web.Bean.Login;

/**
 * 登录请求参数
 */
public class Request_params_login {
    /** 登录用户名 */
    private String appUserName;
    /** 密码（MD5） */
    private String password;

    public Request_params_login(String appUserName, String password) {
        this.appUserName = appUserName;
        this.password = password;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
