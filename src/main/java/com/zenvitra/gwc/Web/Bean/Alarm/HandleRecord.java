/*
 * Serializable pair for one alarm handling entry, a head line and its content, stored as given
 * with no checks in the setters.
 */
package com.zenvitra.gwc.Web.Bean.Alarm;

import java.io.Serializable;

/**
 * 告警处理记录
 */
public class HandleRecord implements Serializable {
    /** 标题（处理人、时间） */
    private String head;
    /** 处理内容 */
    private String content;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
