/*
 * Shows one dispatch application. Its fields are laid out from the serialized info extra, then the
 * application detail is fetched and its workflow tasks are appended below. A dispatch button
 * appears only for dispatch status "2" and opens DispatchListActivity for that application's id.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Apply.ApplyController;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.ItemGroup.WorkFlowGroup.WorkFlowGroup;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Apply.Response_applyDetail;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_ApplyInfo;
import com.zenvitra.gwc.Web.Bean.Task.Task;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class DispatchApplyDetailActivity extends BasicActivity {

    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.dispatchBtn)
    Button dispatchBtn;
    @BindView(R.id.containerLayout)
    LinearLayout containerLayout;

    ApplyController controller;

    Dispatch_ApplyInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView so ApplyDetailToGetTasks can use it right after.
        controller = new ApplyController(this);
        setContentView(R.layout.activity_dispatch_apply_detail);
        ButterKnife.bind(this);
        initView();
        ApplyDetailToGetTasks();
    }

    private void initView() {
        backImgBtn.setOnClickListener(view -> {
            finish();
        });

        info = (Dispatch_ApplyInfo) getIntent().getSerializableExtra("dispatch_applyInfo");
        String[] showArr = OrderShowHelper.Dispatch_ApplyInfoDetail;
        GroupContainer<Dispatch_ApplyInfo> container = new GroupContainer<>(this, info, showArr, true, 15, 10);
        // Field content is added first, so the workflow group added later from the callback lands
        // beneath it.
        containerLayout.addView(container.getContentView());


        // With no info extra the button keeps its layout visibility and gets no listener.
        if (info != null) {
            if ("2".equals(info.getDispatchStatus())) {
                dispatchBtn.setVisibility(View.VISIBLE);
                dispatchBtn.setOnClickListener(view -> {
                    Intent intent = new Intent(this, DispatchListActivity.class);
                    intent.putExtra("applyId", info.getApplyId());
                    startActivity(intent);
                });
            }else{
                dispatchBtn.setVisibility(View.GONE);
            }

        }
    }

    private void ApplyDetailToGetTasks() {
        // Dereferences info directly, so the activity requires the dispatch_applyInfo extra.
        controller.QuerycarApplydetail(info.getRecordId(), applyDetailIHttpCallback);
    }

    IHttpCallback<Response_applyDetail> applyDetailIHttpCallback = new IHttpCallback<Response_applyDetail>() {
        @Override
        public void OnSuccess(Response_applyDetail entity) {
            Task[] flowTasks = entity.getDetail().getFlowTasks();
            // When the detail carries no flow tasks nothing is added; otherwise the view is built
            // and attached on the UI thread.
            if (flowTasks != null) {
                runOnUiThread(() -> {
                    WorkFlowGroup workFlowGroup = new WorkFlowGroup(DispatchApplyDetailActivity.this, flowTasks);
                    containerLayout.addView(workFlowGroup.getContentView());
                });
            }
        }

        @Override
        public void OnError(Response_applyDetail entity) {

        }

        @Override
        public void OnFailure(Exception exception) {


        }
    };
}
