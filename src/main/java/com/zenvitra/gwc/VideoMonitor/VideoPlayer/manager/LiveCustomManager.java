/*
 * Gives each live-view player its own media manager and leaves the per-key bookkeeping to a single
 * static Registry of LiveCustomManager. The registry is built with the private constructor as its
 * factory, so new per-key managers come only from it. Each instance receives that same registry
 * through the superclass constructor. Every public static method forwards in one line to the
 * registry. The pause and resume variants hand forEachPlayer a per-player action.
 */
package com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.Map;

/**
 * 直播多路播放管理器
 * 每一路直播播放器(MultiLiveVideo，以getKey()区分)各用一个管理器，使多路直播可以同时播放、互不影响；
 * key = "MultiLiveVideo" + 位置 + tag，以"MultiLiveVideo"为前缀可以批量暂停、恢复、释放。
 * 按key管理各路的逻辑在 KeyedCustomManager 里，与回放的 PlaybackCustomManager 共用。
 */
public class LiveCustomManager extends KeyedCustomManager {

    /**
     * Static, so instance, getCustomManager and the batch methods of this class all work on one
     * shared set of keyed managers. It is a separate object from PlaybackCustomManager's registry,
     * so live keys and playback keys are kept in different registries.
     */
    private static final Registry<LiveCustomManager> REGISTRY = new Registry<>(LiveCustomManager::new);

    /**
     * Private, so instances are made only by REGISTRY's factory, and each one is given REGISTRY
     * through the superclass constructor.
     */
    private LiveCustomManager() {
        super(REGISTRY);
    }

    /**
     * 公共管理器，用来设置各路共用的播放参数(rtsp等)
     */
    public static LiveCustomManager instance() {
        return REGISTRY.instance();
    }

    /**
     * 所有的管理器
     */
    public static Map<String, LiveCustomManager> instanceMap() {
        return REGISTRY.instanceMap();
    }

    /**
     * 取某一路的管理器，没有则新建(沿用公共参数)
     */
    public static LiveCustomManager getCustomManager(String key) {
        return REGISTRY.getCustomManager(key);
    }

    /**
     * 释放某一路：停止它的播放器，回到初始状态
     * @param key 某一路的key；没有这一路时当作前缀，释放以它开头的所有路(如"MultiLiveVideo"：全部直播)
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
    public static void onResumeAll(boolean seek, String prefix) {
        // Forwards the caller's seek flag to onVideoResume for every player whose key matches.
        // PlaybackCustomManager.onResumeAll calls onVideoResume with no argument instead.
        REGISTRY.forEachPlayer(prefix, player -> player.onVideoResume(seek));
    }

    /**
     * 释放并移除以prefix开头的所有路
     */
    public static void clearAllVideo(String prefix) {
        REGISTRY.clearAllVideo(prefix);
    }
}
