/*
 * Lets the user pick approvers for one task of a WorkFlow passed in the intent, and returns the
 * edited WorkFlow as the activity result. The top list shows candidate users. On open, refresh and
 * pull-up it pages through the history query, and while the search box has text it shows search
 * results instead; both kinds of reply reach ApproverAdapter through procdeuserCallback. The lower
 * list, ApproverSelectedAdapter, shares selectedProcdeUsers with the activity, which is seeded
 * from the task's current approvers, and its add and remove buttons move users between the two
 * lists. loadingMore decides whether a reply appends a page or replaces the list, and searching
 * decides whether history replies are dropped.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Apply.ApplyController;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Task.Task;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Approver;
import com.zenvitra.gwc.Web.Bean.WorkFlow.ProcdefUser;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Response_procdeuser;
import com.zenvitra.gwc.Web.Bean.WorkFlow.WorkFlow;
import com.zenvitra.gwc.Web.Http.IHttpCallback;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApproverActivity extends BasicActivity implements SHSwipeRefreshLayout.SHSOnRefreshListener {

    //--------------------------bind view----------------------------------

    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_button)
    Button searchButton;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.swipeRefreshLayout)
    SHSwipeRefreshLayout refreshLayout;
    public TextView tvFooterView;


    /**
     * Index into workFlow.getList() of the task being edited. It stays -1 when no intent was read,
     * and the confirm button then does nothing.
     */
    int currentTaskIndex = -1;
    String key;
    String def_key;
    /**
     * Search query for QueryProcdefUser: flowKey, taskDefKey and flag "2" come from initIntent,
     * applyUserId is added by each history query, and userName is set by the search box or the
     * search button.
     */
    Map<String, Object> paramsMap;
    ApplyController controller;
    /**
     * Shared sink for search and history replies. It stores the page and the whole response, whose
     * next start row onLoading reads, then posts the update to the UI thread; a null list becomes
     * an empty one before it reaches addAll. On failure or error only loadingMore is reset, so the
     * next reply replaces the list.
     */
    IHttpCallback<Response_procdeuser> procdeuserCallback = new IHttpCallback<Response_procdeuser>() {
        @Override
        public void OnSuccess(Response_procdeuser response) {
            procdefUsers = response.getList();
            currentResponse = response;
            List<ProcdefUser> users = procdefUsers != null ? procdefUsers : new ArrayList<>();
            runOnUiThread(()->adapterAll.setProcdefUsers(users));
        }

        @Override
        public void OnFailure(Exception e) {
            loadingMore = false;
        }

        @Override
        public void OnError(Response_procdeuser response) {
            loadingMore = false;
        }
    };
    /** 历史审批人的回复，搜索着的时候不显示（先发的历史查询可能后到） */
    IHttpCallback<Response_procdeuser> histroyCallback = new IHttpCallback<Response_procdeuser>() {
        @Override
        public void OnSuccess(Response_procdeuser response) {
            if (!searching)
                procdeuserCallback.OnSuccess(response);
        }

        @Override
        public void OnFailure(Exception e) {
            procdeuserCallback.OnFailure(e);
        }

        @Override
        public void OnError(Response_procdeuser response) {
            procdeuserCallback.OnError(response);
        }
    };
    /**
     * True while the trimmed search text is non-empty; histroyCallback reads it to drop history
     * replies during a search.
     */
    volatile boolean searching;
    List<ProcdefUser> procdefUsers;
    Response_procdeuser currentResponse;
    /**
     * The same list object is given to adapterSelected, so its removals and ApproverAdapter's adds
     * are exactly what getSelectedApprovers and SelectedOptionsContains see.
     */
    List<ProcdefUser> selectedProcdeUsers;
    ApproverAdapter adapterAll;
    ApproverSelectedAdapter adapterSelected;
    WorkFlow workFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approver_choose);
        ButterKnife.bind(this);
        controller = new ApplyController(this);
        initIntent();
        initView();
    }


    /**
     * Reads the task index (0 when the extra is absent) and the WorkFlow, copies that task's flow
     * key and task definition key into paramsMap, and requests the first history page from row 0.
     */
    private void initIntent() {
        Intent intent = getIntent();
        paramsMap = new HashMap<>();
        if (intent != null) {
            currentTaskIndex = intent.getIntExtra("TaskIndex", 0);
            workFlow = (WorkFlow) intent.getSerializableExtra("WorkFlow");
            key = workFlow.getList()[currentTaskIndex].getFlowKey();
            def_key = workFlow.getList()[currentTaskIndex].getTaskDefKey();
            paramsMap.put("flowKey", key);
            paramsMap.put("taskDefKey", def_key);
            paramsMap.put("flag", "2");
            queryHistroyProcdefUser(key, def_key,0);
        }
    }

    private void initView() {
        // Footer label, inflated on its own and handed to the refresh layout;
        // onLoadmorePullStateChange writes its text.
        tvFooterView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.refresh_view,null).findViewById(R.id.title);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView2.setLayoutManager(layoutManager2);
        adapterAll = new ApproverAdapter(this, new ArrayList<>());
        recyclerView1.setAdapter(adapterAll);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setFooterView(tvFooterView);

        // Must run after initIntent, because it reads workFlow and currentTaskIndex to seed the
        // selected list.
        selectedProcdeUsers = getSelectedProcdeUsers();
        adapterSelected = new ApproverSelectedAdapter(this, selectedProcdeUsers);
        recyclerView2.setAdapter(adapterSelected);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit reruns a query. Non-empty text disables pull refresh and load more
                // and searches by userName, replacing the list; cleared text re-enables both and
                // reloads history from row 0.
                String text = s.toString().trim();
                searching = !TextUtils.isEmpty(text);
                if (!TextUtils.isEmpty(text)) {
                    refreshLayout.setRefreshEnable(false);
                    refreshLayout.setLoadmoreEnable(false);
                    paramsMap.put("userName",text);
                    loadingMore = false;
                    controller.QueryProcdefUser(paramsMap, procdeuserCallback);
                }else{
                    refreshLayout.setRefreshEnable(true);
                    refreshLayout.setLoadmoreEnable(true);
                    queryHistroyProcdefUser(key, def_key,0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Unlike the text watcher, this sends the untrimmed text, and on an empty box it searches
        // with an empty userName instead of returning to history; it leaves searching unchanged.
        searchButton.setOnClickListener(v -> {
            String text = searchEdit.getText().toString();
            if (TextUtils.isEmpty(text)) {
                paramsMap.put("userName","");
            } else {
                paramsMap.put("userName",text);
            }
            loadingMore = false;
            controller.QueryProcdefUser(paramsMap, procdeuserCallback);
        });

        backImgBtn.setOnClickListener(v->finish());
        // Writes the chosen approvers onto the task at currentTaskIndex (null when none are
        // chosen), then returns the same WorkFlow with RESULT_OK.
        confirmBtn.setOnClickListener(v -> {
            if (currentTaskIndex != -1) {
                Task task = workFlow.getList()[currentTaskIndex];
                if (task != null)
                    task.setApprovers(getSelectedApprovers());
                Intent intent = new Intent();
                intent.putExtra("WorkFlow", workFlow);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /** 查询历史审批人 */
    private void queryHistroyProcdefUser(String flowKey,String taskDefKey,int startRow) {
        // Builds a fresh history map of applyUserId, flowKey and taskDefKey. applyUserId, read
        // from the vehUserId preference with an empty default, is also put into paramsMap so later
        // searches carry it. A startRow above 0 sets loadingMore so the reply is appended: refresh
        // passes 0 and replaces the list, while pull-up passes the response's next start row and
        // appends.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        mHistroyparamsMap = new HashMap<>();
        paramsMap.put("applyUserId", preferences.getString("vehUserId", ""));
        mHistroyparamsMap.put("applyUserId", preferences.getString("vehUserId", ""));
        mHistroyparamsMap.put("flowKey",flowKey);
        mHistroyparamsMap.put("taskDefKey",taskDefKey);
        loadingMore = startRow > 0;
        controller.QueryHistroyProcdefUser(mHistroyparamsMap,startRow, histroyCallback);
    }

    HashMap<String, Object> mHistroyparamsMap;
    volatile boolean loadingMore;
    /**
     * Copies each selected ProcdefUser, in order, into a new Approver, so two selected users give
     * a two-element array; an empty or null list gives null.
     */
    private Approver[] getSelectedApprovers() {
        if (selectedProcdeUsers == null || selectedProcdeUsers.size() < 1)
            return null;
        Approver[] approvers = new Approver[selectedProcdeUsers.size()];
        for (int i = 0; i < selectedProcdeUsers.size(); i++) {
            Approver approver = new Approver();
            ProcdefUser user = selectedProcdeUsers.get(i);
            approver.setAppUserId(user.getAppUserId());
            approver.setUserName(user.getUserName());
            approver.setAppSysDetDesc(user.getAppSysDeptDesc());
            approver.setSysDeptDesc(user.getSysDeptDesc());
            approvers[i] = approver;
        }
        return approvers;
    }

    /**
     * Reverse of getSelectedApprovers: turns each approver already on the task into a ProcdefUser
     * tagged with the workflow's flow key and flow name, taking AppSysDeptDesc from the approver's
     * sysDeptDesc. The result is empty when the index is -1 or past the end of the task array.
     */
    private List<ProcdefUser> getSelectedProcdeUsers() {
        List<ProcdefUser> selected = new ArrayList<>();
        Approver[] approvers;
        if (workFlow != null && currentTaskIndex != -1 &&
                workFlow.getList() != null && workFlow.getList().length > currentTaskIndex) {
            Task task = workFlow.getList()[currentTaskIndex];
            approvers = task.getApprovers();
            if (approvers != null) {
                for (Approver approver : approvers) {
                    ProcdefUser user = new ProcdefUser();
                    user.setAppUserId(approver.getAppUserId());
                    user.setUserName(approver.getUserName());
                    user.setFlowKey(workFlow.getFlowKey());
                    user.setFlowName(workFlow.getFlowName());
                    user.setAppSysDeptDesc(approver.getSysDeptDesc());
                    selected.add(user);
                }
            }
        }

        return selected;
    }

    @Override
    public void onRefresh() {
        // Ends the spinner at once and reloads history from row 0 with loadingMore false, so the
        // reply replaces the list.
        refreshLayout.finishRefresh();
        queryHistroyProcdefUser(key,def_key,0);
    }

    @Override
    public void onLoading() {
        refreshLayout.finishLoadmore();
        // Nothing loads until a first reply has set currentResponse.
        if(currentResponse!=null){
            queryHistroyProcdefUser(key,def_key,currentResponse.getNextStartRow());
        }
    }

    @Override
    public void onRefreshPulStateChange(float v, int pullState) {
        // Maps refresh pull states 1 to 3 to header texts; any other state leaves the text as it
        // was.
        switch(pullState){

            case 1:
                refreshLayout.setRefreshViewText("下拉刷新");
                break;
            // 释放刷新
            case 2:
                refreshLayout.setRefreshViewText("松开刷新");
                break;
            // 正在刷新
            case 3:
                refreshLayout.setRefreshViewText("正在刷新");
                break;
        }
    }

    @Override
    public void onLoadmorePullStateChange(float v, int pullState) {
        switch (pullState)
        {
            // 上拉加载
            case 1:
                tvFooterView.setText("上拉加载");
                break;
            // 松开加载
            case 2:
                tvFooterView.setText("松开加载");
                break;
            // 正在加载
            case 3:
                tvFooterView.setText("正在加载...");
                break;
        }
    }

    /**
     * Candidate list. It keeps the list object it was given and changes that list in place.
     */
    public class ApproverAdapter extends RecyclerView.Adapter<ApproverAdapter.ApproverVH> {
        Context context;
        List<ProcdefUser> procdefUsers;

        ApproverAdapter(Context context, List<ProcdefUser> procdefUsers) {
            this.context = context;
            this.procdefUsers = procdefUsers;
        }

        /**
         * Appends when loadingMore is set and otherwise replaces, then resets loadingMore so the
         * next reply replaces the list unless a new page request sets the flag again.
         */
        void setProcdefUsers(List<ProcdefUser> procdefUsers) {
            if (!loadingMore)
                this.procdefUsers.clear();
            loadingMore = false;
            this.procdefUsers.addAll(procdefUsers);
            notifyDataSetChanged();
        }

        @Override
        public ApproverVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(context).inflate(R.layout.procdeuser_item, parent, false);
            return new ApproverVH(root);
        }

        @Override
        public void onBindViewHolder(ApproverVH holder, int position) {
            ProcdefUser user = procdefUsers.get(position);
            holder.name.setText(user.getUserName());
            holder.sysDpt.setText(user.getAppSysDeptDesc());
            holder.appId.setText(user.getAppUserName());
            holder.allowSysDpt.setText(user.getAppSysDeptDesc());
            holder.btn.setText("添加");
            // The add button is hidden for users whose appUserId is already selected. Tapping it
            // adds the user and refreshes both lists, so the button disappears.
            if (SelectedOptionsContains(user)) {
                holder.btn.setVisibility(View.GONE);
            } else {
                holder.btn.setVisibility(View.VISIBLE);
            }
            holder.btn.setOnClickListener(v -> {
                selectedProcdeUsers.add(user);
                adapterSelected.notifyDataSetChanged();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return procdefUsers != null ? procdefUsers.size() : 0;
        }

        class ApproverVH extends RecyclerView.ViewHolder {
            TextView name;
            TextView sysDpt;
            TextView appId;
            TextView allowSysDpt;
            TextView btn;

            ApproverVH(View root) {
                super(root);
                name = root.findViewById(R.id.name);
                sysDpt = root.findViewById(R.id.sysDpt);
                appId = root.findViewById(R.id.appID);
                allowSysDpt = root.findViewById(R.id.allowSysDpt);
                btn = root.findViewById(R.id.btn);
            }
        }
    }

    /**
     * Chosen-approver list, backed by selectedProcdeUsers itself.
     */
    public class ApproverSelectedAdapter extends RecyclerView.Adapter<ApproverSelectedAdapter.ApproverVH> {
        Context context;
        List<ProcdefUser> procdefUsers;

        ApproverSelectedAdapter(Context context, List<ProcdefUser> procdefUsers) {
            this.context = context;
            this.procdefUsers = procdefUsers;
        }

        @Override
        public ApproverVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(context).inflate(R.layout.procdeuser_item, parent, false);
            return new ApproverVH(root);
        }

        @Override
        public void onBindViewHolder(ApproverVH holder, int position) {
            ProcdefUser user = procdefUsers.get(position);
            holder.name.setText(user.getUserName());
            holder.sysDpt.setText(user.getAppSysDeptDesc());
            holder.appId.setText(user.getAppUserName());
            holder.allowSysDpt.setText(user.getAppSysDeptDesc());
            holder.btn.setText("删除");
            // Removes the entry at the bound position and also refreshes adapterAll, so that
            // user's add button comes back in the candidate list.
            holder.btn.setOnClickListener(v -> {
                procdefUsers.remove(position);
                adapterAll.notifyDataSetChanged();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return procdefUsers != null ? procdefUsers.size() : 0;
        }

        class ApproverVH extends RecyclerView.ViewHolder {
            TextView name;
            TextView sysDpt;
            TextView appId;
            TextView allowSysDpt;
            TextView btn;

            ApproverVH(View root) {
                super(root);
                name = root.findViewById(R.id.name);
                sysDpt = root.findViewById(R.id.sysDpt);
                appId = root.findViewById(R.id.appID);
                allowSysDpt = root.findViewById(R.id.allowSysDpt);
                btn = root.findViewById(R.id.btn);
            }
        }
    }


    /**
     * Compares appUserId with equals, calling it on the selected user's id.
     */
    private boolean SelectedOptionsContains(ProcdefUser user) {
        if (selectedProcdeUsers != null) {
            for (ProcdefUser tempUser : selectedProcdeUsers)
                if (tempUser.getAppUserId().equals(user.getAppUserId()))
                    return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The controller is released before super.onDestroy runs.
        if (controller != null)
            controller.onDestory();
        super.onDestroy();
    }
}
