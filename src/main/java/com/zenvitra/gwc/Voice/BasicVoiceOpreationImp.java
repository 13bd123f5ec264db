/*
 * Runs a two-way voice session in which a websocket carries recorded audio up while a RadioPlayer
 * plays the stream at radioUrl. A subclass sets clientImp and radioUrl, then reports socket states
 * through onWebSocketConnectStateChanged, and the Connected state builds and starts the player on
 * the main thread. Socket state and player state live in two fields. onConnectionChanged reports
 * success only when both are ready and calls close when either fails. close releases the player,
 * recorder and socket, and it is reached both from callers and from these failure paths.
 */
package com.zenvitra.gwc.Voice;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.zenvitra.gwc.GWCApplication;
import com.zenvitra.gwc.Util.CodeUtil;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Voice.Helper.AudioRecordHelper;
import com.zenvitra.gwc.Voice.Interface.IVoiceConnectionCallback;
import com.zenvitra.gwc.Voice.Interface.IVoiceOpreation;
import com.zenvitra.gwc.Voice.Interface.RadioCallBack;
import com.zenvitra.gwc.Voice.Interface.RecoredCallback;
import com.zenvitra.gwc.Voice.Radio.RadioPlayer;
import com.zenvitra.gwc.Web.Websocket.IWebsocket;
import com.zenvitra.gwc.Web.Websocket.WSConnectState;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 和adb进行语音通话的操作接口的基础实现，专门实现视频直播和语音播放的相关业务。
 */
public class BasicVoiceOpreationImp implements IVoiceOpreation {
    /**
     * 定义回调对象：语音连接的回调对象
     */
    private IVoiceConnectionCallback iVoiceConnectionCallback;

    /**
     * 定义长连接,对于语音需要搞长连接，因为下行的语音是分段传过来的，且长连接只有一个
     */
    transient IWebsocket clientImp;

    /**
     * 下载adb的数据到本地的对象
     */
    private RadioPlayer radioPlayer;

    /**
     * 语言录音对象的回调对象
     */
    private RecoredCallback recoredCallback;

    /**
     * 语言录音对象
     */
    private AudioRecordHelper audioRecordHelper;

    /**
     * 直播地址的链接
     */
    String radioUrl;

    /**
     * 标志位：长连接的连接状态
     */
    private transient WSConnectState wsConnectState;

    /**
     * 标志位：实时直播的状态
     */
    private transient RadioCallBack.RadioState radioState;

    /**
     * 直播播放的回调对象
     */
    private RadioCallBack radioCallBack;

    /**
     * Optional: every notification checks it for null, so without it the session still runs but
     * reports nothing.
     */
    public void setiVoiceConnectionCallback(IVoiceConnectionCallback iVoiceConnectionCallback) {
        this.iVoiceConnectionCallback = iVoiceConnectionCallback;
    }

    /**
     * Read only in startTalking when the recorder is first created, so it must be set before the
     * first startTalking after construction or after close to take effect.
     */
    public void setRecoredCallback(RecoredCallback recoredCallback) {
        this.recoredCallback = recoredCallback;
    }

