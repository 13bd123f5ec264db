/*
 * Base fragment for paged pull-to-refresh lists of T, where P is the page response. onViewCreated
 * calls onRefresh, which clears isLoadMore and calls the subclass's refreshResponse. A pull-up
 * calls onLoading, which stops once every row is loaded; otherwise it sets isLoadMore and calls
 * loadMoreResponse. Subclasses send their request with httpCallback. That callback reads
 * isLoadMore, moves to the UI thread, stops both spinners, then either appends the page to
 * currentResponse or replaces it. The whole accumulated list goes to onRequestSuccess, while a
 * failed refresh clears it and calls onRequestError. As an OrderFragment it also calls onRefresh
 * when an order changes.
 */
package com.zenvitra.gwc.Basic.Refresh;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.zenvitra.gwc.Basic.Order.OrderFragment;
import com.zenvitra.gwc.Dialog.ConfirmDialogUtil;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Pageable;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

/**
 * 可下拉刷新、上拉加载的分页列表界面
 * T：列表项  P：分页的请求结果
 * 下拉刷新请求第一页(startRow = 0)，上拉加载请求下一页(startRow = 上次结果的nextStartRow，每页条数由controller的maxSize决定)；
 * 子类在refreshResponse()/loadMoreResponse()里用paramsMap和httpCallback发请求，
 * 结果累加在currentResponse里，通过onRequestSuccess()/onRequestError()交给子类刷新适配器。
 * 业务单变化时(OrderUpdateManger)重新加载。
 */
