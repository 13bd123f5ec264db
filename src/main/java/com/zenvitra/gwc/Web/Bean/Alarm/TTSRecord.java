/*
 * Serializable record of one TTS sending, keeping the send time as a string exactly as given, with
 * no parsing or formatting.
 */
package com.zenvitra.gwc.Web.Bean.Alarm;

import java.io.Serializable;

/**
 * TTS 下发记录
 */
public class TTSRecord implements Serializable {
    /** 下发时间 */
    private String sendTime;
    /** 下发的文本 */
    private String text;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
