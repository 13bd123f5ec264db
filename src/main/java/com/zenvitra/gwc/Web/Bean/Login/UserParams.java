/*
 * Serializable holder for one integer that Gson fills from the JSON key HOST_NUM_LIMIT, whatever
 * the field is called.
 */
package com.zenvitra.gwc.Web.Bean.Login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *   用户车辆参数信息
 */

public class UserParams implements Serializable {

    @SerializedName("HOST_NUM_LIMIT")
    private int HOST_NUN_LIMIT;

    public int getHOST_NUN_LIMIT() {
        return HOST_NUN_LIMIT;
    }

    public void setHOST_NUN_LIMIT(int HOST_NUN_LIMIT) {
        this.HOST_NUN_LIMIT = HOST_NUN_LIMIT;
    }
}
