/*
 * Live-stream player view that swaps in its own layout and sends every player-manager call to a
 * LiveCustomManager instance looked up by a prefixed key. Pressing start from the idle or error
 * state first offers the network-confirm dialog. Otherwise it hands a callback to the prepare-URL
 * listener, and playback begins only when the listener runs that callback. Pressing while playing
 * or paused does nothing here, so the start icon cannot pause a live stream.
 */
package com.zenvitra.gwc.VideoMonitor.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager.LiveCustomManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class MultiLiveVideo extends MultiSampleVideo {
    public static final String TAG = "MultiLiveVideo";

    public MultiLiveVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiLiveVideo(Context context) {
        super(context);
    }

    public MultiLiveVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stays null until set; while null, clickStartIcon never starts playback from the idle or
     * error state.
     */
    private OnPerpareUrlListener onPerpareUrlListener;

    public void setOnPerpareUrlListener (OnPerpareUrlListener onPerpareUrlListener) {
        this.onPerpareUrlListener = onPerpareUrlListener;
    }



    @Override
    protected void init(Context context) {
        super.init(context);
        titleText = findViewById(R.id.titleText);
        closeVideo =  findViewById(R.id.closeVideo);
    }

    @Override
    public String getKey() {
        // The class tag prefix keeps this view's manager key apart from a playback view with the
        // same position and tag, e.g. "MultiLiveVideo0a" versus "MultiPlaybackVideo0a".
        return TAG + super.getKey();
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_live;
    }

    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            LoggerUtil.Debug(LoggerUtil.VideoPlayer, StringUtil.format("mCurrentPosition=%d", mCurrentPosition));
            try {
                // Resumes only when a positive position was saved; at 0 the view stays paused.
                // Resetting the position to 0 afterwards makes a second resume call do nothing.
                if (mCurrentPosition > 0 && getGSYVideoManager() != null) {
                    if (seek)
                        getGSYVideoManager().seekTo(mCurrentPosition);
                    getGSYVideoManager().start();
                    setStateAndUi(CURRENT_STATE_PLAYING);
                    mCurrentPosition = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // Each lookup passes the application context to the keyed manager before returning it, so
        // every caller gets a manager that has a context.
        LiveCustomManager.getCustomManager(getKey()).initContext(getContext().getApplicationContext());
        return LiveCustomManager.getCustomManager(getKey());
    }

    @Override
    protected boolean backFromFull(Context context) {
        return LiveCustomManager.backFromWindowFull(context, getKey());
    }

    @Override
    protected void releaseVideos() {
        LiveCustomManager.releaseAllVideos(getKey());
    }

    @Override
    protected void clickStartIcon() {
        // A state of -1 is handled the same as normal and error, meaning nothing has started yet.
        if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (mOriginUrl != null && isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            if (onPerpareUrlListener != null)
                onPerpareUrlListener.onPerpareUrl(()->{
                    startButtonLogic();
                });
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {

        } else if (mCurrentState == CURRENT_STATE_PAUSE) {

        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }
}
