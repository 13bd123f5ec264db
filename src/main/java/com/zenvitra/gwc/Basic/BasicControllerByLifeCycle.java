/*
 * Ties a controller to its activity's lifecycle so that teardown runs when the screen is
 * destroyed. If the activity is a LifecycleOwner, the constructor registers an observer, and
 * ON_DESTROY then calls onDestory. onDestory unregisters the observer, detaches the last request's
 * callback and stops the progress dialog. A destroyed flag makes this teardown run at most once,
 * whether it is reached through the observer or through a manual call.
 */
package com.zenvitra.gwc.Basic;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenvitra.gwc.Dialog.ProgressDialogHelper;

/*
 * 跟随界面生命周期的公共操作
 * 界面(Activity)销毁时自动调用onDestory()：关闭等待框，断开最后一次请求对界面的回调；
 * 子类重写onDestory()取消自己发出的网络请求(httpImp.enqueueCancelAllNet())。
 * 界面也可以在自己的onDestroy()里手动调用onDestory()，重复调用没有影响。
 * */
public class BasicControllerByLifeCycle extends BasicController {

    /**
     * Never reset, so once onDestory has run this controller does no further teardown.
     */
    private boolean destroyed = false;
    private LifecycleOwner lifecycleOwner;

    //界面销毁时随之销毁
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            onDestory();
        }
    };

    public BasicControllerByLifeCycle(Activity context) {
        super(context);
        // Activities that are not a LifecycleOwner get no observer and must call onDestory
        // themselves.
        if (context instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) context;
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    /*
    界面销毁
     */
    public void onDestory() {
        if (destroyed)
            return;
        // Set before the teardown steps, so a nested call made during them returns early.
        destroyed = true;

        if (lifecycleOwner != null) {
            // Removing the observer and dropping the owner stops the controller from holding on to
            // the destroyed activity.
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            lifecycleOwner = null;
        }

        //界面已销毁，请求结果不再回调界面
        if (httpCallback != null) {
            httpCallback.setCallback(null, false, false);
        }
        // The progress dialog is stopped for this controller's context whether or not a request
        // was pending.
        ProgressDialogHelper.getProDialog().stopProgresDialog(context);
    }
}
