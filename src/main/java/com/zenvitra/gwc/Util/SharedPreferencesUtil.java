/*
 * Reads and writes int values in the app's default SharedPreferences. The preferences are opened
 * through the application context, so the helper does not hold the context it was built with.
 */
package com.zenvitra.gwc.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 读写工具。
 * 使用应用默认的 SharedPreferences，与登录页（autoLogin、appLoginInfo）等处读写的是同一份。
 */
public class SharedPreferencesUtil {
    //未保存过时 getInt 返回的默认值
    public static final int DEFAULT_INT = -1;

    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * @param key 键，如 "duration-"+用户Id（刷新间隔，单位秒）
     * @return 保存的值；没有保存过时返回 -1
     */
    public int getInt(String key) {
        try {
            // A stored -1 and a missing key both come back as -1.
            return preferences.getInt(key, DEFAULT_INT);
        } catch (ClassCastException e) {
            //该键保存的不是 int
            return DEFAULT_INT;
        }
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, and the new value is readable at once from this
        // process.
        preferences.edit().putInt(key, value).apply();
    }
}
