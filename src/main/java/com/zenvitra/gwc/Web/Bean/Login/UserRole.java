/*
 * Serializable holder of a role's permission codes as a string array, null until set.
 */
package com.zenvitra.gwc.Web.Bean.Login;

import java.io.Serializable;

/**
 * 用户角色
 */
public class UserRole implements Serializable {
    /** 角色拥有的权限编码 */
    private String[] moduleList;

    public String[] getModuleList() {
        return moduleList;
    }

    public void setModuleList(String[] moduleList) {
        this.moduleList = moduleList;
    }
}
