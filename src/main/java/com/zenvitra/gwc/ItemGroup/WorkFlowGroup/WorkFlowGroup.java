/*
 * Builds a read-only view that lists each task of a workflow as a label/value row, with the task
 * name as the label and its approvers' names as the value. The constructor creates every row once
 * from the given array, and no method is shown that rebuilds them.
 */
package com.zenvitra.gwc.ItemGroup.WorkFlowGroup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.DpPxUtil;
import com.zenvitra.gwc.Web.Bean.Task.Task;

public class WorkFlowGroup {
    Context context;                    //Context
    Task[] tasks;                       //Task变量
    LayoutInflater inflater;            //加载器
    View contentView;                   //内容View
    public View getContentView() {
        return contentView;
    }
    LinearLayout linearLayout;          //内容容器

    /**
     * Defaults to 15dp horizontal and 5dp vertical padding for each row.
     */
    public WorkFlowGroup(Context context, Task[] workFlow){
        this(context,workFlow,15,5);
    }

    public WorkFlowGroup(Context context, Task[] workFlow, int h_padding_dp, int v_padding_dp){
        this.context = context;
        this.tasks = workFlow;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_group_container,null,false);
        linearLayout = contentView.findViewById(R.id.basicInfoLayout);

        addTasksToView(workFlow,linearLayout,h_padding_dp,v_padding_dp);            //加载内容控件
    }

    /**
     * 在ViewGroup中添加Tasks信息
     * @param tasks
     * @param viewGroup
     * @param h_padding
     * @param v_padding
     */
    private void addTasksToView(Task[] tasks, LinearLayout viewGroup,int h_padding,int v_padding){
        // A null array produces an empty container instead of an error.
        if(tasks !=null){
            for(Task task : tasks){
                //获取Task内容
                View itemGroupView = inflater.inflate(R.layout.layout_dis_edit_itemgroup,viewGroup,false);
                // The row was inflated against viewGroup without attaching, so it keeps its XML
                // root's LinearLayout params when addView runs.
                TextView keyText = itemGroupView.findViewById(R.id.keyText);
                TextView valueText = itemGroupView.findViewById(R.id.valueText);

                //添加到Layout
                keyText.setText(task.getTaskName());
                valueText.setText(task.getApproversNames());
                // Converts the dp values with DpPxUtil for each row and applies them to all four
                // sides.
                int h_padding_px = DpPxUtil.Dp2Px(context, h_padding);
                int v_padding_px = DpPxUtil.Dp2Px(context, v_padding);
                itemGroupView.setPadding(h_padding_px,v_padding_px,h_padding_px,v_padding_px);
                viewGroup.addView(itemGroupView);
            }
        }
    }

}
