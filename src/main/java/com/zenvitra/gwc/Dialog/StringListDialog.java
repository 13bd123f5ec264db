/*
 * Shows a list of strings in a title-less dialog with a transparent background, using a vertical
 * RecyclerView backed by StringArrAdapter. Picking a row closes the dialog and then reports the
 * row position to an optional listener. The adapter is created while the strings field is still
 * unset, so rows come from a later setStrings call. The dialog can be shown normally, or as an
 * overlay window through showSystem.
 */
package com.zenvitra.gwc.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Adapter.StringArrAdapter;
import com.zenvitra.gwc.R;

import java.util.List;
import java.util.Objects;

public class StringListDialog {
    Dialog dialog;
    Context context;
    private StringArrAdapter stringArrAdapter;
    private OnItemClickListener<Integer> onItemClickListener;
    private List<String> strings;
    boolean cancelOnTouchOutSide;

    /**
     * The flag is stored and also applied straight to the already-built dialog, so it takes effect
     * even after construction.
     */
    public void setCancelOnTouchOutSide(boolean cancelOnTouchOutSide) {
        this.cancelOnTouchOutSide = cancelOnTouchOutSide;
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutSide);
    }

    public StringListDialog(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_stringar, null,
                false);
        initView(contentView);

        dialog = new Dialog(context, R.style.confirmDialog3);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Throws NullPointerException if the dialog has no window, instead of silently skipping
        // the background.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.setContentView(contentView);
        // At this point the field still holds its default of false, so the dialog starts out not
        // cancelable by touches outside.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutSide);
    }

    public void setStrings(List<String> strings){
        this.strings = strings;
        stringArrAdapter.setStringList(strings);
    }

    public void setOnItemClickListener(OnItemClickListener<Integer> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void initView(View view){
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false));
        stringArrAdapter = new StringArrAdapter(context, strings);
        recyclerView.setAdapter(stringArrAdapter);
        // The dialog is dismissed before the listener runs, so a listener that opens another
        // dialog does not stack it on this one.
        stringArrAdapter.setOnItemClickListener(integer -> {
            dismiss();
            if(onItemClickListener != null)
                onItemClickListener.onItemClick(integer);
        });
    }

    public void show(){
        dialog.show();
    }

    /**
     * Setting an overlay window type lets the dialog show without an activity window, which needs
     * the app's overlay permission. TYPE_APPLICATION_OVERLAY is used from Android O onward, and
     * TYPE_SYSTEM_ALERT on older versions.
     */
    public void showSystem(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Objects.requireNonNull(dialog.getWindow()).setType(WindowManager.LayoutParams
                    .TYPE_APPLICATION_OVERLAY);
        } else {
            Objects.requireNonNull(dialog.getWindow()).setType(WindowManager.LayoutParams
                    .TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }
}
