/*
 * Shows the fee lines for one vehicle assignment in a vertical list. The assignment id arrives as
 * the "vehAssignId" intent extra, is shown in signIdText and is sent as the only request parameter
 * to SignController.QueryFeeDetail. The adapter is attached empty, and its data is set when the
 * response arrives.
 */
package com.zenvitra.gwc.Sign.Activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Sign.Adapter.FeeDetailAdapter;
import com.zenvitra.gwc.Sign.SignController;
import com.zenvitra.gwc.Web.Bean.Fee.Response_FeeDetail;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class FeeDetailActivity extends BasicActivity {

    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.signId_text)
    TextView signIdText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    SignController controller;
    FeeDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_detail_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        controller = new SignController(this);
        // This can be null if the launching intent has no such extra. setText(null) then shows an
        // empty label.
        String vehAssignId = getIntent().getStringExtra("vehAssignId");
        backImgBtn.setOnClickListener(v -> {
            finish();
        });
        signIdText.setText(vehAssignId);
        Map<String, Object> params = new HashMap<>();
        // If the id is absent, the query is sent with an empty parameter map rather than a null
        // value.
        if (vehAssignId != null) {
            params.put("vehAssignId", vehAssignId);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data, so the list is blank until QueryFeeDetail succeeds. On
        // error or failure it stays blank.
        adapter = new FeeDetailAdapter(this, null);
        recyclerView.setAdapter(adapter);
        controller.QueryFeeDetail(params, new IHttpCallback<Response_FeeDetail>() {
            @Override
            public void OnSuccess(Response_FeeDetail elem) {
                // The list is posted to the UI thread because the adapter drives the RecyclerView,
                // which must be updated there.
                runOnUiThread(()->{
                    adapter.setFeeInfos(elem.getList());
                });
            }

            @Override
            public void OnError(Response_FeeDetail elem) {

            }

            @Override
            public void OnFailure(Exception ex) {

            }
        });
    }
}
