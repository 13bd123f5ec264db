/*
 * Builds a confirm dialog with a title, a message, and ensure and cancel buttons on a transparent,
 * titleless window tied to an owner activity. Both buttons start hidden, and setting a non-null
 * listener reveals its button. Each tap runs the listener, then closes the dialog only while
 * dismissable is true. show defers to the main thread and skips a finishing activity, while
 * showSystem raises the window to an overlay type so it can appear above other apps.
 */
package com.zenvitra.gwc.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvitra.gwc.R;

public class ConfirmDialogUtil {
    TextView titleView;
    TextView msgView;
    TextView ensure;
    TextView cancel;
    OnEnsureListener onEnsureListener;
    OnCancelListener onCancelListener;
    String title;
    String msg;
    boolean dismissable = true;
    Activity context;
    Dialog dialog;

    public ConfirmDialogUtil(Activity context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false);
        initView(contentView);
        dialog = new Dialog(context, R.style.confirmDialog3);
        dialog.setOwnerActivity(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    /**
     * Placeholder title and message, plus empty listeners whose only effect is to make both
     * buttons visible, so each tap simply closes the dialog while dismissable.
     */
    public static ConfirmDialogUtil getDefaultDialog(Activity context) {
        ConfirmDialogUtil confirmDialogUtil = new ConfirmDialogUtil(context);
        confirmDialogUtil.setTitle("提示");
        confirmDialogUtil.setMsg("提示内容");
        confirmDialogUtil.setOnCancelListener(() -> {
        });
        confirmDialogUtil.setOnEnsureListener(() -> {
        });
        return confirmDialogUtil;
    }

    private void initView(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        msgView = view.findViewById(R.id.dialog_content);
        ensure = view.findViewById(R.id.dialog_ensure);
        cancel = view.findViewById(R.id.dialog_cancel);
        // Buttons stay hidden until a listener is assigned, so a dialog given neither listener has
        // no buttons.
        ensure.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        if (onCancelListener == null) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
        // The dismissable flag is read when the button is tapped, so setDismissable takes effect
        // whether it is called before or after the listeners are set.
        cancel.setOnClickListener(view -> {
            if (onCancelListener != null)
                onCancelListener.onCancel();
            if (dismissable)
                dialog.dismiss();
        });
    }

    public void setOnEnsureListener(OnEnsureListener onEnsureListener) {
        this.onEnsureListener = onEnsureListener;
        if (onEnsureListener == null) {
            ensure.setVisibility(View.GONE);
        } else {
            ensure.setVisibility(View.VISIBLE);
        }
        ensure.setOnClickListener(view -> {
            if (onEnsureListener != null)
                onEnsureListener.onEnsure();
            if (dismissable)
                dialog.dismiss();
        });
    }

    public void setTitle(String title) {
        this.title = title;
        // A null or empty title hides the title view instead of showing blank text.
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (msg != null && !msg.isEmpty()) {
            msgView.setText(msg);
        } else {
            msgView.setVisibility(View.GONE);
        }
    }

    public void show() {
        // Posting to the main looper makes show callable from any thread. The activity check runs
        // when the post executes, so a dialog requested just before its activity finishes is
        // skipped.
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = dialog.getOwnerActivity();
            if (activity != null && !activity.isFinishing())
                dialog.show();
        });
    }

    public void showSystem() {
        // API level 26 and above accept only TYPE_APPLICATION_OVERLAY for app-drawn overlay
        // windows, and older levels use TYPE_SYSTEM_ALERT. Either type needs the
        // draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= 26) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        try {
            dialog.show();
        } catch (Exception exception) {
            Log.e("奔溃监测", exception.getMessage());
        }
    }

    public void dismiss() {
        // When dismissable is false this call does nothing, so such a dialog stays up until
        // something else closes it.
        if (dismissable)
            dialog.dismiss();
    }

    public interface OnEnsureListener {
        void onEnsure();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
