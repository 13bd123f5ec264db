/*
 * Shows the detail of one dispatch assignment and lets the user submit a back-track note for it.
 * On creation it reads the Dispatch_AssignInfo passed under the Dispatch_AssignIfo extra and asks
 * SignController for that record's detail. The detail callback adds a GroupContainer view,
 * labelled by OrderShowHelper.Sign_AssignInfoDetail, to basicInfoLayout. The confirm button sends
 * the typed note and the record id through SignController.BackTrack. On success the server's
 * message is toasted and the screen closes.
 */
package com.zenvitra.gwc.Sign.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.Order.OrderShowHelper;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Sign.SignController;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssignDetail;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

public class BackTrackActivity extends BasicActivity {

    /**
     * Intent extra key for the incoming assignment. SignGeneralFragment puts the assignment under
     * the same literal "Dispatch_AssignIfo", so the two strings must stay equal.
     */
    public static final String Dispatch_AssignIfo = "Dispatch_AssignIfo";
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.basicInfoLayout)
    LinearLayout basicInfoLayout;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.noteEdit)
    EditText noteEdit;

    Dispatch_AssignInfo dispatch_assignInfo;
    SignController controller;


    /**
     * Callback for the submit request. On success it shows the server's retMsg and finishes the
     * activity. Error and failure do nothing, so the screen stays open and the note is kept.
     */
    IHttpCallback<Response> responseIHttpCallback = new IHttpCallback<Response>() {
        @Override
        public void OnSuccess(Response elem) {
            ToastUtil.TOAST(elem.getRetMsg());
            finish();
        }

        @Override
        public void OnError(Response elem) {

        }

        @Override
        public void OnFailure(Exception ex) {

        }
    };
    /**
     * Callback for the detail request. The view work is posted with runOnUiThread because views
     * may only be changed on the UI thread.
     */
    IHttpCallback<Response_dispatchAssignDetail> responseDispatchAssignDetailIHttpCallback = new IHttpCallback<Response_dispatchAssignDetail>() {
        @Override
        public void OnSuccess(Response_dispatchAssignDetail elem) {
            runOnUiThread(() -> {
                String[] nameArr = OrderShowHelper.Sign_AssignInfoDetail;
                GroupContainer groupContainer = new GroupContainer<>(BackTrackActivity.this,
                        elem.getDetail(), nameArr);
                basicInfoLayout.addView(groupContainer.getContentView());
            });
        }

        @Override
        public void OnError(Response_dispatchAssignDetail elem) {

        }

        @Override
        public void OnFailure(Exception ex) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created before initView, because initView starts the detail request
        // through it.
        controller = new SignController(this);
        setContentView(R.layout.activity_backtrack);
        // Binding must come after setContentView, since it looks the fields up in the inflated
        // layout. initView then uses those bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key matches what SignGeneralFragment's back listener puts into the intent.
            dispatch_assignInfo = (Dispatch_AssignInfo) intent.getSerializableExtra(Dispatch_AssignIfo);
            controller.GetBackTrackDetail(dispatch_assignInfo.getRecordId(), responseDispatchAssignDetailIHttpCallback);
        }
        backImgBtn.setOnClickListener(v -> {
            finish();
        });

        confirmBtn.setOnClickListener(v -> {
            // dissentNote is always sent, as an empty string if nothing was typed. recordId is
            // added only when an assignment was received.
            Map<String, Object> params = new HashMap<>();
            params.put("dissentNote", noteEdit.getText().toString());
            if (dispatch_assignInfo != null) {
                params.put("recordId", dispatch_assignInfo.getRecordId());
            }
            controller.BackTrack(params, responseIHttpCallback);

        });
    }
}
