/*
 * Shows a short, centered toast with the application context, posting to a main-looper Handler so
 * TOAST can be called from any thread.
 */
package com.zenvitra.gwc.Util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.zenvitra.gwc.GWCApplication;

public class ToastUtil {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void TOAST(final String msg) {
        handler.post(() -> {
            Toast toast = Toast.makeText(GWCApplication.getContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
