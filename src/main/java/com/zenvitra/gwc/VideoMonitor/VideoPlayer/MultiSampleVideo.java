/*
 * Shared base for the live and playback views, built on StandardGSYVideoPlayer. It supplies their
 * view ids, title and close views, and audio-focus handling, and builds the key the subclasses use
 * to pick a manager. In small-window mode it takes the start button away. It also declares the
 * listener interfaces, each of which hands the caller Runnables to run when it chooses.
 */
package com.zenvitra.gwc.VideoMonitor.VideoPlayer;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitra.gwc.R;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 继承StandardGSYVideoPlayer
 */
public class MultiSampleVideo extends StandardGSYVideoPlayer {
    /**
     * Declared here but not read or written in this class.
     */
    String mCoverOriginUrl;
    int mDefaultRes;
    ImageView closeVideo;
    TextView titleText;


    public MultiSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The thumbnail is shown only while nothing has started, i.e. in state -1, normal or
        // error.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

        //音频焦点变化不做处理
        onAudioFocusChangeListener = focusChange -> {
        };
    }

    public ImageView getCloseVideo() {
        return closeVideo;
    }

    @Override
    protected int getFullId() {
        return R.id.custom_full_id;
    }

    @Override
    protected int getSmallId() {
        return R.id.custom_small_id;
    }

    @Override
    public TextView getTitleTextView() {
        return titleText;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        MultiSampleVideo videoPlayer = (MultiSampleVideo) super.startWindowFullscreen(context, actionBar, statusBar);
        return videoPlayer;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        MultiSampleVideo videoPlayer = (MultiSampleVideo) super.showSmallVideo(size, actionBar, statusBar);
        // The start button is hidden and then dropped from the small-window copy, so code using
        // that copy must handle a null button.
        videoPlayer.mStartButton.setVisibility(GONE);
        videoPlayer.mStartButton = null;
        return videoPlayer;
    }

    public String getKey() {
        //tag位置没有标识时不应该使用此方法
        if (mPlayPosition == -22) {
            Debuger.printfError(this.getClass().getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        }
        // Like the position check above, this only logs; a key is built and returned anyway.
        if (TextUtils.isEmpty(mPlayTag)) {
            Debuger.printfError(this.getClass().getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        }

        // Position and tag are joined as text, e.g. position 3 and tag "list" give "3list".
        return mPlayPosition+mPlayTag;
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        //701：开始缓冲
        if (what == 701 && extra == 200) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        }
    }

    public interface OnRestartVideoListener {
        /**
         * The listener runs doRestart to resume or cancelRestart to stay paused.
         */
        void onRestart(Runnable doRestart, Runnable cancelRestart);
    }

    public interface OnPauseVideoListener {
        void onPauseVideo(Runnable doPause, Runnable cancelPause);
    }

    public interface OnPerpareUrlListener {
        /**
         * Playback starts only when onPrepared is run, which the listener may do later once its
         * URL is ready.
         */
        void onPerpareUrl(Runnable onPrepared);
    }
}
