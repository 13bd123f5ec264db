/*
 * Gives each player key its own video manager so that several streams can play at once. A Registry
 * builds managers through its factory. Its default manager holds shared options, and each per-key
 * manager is made on first request with a copy of them. Options set on the default manager are
 * copied to every existing per-key manager. Pause, resume, release, remove and leaving fullscreen
 * work on one exact key or on every key with a given prefix, all under the registry's lock.
 */
package com.zenvitra.gwc.VideoMonitor.VideoPlayer.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zenvitra.gwc.VideoMonitor.VideoPlayer.MultiSampleVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * 多路播放管理器的共用部分(直播 LiveCustomManager、回放 PlaybackCustomManager)：
 * 每一路播放器(MultiSampleVideo，以getKey()区分)各用一个管理器，使多路可以同时播放、互不影响；
 * 每一种管理器有自己的 Registry(公共管理器 + 各路管理器)，其静态方法都交给它。
 */
abstract class KeyedCustomManager extends GSYVideoManager {

    /**
     * The registry this manager reports option changes to. Only changes made on that registry's
     * default manager are passed on.
     */
    private final Registry<?> registry;

    private Context context;

    //是否静音(替身播放器不出声，这里只记录)
    private boolean needMute = false;

    KeyedCustomManager(Registry<?> registry) {
        this.registry = registry;
    }

    /**
     * 设置公共参数时，已有的各路管理器一并更新
     */
    @Override
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        super.setOptionModelList(optionModelList);
        // Per-key managers also reach this call, but shareOptions ignores them, so copying options
        // into the per-key managers does not recurse.
        registry.shareOptions(this);
    }

    public void initContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /**
     * 一种管理器的公共管理器和各路管理器，key为播放器的key；以前缀(如"MultiLiveVideo")可以批量暂停、恢复、释放。
     * 方法都在它自己上同步。
     */
    static final class Registry<M extends KeyedCustomManager> {

        private final Supplier<M> factory;

        //公共管理器：在它上面设置的播放参数，新建的各路管理器沿用
        private M defaultManager;

        //各路管理器，key为播放器的key
        private final Map<String, M> managerMap = new HashMap<>();

        Registry(Supplier<M> factory) {
            this.factory = factory;
        }

        /**
         * 公共管理器，用来设置各路共用的播放参数(rtsp等)
         */
        synchronized M instance() {
            if (defaultManager == null) {
                defaultManager = factory.get();
            }
            return defaultManager;
        }

        private void shareOptions(KeyedCustomManager changed) {
            if (changed == defaultManager) {
                synchronized (this) {
                    for (M manager : managerMap.values()) {
                        // Each manager gets a fresh list, so later changes to one list do not
                        // appear in the others. The option objects inside the lists are shared.
                        manager.setOptionModelList(new ArrayList<>(changed.getOptionModelList()));
                    }
                }
            }
        }

        /**
         * 所有的管理器
         */
        synchronized Map<String, M> instanceMap() {
            return managerMap;
        }

        /**
         * 取某一路的管理器，没有则新建(沿用公共参数)
         */
        synchronized M getCustomManager(String key) {
            if (TextUtils.isEmpty(key)) {
                // A null or empty key throws, so the map never holds such a key.
                throw new IllegalStateException("key not be empty");
            }
            M manager = managerMap.get(key);
            if (manager == null) {
                manager = factory.get();
                manager.setOptionModelList(new ArrayList<>(instance().getOptionModelList()));
                managerMap.put(key, manager);
            }
            return manager;
        }

        /**
         * 释放某一路：停止它的播放器，回到初始状态
         * @param key 某一路的key；没有这一路时当作前缀，释放以它开头的所有路
         */
        synchronized void releaseAllVideos(String key) {
            List<M> managers = new ArrayList<>();
            // An exact key wins over prefix matching. Releasing "Live1" when both "Live1" and
            // "Live10" exist touches only "Live1"; if only "Live10" existed, it would be released.
            // A null key matches every entry. Released managers stay in the map for reuse.
            if (managerMap.containsKey(key)) {
                managers.add(managerMap.get(key));
            } else {
                for (String k : keysStartWith(key)) {
                    managers.add(managerMap.get(k));
                }
            }
            for (M manager : managers) {
                manager.setCurrentPlayer(null);
            }
        }

        /**
         * 这一路的播放器全屏时退出全屏
         * @return 是否退出了全屏
         */
        synchronized boolean backFromWindowFull(Context context, String key) {
            GSYBaseVideoPlayer player = null;
            M manager = managerMap.get(key);
            if (manager != null && manager.getCurrentPlayer() != null
                    && manager.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                player = manager.getCurrentPlayer();
            }
            // When the manager is missing or its player is not fullscreen, the Activity's view
            // tree is searched for a fullscreen MultiSampleVideo with the same key.
            if (player == null) {
                Activity activity = scanForActivity(context);
                if (activity != null && activity.getWindow() != null) {
                    player = findFullscreen(activity.getWindow().getDecorView(), key);
                }
            }
            if (player == null) {
                return false;
            }
            player.clearFullscreenLayout();
            return true;
        }

        /**
         * 以prefix开头的各路中，有播放器的交给action(暂停、恢复)
         */
        synchronized void forEachPlayer(String prefix, Consumer<GSYBaseVideoPlayer> action) {
            for (String key : keysStartWith(prefix)) {
                // The manager is never null here, because the keys come from the map itself. The
                // action runs while the registry lock is held.
                GSYBaseVideoPlayer player = managerMap.get(key).getCurrentPlayer();
                if (player != null) {
                    action.accept(player);
                }
            }
        }

        /**
         * 释放并移除以prefix开头的所有路
         */
        synchronized void clearAllVideo(String prefix) {
            // Keys are collected before removal so the map is not changed while it is being
            // iterated. Unlike releaseAllVideos there is no exact-key rule, so the prefix "Live1"
            // also removes "Live10".
            for (String key : keysStartWith(prefix)) {
                managerMap.remove(key).setCurrentPlayer(null);
            }
        }

        private List<String> keysStartWith(String prefix) {
            List<String> keys = new ArrayList<>();
            for (String key : managerMap.keySet()) {
                // A null prefix selects every key. Each caller already holds the registry lock.
                if (prefix == null || key.startsWith(prefix)) {
                    keys.add(key);
                }
            }
            return keys;
        }
    }

    private static Activity scanForActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. A chain that ends in a
        // non-Activity context, such as the application context, yields null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static GSYBaseVideoPlayer findFullscreen(View view, String key) {
        // Searches depth-first in child order and returns the first fullscreen player whose key
        // equals the given key.
        if (view instanceof MultiSampleVideo) {
            MultiSampleVideo player = (MultiSampleVideo) view;
            if (player.isIfCurrentIsFullscreen() && player.getKey().equals(key)) {
                return player;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GSYBaseVideoPlayer found = findFullscreen(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
