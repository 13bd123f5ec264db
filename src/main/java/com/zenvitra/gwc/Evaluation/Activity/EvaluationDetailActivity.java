/*
 * Shows the evaluation details of one dispatch assignment as a read-only page. onCreate sets the
 * shared assign-detail layout and then calls initView. initView makes the back button finish the
 * page and hides the navigation button. It then reads the Dispatch_AssignInfo passed in the
 * intent, builds a GroupContainer from it and the label list below, and adds that container's view
 * to the page.
 */
package com.zenvitra.gwc.Evaluation.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;

/**
 * 评价详情(我的用车、我的评价点击详情进入)
 */
public class EvaluationDetailActivity extends BasicActivity {

    /**
     * 评价详情显示的字段(Dispatch_AssignInfo上@FieldName的key)
     */
    private static final String[] Evaluation_AssignInfoDetail = new String[]{
            "派遣单编号", "申请单编号", "派遣单状态", "执行状态",
            "评价状态", "评价等级", "到达乘车地点评价", "乘车环境评价", "服务态度评价", "驾驶技能评价",
            "司机是否系安全带", "评价内容",
            "用车人", "用车人电话", "用车人单位",
            "车牌号码", "驾驶员", "驾驶员电话",
            "预计用车时间", "预计结束时间", "上车地点", "目的地",
            "出发时间", "行程开始时间", "行程结束时间", "归队时间",
            "行程里程(公里）", "行程时长", "服务时长（小时）"
    };

    ImageButton backImgBtn;
    LinearLayout containerLayout;

    Dispatch_AssignInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_detail);
        initView();
    }

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v -> finish());

        //评价详情不需要导航
        findViewById(R.id.navBtn).setVisibility(View.GONE);

        containerLayout = findViewById(R.id.containerLayout);

        Intent intent = getIntent();
        // Returns null when the "dispatch_assignInfo" extra is missing, and the cast expects that
        // extra to hold a Dispatch_AssignInfo.
        info = (Dispatch_AssignInfo) intent.getSerializableExtra("dispatch_assignInfo");
        if (info != null) {
            // Only runs when an assignment was passed; otherwise the page stays empty apart from
            // its title bar and back button.
            GroupContainer<Dispatch_AssignInfo> container = new GroupContainer<>(this, info, Evaluation_AssignInfoDetail, true, 15, 10);
            containerLayout.addView(container.getContentView());
        }
    }
}
