/*
 * Base for the app's activities. Each instance is registered with ExitAppUtil from creation to
 * destruction. While in the foreground, an activity shows a dialog when the network disconnects.
 * Taps away from a focused text field hide the soft keyboard. Subclasses that add their own
 * fragments after recreation call removeRestoredFragments first.
 */
package com.zenvitra.gwc.Basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvitra.gwc.Crash.ExitAppUtil;
import com.zenvitra.gwc.Dialog.ConfirmDialogUtil;
import com.zenvitra.gwc.GWCApplication;
import com.zenvitra.gwc.NetWorkReceiver;

/**
 * @Description: 公共界面
 */
public abstract class BasicActivity extends AppCompatActivity {

    ExitAppUtil exitAppUtil = ExitAppUtil.getInstance();
    /**
     * A new dialog is built for each disconnect event, with this activity as its context.
     */
    NetWorkReceiver.OnNetworkDisconnectedListener onNetworkDisconnectedListener =
            () -> {
                ConfirmDialogUtil confirmDialogUtil = new ConfirmDialogUtil(BasicActivity.this);
                confirmDialogUtil.setTitle("提示");
                confirmDialogUtil.setMsg("网络断开");
                confirmDialogUtil.setOnEnsureListener(() -> {
                });
                confirmDialogUtil.show();
            };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitAppUtil.addActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //设置网络断开监听
        ((GWCApplication) getApplication()).setOnNetworkDisconnectedListener(onNetworkDisconnectedListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //清除网络断开监听
        ((GWCApplication) getApplication()).setOnNetworkDisconnectedListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitAppUtil.delActivity(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, and the event is always passed on afterwards, so
        // normal touch handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && isShouldHideInput(v, ev)) {
                hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击输入法外区域隐藏输入法
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // 默认隐藏输入法
        boolean flag = true;
        // A focused view that is not an EditText always yields true, so the keyboard is hidden.
        if (v instanceof EditText) {
            int location[] = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Only the vertical band is compared, with strict bounds. For example, with a field at
            // top 200 and height 100, a touch at y 250 keeps the keyboard, while a touch at y 200
            // or y 300 hides it.
            if (event.getRawY() > top && event.getRawY() < bottom) {
                flag = false;
            }
        }
        return flag;
    }

    public static void hideSoftInput(Activity act, IBinder token) {
        // A null token, for example from a view not attached to a window, skips hiding.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 重建（转屏）时系统恢复的旧Fragment没有界面用setter给的参数：界面加自己的之前先去掉这些容器里的
     */
    protected void removeRestoredFragments(int... containerIds) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction restored = fragmentManager.beginTransaction();
        // Matches by container id, so every fragment in any listed container is removed, whatever
        // its tag or class.
        for (Fragment f : fragmentManager.getFragments())
            for (int id : containerIds)
                if (f.getId() == id)
                    restored.remove(f);
        // commitNow applies the removal synchronously, so a transaction that follows and adds new
        // fragments finds the containers empty.
        restored.commitNow();
    }

}
