/*
 * Serializable holder of a user's real name, null until set.
 */
package com.zenvitra.gwc.Web.Bean.Login;

import java.io.Serializable;

/**
 * 用户基本信息
 */
public class UserBasicInfo implements Serializable {
    /** 真实姓名 */
    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
