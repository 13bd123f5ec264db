/*
 * Wraps one OkHttp WebSocket per connect() for a single URL and relays its events to one
 * IWebSocketClientCallback, always posted to the main thread. connect() only starts when the state
 * is Disconnected and moves it to Connecting. The Listener sets Connected on open, and on close or
 * failure it sets Disconnected and clears webSocket, so connect() can be called again. Both
 * disconnect() and a close started by the server go through the closing flag, so the close
 * handshake is answered once. isCurrent drops events from a socket that is no longer the current
 * one.
 */
package com.zenvitra.gwc.Web.Websocket;

import android.os.Handler;
import android.os.Looper;

import com.zenvitra.gwc.Util.LoggerUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * 基于 OkHttp 的长连接实现。
 * 回调统一切换到主线程执行（与 StompClientImp 一致）。
 */
public class WebsocketImp implements IWebsocket {
    private static final String TAG = LoggerUtil.VoiceCommunicate;

    //正常关闭的状态码
    private static final int CLOSE_NORMAL = 1000;

    //所有长连接共用一个 OkHttpClient：不设读超时，每 25 秒发一次心跳
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .pingInterval(25, TimeUnit.SECONDS)
            .build();

    /**
     * Every callback goes through this main-looper Handler, so callers get events on the UI thread
     * rather than on OkHttp's reader thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private volatile IWebSocketClientCallback callback;
    /**
     * These fields are volatile because the listener writes them from OkHttp's threads while
     * send() reads them without the lock.
     */
    private volatile WebSocket webSocket;
    private volatile WSConnectState state = WSConnectState.Disconnected;
    //已发出（或已回应）关闭请求
    private volatile boolean closing;

    public WebsocketImp(String url) {
        this.url = url;
    }

    @Override
    public void setWebSocketClientCallback(IWebSocketClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void connect() {
        // A second connect() while Connecting or Connected is ignored, so at most one socket is
        // opened at a time.
        if (state != WSConnectState.Disconnected) {
            return;
        }
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            //地址不是 ws/wss/http/https 的地址
            LoggerUtil.Exception(e);
            // The error is posted rather than called directly, so the callback runs on the main
            // thread even when connect() is called from another thread.
            post(() -> {
                IWebSocketClientCallback cb = callback;
                if (cb != null) cb.onSocketError(e);
            });
            return;
        }
        state = WSConnectState.Connecting;
        // Resets the flag left true by the previous socket's close; otherwise disconnect() on this
        // new socket would return early.
        closing = false;
        // newWebSocket returns at once and connects in the background; the outcome arrives later
        // as onOpen or onFailure.
        webSocket = client.newWebSocket(request, new Listener());
    }

    @Override
    public synchronized void disconnect() {
        WebSocket socket = webSocket;
        // Nothing happens when there is no socket (never connected, or already closed), and a
        // repeat call during the close handshake is ignored.
        if (socket == null || closing) {
            return;
        }
        closing = true;
        //主动关闭：等服务端确认后回调 onSocketClosed；关闭握手超时时 OkHttp 会直接断开
        if (!socket.close(CLOSE_NORMAL, "client disconnect")) {
            socket.cancel();
        }
    }

    @Override
    public void send(String text) {
        WebSocket socket = webSocket;
        IWebSocketClientCallback cb = callback;
        // Text sent while still Connecting is refused with an error instead of being queued.
        if (socket == null || state != WSConnectState.Connected) {
            if (cb != null) {
                post(() -> cb.onSendError(new IllegalStateException("websocket is not connected")));
            }
            return;
        }
        //send 只是放入发送队列：队列已满或连接正在关闭时返回 false
        boolean enqueued = text != null && socket.send(text);
        if (cb == null) {
            return;
        }
        if (enqueued) {
            // onSendComplete means only that OkHttp queued the text, not that the server received
            // it.
            post(cb::onSendComplete);
        } else {
            post(() -> cb.onSendError(new IllegalStateException("websocket send failed")));
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * OkHttp 的长连接监听，只处理当前连接的事件
     */
    private class Listener extends WebSocketListener {

        /**
         * Each connect() makes a new Listener that compares against the shared field, so a late
         * event from an older socket after a reconnect is ignored.
         */
        private boolean isCurrent(WebSocket socket) {
            return socket == webSocket;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            if (!isCurrent(socket)) return;
            LoggerUtil.Debug(TAG, "websocket open:" + url);
            state = WSConnectState.Connected;
            post(() -> {
                IWebSocketClientCallback cb = callback;
                if (cb != null) cb.onSocketOpened();
            });
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (!isCurrent(socket)) return;
            post(() -> {
                IWebSocketClientCallback cb = callback;
                if (cb != null) cb.onReceive(text);
            });
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            //二进制消息按十六进制文本交给回调（与上行语音数据的编码方式一致）
            onMessage(socket, bytes.hex());
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            if (!isCurrent(socket)) return;
            LoggerUtil.Debug(TAG, "websocket closing:" + code + "," + reason);
            //回应服务端的关闭
            synchronized (WebsocketImp.this) {
                if (closing) return;   //是我们先发出的关闭，这只是服务端的确认：等 onClosed
                closing = true;
            }
            // Answering with code 1000 completes the handshake; OkHttp then reports onClosed,
            // which resets the state.
            socket.close(CLOSE_NORMAL, null);
            post(() -> {
                IWebSocketClientCallback cb = callback;
                if (cb != null) cb.onSocketClosing();
            });
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (!isCurrent(socket)) return;
            LoggerUtil.Debug(TAG, "websocket closed:" + code + "," + reason);
            // The state is reset before the callback is posted, so a connect() made from
            // onSocketClosed finds Disconnected and opens a new socket.
            onDisconnected();
            post(() -> {
                IWebSocketClientCallback cb = callback;
                if (cb != null) cb.onSocketClosed();
            });
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            if (!isCurrent(socket)) return;
            LoggerUtil.Debug(TAG, "websocket failure:" + t);
            // This path also covers a failed connect and a dropped connection, and it resets the
            // state the same way before reporting the error.
            onDisconnected();
            post(() -> {
                IWebSocketClientCallback cb = callback;
                if (cb != null) cb.onSocketError(t);
            });
        }

        /**
         * The two fields are cleared under the same lock as the synchronized connect() and
         * disconnect(), so those calls see them change together.
         */
        private void onDisconnected() {
            synchronized (WebsocketImp.this) {
                state = WSConnectState.Disconnected;
                webSocket = null;
            }
        }
    }
}
