/*
 * Shows the tasks of one workflow as tappable rows and lets the user choose approvers for each
 * task. onCreateView reads the status, isEdit and workFlow arguments. Then either the rows are
 * drawn from the workflow already held, or task details are fetched by flow key and the callback
 * stores them and redraws. Tapping a row opens ApproverActivity with the task index and the whole
 * workflow, and its result is merged back into currentWorkFlow before the rows are redrawn.
 * upDataCurrentWorkFlow makes the same fetch-or-draw choice for a newly supplied workflow.
 */
package com.zenvitra.gwc.ItemGroup.WorkFlowGroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvitra.gwc.Apply.Activity.ApproverActivity;
import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Web.Bean.Task.Task;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Approver;
import com.zenvitra.gwc.Web.Bean.WorkFlow.TaskDetails;
import com.zenvitra.gwc.Web.Bean.WorkFlow.WorkFlow;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class WorkFlowEditFragment extends Fragment {
    /**
     * Passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int RequestCode_GetApprovers = 32;
    private Activity activity;
    private LinearLayout linearLayout;
    private BasicController gwcWebController;
    /**
     * Read from the arguments; the value "add" always forces a detail query.
     */
    private String status = "";
    private WorkFlow currentWorkFlow;                            //当前传递的WorkFlow
    /**
     * A value of 1 means edit mode, in which approvers already stored are reused if every task has
     * them.
     */
    private int mIsEditGo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for inflation, the controller and runOnUiThread; onCreate runs before onCreateView,
        // so it is set before initView needs it.
        activity = getActivity();
    }

    public void setCurrentWorkFlow(WorkFlow workFlow){
        this.currentWorkFlow = workFlow;
    }

    /**
     * Uses gwcWebController, so call it only after onCreateView has run initView; edit mode is
     * taken from isEditGo rather than from the arguments.
     */
    public void upDataCurrentWorkFlow(WorkFlow workFlow, int isEditGo){
        //Query detail
        this.currentWorkFlow = workFlow;
        // currentWorkFlow is replaced even when the new value is null, before returning.
        if(workFlow == null) return;
        if(status.equals("add")){
            gwcWebController.QueryWorkFlowDetail(currentWorkFlow.getFlowKey(),workFlowTask);
        }else{
            if(isEditGo == 1){
                if(isGetWorkFlowDetail(currentWorkFlow))
                    gwcWebController.QueryWorkFlowDetail(currentWorkFlow.getFlowKey(),workFlowTask);
                else{

                    updateTasksUI();
                }
            }else{
                gwcWebController.QueryWorkFlowDetail(currentWorkFlow.getFlowKey(),workFlowTask);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_linearlayout,container,false);
        Bundle b = getArguments();               //获取传递的参数
        // getArguments must be non-null; a missing status becomes an empty string, which counts as
        // not "add".
        status = b.getString("status","");
        mIsEditGo = b.getInt("isEdit",0);               //传递是否编辑
        // The workflow argument must be present, because initView reads its flow key straight
        // away.
        currentWorkFlow = (WorkFlow)b.getSerializable("workFlow");
        initView(contentView);                                  //初始化自定义控件
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case RequestCode_GetApprovers:{
                if(data!=null){
                    // The returned WorkFlow carries the edited approvers and is merged through
                    // update rather than replacing currentWorkFlow.
                    WorkFlow approverList = (WorkFlow)data.getSerializableExtra("WorkFlow");
                    currentWorkFlow.update(approverList);
                }
                // Redraws even when the picker returns no data, for example after a cancel.
                updateTasksUI();
                break;
            }default:
                break;
        }
    }

    private void initView( View contentView) {
        gwcWebController = new BasicController(activity);
        linearLayout = contentView.findViewById(R.id.linearLayout);
        // Status "add" and non-edit mode always query the server. Edit mode queries only when
        // isGetWorkFlowDetail reports missing data, and otherwise draws at once.
        if(status.equals("add")){
            gwcWebController.QueryWorkFlowDetail(currentWorkFlow.getFlowKey(),workFlowTask);
        }else{
            if(mIsEditGo == 1){
                if(isGetWorkFlowDetail(currentWorkFlow))
                    gwcWebController.QueryWorkFlowDetail(currentWorkFlow.getFlowKey(),workFlowTask);
                else{
                    updateTasksUI();
                }
            }else{
                gwcWebController.QueryWorkFlowDetail(currentWorkFlow.getFlowKey(),workFlowTask);
            }
        }
    }

    private boolean isGetWorkFlowDetail(WorkFlow workFlow){
        // True when there are no tasks, or when any task with the workflow's flow key has no
        // approvers. Example: two tasks where the second shares the key and has an empty approver
        // array give true. getList must not be null.
        if(workFlow.getList().length == 0)
            return true;
        for(Task t1 : workFlow.getList()){
            if(t1.getFlowKey().equals(workFlow.getFlowKey()) &&(t1.getApprovers() == null || t1.getApprovers().length == 0)){
                return true;
            }
        }
        return false;
    }
    private void updateTasksUI(){
        // Runs inside runOnUiThread, so a redraw can be requested from the HTTP callback as well
        // as from lifecycle methods.
        activity.runOnUiThread(()->{
            // Old rows are cleared first so that repeated redraws do not stack duplicates.
            linearLayout.removeAllViews();
            Task[] tasks = currentWorkFlow.getList();
            if(tasks == null){
                Log.i("TAG","getTaskName>>");
            }
            if(tasks != null){
                for(int i=0;i<tasks.length;i++){
                    Task task = tasks[i];
                    View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_workflow_item,null,false);
                    RelativeLayout item_layout  = itemView.findViewById(R.id.item_layout);
                    TextView taskNameText = itemView.findViewById(R.id.taskNameText);
                    TextView taskNameEdit = itemView.findViewById(R.id.taskNameEdit);
                    // The label is the task name followed by a full-width colon.
                    taskNameText.setText(StringUtil.format("%s：",task.getTaskName()));
                    if(task.getApprovers() !=null) {
                        taskNameEdit.setText(getNames(task.getApprovers()));
                    }
                    // Tapping the approver text triggers the row's click, so both open the picker.
                    taskNameEdit.setOnClickListener(v->{
                        item_layout.performClick();
                    });
                    // Copied into an effectively final local so each lambda captures its own row
                    // index.
                    int index = i;
                    item_layout.setOnClickListener(v->{
                        Intent intent = new Intent(getContext(), ApproverActivity.class);
                        intent.putExtra("TaskIndex",index);
                        // The whole workflow is sent, and the result is read back under the same
                        // "WorkFlow" key.
                        intent.putExtra("WorkFlow",currentWorkFlow);
                        startActivityForResult(intent,RequestCode_GetApprovers);
                    });
                    linearLayout.addView(itemView);
                }
            }

        });
    }
    private String getNames(Approver[] approvers){
        StringBuilder str = new StringBuilder();
        // Joins user names with commas and drops the trailing comma, so A and B give "A,B"; null
        // or empty input gives an empty string.
        if(approvers != null && approvers.length>0){
            for(Approver a : approvers){
                str.append(a.getUserName());
                str.append(",");
            }
            str = new StringBuilder(str.substring(0, str.length() - 1));
        }
        return str.toString();
    }

    private IHttpCallback<TaskDetails> workFlowTask = new IHttpCallback<TaskDetails>() {
        @Override
        public void OnSuccess(TaskDetails s) {
            // A response without tasks leaves the current workflow and rows unchanged.
            if(s.getTasks() == null)
                return;
            // Replaces the whole task list before redrawing.
            currentWorkFlow.setList(s.getTasks());
            updateTasksUI();
        }
        @Override
        public void OnError(TaskDetails e) {

        }
        @Override
        public void OnFailure(Exception ex) {

        }
    };

}
