package com.zenvitra.gwc.Web.Websocket;

/**
 * 长连接的操作接口
 */
public interface IWebsocket {
    /**
     * 设置长连接的回调对象
     */
    void setWebSocketClientCallback(IWebSocketClientCallback callback);

    /**
     * 开始连接
     */
    void connect();

    /**
     * 断开连接
     */
    void disconnect();

    /**
     * 发送文本消息
     */
    void send(String text);
}
