/*
 * Shows alarm records page by page in a refreshable list and opens a detail screen for a tapped
 * record. A refresh queries from row 0, load-more continues from the last response's next start
 * row, and the returned array, or null on error, is passed to the adapter.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.zenvitra.gwc.Basic.Refresh.RefreshFragment;
import com.zenvitra.gwc.VideoMonitor.Activity.AlarmDetailActivity;
import com.zenvitra.gwc.VideoMonitor.VideoMonitorController;
import com.zenvitra.gwc.VideoMonitor.adapter.AlarmGeneralAdapter;
import com.zenvitra.gwc.Web.Bean.Alarm.AlarmInfo;
import com.zenvitra.gwc.Web.Bean.Alarm.Response_alarm;

/**
 * 说明: 报警管理 界面
 */

public class AlarmGeneralFragment extends RefreshFragment<AlarmInfo,Response_alarm>{

    private AlarmGeneralAdapter<AlarmInfo> adapter;
    private VideoMonitorController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the hosting activity, which is available once onCreate runs.
        controller=new VideoMonitorController(getActivity());
        initAdapter();
    }

    private void initAdapter() {
        // The adapter starts with no list; rows arrive later through setList.
        adapter = new AlarmGeneralAdapter<>(getContext(),null);
        adapter.setOnItemClickListener(info -> {
            Intent intent_detail=new Intent(getContext(), AlarmDetailActivity.class);
            // The tapped record is sent under the key "info", which the detail screen reads back.
            intent_detail.putExtra("info",info);
            startActivity(intent_detail);
        });
    }

    @Override
    protected void setRecyclerViewAdapter() {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshResponse() {
        controller.queryAlarmPageable(paramsMap, 0,httpCallback);
    }

    @Override
    public void loadMoreResponse() {
        // With no earlier response there is no next start row, so this falls back to a refresh
        // from row 0.
        if (currentResponse != null)
            controller.queryAlarmPageable(paramsMap, currentResponse.getNextStartRow(),httpCallback);
        else
            refreshResponse();
    }

    @Override
    public void onRequestSuccess(AlarmInfo[] t) {
            adapter.setList(t);
    }

    @Override
    public void onRequestError() {
        // A failed request clears the list by passing null.
        adapter.setList(null);
    }
}
