/*
 * Sends each leveled log call through print. print does nothing when logging is off, uses the
 * default tag for a null or empty tag and the text "null" for a null message, and splits long
 * messages into pieces of at most 3000 characters. Exception bypasses print: it logs the throwable
 * with its stack trace under a fixed tag, and Throw logs and then rethrows.
 */
package com.zenvitra.gwc.Util;

import android.util.Log;

/**
 * 日志工具类，统一输出到 android.util.Log。
 * 传入的 tag 一般用下面的模块常量，便于按模块过滤日志。
 */
public class LoggerUtil {
    //日志开关
    private static final boolean LOG_ENABLE = true;
    //单条日志的最大长度，超出后分段输出（logcat 单条约 4K 的上限）
    private static final int MAX_LENGTH = 3000;

    //默认的 Tag
    private static final String DefaultTag = "GWC";

    //region 模块的 Tag
    public static final String FrameWork = "FrameWork";                   //框架
    public static final String WebQuest = "WebQuest";                     //网络请求
    public static final String WebResponse = "WebResponse";               //网络应答
    public static final String LogicPermissionLog = "LogicPermissionLog"; //功能权限
    public static final String DownloadLog = "DownloadLog";               //下载
    public static final String Version = "Version";                       //版本升级
    public static final String Statistics = "Statistics";                 //统计
    public static final String VideoPlayer = "VideoPlayer";               //视频播放
    public static final String VoiceCommunicate = "VoiceCommunicate";     //语音对讲
    private static final String ExceptionLog = "Exception";               //异常
    //endregion

    public static void Debug(String msg) {
        Debug(DefaultTag, msg);
    }

    public static void Debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void Info(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void Error(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * 记录异常（含堆栈）
     */
    public static void Exception(Throwable throwable) {
        if (!LOG_ENABLE || throwable == null) {
            return;
        }
        // String.valueOf turns a null message into "null" instead of passing null to Log.e.
        Log.e(ExceptionLog, String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * 记录异常后将其抛出
     *
     * @param exception 要抛出的异常
     */
    public static void Throw(RuntimeException exception) {
        // Always ends by throwing, so a call to Throw never returns normally even though it is
        // declared void.
        Exception(exception);
        throw exception;
    }

    private static void print(int priority, String tag, String msg) {
        if (!LOG_ENABLE) {
            return;
        }
        if (tag == null || tag.isEmpty()) {
            tag = DefaultTag;
        }
        if (msg == null) {
            msg = "null";
        }
        if (msg.length() <= MAX_LENGTH) {
            Log.println(priority, tag, msg);
            return;
        }
        //过长的日志分段输出
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            int end = Math.min(msg.length(), start + MAX_LENGTH);
            Log.println(priority, tag, msg.substring(start, end));
        }
    }
}
