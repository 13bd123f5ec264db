/*
 * Process-wide singleton holding one ProgressDialog with a loading layout, and remembering the
 * context that last showed it. Showing with a new context closes the old dialog and builds a fresh
 * one. Stopping with a context closes the dialog only when that context matches, while a null
 * context stops whatever is showing. Exceptions in these paths are swallowed, and a failed stop
 * drops the dialog reference.
 */
package com.zenvitra.gwc.Dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zenvitra.gwc.R;

public class ProgressDialogHelper {
    private static ProgressDialogHelper progresDialogHelper;
    private ProgressDialog dialog;
    private Context context;

    private ProgressDialogHelper() {

    }

    /**
     * Double-checked locking creates the instance on first use; later calls return that same
     * instance until destoryProgresDialog clears it.
     */
    public static ProgressDialogHelper getProDialog() {
        if (progresDialogHelper == null) {
            synchronized (ProgressDialogHelper.class) {
                if (progresDialogHelper == null) {
                    progresDialogHelper = new ProgressDialogHelper();
                }
            }
        }
        return progresDialogHelper;
    }

    public synchronized void showProgresDialog(Context context, boolean cancelable) {
        showProgresDialog(context, null, cancelable);
    }

    public synchronized void showProgresDialog(Context context, DialogInterface.OnCancelListener onCancelListener, boolean cancelable) {
        try {

            if (context != null) {
                if (dialog == null || context != this.context) {

                    // The new context is stored before stopping, but stopProgresDialog acts on the
                    // dialog field, which still holds the old context's dialog, so that dialog is
                    // closed before being replaced.
                    if (context != this.context) {
                        this.context = context;
                        stopProgresDialog();
                    }

                    dialog = new ProgressDialog(context, R.style.loadingDialog);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }

                dialog.setOnCancelListener(onCancelListener);
                dialog.show();

                // The layout is set after show because ProgressDialog installs its own content
                // when first shown, and setting it afterwards replaces that content; it is
                // inflated again on every call.
                View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
                dialog.setContentView(contentView);

            } else {
                stopProgresDialog();
            }
        } catch (Exception io) {

        }
    }

    private synchronized void stopProgresDialog() {
        try {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog.hide();
                dialog.cancel();
            }
        } catch (Exception e) {
            dialog = null;
        }
    }

    public synchronized void stopProgresDialog(Context context) {
        try {

            if (context != null) {
                // Matching on context keeps one screen from closing a dialog that another screen
                // opened.
                if (dialog != null && dialog.isShowing() && context == this.context) {
                    dialog.dismiss();
                    dialog.hide();
                    dialog.cancel();
                }
            } else {
                stopProgresDialog();
            }
        } catch (Exception e) {
            dialog = null;
        }
    }

    public synchronized void stopTwitterProgresDialog(Context context) {
        try {

            // Unlike stopProgresDialog(Context), this closes the dialog for any non-null context
            // without checking which context opened it.
            if (context != null) {

                dialog.dismiss();
                dialog.hide();
                dialog.cancel();

            } else {
                stopProgresDialog();
            }
        } catch (Exception e) {
            dialog = null;
        }
    }

    public void destoryProgresDialog() {
        stopProgresDialog();
        dialog = null;
        // Clearing the singleton makes the next getProDialog call build a fresh helper with no
        // remembered context.
        progresDialogHelper = null;
    }

}
