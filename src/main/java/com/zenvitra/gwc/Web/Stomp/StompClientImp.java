/*
 * Wraps a STOMP-over-websocket client and relays its events to a single IWebSocketClientCallback.
 * connect() sets 25-second heartbeats and subscribes to lifecycle events and to the fixed receive
 * topic. It keeps both subscriptions in a CompositeDisposable and then opens the connection.
 * Events are observed on the Android main thread. Outgoing text is sent to a destination, and the
 * outcome is reported through the same callback. Events that arrive while no callback is set are
 * dropped, so setWebSocketClientCallback should be called before connect.
 */
package com.zenvitra.gwc.Web.Stomp;

import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Web.Websocket.IWebSocketClientCallback;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

public class StompClientImp implements IStompClient {


    private String url;
    /**
     * This is the destination that connect() subscribes to; it is separate from the destination
     * used by send(String).
     */
    private String receviceTopic = "/topic/getResponse";
    private StompClient mStompClient;
    private IWebSocketClientCallback callback;
    private CompositeDisposable compositeDisposable;

    public StompClientImp(String url) {
        this.url = url;
        // This only creates the client; no connection is opened until connect() runs.
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, url);
    }

    @Override
    public void setWebSocketClientCallback(IWebSocketClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public void connect() {
        mStompClient.withClientHeartbeat(25000).withServerHeartbeat(25000);
        // Disposes any subscriptions left from an earlier connect so repeated calls do not stack
        // duplicate listeners. It must run before the adds below, which go into the fresh
        // container.
        resetSubscriptions();
        Disposable dispLifecycle = mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            LoggerUtil.Debug(LoggerUtil.VoiceCommunicate, "lifecycleEvent:OPENED");
                            if (callback != null)
                                callback.onSocketOpened();
                            break;
                        case ERROR:
                            LoggerUtil.Debug(LoggerUtil.VoiceCommunicate, "lifecycleEvent:ERROR");
                            if (callback != null)
                                callback.onSocketError(lifecycleEvent.getException());
                            break;
                        case CLOSED:
                            LoggerUtil.Debug(LoggerUtil.VoiceCommunicate, "lifecycleEvent:CLOSED");
                            if (callback != null)
                                callback.onSocketClosed();
                            // After a close, this disposes the current lifecycle and topic
                            // subscriptions, so no further events reach the callback until
                            // connect() runs again.
                            resetSubscriptions();
                            break;
                        // A missed server heartbeat is only logged; the callback is not told.
                        case FAILED_SERVER_HEARTBEAT:
                            LoggerUtil.Debug(LoggerUtil.VoiceCommunicate, "lifecycleEvent:FAILED_SERVER_HEARTBEAT");
                            break;
                    }
                });
        compositeDisposable.add(dispLifecycle);
        Disposable dispMAIN = mStompClient.topic(receviceTopic).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(topicMessage -> {
            if (callback != null)
                callback.onReceive(topicMessage.getPayload());
        }, throwable -> {
            LoggerUtil.Debug(LoggerUtil.VoiceCommunicate, "连接错误" + throwable);
            if (callback != null)
                callback.onReceiveError(throwable);
        });
        compositeDisposable.add(dispMAIN);
        // The subscriptions are in place before connecting, so events emitted once the connection
        // opens already have listeners.
        mStompClient.connect();
    }

    private void resetSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void send(String receviceTopic, String json)  {
        // The completable is subscribed here, so sending starts immediately; its outcome goes to
        // onSendComplete or onSendError.
        mStompClient.send(receviceTopic, json).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {
                if (callback != null)
                    callback.onSendComplete();
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null)
                    callback.onSendError(e);
            }
        });
    }

    @Override
    public void disconnect() {
        if (mStompClient != null) {
            mStompClient.disconnectCompletable();
            mStompClient.disconnect();
        }
    }

    @Override
    public void send(String text) {
        // Plain-text sends always go to the /talkback/say destination.
        send("/talkback/say", text);
    }
}
