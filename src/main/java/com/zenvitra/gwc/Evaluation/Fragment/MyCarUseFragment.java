/*
 * Shows the user's car-use records in a refreshable, pageable list built on RefreshFragment, and
 * lets each row open a detail screen or start an evaluation. Refresh queries from start row 0.
 * Load-more continues from the last response's next start row, or falls back to a refresh when no
 * response exists yet. Results that arrive through the inherited httpCallback are handed to the
 * adapter, and a failed request clears it.
 */
package com.zenvitra.gwc.Evaluation.Fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.Evaluation.Activity.EvaluateActivity;
import com.zenvitra.gwc.Evaluation.Activity.EvaluationDetailActivity;
import com.zenvitra.gwc.Evaluation.Adapter.MyCarUseAdapter;
import com.zenvitra.gwc.Evaluation.EvaluationController;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;

/**
 * 用车评价(我的用车)
 */

public class MyCarUseFragment extends RefreshFragment<Dispatch_AssignInfo, Response_dispatchAssign>
implements MyCarUseAdapter.OnDetailListner, MyCarUseAdapter.OnEvaluateListener {

    private EvaluationController evaluationController;
    private MyCarUseAdapter<Dispatch_AssignInfo> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is built from the hosting activity as it is during onCreate.
        evaluationController = new EvaluationController(getActivity());
        initAdapter();
    }

    private void initAdapter() {
        // The adapter shares the inherited showArr list and gets null as its third argument. Row
        // clicks reach this fragment through the two listeners registered below.
        adapter = new MyCarUseAdapter<>(
                getContext(),
                showArr,
                null
        );
        adapter.setOnEvaluateListener(this);
        adapter.setOnDetailListner(this);
    }

    @Override
    protected void setRecyclerViewAdapter() {
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新请求
     */
    @Override
    public void refreshResponse() {
        evaluationController.QueryMyCarUse(0,httpCallback);
    }

    /**
     * 加载请求
     */
    @Override
    public void loadMoreResponse() {
        // currentResponse is null until a first response arrives, so load-more then asks for the
        // first page instead of a next start row.
        if(currentResponse != null) {
            evaluationController.QueryMyCarUse(
                    currentResponse.getNextStartRow()
                    ,httpCallback
            );
        }
        else {
            refreshResponse();
        }
    }

    /**
     * 请求回调处理
     * @param result
     */
    @Override
    public void onRequestSuccess(Dispatch_AssignInfo[] result) {
        adapter.setList(result);
    }

    @Override
    public void onRequestError() {
        // Passing null asks the adapter to clear its data after a failed request.
        adapter.setList(null);
    }

    /**
     * 评价点击事件调用
     * @param assignInfo
     */
    @Override
    public void onEvaluate(Dispatch_AssignInfo assignInfo) {
        // Navigation waits until the user confirms the dialog. The record id goes in the recordId
        // extra, and request code 1 makes the result come back to this fragment's
        // onActivityResult.
        confirmDialogUtil.setMsg("确定要去评价吗？");
        confirmDialogUtil.setOnEnsureListener(() ->{
            Intent intent = new Intent(getContext(), EvaluateActivity.class);
            intent.putExtra("recordId", assignInfo.getRecordId());
            startActivityForResult(intent,1);
        });
        confirmDialogUtil.show();
    }

    /**
     * 详情点击事件调用
     * @param assignInfo
     */
    @Override
    public void onDetail(Dispatch_AssignInfo assignInfo) {
        Intent intent = new Intent(getContext(), EvaluationDetailActivity.class);
        // The whole assignment object travels under the key dispatch_assignInfo, so
        // Dispatch_AssignInfo must be a type an Intent can carry.
        intent.putExtra("dispatch_assignInfo",assignInfo);
        startActivity(intent);
    }


}
