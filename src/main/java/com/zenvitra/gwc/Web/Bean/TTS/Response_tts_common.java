/*
 * Reply for common TTS phrases, adding a list of strings to Response's code and message; the list
 * is null until set.
 */
package com.zenvitra.gwc.Web.Bean.TTS;

import com.zenvitra.gwc.Web.Bean.Response;

import java.util.List;

/**
 * TTS 常用语应答
 */
public class Response_tts_common extends Response {
    /** 常用语列表 */
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
