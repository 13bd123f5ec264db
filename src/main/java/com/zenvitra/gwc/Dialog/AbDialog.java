/*
 * Base for custom dialogs: the constructor inflates the layout id a subclass returns from
 * initResId and hosts it in a titleless Dialog with a transparent window background. It then hands
 * the inflated view to initView for binding. Callers use show, dismiss and the outside-touch
 * toggle.
 */
package com.zenvitra.gwc.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;

import java.util.Objects;

public abstract class AbDialog {

    private boolean outSideClickToDismiss = true;

    public Context context;

    public Dialog dialog;


    /**
     * initResId and initView run inside this constructor, before any subclass field initializers
     * or constructor body, so they must not rely on subclass state.
     */
    public AbDialog(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(initResId(), null, false);
        dialog = new Dialog(context, R.style.confirmDialog3);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(outSideClickToDismiss);
        initView(contentView);
    }

    public void setOutSideClickToDismiss(boolean outSideClickToDismiss) {
        this.outSideClickToDismiss = outSideClickToDismiss;
        dialog.setCanceledOnTouchOutside(outSideClickToDismiss);
    }

    /**
     * Any exception from Dialog.show is logged and swallowed, so the caller gets no signal that
     * the dialog did not appear.
     */
    public void show() {
        try {
            dialog.show();
        } catch (Exception exception) {
            LoggerUtil.Exception(exception);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    abstract public int initResId();

    abstract protected void initView(View view);

}
