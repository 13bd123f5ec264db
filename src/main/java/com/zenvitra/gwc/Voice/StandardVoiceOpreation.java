/*
 * Specializes the voice session for a talkback server. start asks an HTTP service for the resource
 * of hostId, keeps its stream url and terminal id, and then opens a websocket to a fixed talkback
 * endpoint. Websocket events are turned into the base class's connection states, so opening the
 * socket starts the stream player and losing it closes the session. Outgoing audio is wrapped with
 * the terminal id by AudioDownLinkProtocol before the base class hex-encodes and sends it.
 */
package com.zenvitra.gwc.Voice;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Voice.Protocol.AudioDownLinkProtocol;
import com.zenvitra.gwc.Web.Bean.VideoMonitor.Response_VideoResource;
import com.zenvitra.gwc.Web.Http.GwcOrderHttpImp;
import com.zenvitra.gwc.Web.Http.HttpImp;
import com.zenvitra.gwc.Web.Http.IHttpCallback;
import com.zenvitra.gwc.Web.Websocket.IWebSocketClientCallback;
import com.zenvitra.gwc.Web.Websocket.WSConnectState;
import com.zenvitra.gwc.Web.Websocket.WebsocketImp;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 和Audio进行语音通话的调用标准接口实现。
 */
public class StandardVoiceOpreation extends BasicVoiceOpreationImp {
    private static final boolean VirtulVoiceTest=false;

    /**
     * The websocket endpoint is built once from HttpImp.IP_PORT; the url in the resource response
     * is used only by the player.
     */
    private static final String URL_Root="ws://"+ HttpImp.IP_PORT+"/gwc/";
    private static final String URL=URL_Root+"originWebSocket/talkback";

    private String hostId;

    /**
     * Filled from the resource response and read by Data2ProtocolData for every outgoing chunk, so
     * it is null until that response arrives.
     */
    private String terminalId;

    private GwcOrderHttpImp httpImp;

    public StandardVoiceOpreation() {
        httpImp = new GwcOrderHttpImp();
    }

    /**
     * Must be called before start, otherwise the request carries a null hostId.
     */
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    @Override
    public void start() {
        // super.start fires onConnecting before the request, so the connecting notice comes even
        // when the request later fails.
        super.start();

        //发送Http的请求，获取对讲资源
        Map<String, Object> map = new HashMap<>();
        map.put("hostId",this.hostId);
        // Setup continues asynchronously in videoResourceIHttpCallback.
        httpImp.getTalkbackResource(map, videoResourceIHttpCallback);
    }

    private IHttpCallback<Response_VideoResource> videoResourceIHttpCallback=new IHttpCallback<Response_VideoResource>() {
        @Override
        public void OnSuccess(Response_VideoResource response_videoListBean) {
            LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"voiceResourceIHttpCallback-->OnSuccess");
          // A null detail or an empty url stops here: no error is reported and nothing is closed.
          if(response_videoListBean.getDetail()!=null){
              String url = response_videoListBean.getDetail().getUrl();
              // radioUrl and terminalId are stored before the socket opens because the Connected
              // handler and Data2ProtocolData read them.
              radioUrl=url;
              terminalId=response_videoListBean.getDetail().getTerminalId();
              LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"url=="+url);
              if (!TextUtils.isEmpty(url)) {
                  //开始连接，开启长连接
                  clientImp = new WebsocketImp(URL);
                  clientImp.setWebSocketClientCallback(webSocketClientCallback);
                  clientImp.connect();
                  //提示长连接连接中
                  onWebSocketConnectStateChanged(WSConnectState.Connecting);
              }
          }
        }

        @Override
        public void OnError(Response_VideoResource response_videoListBean) {
            LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"voiceResourceIHttpCallback-->OnError");
            // Both failure paths report the message first and then close, which also sends
            // onConnectionClosed.
            onConnectionError(response_videoListBean.getRetMsg());
            //出现错误的时候
            close();
        }

        @Override
        public void OnFailure(Exception e) {
            LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"voiceResourceIHttpCallback-->OnFailure");
            onConnectionError(e.getMessage());
            //出现错误的时候
            close();
        }

    };


    /**
     * 定义长连接的回调接口对象
     */
    private IWebSocketClientCallback webSocketClientCallback=new IWebSocketClientCallback(){

        /**
         * 长连接连接成功
         */
        @Override
        public void onSocketOpened() {
            LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"---onSocketOpened---");
            // This event makes the base class build and start the stream player.
            onWebSocketConnectStateChanged(WSConnectState.Connected);
        }

        /**
         * 长连接出现故障
         */
        @Override
        public void onSocketError(Throwable t) {
            LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"---onSocketError--->"+t.getMessage());
            // Disconnected already makes the base class close the session, so this error is
            // reported after onConnectionClosed.
            onWebSocketConnectStateChanged(WSConnectState.Disconnected);
            onConnectionError(t.getMessage());
        }

        /**
         * 长连接断开
         */
        @Override
        public void onSocketClosed() {
            LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"---onSocketClosed---");
            onWebSocketConnectStateChanged(WSConnectState.Disconnected);
        }

        @Override
        public void onSocketClosing() {
            // A server-side close goes through the error path, which already closes the session,
            // and close then runs once more.
            onSocketError(new Throwable("服务端断开连接"));
            close();
        }

        /**
         * 长连接接收到文本消息，暂未处理，
         * @param msg
         */
        @Override
        public void onReceive(String msg) {
            LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"---onReceive--->"+msg);
        }

        /**
         * 长连接出现异常
         */
        @Override
        public void onReceiveError(Throwable t) {
            LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"---onReceiveError--->"+t.getMessage());
            // Receive errors are reported but leave the socket state unchanged, so the session
            // stays open.
            onConnectionError(t.getMessage());
        }

        @Override
        public void onSendComplete() {
            LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"---onSendComplete--->");
        }

        @Override
        public void onSendError(Throwable t) {
            LoggerUtil.Info(LoggerUtil.VoiceCommunicate,"---onSendError--->"+t.getMessage());
        }

    };

    /**
     * 数据转协议编码的操作
     *
     * @param data 原始数据
     * @return
     */
    @Override
    protected byte[] Data2ProtocolData(byte[] data) {
        // The terminal id is passed to the encoder under the key id; if encoding throws, the raw
        // bytes are returned and sent as they are.
        Bundle bundle = new Bundle();
        bundle.putString("id", terminalId);
        try {
            return AudioDownLinkProtocol.generateDateAfterProtocol(data, bundle);
        } catch (UnsupportedEncodingException e) {
            LoggerUtil.Exception(e);
        }
        return data;
    }

}
