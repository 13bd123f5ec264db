/*
 * Shows a refreshable, paged list of dispatch applications and routes each row action to its own
 * screen. Tapping a row opens the detail screen, while the dispatch and reject buttons first ask
 * for confirmation in a shared dialog and only then open their activity with the tapped item.
 * Refresh always starts at row 0. Load-more continues from the last response's next row. Results
 * and errors both go straight to the adapter.
 */
package com.zenvitra.gwc.Dispatch.Fragment;

import android.content.Intent;
import android.os.Bundle;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.Dispatch.Activity.DispatchActivity;
import com.zenvitra.gwc.Dispatch.Activity.DispatchApplyDetailActivity;
import com.zenvitra.gwc.Dispatch.Activity.RejectActivity;
import com.zenvitra.gwc.Dispatch.Adapter.DispatchingGeneralAdapter;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_ApplyInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;

public class DispatchingGeneralFragment extends RefreshFragment<Dispatch_AssignInfo, Response_dispatchAssign> {

    /**
     * 适配器
     */
    private DispatchingGeneralAdapter<Dispatch_ApplyInfo> adapter;

    /**
     * 调度
     */
    private DispatchController controller;

    /**
     * 申请单点击事件
     */
    private OnItemClickListener<Dispatch_ApplyInfo> onItemClickListener = info -> {
        // The tapped item travels under the key dispatch_applyInfo, the same key the dispatch and
        // reject paths use, so every target activity reads it by one name.
        Intent intent = new Intent(mContext, DispatchApplyDetailActivity.class);
        intent.putExtra("dispatch_applyInfo", info);
        startActivity(intent);
    };

    /**
     * 调度单按钮
     */
    private DispatchingGeneralAdapter.OnDispatchListener onDispatchListener = info -> {
        // confirmDialogUtil is one shared dialog, and each tap overwrites its message and ensure
        // listener before showing it. Confirming therefore acts on the row tapped last.
        confirmDialogUtil.setMsg("是否要调度此项申请单?");
        confirmDialogUtil.setOnEnsureListener(() -> {
            Intent intent = new Intent(mContext, DispatchActivity.class);
            // The emergency flag is false on this path, so DispatchActivity is opened for a
            // regular dispatch of the chosen application.
            intent.putExtra("emergency", false);
            intent.putExtra("dispatch_applyInfo", info);
            startActivity(intent);
        });
        confirmDialogUtil.show();
    };

    /**
     * 驳回按钮
     */
    private DispatchingGeneralAdapter.OnRejectListener onRejectListener = info -> {
        // The reject path reuses the same dialog. RejectActivity opens only after the user
        // confirms; dismissing the dialog does nothing.
        confirmDialogUtil.setMsg("是否要驳回此项申请单?");
        confirmDialogUtil.setOnEnsureListener(() -> {
            Intent intent = new Intent(mContext, RejectActivity.class);
            intent.putExtra("dispatch_applyInfo", info);
            startActivity(intent);
        });
        confirmDialogUtil.show();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshResponse and loadMoreResponse call the controller without a null check, so it
        // must exist before any request is made.
        controller = new DispatchController(getActivity());
        initAdapter();
    }

    private void initAdapter() {
        // The adapter wraps the base class's showArr, and the three listeners are wired right
        // after construction so rows are clickable from the first bind.
        adapter = new DispatchingGeneralAdapter<Dispatch_ApplyInfo>(getContext(), showArr, null);
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnDispatchListener(onDispatchListener);
        adapter.setOnRejectListener(onRejectListener);
    }

    @Override
    protected void setRecyclerViewAdapter() {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshResponse() {
        // A refresh always asks from row 0, with the current paramsMap as the filter.
        controller.QueryDispatchApplyUnderCondition(paramsMap, 0, httpCallback);
    }

    @Override
    public void loadMoreResponse() {
        // If the last response reported a next start row of 20, the next page is requested from
        // row 20. With no response yet, this falls back to a full refresh from row 0.
        if (currentResponse != null)
            controller.QueryDispatchApplyUnderCondition(paramsMap, currentResponse.getNextStartRow(), httpCallback);
        else
            refreshResponse();
    }

    @Override
    public void onRequestSuccess(Dispatch_AssignInfo[] dispatch_assignInfos) {
        //返回了一组申请单，直接交给适配器刷新ui
        adapter.setList(dispatch_assignInfos);
    }

    @Override
    public void onRequestError() {
        // On error the list is cleared by passing null rather than keeping stale rows.
        adapter.setList(null);
    }
}
