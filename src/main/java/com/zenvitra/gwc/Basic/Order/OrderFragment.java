/*
 * Base for screens that must reload when a business order changes elsewhere. Each instance
 * registers with OrderUpdateManger in onCreate and unregisters in onDestroy. A change sets
 * orderChanged, and refreshIfOrderChanged calls onRefresh only while the fragment is resumed and
 * not hidden. Otherwise the flag waits until onResume or onHiddenChanged(false) checks it again,
 * so several changes made while hidden lead to a single reload.
 */
package com.zenvitra.gwc.Basic.Order;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 业务单界面的基类
 * 向OrderUpdateManger注册，业务单被修改后调用onRefresh()重新加载；
 * 界面不可见(被隐藏或在后台)时只做标记，等重新可见时再刷新。
 */
public abstract class OrderFragment extends Fragment implements OrderUpdateManger.OnOrderChangedListener {

    //不可见时业务单发生了变化
    private boolean orderChanged = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration starts at creation, not at view creation, which is why onOrderChanged
        // checks for a view.
        OrderUpdateManger.getInstance().addOnOrderChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshIfOrderChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshIfOrderChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super, so no change notice reaches a fragment that is being
        // destroyed.
        OrderUpdateManger.getInstance().removeOnOrderChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onOrderChanged() {
        //界面还没创建，创建时会重新加载
        if (getView() == null)
            return;
        orderChanged = true;
        refreshIfOrderChanged();
    }

    private void refreshIfOrderChanged() {
        // All three conditions must hold. The flag is cleared before onRefresh, so one pending
        // change gives exactly one reload.
        if (orderChanged && isResumed() && !isHidden()) {
            orderChanged = false;
            onRefresh();
        }
    }

    /**
     * 重新加载
     */
    public abstract void onRefresh();
}
