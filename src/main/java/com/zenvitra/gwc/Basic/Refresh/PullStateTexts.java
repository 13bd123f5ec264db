/*
 * Turns the pull state reported by SHSwipeRefreshLayout into prompt text, with one method for the
 * pull-down refresh header and one for the pull-up load footer. Both methods ignore a null view,
 * and they leave the text unchanged for any state other than 1, 2 or 3.
 */
package com.zenvitra.gwc.Basic.Refresh;

import android.widget.TextView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

/**
 * RefreshActivity、RefreshFragment 共用：按下拉、上拉的状态显示提示文字
 */
final class PullStateTexts {

    /**
     * Static helpers only; the class is never instantiated.
     */
    private PullStateTexts() {
    }

    static void refresh(SHSwipeRefreshLayout refreshLayout, int pullState) {
        if (refreshLayout == null)
            return;
        // Any other state matches no case and keeps the previous text.
        switch (pullState) {
            // 下拉刷新
            case 1:
                refreshLayout.setRefreshViewText("下拉刷新");
                break;
            // 释放刷新
            case 2:
                refreshLayout.setRefreshViewText("松开刷新");
                break;
            // 正在刷新
            case 3:
                refreshLayout.setRefreshViewText("正在刷新");
                break;
        }
    }

    static void loadmore(TextView tvFooterView, int pullState) {
        if (tvFooterView == null)
            return;
        switch (pullState) {
            // 上拉加载
            case 1:
                tvFooterView.setText("上拉加载");
                break;
            // 松开加载
            case 2:
                tvFooterView.setText("松开加载");
                break;
            // 正在加载
            case 3:
                tvFooterView.setText("正在加载...");
                break;
        }
    }
}
