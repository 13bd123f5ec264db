/*
 * Response wrapper for a single alarm, carrying one AlarmDetail that stays null until it is set.
 */
package com.zenvitra.gwc.Web.Bean.Alarm;

import com.zenvitra.gwc.Web.Bean.Response;

public class Response_alarm_detail extends Response {
    AlarmDetail detail;

    public AlarmDetail getDetail() {
        return detail;
    }

    public void setDetail(AlarmDetail detail) {
        this.detail = detail;
    }
}
