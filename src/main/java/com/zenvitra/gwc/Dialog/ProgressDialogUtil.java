/*
 * A dialog with a title, a progress bar and optional ensure and cancel buttons, created only
 * through getDefaultDialog. Buttons stay hidden until a listener is set, and a tap runs the
 * listener and then closes the dialog while dismissable is true. updateProgress shows the bar for
 * values from 1 to 100 and hides it otherwise. showSystem raises the window to an overlay type.
 */
package com.zenvitra.gwc.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvitra.gwc.R;

import java.util.Objects;

public class ProgressDialogUtil {

    private Button ensure;
    private Button cancel;
    private TextView titleView;
    private boolean dismissable = true;
    private ProgressBar progressBar;
    Context context;
    Dialog dialog;

    /**
     * Private, so every instance comes from getDefaultDialog, which makes both buttons visible.
     */
    private ProgressDialogUtil(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false);
        initView(contentView);
        dialog = new Dialog(context, R.style.confirmDialog3);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void setDismissable(boolean dismissable) {
        this.dismissable = dismissable;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        dialog.setOnDismissListener(onDismissListener);
    }

    /**
     * The empty listeners exist to reveal both buttons, so each tap only closes the dialog while
     * dismissable. Callers can pass real listeners later, since each setter replaces that button's
     * click handler.
     */
    public static ProgressDialogUtil getDefaultDialog(Context context) {
        ProgressDialogUtil progressDialogUtil = new ProgressDialogUtil(context);
        progressDialogUtil.setOnCancelListener(() -> {
        });
        progressDialogUtil.setOnEnsureListener(() -> {
        });
        return progressDialogUtil;
    }

    private void initView(View view) {
        titleView = view.findViewById(R.id.dialog_title);
        progressBar = view.findViewById(R.id.progressBar);
        ensure = view.findViewById(R.id.dialog_ensure);
        cancel = view.findViewById(R.id.dialog_cancel);
        ensure.setVisibility(View.GONE);
        cancel.setVisibility(View.GONE);
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        if (onCancelListener == null) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
        // dismissable is read at tap time, so setDismissable takes effect whenever it is called.
        cancel.setOnClickListener(view -> {
            if (onCancelListener != null)
                onCancelListener.onCancel();
            if (dismissable)
                dialog.dismiss();
        });
    }

    public void setOnEnsureListener(OnEnsureListener onEnsureListener) {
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
        // A null or empty title hides the title view.
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the ensure button's label; whether the button is visible still depends on the
     * ensure listener.
     */
    public void setEnsureString(String ensureStr) {
        ensure.setText(ensureStr);
    }

    public void updateProgress(int progress) {
        // Only values from 1 to 100 show the bar: 50 shows it at 50, while 0, a negative value or
        // 101 hides it, so passing 0 clears the bar before work starts.
        if (progress > 0 && progress <= 100) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void show() {
        dialog.show();
    }

    public void showSystem() {
        // API 26 and above use TYPE_APPLICATION_OVERLAY and older levels use TYPE_SYSTEM_ALERT;
        // either type needs the draw-over-other-apps permission to show.
        if (Build.VERSION.SDK_INT >= 26) {
            Objects.requireNonNull(dialog.getWindow()).setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            Objects.requireNonNull(dialog.getWindow()).setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing while dismissable is false, so such a dialog stays up until something else
        // closes it.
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
