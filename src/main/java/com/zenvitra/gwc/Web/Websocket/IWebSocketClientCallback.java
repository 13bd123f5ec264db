package com.zenvitra.gwc.Web.Websocket;

/**
 * 长连接的回调接口
 */
public interface IWebSocketClientCallback {
    /**
     * 长连接连接成功
     */
    void onSocketOpened();

    /**
     * 长连接出现故障（连接失败或连接中断）
     */
    void onSocketError(Throwable t);

    /**
     * 长连接已断开
     */
    void onSocketClosed();

    /**
     * 服务端要求断开长连接
     */
    void onSocketClosing();

    /**
     * 收到文本消息
     */
    void onReceive(String msg);

    /**
     * 接收消息出错
     */
    void onReceiveError(Throwable t);

    /**
     * 消息已发出
     */
    void onSendComplete();

    /**
     * 消息发送失败
     */
    void onSendError(Throwable t);
}
