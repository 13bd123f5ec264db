package com.zenvitra.gwc.Voice.Interface;

public interface IVoiceUpUrlCallback {
    /**
     * 获取上行IP地址和端口
     *
     * @param url
     */
    void OnUpUrlListener(String url);

    /**
     * Failures reported as text; thrown errors arrive through OnException instead.
     */
    void OnError(String inf);


    /**
     * @param e 过程中出现的错误
     */
    void OnException(Exception e);

}
