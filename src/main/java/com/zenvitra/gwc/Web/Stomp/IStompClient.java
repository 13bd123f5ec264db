/*
 * Extends the IWebsocket contract with sending to a named destination.
 */
package com.zenvitra.gwc.Web.Stomp;

import com.zenvitra.gwc.Web.Websocket.IWebsocket;

public interface IStompClient extends IWebsocket {
    void send(String receviceTopic, String json);
}
