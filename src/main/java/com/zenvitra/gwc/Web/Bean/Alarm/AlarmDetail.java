/*
 * Groups everything held about one alarm: its AlarmInfo record, an AlarmMediaResource, and arrays
 * of TTSRecord and HandleRecord entries. Arrays are stored and returned by reference, so a change
 * made through a returned array shows in this object.
 */
package com.zenvitra.gwc.Web.Bean.Alarm;

import java.io.Serializable;

public class AlarmDetail implements Serializable {
    public AlarmInfo getInfo() {
        return info;
    }

    public void setInfo(AlarmInfo info) {
        this.info = info;
    }

    public AlarmMediaResource getResource() {
        return resource;
    }

    public void setResource(AlarmMediaResource resource) {
        this.resource = resource;
    }

    public TTSRecord[] getSendText() {
        return sendText;
    }

    public void setSendText(TTSRecord[] sendText) {
        this.sendText = sendText;
    }

    public HandleRecord[] getHandle() {
        return handle;
    }

    public void setHandle(HandleRecord[] handle) {
        this.handle = handle;
    }

    private AlarmInfo info;
    private AlarmMediaResource resource;
    /**
     * Both arrays stay null until set, because no empty default is supplied.
     */
    private TTSRecord[] sendText;
    private HandleRecord[] handle;
}
