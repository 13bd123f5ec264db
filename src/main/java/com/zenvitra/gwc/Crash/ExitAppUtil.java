/*
 * Keeps track of live activities so the app can close all of them at once. A lazily created
 * singleton holds the list. Adding, removing and the copy in exit are synchronized on the
 * instance, while the finish calls run outside the lock.
 */
package com.zenvitra.gwc.Crash;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出应用的工具：记录已启动（未销毁）的 Activity，退出时将它们全部关闭。
 * BasicActivity 在 onCreate 中加入、在 onDestroy 中移除。
 */
public class ExitAppUtil {
    /**
     * volatile lets the double-checked getInstance publish a fully built instance.
     */
    private static volatile ExitAppUtil instance;

    /**
     * Guarded by this instance's lock; it is only touched inside synchronized code.
     */
    private final List<Activity> activityList = new ArrayList<>();

    private ExitAppUtil() {
    }

    public static ExitAppUtil getInstance() {
        if (instance == null) {
            synchronized (ExitAppUtil.class) {
                if (instance == null) {
                    instance = new ExitAppUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 记录启动的 Activity
     */
    public synchronized void addActivity(Activity activity) {
        // Nulls and duplicates are skipped, so each activity is listed once.
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 移除销毁的 Activity
     */
    public synchronized void delActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭记录的所有 Activity，退出应用
     */
    public void exit() {
        List<Activity> activities;
        synchronized (this) {
            // Copied and cleared under the lock. The loop below then walks a private copy, and
            // activities that remove themselves while finishing only touch the emptied list.
            activities = new ArrayList<>(activityList);
            activityList.clear();
        }
        //后启动的先关闭
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
