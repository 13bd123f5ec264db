/*
 * Reports each stage of a voice connection: connecting, connected, closed, or failed with an error
 * message.
 */
package com.zenvitra.gwc.Voice.Interface;

public interface IVoiceConnectionCallback {

    /**
     * 正在连接事件回调
     */
    void onConnecting();

    /**
     * 连接成功事件回调
     */
    void onConnecionSuccess();

    /**
     * 网络连接关闭事件回调
     */
    void onConnectionClosed();


    /**
     * 连接错误事件回调
     */
    void onConnectionError(String msg);

}
