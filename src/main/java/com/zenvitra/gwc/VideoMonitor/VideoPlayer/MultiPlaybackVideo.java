/*
 * Recorded-playback player view that routes manager calls to a PlaybackCustomManager keyed by a
 * prefixed key. It takes its duration from the caller instead of the player. Seek, pause and
 * resume are handed to caller-supplied listeners. Dragging the seek bar reports a target time in
 * the duration's units rather than seeking. Pause and restart presses pass two Runnables, one to
 * apply the change and one to cancel it, so the listener decides the final state. Set the duration
 * before seeking, since the time is computed from it.
 */
package com.zenvitra.gwc.VideoMonitor.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager.PlaybackCustomManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class MultiPlaybackVideo extends MultiSampleVideo {
    public static final String TAG = "MultiPlaybackVideo";
    /**
     * init assigns this field, not the same-named one in MultiSampleVideo, and getTitleTextView
     * returns this one.
     */
    TextView titleText;
    OnProgressChangedListener onProgressChangedListener;
    /**
     * Value returned by getDuration; it stays 0 until setDuration is called, which makes every
     * computed seek time 0.
     */
    int duration = 0;

    public MultiPlaybackVideo(Context context) {
        super(context);
    }

    public MultiPlaybackVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPlaybackVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        titleText = findViewById(R.id.titleText);
        closeVideo =  findViewById(R.id.closeVideo);
    }

    @Override
    public TextView getTitleTextView() {
        return titleText;
    }

    @Override
    public String getKey() {
        return TAG + super.getKey();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (isIfCurrentIsFullscreen()) {
                LoggerUtil.Info(LoggerUtil.VideoPlayer, "onClickSeekbarFullscreen");
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, seekBar.getProgress(), mTitle, this);
            } else {
                LoggerUtil.Info(LoggerUtil.VideoPlayer, "onClickSeekbar");
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, seekBar.getProgress(), mTitle, this);
            }
        }
        // Only reports a time once playback has happened; before that, releasing the seek bar just
        // fires the callbacks above.
        if (getGSYVideoManager() != null && mHadPlay) {
            try {
                // Progress is a 0–100 percentage of the caller-set duration, e.g. 50 of 120000
                // gives 60000. The long cast keeps progress 100 with a duration of 30,000,000 from
                // overflowing int.
                int time = (int) ((long) seekBar.getProgress() * getDuration() / 100);
                Log.e("调试", StringUtil.format("Duration:%d,current:%d,touched:%d", getDuration(), getCurrentPositionWhenPlaying(), time));
                if (onProgressChangedListener != null) {
                    // No seek is made here; the listener receives the time and must act on it.
                    onProgressChangedListener.onProgressChanged(seekBar, time);
                }
            } catch (Exception e) {
                LoggerUtil.Exception(e);
            }
        }
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        PlaybackCustomManager.getCustomManager(getKey()).initContext(getContext().getApplicationContext());
        return PlaybackCustomManager.getCustomManager(getKey());
    }

    @Override
    protected boolean backFromFull(Context context) {
        return PlaybackCustomManager.backFromWindowFull(context, getKey());
    }

    @Override
    protected void releaseVideos() {
        PlaybackCustomManager.releaseAllVideos(getKey());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_playback;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private OnPerpareUrlListener onPerpareUrlListener;

    public void setOnPerpareUrlListener(OnPerpareUrlListener onPerpareUrlListener) {
        this.onPerpareUrlListener = onPerpareUrlListener;
    }

    private OnPauseVideoListener onPauseVideoListener;

    public void setOnPauseVideoListener(OnPauseVideoListener onPauseVideoListener) {
        this.onPauseVideoListener = onPauseVideoListener;
    }

    private OnRestartVideoListener onRestartVideoListener;

    public void setOnRestartVideoListener(OnRestartVideoListener onRestartVideoListener) {
        this.onRestartVideoListener = onRestartVideoListener;
    }

    @Override
    protected void clickStartIcon() {
        if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (mOriginUrl != null && isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            if (onPerpareUrlListener != null)
                onPerpareUrlListener.onPerpareUrl(() -> {
                    startButtonLogic();
                });
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            try {
                // onVideoPause runs before the listener is asked, and an exception from it is
                // printed rather than stopping the listener call.
                onVideoPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (onPauseVideoListener != null)
                onPauseVideoListener.onPauseVideo(() -> {
                    if (getGSYVideoManager() != null) {
                        getGSYVideoManager().pause();
                    }
                    setStateAndUi(CURRENT_STATE_PAUSE);
                }, () -> {
                    setStateAndUi(CURRENT_STATE_PLAYING);
                });
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            // Without a restart listener, a press in the paused state does nothing.
            if (onRestartVideoListener != null)
                onRestartVideoListener.onRestart(() -> {
                    // If the video never played and no start-after-prepare is pending, that start
                    // is requested before the manager is started.
                    if (!mHadPlay && !mStartAfterPrepared) {
                        startAfterPrepared();
                    }
                    try {
                        getGSYVideoManager().start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setStateAndUi(CURRENT_STATE_PLAYING);
                }, () -> {
                    // Cancelling the restart keeps the view in the paused state.
                    setStateAndUi(CURRENT_STATE_PAUSE);
                });
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    /**
     * Receives the seek bar and the time computed in onStopTrackingTouch, in the same units as the
     * value passed to setDuration.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(SeekBar seekBar, int time);
    }
}
