/*
 * Wraps a single Car in a Response; detail stays null until setDetail is called.
 */
package com.zenvitra.gwc.Web.Bean.Car;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_CarDetail extends Response
{
    Car detail;

    public Car getDetail(){
        return detail;
    }

    public void setDetail(Car detail){
        this.detail = detail;
    }
}
