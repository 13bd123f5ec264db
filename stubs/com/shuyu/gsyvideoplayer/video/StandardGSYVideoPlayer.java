/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer, not the real library: the player of
 * GSYBaseVideoPlayer (moves through the player states, decodes nothing) whose start button, when it is an
 * ENPlayView, shows play or pause after the state, and whose thumb layout shows while nothing plays.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import moe.codeest.enviews.ENPlayView;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (mStartButton instanceof ENPlayView) {
            if (state == CURRENT_STATE_PLAYING) {
                ((ENPlayView) mStartButton).play();
            } else {
                ((ENPlayView) mStartButton).pause();
            }
        }
        if (mThumbImageViewLayout != null) {
            boolean idle = state == -1 || state == CURRENT_STATE_NORMAL
                    || state == CURRENT_STATE_ERROR || state == CURRENT_STATE_AUTO_COMPLETE;
            mThumbImageViewLayout.setVisibility(idle ? VISIBLE : INVISIBLE);
        }
    }
}
