/*
 * Lists the user's dispatch assignments in a pull-to-refresh list and turns row buttons into
 * status requests. Paging goes through RefreshFragment: refreshResponse asks
 * SignController.QueryMyAssign for rows from 0, loadMoreResponse asks from the last response's
 * next start row, and results arrive in onRequestSuccess or onRequestError. The sign, set-out,
 * reach, start-trip and end-trip buttons each fill the shared confirmDialogUtil with a prompt. On
 * confirm, each calls the matching SignController method with FeedBackCallBack. The back button's
 * confirm opens BackTrackActivity instead. Tapping a row opens SignDetailActivity.
 */
package com.zenvitra.gwc.Sign;

import android.content.Intent;
import android.os.Bundle;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.Sign.Activity.BackTrackActivity;
import com.zenvitra.gwc.Sign.Activity.SignDetailActivity;
import com.zenvitra.gwc.Sign.Adapter.SignGeneralAdapter;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class SignGeneralFragment extends RefreshFragment<Dispatch_AssignInfo, Response_dispatchAssign> {
    /**
     * Built in onCreate with every listener set; setRecyclerViewAdapter attaches it to the list.
     */
    SignGeneralAdapter adapter;
    SignController signController;

    /**
     * Row tap opens the detail screen with the assignment under the "dispatch_assignInfo" extra.
     */
    OnItemClickListener<Dispatch_AssignInfo> onItemClickListener = value -> {
        Intent intent = new Intent(mContext, SignDetailActivity.class);
        intent.putExtra("dispatch_assignInfo", value);
        startActivity(intent);
    };
    /**
     * Shared by all five status actions. On success it only toasts the server's message; the list
     * is not reloaded here.
     */
    IHttpCallback<com.zenvitra.gwc.Web.Bean.Response> FeedBackCallBack = new IHttpCallback<Response>() {
        @Override
        public void OnSuccess(Response elem) {
            ToastUtil.TOAST(elem.getRetMsg());
        }

        @Override
        public void OnError(Response elem) {

        }

        @Override
        public void OnFailure(Exception ex) {

        }
    };
    /**
     * confirmDialogUtil is shared by every action. Each listener rewrites the title, message and
     * both dialog listeners before show, so the confirm button runs whatever the most recent
     * action set.
     */
    SignGeneralAdapter.OnSignListener onSignListener = new SignGeneralAdapter.OnSignListener() {
        @Override
        public void onSign(Dispatch_AssignInfo dispatch_assignInfo) {
            confirmDialogUtil.setTitle("提示");
            confirmDialogUtil.setMsg("是否签收派遣单？");
            confirmDialogUtil.setOnCancelListener(() -> {});
            // The ensure lambda captures the row's assignment, so the record id sent is the one
            // tapped, read when the user confirms.
            confirmDialogUtil.setOnEnsureListener(() -> {

                signController.Sign(dispatch_assignInfo.getRecordId(), FeedBackCallBack);
            });
            confirmDialogUtil.show();
        }
    };
    /**
     * Same dialog pattern as sign; confirming calls Begin.
     */
    SignGeneralAdapter.OnSetOutListener onSetOutListener = new SignGeneralAdapter.OnSetOutListener() {
        @Override
        public void onSetOut(Dispatch_AssignInfo dispatch_assignInfo) {
            confirmDialogUtil.setTitle("提示");
            confirmDialogUtil.setMsg("是否出发？");
            confirmDialogUtil.setOnCancelListener(() -> {});
            confirmDialogUtil.setOnEnsureListener(() -> {

                signController.Begin(dispatch_assignInfo.getRecordId(), FeedBackCallBack);
            });
            confirmDialogUtil.show();
        }
    };
    /**
     * Same dialog pattern; confirming calls Reach.
     */
    SignGeneralAdapter.OnReachListener onReachListener = new SignGeneralAdapter.OnReachListener() {
        @Override
        public void onReach(Dispatch_AssignInfo dispatch_assignInfo) {
            confirmDialogUtil.setTitle("提示");
            confirmDialogUtil.setMsg("是否到达？");
            confirmDialogUtil.setOnCancelListener(() -> {});
            confirmDialogUtil.setOnEnsureListener(() -> {

                signController.Reach(dispatch_assignInfo.getRecordId(), FeedBackCallBack);
            });
            confirmDialogUtil.show();
        }
    };
    /**
     * Same dialog pattern; confirming calls DestBegin.
     */
    SignGeneralAdapter.OnStartTrailListener onStartTrailListener = new SignGeneralAdapter.OnStartTrailListener() {
        @Override
        public void onStartTrail(Dispatch_AssignInfo dispatch_assignInfo) {
            confirmDialogUtil.setTitle("提示");
            confirmDialogUtil.setMsg("是否开始行程？");
            confirmDialogUtil.setOnCancelListener(() -> {});
            confirmDialogUtil.setOnEnsureListener(() -> {

                signController.DestBegin(dispatch_assignInfo.getRecordId(), FeedBackCallBack);
            });
            confirmDialogUtil.show();
        }
    };
    /**
     * Same dialog pattern; confirming calls DestEnd.
     */
    SignGeneralAdapter.OnEndTrailListener onEndTrailListener = new SignGeneralAdapter.OnEndTrailListener() {
        @Override
        public void onEndTrail(Dispatch_AssignInfo dispatch_assignInfo) {
            confirmDialogUtil.setTitle("提示");
            confirmDialogUtil.setMsg("是否结束行程？");
            confirmDialogUtil.setOnCancelListener(() -> {});
            confirmDialogUtil.setOnEnsureListener(() -> {

                signController.DestEnd(dispatch_assignInfo.getRecordId(), FeedBackCallBack);
            });
            confirmDialogUtil.show();
        }
    };
    /**
     * Unlike the other actions, no request is sent here. Confirming opens BackTrackActivity, which
     * collects a note and submits the back-track request itself.
     */
    SignGeneralAdapter.OnBackListener onBackListener = dispatch_assignInfo -> {

        confirmDialogUtil.setTitle("提示");
        confirmDialogUtil.setMsg("是否确认归队？");
        confirmDialogUtil.setOnCancelListener(() -> {});
        confirmDialogUtil.setOnEnsureListener(() -> {
            Intent intent = new Intent(getActivity(), BackTrackActivity.class);
            // The key must equal BackTrackActivity.Dispatch_AssignIfo, or that screen receives no
            // assignment.
            intent.putExtra("Dispatch_AssignIfo", dispatch_assignInfo);
            startActivity(intent);
        });
        confirmDialogUtil.show();

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller needs the host activity. initAdapter comes after it so the listeners can
        // use signController.
        signController = new SignController(getActivity());
        initAdapter();
    }

    private void initAdapter() {
        // The adapter starts with no data and the base class's showArr. The list is filled by
        // onRequestSuccess.
        adapter = new SignGeneralAdapter<>(getContext(), showArr, null);
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnSignListener(onSignListener);
        adapter.setOnSetOutListener(onSetOutListener);
        adapter.setOnReachListener(onReachListener);
        adapter.setOnStartTrailListener(onStartTrailListener);
        adapter.setOnEndTrailListener(onEndTrailListener);
        adapter.setOnBackListener(onBackListener);
    }

    @Override
    protected void setRecyclerViewAdapter() {

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestSuccess(Dispatch_AssignInfo[] elemArr) {
        // The whole response array is handed to the adapter's setList.
        adapter.setList(elemArr);
    }

    @Override
    public void onRequestError() {
        // On a failed request the adapter's setList is called with null.
        adapter.setList(null);
    }

    @Override
    public void refreshResponse() {
        // A refresh always requests from row 0, with the base class's paramsMap and httpCallback.
        signController.QueryMyAssign(paramsMap, 0, httpCallback);
    }

    @Override
    public void loadMoreResponse() {
        // With an earlier response, paging continues from its next start row; for example, a
        // nextStartRow of 20 requests rows from 20. With no earlier response there is no offset to
        // continue from, so it falls back to a refresh from row 0.
        if (currentResponse != null) {
            signController.QueryMyAssign(paramsMap, currentResponse.getNextStartRow(), httpCallback);
        } else {
            refreshResponse();
        }
    }
}
