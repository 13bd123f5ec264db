/*
 * Shows a titleless loading-indicator dialog owned by an activity. show and dismiss are both
 * posted through one handler, so they run on the thread that created this object and in the order
 * they were called. show skips an owner activity that is finishing, while showSystem shows at once
 * as an overlay window.
 */
package com.zenvitra.gwc.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;

import java.util.Objects;

public class LoadingDialogUtil {
    /**
     * Bound to the looper of the constructing thread, so construct this object on a thread that
     * has one, normally the main thread.
     */
    Handler handler = new Handler(Looper.myLooper());

    Activity context;
    Dialog dialog;

    public LoadingDialogUtil(Activity context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false);
        dialog = new Dialog(context, R.style.loadingDialog);
        dialog.setOwnerActivity(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        handler.post(() -> {
            Activity activity = dialog.getOwnerActivity();
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        });
    }

    public void showSystem() {
        if (Build.VERSION.SDK_INT >= 26) {
            Objects.requireNonNull(dialog.getWindow()).setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            Objects.requireNonNull(dialog.getWindow()).setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    public void dismiss() {
        try {
            // The try guards only the posting; an exception thrown by dismiss inside the posted
            // task is not caught here.
            handler.post(() -> {
                if (dialog != null)
                    dialog.dismiss();
            });
        } catch (Exception exception) {
            LoggerUtil.Exception(exception);
        }
    }
}
