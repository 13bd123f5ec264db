/*
 * Play/pause icon view for live playback that keeps ENPlayView's construction but overrides play
 * and pause with empty bodies, so the icon never switches state by itself.
 */
package com.zenvitra.gwc.VideoMonitor.view;

import android.content.Context;
import android.util.AttributeSet;

import moe.codeest.enviews.ENPlayView;

/**
 * 控制暂停、播放的view，作用相当于Playview，当需要重写设置为提示样式的图标而不自动处理时（直播），就重写播放相关的view为空实现
 */
public class LiveEnPlayView extends ENPlayView {

    public LiveEnPlayView(Context context) {
        super(context);
    }

    public LiveEnPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void play() {

    }

    @Override
    public void pause() {

    }
}
