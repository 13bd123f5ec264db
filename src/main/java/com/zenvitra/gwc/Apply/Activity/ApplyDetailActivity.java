/*
 * Shows the details of one apply record, then appends its workflow tasks once they arrive from the
 * server. onCreate binds the views and builds the detail container from the ApplyInfo passed in
 * the launching Intent. Only after that does it start the detail request, because the request
 * reads the record id from that same info object. The reply comes back through
 * applyDetailIHttpCallback, which adds a WorkFlowGroup below the detail container.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Apply.ApplyController;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.Dispatch.Activity.DispatchListActivity;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.ItemGroup.WorkFlowGroup.WorkFlowGroup;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Apply.ApplyInfo;
import com.zenvitra.gwc.Web.Bean.Apply.Response_applyDetail;
import com.zenvitra.gwc.Web.Bean.Task.Task;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

public class ApplyDetailActivity extends BasicActivity {

    @BindView(R.id.containerLayout)
    LinearLayout containerLayout;
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.dispatchBtn)
    TextView dispatchBtn;

    ApplyInfo info;
    ApplyController searchController;

    /**
     * Field keys the detail container displays, taken from the shared display configuration.
     */
    String[] showArr = OrderShowHelper.Apply_ApplyInfoDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_detail);
        ButterKnife.bind(this);
        searchController = new ApplyController(this);
        initView();
        ApplyDetailToGetTasks();
    }

    private void initView() {
        backImgBtn.setOnClickListener(view -> {
            this.finish();
        });
        // The launching Intent must carry an ApplyInfo under this key, since every later step
        // dereferences info.
        info = (ApplyInfo) getIntent().getSerializableExtra("ApplyInfo");

        GroupContainer container = new GroupContainer(this, info, showArr, true, 15, 10);
        containerLayout.addView(container.getContentView());
        // Putting the constant first keeps a null dispatch status from throwing. Only status "2"
        // shows the dispatch button, which opens DispatchListActivity for this apply id.
        if ("2".equals(info.getDispatchStatus())) {
            dispatchBtn.setVisibility(View.VISIBLE);
            dispatchBtn.setOnClickListener(view -> {
                Intent intent = new Intent(this, DispatchListActivity.class);
                intent.putExtra("applyId", info.getApplyId());
                ApplyDetailActivity.this.startActivity(intent);
            });
        } else {
            dispatchBtn.setVisibility(View.GONE);
        }

    }

    private void ApplyDetailToGetTasks() {
        searchController.QuerycarApplydetail(info.getRecordId(), applyDetailIHttpCallback);
    }


    IHttpCallback<Response_applyDetail> applyDetailIHttpCallback = new IHttpCallback<Response_applyDetail>() {

        @Override
        public void OnSuccess(Response_applyDetail result) {
            // With no flow tasks nothing is added. Otherwise the group is built and added through
            // runOnUiThread, so views are touched on the main thread whichever thread delivers the
            // callback.
            final Task[] tasks = result.getDetail().getFlowTasks();
            if (tasks != null) {
                runOnUiThread(() -> {
                    WorkFlowGroup workFlowGroup = new WorkFlowGroup(ApplyDetailActivity.this, tasks);
                    containerLayout.addView(workFlowGroup.getContentView());
                });
            }
        }

        // Error and failure replies are ignored, leaving only the detail container on screen.
        @Override
        public void OnError(Response_applyDetail result) {
        }

        @Override
        public void OnFailure(Exception exception) {
        }
    };
}
