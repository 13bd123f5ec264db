/*
 * Response payload adding an array of CarTotal rows, under list, to the inherited Response fields.
 */
package com.zenvitra.gwc.Web.Bean.Statistics;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_Car extends Response {
    CarTotal[] list;

    public CarTotal[] getList() {
        return list;
    }

    public void setList(CarTotal[] list) {
        this.list = list;
    }
}
