/*
 * Process-wide notifier that tells registered screens business orders have changed. A lazily
 * created singleton keeps the listeners in a copy-on-write list. notifyOrderChanged can be called
 * from any thread: it posts one task to the main looper, and that task calls every listener
 * registered when it runs.
 */
package com.zenvitra.gwc.Basic.Order;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 业务单(申请单、派遣单)更新管理
 * 业务单被修改(提交、审批、调度、签收、归队...)的请求成功后，GwcOrderHttpImp调用notifyOrderChanged()，
 * 在主线程通知所有注册的界面(OrderFragment)重新加载。
 */
public class OrderUpdateManger {

    /**
     * 业务单变化监听
     */
    public interface OnOrderChangedListener {
        void onOrderChanged();
    }

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OrderUpdateManger instance;

    /**
     * Copy-on-write lets listeners register or unregister while a notification loop is iterating,
     * without ConcurrentModificationException.
     */
    private final List<OnOrderChangedListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OrderUpdateManger() {

    }

    public static OrderUpdateManger getInstance() {
        if (instance == null) {
            synchronized (OrderUpdateManger.class) {
                if (instance == null) {
                    instance = new OrderUpdateManger();
                }
            }
        }
        return instance;
    }

    public void addOnOrderChangedListener(OnOrderChangedListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnOrderChangedListener(OnOrderChangedListener listener) {
        // Removing a listener that was never registered does nothing.
        listeners.remove(listener);
    }

    /**
     * 业务单已变化：请求回调在网络线程，切到主线程再通知界面
     */
    public void notifyOrderChanged() {
        mainHandler.post(() -> {
            // The loop sees the listeners registered when the posted task runs, not when
            // notifyOrderChanged was called.
            for (OnOrderChangedListener listener : listeners) {
                listener.onOrderChanged();
            }
        });
    }
}