    /**
     * Applies the player options before any RadioPlayer exists, then builds the single
     * radioCallBack that every player created in the Connected branch shares.
     */
    BasicVoiceOpreationImp() {
        //修改gsyvideoplayer的播放配置
        optimization();
        //下载直播播放的回调接口定义
        radioCallBack = new RadioCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                // Each player callback stores the new radioState before re-evaluating, because
                // onConnectionChanged reads the field rather than a parameter.
                radioState = RadioState.Preparing;
                onConnectionChanged();
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                radioState = RadioState.Prepared;
                onConnectionChanged();
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                radioState = RadioState.Failed;
                // A play error reports the url first; onConnectionChanged then sees Failed and
                // closes the session.
                onConnectionError("radio play error , url:->" + url);
                onConnectionChanged();
            }
        };
    }

    @Override
    public void start() {
        // The base start only signals onConnecting; opening the socket is left to an override, as
        // StandardVoiceOpreation does after calling super.start.
        LoggerUtil.Info(LoggerUtil.VoiceCommunicate, "start");
        //通知回调对象，连接开始
        if (iVoiceConnectionCallback != null) {
            iVoiceConnectionCallback.onConnecting();
        }
    }

    /**
     * 长连接状态的变化操作
     *
     * @param wsConnectState
     */
    void onWebSocketConnectStateChanged(WSConnectState wsConnectState) {
        // Stored before branching because onConnectionChanged reads the field; states other than
        // Connected and Disconnected, such as Connecting, are only stored.
        this.wsConnectState = wsConnectState;
        switch (wsConnectState) {
            case Connected:
                //判断是否需要连接服务器
                if (radioPlayer == null) {
                    // Posting to the main Looper lets this method be called from any thread, such
                    // as a socket callback; radioPlayer is assigned inside the posted block, so it
                    // is still null when this call returns.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> {
                        radioPlayer = new RadioPlayer(GWCApplication.getContext());
                        radioPlayer.setVideoAllCallBack(radioCallBack);//添加回调对象
                        radioPlayer.setUp(radioUrl, false, "");//设置数据源
                        radioPlayer.startPlayLogic();//开始播放视频流
                        // Marking Prepared right after starting lets onConnectionChanged report
                        // success at once while the socket is Connected; the shared callback can
                        // still move the state to Preparing, Prepared or Failed afterwards.
                        radioState = RadioCallBack.RadioState.Prepared;//设置视频流状态
                        onConnectionChanged();//连接状态的变化
                    });
                }
                break;
            case Disconnected:
                // Disconnected always ends in close, because onConnectionChanged takes its second
                // branch.
                onConnectionChanged();
                break;
        }
    }

    /**
     * 提示连接发生错误
     *
     * @param msg 错误提示
     */
    void onConnectionError(String msg) {
        //通知回调对象，连接出错
        if (iVoiceConnectionCallback != null) {
            iVoiceConnectionCallback.onConnectionError(msg);
        }
    }

    /**
     * 当连接发生变化执行的事件
     * 当长连接和连接正常时，则说明网络通话准备好了。
     */
    private void onConnectionChanged() {
        // Example: Connected with Preparing matches neither branch, so nothing is reported until
        // onPrepared sets Prepared; Connecting with Prepared also waits.
        if (wsConnectState == WSConnectState.Connected && radioState == RadioCallBack.RadioState.Prepared) {
            //通知回调对象，连接成功
            if (iVoiceConnectionCallback != null) {
                iVoiceConnectionCallback.onConnecionSuccess();
            }
        } else if (wsConnectState == WSConnectState.Disconnected || radioState == RadioCallBack.RadioState.Failed) {
            LoggerUtil.Debug(LoggerUtil.VoiceCommunicate, "不能同时满足2个条件");
            // close sends onConnectionClosed, so a lost socket or failed player ends the session
            // without any call from the owner.
            this.close();
        }
    }

    /**
     * 切换语音模式的功能
     *
     * @param active 当前的Activity
     * @param isVia  true-听筒模式 false-扬声器 模式
     */
    @Override
    public void switchVoiceMode(Activity active, boolean isVia) {
        // isVia true routes sound to the earpiece and switches to in-communication mode; false
        // only turns the speakerphone on and leaves mode and routing as they were.
        AudioManager audioManager = (AudioManager) active.getSystemService(Context.AUDIO_SERVICE);
        if (isVia) {//听筒
            audioManager.setSpeakerphoneOn(false);//关闭扬声器
            audioManager.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            //把声音设定成听筒
            active.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {//扬声器
            audioManager.setSpeakerphoneOn(true);
        }
    }

    /**
     * 开始说话操作。
     * 开启发送的
     */
    @Override
    public void startTalking() {
        //当通讯链路打开之后，便可以发送，否则不允许发送
        if (wsConnectState != WSConnectState.Connected) {
            // Without an open socket the request is dropped silently, with no error callback.
            return;
        }
        if (audioRecordHelper == null) {
            // The recorder is fetched and wired only once; later calls reuse it and just start
            // recording again.
            audioRecordHelper = AudioRecordHelper.getInstance();
            audioRecordHelper.setiRecordCallBack(new RecoredCallback() {

                @Override
                public void onRecordContentRecevied(byte[] bytes) {
                    super.onRecordContentRecevied(bytes);
                    if (clientImp != null) {
                        // Each recorded chunk passes through Data2ProtocolData, is turned into a
                        // hex string and sent as text; once close has nulled clientImp, chunks are
                        // dropped.
                        String content = CodeUtil.bytesToHexString(Data2ProtocolData(bytes));
                        clientImp.send(content);//发送指定的内容到服务端
                    }
                }
            }.addRecordCallBack(recoredCallback));
        }
        audioRecordHelper.startRecord();
    }

    @Override
    public void stopTalking() {
        // Does nothing if recording was never started or the session was closed.
        if (audioRecordHelper == null) {
            return;
        }
        audioRecordHelper.stopRecord();
    }

    @Override
    public void close() {
        // Each resource is nulled after release, so a repeated close skips these steps, but
        // onConnectionClosed is still sent on every call.
        if (radioPlayer != null) {
            radioPlayer.release();
            radioPlayer = null;
        }
        if (audioRecordHelper != null) {
            audioRecordHelper.stopRecord();
            audioRecordHelper = null;
        }
        if (clientImp != null) {
            //TODO 需不需要通知服务器，主动断开呢?
            clientImp.disconnect();
            clientImp = null;
        }
        //通知回调对象，连接结束
        if (iVoiceConnectionCallback != null) {
            iVoiceConnectionCallback.onConnectionClosed();
        }
    }


    /**
     * 修改gsyvideoplayer的播放参数
     */
    private void optimization() {
        //rtsp 使用tcp传输
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "rtsp_transport", "tcp");
        // The list is handed to the shared GSYVideoManager instance rather than to one player, and
        // the constructor runs this before any RadioPlayer is built.
        List<VideoOptionModel> optionModelList = new ArrayList<>();
        optionModelList.add(videoOptionModel);
        //rtsp_flags 协议选项，可选prefer_tcp(try tcp first)和tcp(only tcp)
        optionModelList.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        //allowed_media_types 允许接收的多媒体类型，video(视频)、audio(音频)、data(数据)，默认情况均接收(设为video将禁用音频)
        optionModelList.add(new VideoOptionModel(1, "allowed_media_types", "video"));
        //设置超时时间（单位微秒）
        optionModelList.add(new VideoOptionModel(1, "timeout", 20000));
        //buffer_size 设置发送或接收缓冲区的大小
        optionModelList.add(new VideoOptionModel(1, "buffer_size", 1316));
        //infbuf 无限读
        optionModelList.add(new VideoOptionModel(1, "infbuf", 1));
        //analyzemaxduration 仅在必要时读取媒体的最大时长(单位百万分之一秒)
        optionModelList.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        //probesize 设置从码流中提取多大的数据进行分析
        optionModelList.add(new VideoOptionModel(1, "probesize", 10 * 1024));
        //flush_packets 设置没一帧是否刷新缓存,设为1(刷新缓存)
        optionModelList.add(new VideoOptionModel(1, "flush_packets", 1));
        optionModelList.add(new VideoOptionModel(4, "packet-buffering", 0));
        GSYVideoManager.instance().setOptionModelList(optionModelList);
    }

    /**
     * 提供给子类便于重写的方法
     * 数据转换成协议数据之前处理
     *
     * @param data 原始数据
     * @return 待发送的数据
     */
    protected byte[] Data2ProtocolData(byte[] data) {
        // Returns the recorded bytes unchanged; StandardVoiceOpreation overrides it to wrap them
        // with its terminal id before hex encoding.
        return data;
    }

}
