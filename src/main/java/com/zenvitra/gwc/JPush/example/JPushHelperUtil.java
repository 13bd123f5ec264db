/*
 * Wraps JPush alias setting and the push permission request. setAlias is synchronized, skips
 * requests that repeat the last alias, numbers each request with an increasing sequence, and
 * records the alias it sent.
 */
package com.zenvitra.gwc.JPush.example;

import android.app.Activity;
import android.content.Context;

import com.zenvitra.gwc.Util.LoggerUtil;

import java.util.concurrent.atomic.AtomicInteger;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的辅助类：设置别名（登录用户的 Id，服务端按别名推送）、申请推送所需的权限
 */
public class JPushHelperUtil {
    private static final String TAG = "JPushHelperUtil";

    //别名操作的序号，每次操作递增，用来对应操作结果
    private static final AtomicInteger sequence = new AtomicInteger(1);

    //最后一次设置的别名，相同的别名不重复设置（极光对设置频率有限制）
    private static String currentAlias;

    /**
     * 设置别名
     *
     * @param context Context
     * @param alias   别名（登录用户的 Id）；为空时清除别名（退出登录时）
     */
    public static synchronized void setAlias(Context context, String alias) {
        if (context == null) {
            return;
        }
        // Null becomes "" and surrounding spaces are trimmed, so " 42 " and "42" count as the same
        // alias.
        String newAlias = alias == null ? "" : alias.trim();
        if (newAlias.equals(currentAlias)) {
            return;
        }
        int seq = sequence.getAndIncrement();
        LoggerUtil.Info(TAG, "setAlias[" + seq + "]:" + newAlias);
        // Prefers the application context and falls back to the given context when that is null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JPushInterface.setAlias(appContext, seq, newAlias);
        // Recorded right after the request is issued; the request's result is not checked here.
        currentAlias = newAlias;
    }

    /**
     * 申请推送所需的权限（含通知权限）
     */
    public static void requestPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        JPushInterface.requestPermission(activity);
    }
}
