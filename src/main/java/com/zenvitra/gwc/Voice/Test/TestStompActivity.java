/*
 * Test screen for a STOMP talkback channel over a WebSocket: one button connects or disconnects,
 * and the other sends a fixed text message. The connectState field is shared by the click handler
 * and the lifecycle subscriber and decides what the connect button does. It moves to Connecting
 * when connectStomp sends the connect request, and lifecycle events delivered on the main thread
 * set it to Connected or Disconnected. Subscriptions for lifecycle events and incoming topic
 * messages live in compositeDisposable, which resetSubscriptions replaces before each connect and
 * after a close.
 */
package com.zenvitra.gwc.Voice.Test;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;
import com.zenvitra.gwc.Web.Http.HttpImp;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

public class TestStompActivity extends AppCompatActivity {

    /**
     * Host and port come from HttpImp.IP_PORT, and the socket endpoint below appends
     * sessionWebSocket/talkback to this root.
     */
    private static final String URL_Root = "ws://" + HttpImp.IP_PORT + "/gwc/";
    private static final String URL = URL_Root + "sessionWebSocket/talkback";
    private static final String UpTopic = "/talkback/say";
    private static final String ReceviceTopic = "/topic/getResponse";
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.connect)
    Button connect;
    /**
     * Created once in onCreate and reused for every connect and disconnect.
     */
    StompClient mStompClient;
    CompositeDisposable compositeDisposable;
    ConnectState connectState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_stomp);
        ButterKnife.bind(this);

        connectState = ConnectState.Disconnected;
        // Sending stays disabled until the lifecycle stream reports OPENED.
        send.setEnabled(false);
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, URL);
        connect.setOnClickListener(v -> {
            switch (connectState) {
                // While a connection is pending, a click only keeps sending disabled; it neither
                // cancels nor restarts the attempt.
                case Connecting:
                    send.setEnabled(false);
                    break;
                case Connected:
                    stopStomp();
                    send.setEnabled(true);
                    break;
                case Disconnected:
                    connect.setText("连接中。。。");
                    send.setEnabled(false);
                    connectStomp();
                    break;
            }
        });
        send.setOnClickListener(v -> {
            // The Disposable handed to onSubscribe is ignored, so this send is not tracked in
            // compositeDisposable; its outcome is only logged.
            mStompClient.send(UpTopic, "AndroidTest").subscribe(new CompletableObserver() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onComplete() {
                    LoggerUtil.Debug("---onComplete---");
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    LoggerUtil.Debug("-onError--" + e.getMessage() + "---");
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopStomp();
    }

    private void stopStomp() {
        // State is set first, so the connect button treats the next click as a fresh connect even
        // before the CLOSED event arrives.
        connectState = ConnectState.Disconnected;
        if (mStompClient != null) {
            mStompClient.disconnectCompletable();
            mStompClient.disconnect();
        }
    }

    private void connectStomp() {
        // Both heartbeat intervals are 25000 ms and are configured before connect is called
        // further down.
        mStompClient.withClientHeartbeat(25000).withServerHeartbeat(25000);
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
        // needed before the new subscriptions are added.
        resetSubscriptions();

        Disposable dispLifecycle = mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            ToastUtil.TOAST("Stomp connection opened");
                            connectState = ConnectState.Connected;
                            connect.setText("断开");
                            send.setEnabled(true);
                            break;
                        case ERROR:
                            LoggerUtil.Debug("Stomp connection error:" + lifecycleEvent.getException());
                            ToastUtil.TOAST("Stomp connection error");
                            connectState = ConnectState.Disconnected;
                            send.setEnabled(false);
                            connect.setText("连接");
                            break;
                        case CLOSED:
                            ToastUtil.TOAST("Stomp connection closed");
                            // Drops the lifecycle and topic subscriptions, this one included, so a
                            // later connect subscribes again from scratch.
                            resetSubscriptions();
                            connectState = ConnectState.Disconnected;
                            send.setEnabled(false);
                            connect.setText("连接");
                            break;
                        // Only shows a toast; connectState and the buttons are left as they are.
                        case FAILED_SERVER_HEARTBEAT:
                            ToastUtil.TOAST("Stomp failed server heartbeat");
                            break;
                    }
                });
        compositeDisposable.add(dispLifecycle);

        // Receive responses
        Disposable dispTopic = mStompClient.topic(ReceviceTopic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    LoggerUtil.Debug("Received: " + topicMessage.getPayload());
                }, throwable -> {
                    LoggerUtil.Debug("连接错误" + throwable);
                });

        compositeDisposable.add(dispTopic);
        List<StompHeader> headers = new ArrayList<>();
        // The session is identified by the login token, read from GwcBasicHttpImp's login info at
        // the moment of connecting and sent in a SESSION header.
        headers.add(new StompHeader("SESSION", GwcBasicHttpImp.getLoginInfo().getToken()));
        mStompClient.connect(headers);
        // Set after connect is called; lifecycle events are posted to the main thread, which is
        // running this method, so OPENED or ERROR cannot overwrite the state before this line.
        connectState = ConnectState.Connecting;
    }

    /**
     * Disposes whatever is currently subscribed, if anything, and leaves an empty container for
     * the next subscriptions.
     */
    private void resetSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Connecting lasts only from connectStomp until a lifecycle event changes it.
     */
    enum ConnectState {
        Connected, Connecting, Disconnected
    }
}
