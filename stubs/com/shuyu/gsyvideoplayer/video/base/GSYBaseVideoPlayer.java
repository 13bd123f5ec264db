/**
 * Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer, not the real library: a FrameLayout that keeps a URL and
 * moves through the player states (normal, preparing, playing, paused, complete, error), calling the
 * VideoAllCallBack callbacks with that URL; it decodes and draws no video. Prepare is immediate, and the play
 * position is a clock that runs while the state is "playing". Full screen and the small window are a flag
 * and the callbacks only: the player stays where it is. Settings for what the stand-in does not do (rotation,
 * locking, animation, touch, audio focus, caching) are taken and not kept.
 *
 * It inflates getLayoutId() when a subclass gives one, and looks its views up by the ids "start", "title",
 * "back", "fullscreen", "thumb" and "progress" when that layout has them. With no layout it builds a start
 * button, a title, a back and a full-screen button in code; with a layout lacking one of the first four it
 * makes a detached one, so that their getters never return null.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.File;
import java.util.Map;

import moe.codeest.enviews.ENPlayView;

public class GSYBaseVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** -1 until setUp. */
    protected int mCurrentState = -1;

    protected String mOriginUrl;
    /** The URL played; the same as mOriginUrl, since nothing is cached. */
    protected String mUrl;
    protected String mTitle;

    protected int mPlayPosition = -22;
    protected String mPlayTag = "";

    /** Where to start (or resume) from, in ms. */
    protected long mCurrentPosition;

    protected boolean mHadPrepared;
    protected boolean mHadPlay;
    protected boolean mStartAfterPrepared;
    protected boolean mPauseBeforePrepared;

    protected boolean mIfCurrentIsFullscreen;

    protected VideoAllCallBack mVideoAllCallBack;

    protected View mStartButton;
    protected TextView mTitleTextView;
    protected View mBackButton;
    protected View mFullscreenButton;
    protected ViewGroup mThumbImageViewLayout;
    protected SeekBar mProgressBar;

    /** Not registered with the AudioManager (the stand-in plays no sound); there for subclasses that set it. */
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    private long mPlayedMs;
    private long mPlayingSince;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    /** The layout to inflate into the player; 0: none, the views are built in code. */
    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        }
        boolean own = layoutId == 0;
        int size = (int) (48 * getResources().getDisplayMetrics().density);

        mStartButton = find("start", View.class);
        if (mStartButton == null) {
            mStartButton = new ENPlayView(context);
            place(own, mStartButton, size, size, Gravity.CENTER);
        }
        mStartButton.setOnClickListener(v -> clickStartIcon());

        mTitleTextView = find("title", TextView.class);
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            mTitleTextView.setTextColor(Color.WHITE);
            place(own, mTitleTextView, LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }

        mBackButton = find("back", View.class);
        if (mBackButton == null) {
            ImageView back = new ImageView(context);
            back.setImageResource(android.R.drawable.ic_menu_revert);
            mBackButton = back;
            place(own, back, size, size, Gravity.TOP | Gravity.START);
        }
        mBackButton.setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                backFromFull(getContext());
            }
        });

        mFullscreenButton = find("fullscreen", View.class);
        if (mFullscreenButton == null) {
            ImageView full = new ImageView(context);
            full.setImageResource(android.R.drawable.ic_menu_zoom);
            mFullscreenButton = full;
            place(own, full, size, size, Gravity.BOTTOM | Gravity.END);
        }

        mThumbImageViewLayout = find("thumb", ViewGroup.class);
        mProgressBar = find("progress", SeekBar.class);
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
    }

    /** The view of this id name in the inflated layout, if it is there and of that type. */
    private <T extends View> T find(String idName, Class<T> type) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        View view = id != 0 ? findViewById(id) : null;
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private void place(boolean attach, View view, int width, int height, int gravity) {
        if (attach) {
            addView(view, new LayoutParams(width, height, gravity));
        }
    }

    // ---- source ----

    /** A new source: what played before stops, the state is normal. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        keep(url, cacheWithPlay, title);
        onCompletion();
        return true;
    }

    /** Keeps the source for the next start; the state is left as it is. The cache path and headers are ignored. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        keep(url, cacheWithPlay, title);
        return true;
    }

    private void keep(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null && title != null) {
            mTitleTextView.setText(title);
        }
    }

    // ---- play logic ----

    public void startPlayLogic() {
        prepare();
    }

    /** The start button: starts, pauses or resumes, after the state. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("play url is empty");
            return;
        }
        if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            onVideoResume(false);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    /** Calls onClickStartIcon (or onClickStartError after an error), then starts. */
    protected void startButtonLogic() {
        if (mVideoAllCallBack != null) {
            if (mCurrentState == CURRENT_STATE_ERROR) {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            } else if (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
        }
        prepare();
    }

    /** No network check: the stand-in loads nothing. */
    protected boolean isShowNetConfirm() {
        return false;
    }

    protected void showWifiDialog() {
        startButtonLogic();
    }

    private void prepare() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager instanceof GSYVideoManager) {
            ((GSYVideoManager) manager).setCurrentPlayer(this);
        }
        mHadPrepared = false;
        mHadPlay = false;
        mStartAfterPrepared = false;
        mPlayedMs = 0;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("play url is empty");
            onError(-1, 0);
            return;
        }
        onPrepared();
    }

    /** The source is ready (at once, here): plays, or pauses if paused while preparing. */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (mPauseBeforePrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        startAfterPrepared();
    }

    protected void startAfterPrepared() {
        if (!mHadPrepared) {
            prepare();
            return;
        }
        mStartAfterPrepared = true;
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mCurrentPosition > 0) {
            moveTo(mCurrentPosition);
            mCurrentPosition = 0;
        }
        mHadPlay = true;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mCurrentPosition = getCurrentPositionWhenPlaying();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState != CURRENT_STATE_PAUSE) {
            return;
        }
        if (!mHadPlay) {
            startAfterPrepared();
            return;
        }
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (seek && mCurrentPosition > 0) {
            moveTo(mCurrentPosition);
        }
        mCurrentPosition = 0;
    }

    /** Stopped and released: back to the normal state, position 0. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mHadPrepared = false;
        mHadPlay = false;
        mStartAfterPrepared = false;
        mPauseBeforePrepared = false;
        mCurrentPosition = 0;
        mPlayedMs = 0;
    }

    public void onError(int what, int extra) {
        Debuger.printfError("onError " + what + " " + extra + " " + mOriginUrl);
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    /** 701: buffering started; 702: buffering ended. */
    public void onInfo(int what, int extra) {
        if (what == 701 && mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == 702 && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void release() {
        if (isCurrentMediaListener()) {
            releaseVideos();
        }
        onCompletion();
    }

    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /** True unless this player's manager is a GSYVideoManager playing another player. */
    protected boolean isCurrentMediaListener() {
        GSYVideoViewBridge manager = getGSYVideoManager();
        return !(manager instanceof GSYVideoManager) || ((GSYVideoManager) manager).getCurrentPlayer() == this;
    }

    protected void setStateAndUi(int state) {
        long now = SystemClock.elapsedRealtime();
        if (mCurrentState == CURRENT_STATE_PLAYING && state != CURRENT_STATE_PLAYING) {
            mPlayedMs += now - mPlayingSince;
        } else if (state == CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PLAYING) {
            mPlayingSince = now;
        }
        mCurrentState = state;
        Debuger.printfLog("state " + state + " " + mOriginUrl);
    }

    private void moveTo(long position) {
        getGSYVideoManager().seekTo(position);
        mPlayedMs = position;
        mPlayingSince = SystemClock.elapsedRealtime();
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    /** Unknown (0): nothing is decoded. */
    public int getDuration() {
        return 0;
    }

    /** The time played, in ms (the clock runs while playing), at most getDuration() when that is known. */
    public int getCurrentPositionWhenPlaying() {
        long position = mPlayedMs;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            position += SystemClock.elapsedRealtime() - mPlayingSince;
        }
        int duration = getDuration();
        if (duration > 0 && position > duration) {
            position = duration;
        }
        return (int) position;
    }

    // ---- seek bar ----

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** Calls onClickSeekbar(Fullscreen) and moves the position to the bar's percentage of the duration. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            if (mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
            }
        }
        if (mHadPlay && getDuration() > 0) {
            moveTo((long) seekBar.getProgress() * getDuration() / 100);
        }
    }

    // ---- full screen and small window: flags and callbacks only ----

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mIfCurrentIsFullscreen = true;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, this);
        }
        return this;
    }

    public void clearFullscreenLayout() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        mIfCurrentIsFullscreen = false;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    protected boolean backFromFull(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, this);
        }
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** The full-screen copy in the real library; this player itself here. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Ids for the full-screen and small-window copies, which the stand-in does not make. */
    protected int getFullId() {
        return View.NO_ID;
    }

    protected int getSmallId() {
        return View.NO_ID;
    }

    // ---- views and settings ----

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setNeedLockFull(boolean needLockFull) {
    }
}
