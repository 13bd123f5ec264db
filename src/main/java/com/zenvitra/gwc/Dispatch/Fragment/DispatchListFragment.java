/*
 * Shows dispatch assignment records that match a parameter map, fetched once while the view is
 * built. setShowArr and setParamsMap must be called before onCreateView, because initView reads
 * both at that point; a later setParamsMap only takes effect when the view is built again. Every
 * callback posts its view changes to the UI thread through the activity captured in onCreate.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitra.gwc.Adapter.Dispatch_AssignDetailAdapter;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssign;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.Map;

public class DispatchListFragment extends Fragment implements IHttpCallback<Response_dispatchAssign> {
    private Dispatch_AssignDetailAdapter assignDetailAdapter;

    /**
     * Sent as the query conditions in initView; changing it afterwards sends no new request.
     */
    private Map<String, Object> paramsMap;
    private Activity activity;
    private DispatchController controller;
    private TextView nothingView;
    private String[] showArr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    public void setShowArr(String[] showArr) {
        this.showArr = showArr;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recyclerview2,container,false);

        initView(view);

        return view;
    }

    public void setParamsMap(Map<String,Object> paramsMap){
        this.paramsMap = paramsMap;
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        nothingView = view.findViewById(R.id.nothingTextView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));

        // showArr is passed to the adapter here, so it must already be set by this point.
        assignDetailAdapter = new Dispatch_AssignDetailAdapter(getActivity(),null);
        assignDetailAdapter.setShowArr(showArr);
        recyclerView.setAdapter(assignDetailAdapter);

        controller = new DispatchController(activity);
        // The adapter and empty-state view are assigned before the query is sent, so the callbacks
        // find them ready.
        controller.QueryDispatchAssignUnderCondition(paramsMap,-1,-1, this);
    }

    @Override
    public void OnSuccess(Response_dispatchAssign retValue) {
        // Hides the empty-state text whatever the returned list holds, then hands the array to the
        // adapter.
        activity.runOnUiThread(()->{
            nothingView.setVisibility(View.GONE);
            assignDetailAdapter.setDispatch_assignInfos(retValue.getList());
        });
    }

    @Override
    public void OnError(Response_dispatchAssign errorRetValue) {
        if(assignDetailAdapter != null) {
            activity.runOnUiThread(() -> {
                nothingView.setVisibility(View.VISIBLE);
                // On an error the empty-state text is shown and the list is cleared; a failure
                // only clears the list.
                assignDetailAdapter.setDispatch_assignInfos(null);
            });
        }
    }

    @Override
    public void OnFailure(Exception e) {
        if(assignDetailAdapter != null) {
            activity.runOnUiThread(() -> assignDetailAdapter.setDispatch_assignInfos(null));
        }
    }
}