public abstract class RefreshFragment<T, P extends Pageable<T>> extends OrderFragment
        implements SHSwipeRefreshLayout.SHSOnRefreshListener {

    /**
     * Set in onAttach, or from getActivity in onCreate. runOnUiThread drops every result while it
     * is null.
     */
    protected Activity mContext;

    protected RecyclerView recyclerView;
    protected SHSwipeRefreshLayout refreshLayout;
    protected TextView tvFooterView;
    protected TextView nothingTextView;

    /**
     * One dialog per fragment, shared by all subclass actions, so callers reset its text and
     * listeners each time.
     */
    protected ConfirmDialogUtil confirmDialogUtil;

    //列表项显示的字段(FieldName的key)，见OrderShowHelper
    protected String[] showArr;

    //查询条件
    protected Map<String, Object> paramsMap;

    //已加载的所有结果
    protected P currentResponse;

    //当前请求是否为上拉加载
    private volatile boolean isLoadMore = false;

    /**
     * 分页请求的回调：刷新时替换结果，加载时追加结果
     */
    protected IHttpCallback<P> httpCallback = new IHttpCallback<P>() {
        @Override
        public void OnSuccess(P result) {
            // isLoadMore is read here, on the callback thread, before posting; a later pull can
            // change the field before the posted task runs.
            final boolean loadMore = isLoadMore;
            runOnUiThread(() -> {
                finishRefreshAndLoad();
                // Example: if currentResponse holds 20 rows and a load-more returns 10, append
                // merges them into 30. If either list is null, or the request was a refresh, the
                // new page replaces everything.
                if (loadMore && currentResponse != null && currentResponse.getList() != null
                        && result.getList() != null) {
                    currentResponse.append(result);
                } else {
                    currentResponse = result;
                }
                // The list can be null when the server returned none; the empty text then shows
                // and the subclass receives null.
                T[] list = currentResponse.getList();
                setNothingVisible(list == null || list.length == 0);
                onRequestSuccess(list);
            });
        }

        @Override
        public void OnError(P error) {
            // Server errors and transport failures take the same path.
            onRequestFailed();
        }

        @Override
        public void OnFailure(Exception e) {
            onRequestFailed();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; otherwise onCreate falls back to getActivity.
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        // Created in onCreate, so it exists before any subclass row action can use it.
        confirmDialogUtil = ConfirmDialogUtil.getDefaultDialog(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fragment_shswiperefreshlayout must contain recyclerView, swipeRefreshLayout and
        // nothingTextView.
        View view = inflater.inflate(R.layout.fragment_shswiperefreshlayout, container, false);
        initView(inflater, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //界面创建后加载第一页
        onRefresh();
    }

    private void initView(LayoutInflater inflater, View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Only the title view of refresh_view is kept. It is detached from its inflated parent so
        // that setFooterView can add it.
        tvFooterView = inflater.inflate(R.layout.refresh_view, null).findViewById(R.id.title);
        if (tvFooterView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tvFooterView.getParent()).removeView(tvFooterView);
        }

        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // This fragment receives the pull events: onRefresh, onLoading and the two state-change
        // callbacks.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setFooterView(tvFooterView);

        nothingTextView = view.findViewById(R.id.nothingTextView);
        setNothingVisible(false);

        // Called last, once recyclerView has its layout manager; subclasses attach an adapter they
        // created earlier.
        setRecyclerViewAdapter();
    }

    public void setShowArr(String[] showArr) {
        this.showArr = showArr;
    }

    /**
     * 改变查询条件，界面已创建时重新请求第一页
     */
    @SuppressWarnings("unchecked")
    public void setParamsMap(Map<String, ?> paramsMap) {
        // The cast is unchecked, so values are treated as Object. The map is stored, not copied.
        this.paramsMap = (Map<String, Object>) paramsMap;
        // Before the view exists the map is only stored, and the first refresh in onViewCreated
        // then uses it.
        if (getView() != null) {
            onRefresh();
        }
    }

    /**
     * 设置RecyclerView的适配器
     */
    protected abstract void setRecyclerViewAdapter();

    /**
     * 刷新请求：请求第一页
     */
    public abstract void refreshResponse();

    /**
     * 加载请求：从currentResponse.getNextStartRow()请求下一页
     */
    public abstract void loadMoreResponse();

    /**
     * 请求成功，返回已加载的所有列表项
     */
    public abstract void onRequestSuccess(T[] result);

    /**
     * 刷新失败
     */
    public abstract void onRequestError();

    @Override
    public void onRefresh() {
        // Cleared before the request so that the callback treats the result as a new first page.
        isLoadMore = false;
        refreshResponse();
    }

    @Override
    public void onLoading() {
        // Example: nextStartRow 40 with totalNum 40 means nothing is left, so the spinner stops
        // and a toast shows instead of a request.
        if (noMoreData()) {
            finishRefreshAndLoad();
            ToastUtil.TOAST("已经没有更多数据！");
            return;
        }
        // Set before the subclass sends the request, so the callback sees load-more mode.
        isLoadMore = true;
        loadMoreResponse();
    }

    @Override
    public void onRefreshPulStateChange(float percent, int pullState) {
        PullStateTexts.refresh(refreshLayout, pullState);
    }

    @Override
    public void onLoadmorePullStateChange(float percent, int pullState) {
        PullStateTexts.loadmore(tvFooterView, pullState);
    }

    //已加载全部数据
    private boolean noMoreData() {
        // With no response yet this is false, so the first pull-up still reaches loadMoreResponse.
        return currentResponse != null
                && currentResponse.getNextStartRow() >= currentResponse.getTotalNum();
    }

    //刷新失败时清空列表，加载失败时保留已加载的列表
    private void onRequestFailed() {
        final boolean loadMore = isLoadMore;
        runOnUiThread(() -> {
            finishRefreshAndLoad();
            // Example: a failed load-more over 30 loaded rows keeps them and only stops the
            // spinner. A failed refresh, or a load-more with nothing loaded, clears
            // currentResponse, shows the empty text and calls onRequestError.
            if (!loadMore || currentResponse == null) {
                currentResponse = null;
                setNothingVisible(true);
                onRequestError();
            }
        });
    }

    private void finishRefreshAndLoad() {
        // Both states are ended, whichever one was active.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    private void setNothingVisible(boolean visible) {
        if (nothingTextView != null) {
            nothingTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //请求回调在网络线程，切到主线程；界面已销毁时不再处理
    private void runOnUiThread(Runnable runnable) {
        Activity activity = mContext;
        // A null or finishing activity discards the result.
        if (activity == null || activity.isFinishing())
            return;
        activity.runOnUiThread(() -> {
            // Checked again on the UI thread, because the fragment may have been removed between
            // the post and the run.
            if (isAdded()) {
                runnable.run();
            }
        });
    }
}
