/*
 * Gives each playback player its own media manager and leaves the per-key bookkeeping to a single
 * static Registry of PlaybackCustomManager. The registry is built with the private constructor as
 * its factory, so new per-key managers come only from it. Each instance receives that same
 * registry through the superclass constructor. Every public static method is a one-line forward to
 * the registry. Pause and resume pass a method reference to forEachPlayer.
 */
package com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

/**
 * 回放多路播放管理器
 * 每一路回放播放器(MultiPlaybackVideo，以getKey()区分)各用一个管理器，使多路回放可以同时播放、互不影响；
 * key = "MultiPlaybackVideo" + 位置 + tag，以"MultiPlaybackVideo"为前缀可以批量暂停、恢复、释放。
 * 按key管理各路的逻辑在 KeyedCustomManager 里，与直播的 LiveCustomManager 共用。
 */
public class PlaybackCustomManager extends KeyedCustomManager {

    /**
     * Static and shared by every static method here. It is a separate object from
     * LiveCustomManager's registry, so playback keys are tracked apart from live keys.
     */
    private static final Registry<PlaybackCustomManager> REGISTRY = new Registry<>(PlaybackCustomManager::new);

    /**
     * Private, so new managers are made only by REGISTRY's factory, and each is handed REGISTRY
     * through the superclass constructor.
     */
    private PlaybackCustomManager() {
        super(REGISTRY);
    }

    /**
     * 公共管理器，用来设置各路共用的播放参数(rtsp等)
     */
    public static PlaybackCustomManager instance() {
        return REGISTRY.instance();
    }

    /**
     * 所有的管理器
     */
    public static Map<String, PlaybackCustomManager> instanceMap() {
        return REGISTRY.instanceMap();
    }

    /**
     * 取某一路的管理器，没有则新建(沿用公共参数)
     */
    public static PlaybackCustomManager getCustomManager(String key) {
        return REGISTRY.getCustomManager(key);
    }

    /**
     * 释放某一路：停止它的播放器，回到初始状态
     * @param key 某一路的key；没有这一路时当作前缀，释放以它开头的所有路(如"MultiPlaybackVideo"：全部回放)
     */
    public static void releaseAllVideos(String key) {
        REGISTRY.releaseAllVideos(key);
    }

    /**
     * 这一路的播放器全屏时退出全屏
     * @return 是否退出了全屏
     */
    public static boolean backFromWindowFull(Context context, String key) {
        return REGISTRY.backFromWindowFull(context, key);
    }

    /**
     * 暂停以prefix开头的所有路
     */
    public static void onPauseAll(String prefix) {
        REGISTRY.forEachPlayer(prefix, GSYBaseVideoPlayer::onVideoPause);
    }

    /**
     * 恢复以prefix开头的所有路
     */
    public static void onResumeAll(String prefix) {
        // Uses the no-argument onVideoResume, unlike LiveCustomManager.onResumeAll, which forwards
        // a seek flag.
        REGISTRY.forEachPlayer(prefix, GSYBaseVideoPlayer::onVideoResume);
    }

    /**
     * 释放并移除以prefix开头的所有路
     */
    public static void clearAllVideo(String prefix) {
        REGISTRY.clearAllVideo(prefix);
    }
}
