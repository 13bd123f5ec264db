/*
 * Lists approval applications on a pull-to-refresh screen and lets the user approve, reject, open
 * details or view the flow record of each one. Queries go through ApprovalController using the
 * paramsMap and httpCallback from RefreshFragment. Results arrive in onRequestSuccess or
 * onRequestError, which replace the adapter's array. Approve and reject share one confirm dialog,
 * whose ensure action sends the decision with approveCallback. The adapter is created in onCreate,
 * so setRecyclerViewAdapter depends on onCreate having run first.
 */
package com.zenvitra.gwc.Approval.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Apply.Activity.ApplyDetailActivity;
import com.zenvitra.gwc.Apply.Activity.FlowRecordActivity;
import com.zenvitra.gwc.Approval.Adapter.ApprovalGeneralAdapter;
import com.zenvitra.gwc.Approval.ApprovalController;
import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Apply.ApplyInfo;
import com.zenvitra.gwc.Web.Bean.Apply.Response_apply;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;

public class ApprovalGeneralFragment extends RefreshFragment<ApplyInfo, Response_apply> implements

        ApprovalGeneralAdapter.OnApproveListener,
        ApprovalGeneralAdapter.OnRejectListener,
        ApprovalGeneralAdapter.OnWorkFlowPreviewListener {

    private static final String TAG = ApprovalGeneralFragment.class.getCanonicalName();
    /**
     * Passes the whole ApplyInfo as the "ApplyInfo" extra, so ApplyDetailActivity receives the
     * record itself rather than an id.
     */
    private OnItemClickListener<ApplyInfo> onItemClickListener = t -> {
        Intent intent = new Intent();
        intent.putExtra("ApplyInfo", t);
        intent.setClass(mContext, ApplyDetailActivity.class);
        startActivity(intent);
    };
    private ApprovalGeneralAdapter adapter;
    private ApprovalController approvalController;

    public ApprovalGeneralFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        approvalController = new ApprovalController(getActivity());
        initAdapter();
    }

    private void initAdapter() {
        // Starts with a null array, which the adapter treats as zero rows until the first request
        // returns. Because the adapter is used as a raw type, its element type is not checked.
        adapter = new ApprovalGeneralAdapter(getContext(), showArr, null);
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnApproveListener(this);
        adapter.setOnRejectListener(this);
        adapter.setOnWorkFlowPreviewListener(this);
    }

    @Override
    protected void setRecyclerViewAdapter() {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestSuccess(ApplyInfo[] resultList) {
        adapter.setList(resultList);

    }

    @Override
    public void onRequestError() {
        // On error the list is emptied rather than keeping the previous rows.
        adapter.setList(null);
    }


    @Override
    public void refreshResponse() {
        // Start row 0 restarts paging from the first record.
        approvalController.QueryCarApprovalApply(paramsMap, 0, httpCallback);

    }

    @Override
    public void loadMoreResponse() {
        // Continues from the start row reported by the last response. If no response has arrived
        // yet, load-more becomes a full refresh.
        if (currentResponse != null) {
            long currentStartRow = currentResponse.getNextStartRow();
            approvalController.QueryCarApprovalApply(paramsMap, currentStartRow, httpCallback);
        } else {
            refreshResponse();
        }
    }


    @Override
    public void onApprove(String businessId, String note) {
        // The dialog instance is shared with onReject, so each call sets the title, message and
        // both listeners again, overwriting those left by the other action.
        confirmDialogUtil.setTitle("提示");
        confirmDialogUtil.setMsg("是否确认同意此申请？");
        confirmDialogUtil.setOnCancelListener(() -> {
        });
        confirmDialogUtil.setOnEnsureListener(() -> {
            // This local map shadows the inherited paramsMap, so the approval neither sends nor
            // changes the query filters.
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("recordId", businessId);
            // approveResult is 1 here and 0 in onReject; that value is the only difference between
            // the two requests.
            paramsMap.put("approveResult", 1);
            // An empty or null note is left out of the request entirely instead of being sent as
            // an empty string.
            if (!TextUtils.isEmpty(note)) {
                paramsMap.put("approveSuggestion", note);
            }
            approvalController.Approve(paramsMap, approveCallback);
        });
        confirmDialogUtil.show();
    }

    @Override
    public void onReject(String businessId, String note) {
        confirmDialogUtil.setTitle("提示");
        confirmDialogUtil.setMsg("是否确认驳回此申请？");
        confirmDialogUtil.setOnCancelListener(() -> {
        });
        confirmDialogUtil.setOnEnsureListener(() -> {
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("recordId", businessId);
            paramsMap.put("approveResult", 0);
            if (!TextUtils.isEmpty(note)) {
                paramsMap.put("approveSuggestion", note);
            }
            approvalController.Approve(paramsMap, approveCallback);
        });
        confirmDialogUtil.show();
    }

    private IHttpCallback<Response> approveCallback = new IHttpCallback<Response>() {
        @Override
        public void OnSuccess(Response responseString) {
            // Only shows the message the server returned; the list is not reloaded here.
            ToastUtil.TOAST(responseString.getRetMsg());
        }

        @Override
        public void OnError(Response error) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    @Override
    public void onWorkFlowPreview(ApplyInfo applyInfo) {
        Intent intent = new Intent(getActivity(), FlowRecordActivity.class);
        // Only the execution id is passed to FlowRecordActivity, under the "executionId" key.
        intent.putExtra("executionId",applyInfo.getExecutionId());
        startActivity(intent);
    }
}
