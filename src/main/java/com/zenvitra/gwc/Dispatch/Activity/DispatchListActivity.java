/*
 * Lists the dispatch assignments for one application. The applyId extra is shown in the header
 * and, when present, becomes the only entry of the params map given to a DispatchListFragment,
 * which fills the frame together with a fixed list of display labels.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dispatch.Fragment.DispatchListFragment;
import com.zenvitra.gwc.R;

import java.util.HashMap;
import java.util.Map;

public class DispatchListActivity extends BasicActivity {

    ImageButton backImgBtn;
    TextView applyIdText;

    DispatchListFragment dispatchListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_list);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        String applyId = intent.getStringExtra("applyId");

        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(view -> {
            finish();
        });

        applyIdText = findViewById(R.id.applyId_text);
        applyIdText.setText(applyId);
        Map<String, Object> params = new HashMap<>();
        // Without an applyId the fragment gets an empty map, so no applyId filter is sent.
        if (applyId != null) {
            params.put("applyId", applyId);
        }


        dispatchListFragment = new DispatchListFragment();
        dispatchListFragment.setParamsMap(params);
        // Twelve display labels, in order, handed to the fragment through setShowArr.
        String[] showArr = new String[]{"派遣单状态", "执行状态", "用车人", "用车人单位", "用车人电话", "驾驶员", "驾驶员电话", "车牌号码", "预计用车时间", "预计结束时间", "上车地点", "目的地"};

        dispatchListFragment.setShowArr(showArr);
        // replace removes any fragment already in the frame, so a recreated activity does not
        // stack a second list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frameLayout, dispatchListFragment)
                .commit();
    }

}
