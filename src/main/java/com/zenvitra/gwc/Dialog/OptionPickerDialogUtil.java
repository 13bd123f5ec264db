/*
 * Wraps an OptionsPickerView as a single-column picker over a list of strings. The list, the title
 * and the selection callback are pushed into the picker whenever a non-null list is set. A
 * selection reports only the first column's index to the registered listener. The hosting screen
 * should forward back-key presses to onKeyDown so the picker can close.
 */
package com.zenvitra.gwc.Dialog;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

public class OptionPickerDialogUtil {

    Context context;
    ArrayList<String> optionsList;
    OptionsPickerView optionsPickerView;
    OnOptionsSelectedListener onOptionsSelectedListener;
    /**
     * Kept so setOptionsList can reapply the latest title each time it loads a new list into the
     * picker.
     */
    String title = "";

    public OptionPickerDialogUtil(Context context) {
        this(context, null);
    }

    public OptionPickerDialogUtil(Context context, ArrayList<String> optionsList) {
        this.context = context;
        this.optionsList = optionsList;
        optionsPickerView = new OptionsPickerView(context);
        //添加默认数据
        setOptionsList(optionsList);
    }

    public void setOptionsList(ArrayList<String> optionsList) {
        this.optionsList = optionsList;
        // A null list changes nothing in the picker: it keeps any earlier data, and only the field
        // is set to null.
        if (this.optionsList != null) {
            optionsPickerView.setPicker(optionsList);
            optionsPickerView.setCyclic(false);
            optionsPickerView.setTitle(title);
            optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The picker reports three indices, but only options1 is passed on because one
                    // list fills one column; choosing the third string reports 2.
                    if (onOptionsSelectedListener != null) {
                        onOptionsSelectedListener.onOptionsSelected(options1);
                    }
                }
            });
        }
    }

    public void setTitle(String title) {
        this.title = title;
        optionsPickerView.setTitle(title);
    }

    public void setOnOptionsSelectedListener(OnOptionsSelectedListener onOptionsSelectedListener) {
        this.onOptionsSelectedListener = onOptionsSelectedListener;
    }

    public interface OnOptionsSelectedListener {
        void onOptionsSelected(int options1);
    }

    private void initOptionsPicker() {
        if (optionsPickerView == null) {
            Log.e("----Dialog-", "null?-->true");
        }
        optionsPickerView.setPicker(optionsList);
        optionsPickerView.setCyclic(false);
        optionsPickerView.setTitle(title);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (onOptionsSelectedListener != null) {
                    onOptionsSelectedListener.onOptionsSelected(options1);
                }
            }
        });
    }

    public void show() {
        optionsPickerView.show();
    }

    /**
     * Returns true only when the back key closed a visible picker; any other key, or a hidden
     * picker, returns false so the caller handles the event normally.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.optionsPickerView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (this.optionsPickerView.isShowing()) {
                    this.optionsPickerView.dismiss();
                    return true;
                }
            }
        }
        return false;
    }
}
