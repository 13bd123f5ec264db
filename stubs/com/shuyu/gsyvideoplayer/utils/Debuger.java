/** Stand-in for GSYVideoPlayer's Debuger, not the real library: writes the player's messages to android.util.Log. */
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void printfError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
