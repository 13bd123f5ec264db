/*
 * Wraps the pickerview library's TimePickerView, which has cyclic wheels and can be cancelled, and
 * reports the chosen Date to a listener. When dealBeforeNow is set, a date that is not later than
 * the current time is refused with a toast instead of being reported. The host forwards back-key
 * events to onKeyDown so that an open picker closes first.
 */
package com.zenvitra.gwc.Dialog;

import android.content.Context;
import android.view.KeyEvent;

import com.bigkoo.pickerview.TimePickerView;
import com.zenvitra.gwc.Util.ToastUtil;

import java.util.Date;

public class TimePickerDialog{
    Context context;
    TimePickerView pvTime;
    boolean dealBeforeNow = false;
    Date time;
    TimePickerView.Type type;
    OnTimeSelectedListener onTimeSelectedListener;
    public interface OnTimeSelectedListener {
        void onTimeSelected(Date date);
    }
    /**
     * Updates both the stored field and the wheels shown in the picker.
     */
    public void setTime(Date time){
        this.time = time;
        pvTime.setTime(this.time);
    }

    public void setDealBeforeNow(boolean dealBeforeNow) {
        this.dealBeforeNow = dealBeforeNow;
    }

    public TimePickerDialog(Context context) {
        this(context, new Date());
    }

    public TimePickerDialog(Context context, Date date) {
        this(context, date, TimePickerView.Type.ALL);
    }

    public TimePickerDialog(Context context, Date date, TimePickerView.Type type) {
        this.context = context;
        this.time = date;
        this.type = type;
        pvTime = new TimePickerView(context, type);
        pvTime.setTime(date);
        // Cyclic wheels wrap around, for example scrolling past the last minute returns to minute
        // zero.
        pvTime.setCyclic(true);
        pvTime.setTitle("时间选择");
        pvTime.setCancelable(true);
    }

    public void setOnTimeSelectedListener(TimePickerDialog.OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
        // The picker's callback is installed only here, so selections are ignored until this
        // method is called. dealBeforeNow is read when a date is chosen, not when the callback is
        // installed.
        pvTime.setOnTimeSelectListener(date -> {
            if(onTimeSelectedListener != null) {
                if (dealBeforeNow) {
                    // The check is strict, so a date equal to the current millisecond is refused
                    // along with earlier ones.
                    if(new Date().before(date)) {
                        onTimeSelectedListener.onTimeSelected(date);
                    }else{
                        ToastUtil.TOAST("设置时间不能早于当前时间！");
                    }
                }else{
                    onTimeSelectedListener.onTimeSelected(date);
                }
            }
        });
    }

    public void show(){
        pvTime.show();
    }

    /**
     * Returns true only when the back key closed an open picker, so the host can skip its own back
     * handling in that case.
     */
    public boolean onKeyDown(int key, KeyEvent event) {
        if (pvTime != null && key == KeyEvent.KEYCODE_BACK) {
            if (pvTime.isShowing()) {
                pvTime.dismiss();
                return true;
            }
        }
        return false;
    }
}
