package com.zenvitra.gwc.Voice.Radio;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 对讲的下行语音播放器：不显示在界面上，只用来拉取并播放车机上传的音频流。
 * 使用全局的 GSYVideoManager 播放（BasicVoiceOpreationImp 在其中设置了 rtsp 等播放参数），
 * 用法：setVideoAllCallBack -> setUp(url, false, "") -> startPlayLogic()，结束时 release()。
 */
public class RadioPlayer extends StandardGSYVideoPlayer {

    public RadioPlayer(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        //对讲期间其它声音抢占音频焦点时不停止播放
        onAudioFocusChangeListener = focusChange -> {
        };
        //播放器不在界面上，不需要显示任何控件
        setVisibility(GONE);
    }
}
