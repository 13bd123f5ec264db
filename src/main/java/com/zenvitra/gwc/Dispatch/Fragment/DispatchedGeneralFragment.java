/*
 * Paged list of dispatch assignments built on RefreshFragment, with actions to open, delete or
 * cancel each row. The adapter is built in onCreate, reading showArr at that moment, and is
 * attached when the base calls setRecyclerViewAdapter. A refresh queries from row 0; load more
 * continues from currentResponse's next start row, or falls back to a refresh when no page is held
 * yet. Delete and cancel both go through confirmDialogUtil and send their request only after the
 * user confirms. Both report to responseIHttpCallback, which shows the server message and does not
 * reload the list.
 */
package com.zenvitra.gwc.Dispatch.Fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.Dispatch.Activity.AssignListDetailActivity;
import com.zenvitra.gwc.Dispatch.Adapter.DispatchedGeneralAdapter;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class DispatchedGeneralFragment extends RefreshFragment<Dispatch_AssignInfo, Response_dispatchAssign> {
    private DispatchController controller;

    private DispatchedGeneralAdapter<Dispatch_AssignInfo> adapter;

    /**
     * Opens the detail screen with the whole record passed as the extra "dispatch_assignInfo".
     */
    private OnItemClickListener<Dispatch_AssignInfo> onItemClickListener = info -> {
        //跳轉到詳細信息界面
        Intent intent = new Intent(getActivity(), AssignListDetailActivity.class);
        intent.putExtra("dispatch_assignInfo",info);
        startActivity(intent);
    };

    private DispatchedGeneralAdapter.OnDeleteListener onDeleteListener = new DispatchedGeneralAdapter.OnDeleteListener() {
        @Override
        public void onDelete(Dispatch_AssignInfo info) {
            // Delete and cancel share one dialog; each sets its own ensure listener just before
            // show, so confirming runs the action that opened the dialog last.
            confirmDialogUtil.setMsg("是否要删除派遣单吗？");
            confirmDialogUtil.setOnEnsureListener(() -> {
                controller.DeleteDispatch(new String[]{info.getRecordId()},responseIHttpCallback);
            });
            confirmDialogUtil.show();
        }
    };

    private DispatchedGeneralAdapter.OnCancelListener onCancelListener = new DispatchedGeneralAdapter.OnCancelListener() {
        @Override
        public void onCancel(String remark, Dispatch_AssignInfo info) {
            confirmDialogUtil.setMsg("是否要取消派遣单吗？");
            confirmDialogUtil.setOnEnsureListener(() -> {
                Map<String, Object> map = new HashMap<>();
                // The cancel request carries the record ID and the remark the adapter passed in.
                map.put("recordId", info.getRecordId());
                map.put("remark", remark);
                controller.AssignCancel(map,responseIHttpCallback);
            });
            confirmDialogUtil.show();
        }
    };

    //删除或取消派遣单的IHttpCallback
    private IHttpCallback<Response> responseIHttpCallback = new IHttpCallback<Response>() {
        @Override
        public void OnSuccess(Response retValue) {
            // Shows the server message only; the list is not refreshed here, so a deleted or
            // cancelled row stays until the next refresh.
            ToastUtil.TOAST(retValue.getRetMsg());
        }

        @Override
        public void OnError(Response errorRetValue) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new DispatchController(getActivity());
        // Built in onCreate, before the base asks for it through setRecyclerViewAdapter, so the
        // adapter and its three listeners are ready when attached.
        initAdapter();
    }

    private void initAdapter(){
        adapter = new DispatchedGeneralAdapter<>(getContext(),showArr,null);
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnDeleteListener(onDeleteListener);
        adapter.setOnCancelListener(onCancelListener);
    }

    @Override
    protected void setRecyclerViewAdapter() {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshResponse() {
        // Starting at row 0 makes this reply the first page.
        controller.QueryDispatchAssignUnderCondition(paramsMap,0,httpCallback);
    }

    @Override
    public void loadMoreResponse() {
        // A null currentResponse means no page has been loaded yet, so loading more starts from
        // the beginning.
        if(currentResponse != null) {
            controller.QueryDispatchAssignUnderCondition(paramsMap, currentResponse.getNextStartRow(), httpCallback);
        }
        else{
            refreshResponse();
        }
    }

    @Override
    public void onRequestSuccess(Dispatch_AssignInfo[] values) {
        // Receives the rows the base has gathered from the reply.
        adapter.setList(values);
    }

    @Override
    public void onRequestError() {
        // On an error the list is emptied.
        adapter.setList(null);
    }


}
