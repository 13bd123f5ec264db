/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager, not the real library: keeps the decoder options and the
 * player that last started through it (one at a time), and pauses, releases or leaves full screen on
 * request; it decodes nothing.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager implements GSYVideoViewBridge {

    private static GSYVideoManager instance;

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    private GSYBaseVideoPlayer currentPlayer;

    protected GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList != null ? optionModelList : new ArrayList<>();
        Debuger.printfLog("options " + this.optionModelList);
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /** Makes the player the one this manager plays; the one before it is stopped (back to its normal state). */
    public void setCurrentPlayer(GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer previous = currentPlayer;
        currentPlayer = player;
        if (previous != null && previous != player) {
            previous.onCompletion();
        }
    }

    @Override
    public void start() {
        Debuger.printfLog("manager start");
    }

    @Override
    public void pause() {
        Debuger.printfLog("manager pause");
    }

    @Override
    public void seekTo(long position) {
        Debuger.printfLog("manager seekTo " + position);
    }

    /** Pauses the current player. */
    public static void onPause() {
        GSYBaseVideoPlayer player = instance().currentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    /** Stops the current player and forgets it. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = instance().currentPlayer;
        instance().currentPlayer = null;
        if (player != null) {
            player.onCompletion();
        }
    }

    /** Takes the activity's full-screen player, if any, back to its place; true if there was one. */
    public static boolean backFromWindowFull(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return false;
        }
        GSYBaseVideoPlayer player = findFullscreen(((Activity) context).getWindow().getDecorView());
        if (player == null) {
            return false;
        }
        player.clearFullscreenLayout();
        return true;
    }

    private static GSYBaseVideoPlayer findFullscreen(View view) {
        if (view instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) view).isIfCurrentIsFullscreen()) {
            return (GSYBaseVideoPlayer) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GSYBaseVideoPlayer found = findFullscreen(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
