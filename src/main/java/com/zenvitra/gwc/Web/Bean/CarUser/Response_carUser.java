/*
 * Wraps an array of CarUser records in a Response; the list is null until set.
 */
package com.zenvitra.gwc.Web.Bean.CarUser;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_carUser extends Response
{
    CarUser[] list;

    public CarUser[] getList(){
        return list;
    }

    public void setList(CarUser[] list){
        this.list = list;
    }
}
