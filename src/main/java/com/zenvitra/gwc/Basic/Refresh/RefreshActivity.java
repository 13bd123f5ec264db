/*
 * Base activity for pull-to-refresh screens. onCreate builds a detached footer text view from
 * refresh_view that subclasses can give to their layout. onRefresh and onLoading only end the
 * layout's refreshing or loading state, so subclasses call super and then send their own requests.
 * The pull-state callbacks update the header and footer prompts through PullStateTexts.
 */
package com.zenvitra.gwc.Basic.Refresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;

/**
 * 可下拉刷新、上拉加载的界面
 * 子类在onCreate()里用initSHSwipeRefreshLayout()取得refreshLayout，设置监听和底部的tvFooterView；
 * 重写onRefresh()请求第一页，onLoading()请求下一页(先调用super结束刷新/加载状态)。
 */
public abstract class RefreshActivity extends BasicActivity implements SHSwipeRefreshLayout.SHSOnRefreshListener {

    /**
     * Stays null until the subclass assigns it, which is why every use below checks for null.
     */
    protected SHSwipeRefreshLayout refreshLayout;

    //上拉加载时显示的文字
    protected TextView tvFooterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, and only its title view is kept.
        tvFooterView = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.refresh_view, null).findViewById(R.id.title);
        // The title view still has its inflated parent; it is detached so that another layout can
        // add it as a footer without an already-has-parent error.
        if (tvFooterView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tvFooterView.getParent()).removeView(tvFooterView);
        }
    }

    /**
     * 取得界面的SHSwipeRefreshLayout
     */
    public abstract SHSwipeRefreshLayout initSHSwipeRefreshLayout();

    @Override
    public void onRefresh() {
        // The null check covers the time before the subclass assigns refreshLayout.
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    @Override
    public void onLoading() {
        if (refreshLayout != null)
            refreshLayout.finishLoadmore();
    }

    @Override
    public void onRefreshPulStateChange(float percent, int pullState) {
        PullStateTexts.refresh(refreshLayout, pullState);
    }

    @Override
    public void onLoadmorePullStateChange(float percent, int pullState) {
        PullStateTexts.loadmore(tvFooterView, pullState);
    }
}
