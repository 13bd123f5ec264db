/*
 * Lists the user's vehicle-use applications page by page and connects each row action to a request
 * or a screen. RefreshFragment drives the paging. refreshResponse asks for rows from 0,
 * loadMoreResponse continues from the last result's next start row, and the list of all loaded
 * pages comes back through onRequestSuccess into the adapter. Delete, submit and cancel each ask
 * for confirmation in the shared dialog and then call the controller with one shared result
 * callback; the row tap and flow preview only start screens.
 */
package com.zenvitra.gwc.Apply.Fragment;

import android.content.Intent;
import android.os.Bundle;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Apply.Activity.AddEditApplyActivity;
import com.zenvitra.gwc.Apply.Activity.ApplyDetailActivity;
import com.zenvitra.gwc.Apply.Activity.FlowRecordActivity;
import com.zenvitra.gwc.Apply.Adapter.ApplyGeneralAdapter;
import com.zenvitra.gwc.Apply.ApplyController;
import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Apply.ApplyInfo;
import com.zenvitra.gwc.Web.Bean.Apply.ApplyStatus;
import com.zenvitra.gwc.Web.Bean.Apply.Response_apply;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

/*
 *用车申请单列表(分页)：删除、提交、撤消、编辑、查看明细、查看流转记录
 * */
public class ApplyGeneralFragment extends RefreshFragment<ApplyInfo, Response_apply> {

    /**
     * Built in onCreate, before the view exists, because setRecyclerViewAdapter runs during view
     * creation and attaches this instance. It receives the showArr array held at that moment; a
     * later setShowArr only replaces the field.
     */
    ApplyGeneralAdapter<ApplyInfo> adapter;
    /**
     * Created in onCreate from the host activity; every row action and page request goes through
     * it.
     */
    ApplyController controller;

    ///////////////////////////////////////
    //      onXXXXX 监听接口集合         //
    /////////////////////////////////////

    //删除、提交、撤消申请单的回调(成功后由OrderUpdateManger通知列表刷新)
    IHttpCallback<Response> responseCallback = new IHttpCallback<Response>() {
        @Override
        public void OnSuccess(Response response) {
            // The server's message is shown as is, while error and failure results are dropped
            // without any feedback.
            ToastUtil.TOAST(response.getRetMsg());
        }

        @Override
        public void OnError(Response response) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    //待提交、被驳回的申请单进入编辑，其余进入明细
    OnItemClickListener<ApplyInfo> onItemClickListener = info -> {
        // The whole ApplyInfo travels under the "ApplyInfo" key, and both target screens are
        // opened from this one intent.
        Intent intent = new Intent();
        intent.putExtra("ApplyInfo", info);
        // Example: an application with status NotApprovalled opens AddEditApplyActivity in edit
        // mode, and any other status opens the detail screen. Because equals is called on the
        // constant, a null status does not throw and also goes to the detail screen.
        if (ApplyStatus.NotCommitted.equals(info.getApplyStatus()) || ApplyStatus.NotApprovalled.equals(info.getApplyStatus())) {
            intent.putExtra("Function", AddEditApplyActivity.Function_Edit);
            intent.setClass(mContext, AddEditApplyActivity.class);
        } else {
            intent.setClass(mContext, ApplyDetailActivity.class);
        }
        startActivity(intent);
    };

    ApplyGeneralAdapter.OnDeletedListener onDeletedListener = info -> {
        // confirmDialogUtil is one shared dialog, so each action resets its title, message and
        // both listeners before showing it; otherwise the ensure button would still run the
        // previous action.
        confirmDialogUtil.setTitle("提示");
        confirmDialogUtil.setMsg("是否删除此申请单？");
        // The empty cancel listener replaces whatever an earlier action set.
        confirmDialogUtil.setOnCancelListener(() -> {
        });
        // The record id is read when the user confirms, from the row captured by this lambda.
        confirmDialogUtil.setOnEnsureListener(() -> controller.deleteApply(info.getRecordId(), responseCallback));
        confirmDialogUtil.show();
    };

    ApplyGeneralAdapter.OnCommitListener onCommitListener = info -> {
        confirmDialogUtil.setTitle("提示");
        confirmDialogUtil.setMsg("是否提交此申请单？");
        confirmDialogUtil.setOnCancelListener(() -> {
        });
        confirmDialogUtil.setOnEnsureListener(() -> controller.submit(info.getRecordId(), responseCallback));
        confirmDialogUtil.show();
    };

    /**
     * The reason comes from the adapter together with the row, and it is only sent if the user
     * confirms.
     */
    ApplyGeneralAdapter.OnCancelledListener onCancelledListener = (reason, info) -> {
        confirmDialogUtil.setTitle("提示");
        confirmDialogUtil.setMsg("是否撤消此申请单？");
        confirmDialogUtil.setOnCancelListener(() -> {
        });
        confirmDialogUtil.setOnEnsureListener(() -> {
            // The cancel request carries the record id as "recordId" and the user's reason as
            // "remark".
            Map<String, Object> map = new HashMap<>();
            map.put("recordId", info.getRecordId());
            map.put("remark", reason);
            controller.cancelApply(map, responseCallback);
        });
        confirmDialogUtil.show();
    };

    ApplyGeneralAdapter.OnWorkFlowPreviewListener onWorkFlowPreviewListener = info -> {
        // The flow record screen is keyed by the application's execution id, not its record id.
        Intent intent = new Intent(mContext, FlowRecordActivity.class);
        intent.putExtra(FlowRecordActivity.IntentKey_ExecutionId, info.getExecutionId());
        startActivity(intent);
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller must exist before any request; the base class starts the first refresh
        // later, in onViewCreated.
        controller = new ApplyController(getActivity());
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ApplyGeneralAdapter<>(getContext(), showArr, null);
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnDeletedClickListener(onDeletedListener);
        adapter.setOnCommitListener(onCommitListener);
        adapter.setOnCancelledListener(onCancelledListener);
        adapter.setOnWorkFlowPreviewListener(onWorkFlowPreviewListener);
    }

    @Override
    protected void setRecyclerViewAdapter() {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshResponse() {
        // Row 0 asks for the first page. paramsMap is still null if no condition has been set.
        controller.QueryApplyPageableUnderCondition(paramsMap, 0, httpCallback);
    }

    @Override
    public void loadMoreResponse() {
        // Without a previous response there is no next start row, so loading falls back to a full
        // refresh.
        if (currentResponse != null)
            controller.QueryApplyPageableUnderCondition(paramsMap, currentResponse.getNextStartRow(), httpCallback);
        else
            refreshResponse();
    }

    @Override
    public void onRequestSuccess(ApplyInfo[] result) {
        // Receives every row loaded so far, across all pages, not only the newest page.
        adapter.setList(result);
    }

    @Override
    public void onRequestError() {
        // Reached when a refresh fails, or a load-more fails with nothing loaded; it empties the
        // list.
        adapter.setList(null);
    }
}
