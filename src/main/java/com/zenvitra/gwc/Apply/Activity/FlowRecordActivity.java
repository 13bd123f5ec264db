/*
 * Shows the trace of one workflow execution as a vertical list of steps. onCreate binds the views
 * with ButterKnife, then initView sets up an empty adapter and reads the execution id from the
 * intent. It then asks BasicController for the trace. The success callback hands the returned
 * WorkProcess array to the adapter on the UI thread, which redraws every row.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Response_workProcess;
import com.zenvitra.gwc.Web.Bean.WorkFlow.WorkProcess;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class FlowRecordActivity extends BasicActivity {

    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    BasicController controller;

    /**
     * Intent extra key that callers must set to the execution id whose trace is listed.
     */
    public static final String IntentKey_ExecutionId = "executionId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workprocess);

        // Binding must come after setContentView so the annotated fields resolve against the
        // inflated layout; initView uses them right after.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        controller = new BasicController(this);

        backImgBtn.setOnClickListener(v->{
            finish();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with a null array, which getItemCount counts as zero rows, so the
        // list draws empty until a response arrives.
        WorkProcessAdapter adapter = new WorkProcessAdapter(this,null);
        recyclerView.setAdapter(adapter);

        String executionId = getIntent().getStringExtra(IntentKey_ExecutionId);

        // A missing or empty id skips the request entirely, leaving the empty list in place.
        if(executionId==null || executionId.isEmpty())
            return;


        // Success posts its update through runOnUiThread so the adapter is touched only on the UI
        // thread; error and failure leave the list as it was.
        controller.QueryWorkflowProcessTrace(executionId, new IHttpCallback<Response_workProcess>() {
            @Override
            public void OnSuccess(Response_workProcess response_workProcess) {
                //更新列表
                runOnUiThread(()->{
                    adapter.setList(response_workProcess.getList());
                });
            }

            @Override
            public void OnError(Response_workProcess detail) {
            }

            @Override
            public void OnFailure(Exception e) {
            }
        });
    }

    /**
     * Holds the four text views of one row, looked up once when the item view is inflated and
     * reused on every rebind.
     */
    class WorkProcessVh extends RecyclerView.ViewHolder{

        TextView textNode;
        TextView  executor;
        TextView  result;
        TextView time;

        WorkProcessVh(View v){
            super(v);

            textNode = (TextView) v.findViewById(R.id.textNode);
            executor = (TextView) v.findViewById(R.id.executor);
            result = (TextView) v.findViewById(R.id.result);
            time = (TextView) v.findViewById(R.id.time);
        }
    }

    class WorkProcessAdapter extends RecyclerView.Adapter<WorkProcessVh>{
        Context context;
        WorkProcess[] list;
        WorkProcessAdapter(Context context,WorkProcess[] list){
            super();
            this.context=context;
            this.list = list;
        }

        /**
         * Replaces the whole array and redraws all rows; there is no per-item change notification.
         */
        public void setList(WorkProcess[] list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public WorkProcessVh onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the view itself; passing parent
            // still lets the item layout's size parameters apply.
            View item = LayoutInflater.from(context).inflate(R.layout.workflow_process_item, parent, false);

            return new WorkProcessVh(item);
        }

        @Override
        public void onBindViewHolder(WorkProcessVh holder, int position) {
            // Each row shows one WorkProcess: the task name, the assignee name, the result
            // description and the operate time, in that order of views.
            WorkProcess workProcess = list[position];
            holder.textNode.setText(workProcess.getTaskName());
            holder.executor.setText(workProcess.getAssigneeName());
            holder.result.setText(workProcess.getOperateResultDesc());
            holder.time.setText(workProcess.getOperateTime());
        }

        @Override
        public int getItemCount() {
            // A null array yields zero rows, so binding is never called before setList supplies
            // data.
            return list==null?0:list.length;
        }
    }
}
