/*
 * Abstract base for dispatch lists made of a swipe refresh layout, a vertical RecyclerView and an
 * empty-state text. onCreate captures the activity and creates the controller, so both exist
 * before any view work starts. onCreateView runs initView and then afterInitView. setParamsMap
 * stores the query map and tells the subclass to reload only when the map is non-null.
 */
package com.zenvitra.gwc.Dispatch.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Basic.Order.OrderFragment;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.Map;

//调度界面的基类
public abstract class DispatchBasicFragment extends OrderFragment implements SHSwipeRefreshLayout.SHSOnRefreshListener {
    public RecyclerView recyclerView;
    SHSwipeRefreshLayout refreshLayout;
    TextView nothingTextView;

    protected DispatchController controller;

    protected Activity mContext;

    protected Map<String,Object> paramsMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        controller = new DispatchController(mContext);
    }

    //当改变HashMap时必须同时刷新请求
    public void setParamsMap(Map<String,Object> paramsMap){
        // A null map is still stored, but no reload is triggered.
        this.paramsMap = paramsMap;
        if(paramsMap != null) {
            OnParamsMapChanged();
        }
    }

    protected abstract void OnParamsMapChanged();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shswiperefreshlayout,container,false);
        initView(view);
        afterInitView();
        return view;
    }

    private void initView(View view){
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // Runs before refreshLayout and nothingTextView are looked up, so an initAdapter override
        // must not touch either of them; afterInitView is where they are available.
        initAdapter();

        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        nothingTextView = view.findViewById(R.id.nothingTextView);
    }

    protected abstract void afterInitView();

    protected abstract void initAdapter();

}
