/*
 * Video player view that keeps all the behavior of the standard player and only swaps in its own
 * layout, video_layout_cover, through getLayoutId.
 */
package com.zenvitra.gwc.VideoMonitor.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvitra.gwc.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面的播放器：布局video_layout_cover中的thumb为封面，未播放(初始、出错、播完)时显示，播放时隐藏；
 * 使用全局的GSYVideoManager
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }
}
