/*
 * Handler that holds its owner only through a WeakReference, so queued messages do not keep the
 * owner alive, and forwards each message to HandleMessage while the owner is still reachable and
 * is a HandlerActivity.
 */
package com.zenvitra.gwc.Basic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvitra.gwc.HandlerActivity;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有者的 Handler（原为 HandlerActivity 的内部类）
 */
public class MyHandler<T> extends Handler {
    private final WeakReference<T> reference;

    public MyHandler(T t){
        reference = new WeakReference<>(t);
    }

    /**
     * Use this form to bind the handler to a given Looper, such as the main one, instead of the
     * current thread's Looper.
     */
    public MyHandler(Looper looper, T t){
        super(looper);
        reference = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T t = reference.get();
        // An owner that has been collected reads as null and fails instanceof, so its message is
        // dropped; owners of other types are ignored the same way.
        if (t instanceof HandlerActivity)
            ((HandlerActivity) t).HandleMessage(msg);
    }
}
