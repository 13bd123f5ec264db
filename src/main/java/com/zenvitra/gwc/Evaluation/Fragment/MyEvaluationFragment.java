/*
 * Lists the evaluations the user has written, in a refreshable, pageable list built on
 * RefreshFragment. Each row can open a detail screen, be deleted after a confirmation, or be
 * reopened in the evaluation editor. Paging works like the car-use list: start row 0 on refresh,
 * and the last response's next start row on load-more. A failed request clears the adapter. Delete
 * results go to a DeleteResultCallback that holds this fragment so it can reach its activity.
 */
package com.zenvitra.gwc.Evaluation.Fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.Evaluation.Activity.EvaluateActivity;
import com.zenvitra.gwc.Evaluation.Activity.EvaluationDetailActivity;
import com.zenvitra.gwc.Evaluation.Adapter.MyEvaluationGeneralAdapter;
import com.zenvitra.gwc.Evaluation.EvaluationController;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;

/**
 * 我的评价
 */

public class MyEvaluationFragment extends RefreshFragment<Dispatch_AssignInfo, Response_dispatchAssign>
    implements MyEvaluationGeneralAdapter.OnDetailListener, MyEvaluationGeneralAdapter.OnDeleteListener
        , MyEvaluationGeneralAdapter.OnEditListener{

    private EvaluationController evaluationController;
    private MyEvaluationGeneralAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        evaluationController = new EvaluationController(getActivity());
        initAdapter();
    }

    private void initAdapter() {
        // The adapter shares the inherited showArr list. Detail, delete and edit clicks on a row
        // all come back to this fragment through the three listeners set below.
        adapter = new MyEvaluationGeneralAdapter(
                getContext(),
                showArr,
                null
        );
        adapter.setOnDetailListener(this);
        adapter.setOnDeleteListener(this);
        adapter.setOnEditListener(this);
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
        evaluationController.QueryMyEvaluation(0,httpCallback);
    }

    /**
     * 加载请求
     */
    @Override
    public void loadMoreResponse() {
        // Without a previous response there is no next start row, so load-more falls back to a
        // full refresh from row 0.
        if(currentResponse != null) {
            evaluationController.QueryMyEvaluation(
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
        // Passing null on error clears the displayed evaluations.
        adapter.setAssignInfos(result);
    }

    @Override
    public void onRequestError() {
        adapter.setAssignInfos(null);
    }

    /**
     * 详情点击事件调用
     * @param assignInfo
     */
    @Override
    public void onDetail(Dispatch_AssignInfo assignInfo) {
        Intent intent = new Intent(getContext(), EvaluationDetailActivity.class);
        intent.putExtra("dispatch_assignInfo",assignInfo);
        startActivity(intent);
    }

    /**
     * 删除接口调用
     * @param assignInfo
     */
    @Override
    public void onDelete(Dispatch_AssignInfo assignInfo) {
        confirmDialogUtil.setMsg("确定要删除评价吗？");
        confirmDialogUtil.setOnEnsureListener(() -> {
            // The delete request is sent only after confirmation, as a one-element array holding
            // this row's record id. On success its callback shows the server's message as a toast,
            // and it does not touch this list.
            evaluationController.EvaluationDelete(new String[]{assignInfo.getRecordId()}
                    ,new DeleteResultCallback(this));
        });
        confirmDialogUtil.show();
    }

    /**
     * 编辑事件调用
     * @param assignInfo
     */
    @Override
    public void onEdit(Dispatch_AssignInfo assignInfo) {
        // Opens the evaluation editor in edit mode with edit=true, the record id and the full
        // assignment. Note that the assignment key here is dispatch_AssignInfo, with a capital A,
        // unlike the dispatch_assignInfo key used for the detail screen. It is started without a
        // result request.
        Intent intent = new Intent(getContext(), EvaluateActivity.class);
        intent.putExtra("recordId", assignInfo.getRecordId());
        intent.putExtra("edit", true);
        intent.putExtra("dispatch_AssignInfo",assignInfo);
        startActivity(intent);
    }
}
