package com.zenvitra.gwc.Web.Websocket;

/**
 * 长连接的连接状态
 */
public enum WSConnectState {
    Connecting,     //连接中
    Connected,      //已连接
    Disconnected    //已断开
}
