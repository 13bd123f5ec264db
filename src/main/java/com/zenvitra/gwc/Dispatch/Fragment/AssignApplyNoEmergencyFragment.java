/*
 * Read-only view of an existing non-emergency application: it lists the Dispatch_ApplyInfo fields
 * under fixed titles, then loads the application detail and appends its workflow tasks below.
 * setInfo must be called before the view is created, because both initView and the detail query
 * read info.
 */
package com.zenvitra.gwc.Dispatch.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvitra.gwc.Apply.ApplyController;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.ItemGroup.WorkFlowGroup.WorkFlowGroup;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Apply.Response_applyDetail;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_ApplyInfo;
import com.zenvitra.gwc.Web.Bean.Task.Task;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class AssignApplyNoEmergencyFragment extends Fragment {
    private LinearLayout linearLayout;
    private Dispatch_ApplyInfo info;
    private ApplyController searchController;

    public void setInfo(Dispatch_ApplyInfo info) {
        this.info = info;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        searchController=new ApplyController(getActivity());
        View view=inflater.inflate(R.layout.layout_linearlayout,container,false);
        initView(view);
        ApplyDetailToGetTasks();
        return view;
    }

    private void initView(View view) {
        linearLayout=view.findViewById(R.id.linearLayout);

        // Labels handed to GroupContainer together with info to build the field list.
        String[] titles = new String[]{"申请单编号","申请人","申请人单位","申请人电话","申请时间","申请人职务","用车人数","用车事由","服务类型",
                "车辆类型（计费）","车辆品牌（计费）","预计用车时间","预计结束时间","上车地点","目的地","申请备注","审批意见"};
        GroupContainer container=new GroupContainer<>(getContext(),info,titles,true,15,10);
        linearLayout.addView(container.getContentView());
    }

    private void ApplyDetailToGetTasks() {
        // Uses the record id of the info from setInfo; the response is handled by
        // applyDetailIHttpCallback.
        searchController.QuerycarApplydetail(info.getRecordId(),applyDetailIHttpCallback);
    }

    /**
     * Appends a WorkFlowGroup below the info container on the UI thread when the detail has flow
     * tasks; with null tasks or a detached fragment nothing is added.
     */
    private IHttpCallback<Response_applyDetail> applyDetailIHttpCallback=new IHttpCallback<Response_applyDetail>() {
        @Override
        public void OnSuccess(Response_applyDetail object) {
            Task[] tasks=object.getDetail().getFlowTasks();
            if (tasks!=null){
                if (getActivity()!=null){
                    getActivity().runOnUiThread(()->{
                        WorkFlowGroup container=new WorkFlowGroup(getActivity(),tasks);
                        linearLayout.addView(container.getContentView());
                    });
                }
            }
        }

        @Override
        public void OnError(Response_applyDetail object) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };
}
