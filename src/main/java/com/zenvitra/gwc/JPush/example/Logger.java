/*
 * Logs error messages through android.util.Log, writing a null message as the text "null"; the
 * flag below turns logging off.
 */
package com.zenvitra.gwc.JPush.example;

import android.util.Log;

/**
 * 极光推送示例中的日志类
 */
public class Logger {
    //设为 false 关闭日志
    private static final boolean LOG_ENABLE = true;

    public static void e(String tag, String msg) {
        if (LOG_ENABLE) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
