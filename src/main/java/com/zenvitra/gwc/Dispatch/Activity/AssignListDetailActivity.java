/*
 * Shows a read-only view of one dispatch order passed in the intent. initView wires the back
 * button, hides the navigation button and reads the Dispatch_AssignInfo extra. When that extra is
 * present, it builds a GroupContainer over the order with the field list
 * OrderShowHelper.Sign_AssignInfoDetail and adds its view to the container layout; without the
 * extra the page stays empty.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;

/**
 * 派遣单详情(已调度列表、归队确认列表点击派遣单进入)
 */
public class AssignListDetailActivity extends BasicActivity {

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

        //调度员查看派遣单，不需要导航
        findViewById(R.id.navBtn).setVisibility(View.GONE);

        containerLayout = findViewById(R.id.containerLayout);

        Intent intent = getIntent();
        // The key is case-sensitive, so callers must use "dispatch_assignInfo" exactly.
        info = (Dispatch_AssignInfo) intent.getSerializableExtra("dispatch_assignInfo");
        if (info != null) {
            String[] showArr = OrderShowHelper.Sign_AssignInfoDetail;
            GroupContainer<Dispatch_AssignInfo> container = new GroupContainer<>(this, info, showArr, true, 15, 10);
            // Only the container's content view is added; the GroupContainer object itself is not
            // kept.
            containerLayout.addView(container.getContentView());
        }
    }
}
