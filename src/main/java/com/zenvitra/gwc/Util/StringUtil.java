/*
 * Formats strings with Locale.CHINA and never throws on a bad pattern.
 */
package com.zenvitra.gwc.Util;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtil {
    private static final String TAG = "StringUtil";

    /**
     * 按格式拼接字符串（%s、%d、%f、%b……），数字统一按中文区域格式化，
     * 避免因手机系统语言不同而出现非阿拉伯数字或逗号小数点（拼接的URL、日志都依赖这一点）。
     *
     * @param format 格式
     * @param args   参数
     * @return 格式化后的字符串；格式与参数不匹配时返回原格式，不抛异常
     */
    public static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        try {
            // A mismatch such as format("%d-%s", 5) raises a missing-argument error, which is
            // logged, and "%d-%s" is returned unchanged.
            return String.format(Locale.CHINA, format, args);
        } catch (IllegalFormatException e) {
            Log.e(TAG, "格式化字符串失败:" + format, e);
            return format;
        }
    }
}
