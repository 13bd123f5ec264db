/*
 * Lists dispatch orders awaiting return confirmation on a refreshable page and handles their row
 * actions. onCreate makes the controller and the adapter. refreshResponse and loadMoreResponse ask
 * the controller for orders, and results come back through onRequestSuccess or onRequestError,
 * which replace or clear the adapter's array. A row tap opens the detail screen, and the confirm
 * button opens ConfirmBackTrackActivity after a confirmation dialog. The switch button flips the
 * order's return mode between "1" and "2" through the controller. One dialog object serves both
 * actions, so each handler resets its message and ensure callback before showing it.
 */
package com.zenvitra.gwc.ConfirmBack.Fragment;

import android.content.Intent;
import android.os.Bundle;

import com.zenvitra.gwc.Adapter.Interface.OnItemClickListener;
import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.ConfirmBack.Activity.ConfirmBackTrackActivity;
import com.zenvitra.gwc.ConfirmBack.Adapter.ConfirmBackGeneralAdapter;
import com.zenvitra.gwc.ConfirmBack.ConfirmbackController;
import com.zenvitra.gwc.Dispatch.Activity.AssignListDetailActivity;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class ConfirmBackGeneralFragment extends RefreshFragment<Dispatch_AssignInfo, Response_dispatchAssign> {

    ConfirmbackController controller;
    ConfirmBackGeneralAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new ConfirmbackController(getActivity());
        initAdapter();
    }

    private void initAdapter() {
        // Starts with a null array, so the list shows no rows until the first successful query
        // calls setList.
        adapter = new ConfirmBackGeneralAdapter(getContext(), showArr, null);
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnConfirmListener(onConfirmListener);
        adapter.setOnModeSwitchListener(onModeSwitchListener);
    }


    ///////////////////////////////////////
    //      onXXXXX 监听接口集合         //
    /////////////////////////////////////
    OnItemClickListener<Dispatch_AssignInfo> onItemClickListener = new OnItemClickListener<Dispatch_AssignInfo>() {
        @Override
        public void onItemClick(Dispatch_AssignInfo info) {
            // Passes the bean to the detail screen under the lower-case key "dispatch_assignInfo".
            Intent intent = new Intent(getActivity(), AssignListDetailActivity.class);
            intent.putExtra("dispatch_assignInfo", info);
            startActivity(intent);
        }
    };

    ConfirmBackGeneralAdapter.OnConfirmListener onConfirmListener = info ->
    {
        confirmDialogUtil.setMsg("是否要确认归队？");
        // The ensure callback is replaced on every tap, so the dialog always acts on the bean of
        // the row tapped last.
        confirmDialogUtil.setOnEnsureListener(() ->
        {
            Intent intent = new Intent(getActivity(), ConfirmBackTrackActivity.class);
            intent.putExtra("Dispatch_AssignInfo", info);
            startActivity(intent);
        });
        confirmDialogUtil.show();
    };

    ConfirmBackGeneralAdapter.OnModeSwitchListener onModeSwitchListener = info ->
    {
        String msg = getHint(info);
        confirmDialogUtil.setMsg(msg);
        confirmDialogUtil.setOnEnsureListener(() ->
        {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("recordId", info.getRecordId());
            // Requests the opposite mode: "1" becomes "2" and "2" becomes "1"; any other value
            // sends only recordId.
            switch (info.getConfirmBackTrackType()) {
                case "1":
                    paramsMap.put("confirmBackTrackType", "2");
                    break;
                case "2":
                    paramsMap.put("confirmBackTrackType", "1");
                    break;
            }
            controller.ConfirmBackTrackTypeChange(paramsMap, new IHttpCallback<Response>() {
                @Override
                public void OnSuccess(final Response response) {
                    // Only success gives feedback, showing the server's message as a toast; the
                    // list is not reloaded here.
                    ToastUtil.TOAST(response.getRetMsg());
                }

                @Override
                public void OnError(final Response response) {

                }

                @Override
                public void OnFailure(Exception e) {

                }
            });
        });
        confirmDialogUtil.show();
    };


    @Override
    protected void setRecyclerViewAdapter() {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshResponse() {
        // A refresh always queries from row 0.
        controller.QueryDispatchOrderFeedback(paramsMap, 0, httpCallback);
    }

    @Override
    public void loadMoreResponse() {
        // Paging continues from the row the last response gave as next. With no response yet, it
        // falls back to a full refresh.
        if (currentResponse != null)
            controller.QueryDispatchOrderFeedback(paramsMap, currentResponse.getNextStartRow(), httpCallback);
        else
            refreshResponse();
    }

    @Override
    public void onRequestSuccess(Dispatch_AssignInfo[] arr) {
        // Replaces the adapter's array with arr exactly as received.
        adapter.setList(arr);
    }

    @Override
    public void onRequestError() {
        adapter.setList(null);
    }


    //////////////////////////////////////
    //         private方法集合         //
    ////////////////////////////////////

    private String getHint(Dispatch_AssignInfo bean) {
        // Builds the dialog text from the current mode. "1" asks about switching to manual and
        // names the automatic confirmation time, "2" asks about switching to automatic, and any
        // other value gives an empty message.
        String result = "";
        switch (bean.getConfirmBackTrackType()) {
            case "1":
                result += StringUtil.format("确定要切换成手动归队模式吗（当前系统默认将在%s进行自动归队确认）？", bean.getAutoConfirmBackTrackTime());
                break;
            case "2":
                result += "确定要切换成自动归队确认模式吗？";
                break;
        }
        return result;
    }

}
