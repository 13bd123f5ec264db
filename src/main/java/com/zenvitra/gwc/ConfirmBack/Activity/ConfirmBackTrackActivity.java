/*
 * Lets the user review and correct the recorded times of one vehicle assignment, then submit them
 * together with the driven mileage. onCreate creates the controller, inflates the layout and binds
 * the fields through ButterKnife; only then does initView read the Dispatch_AssignInfo extra. Each
 * row whose value is empty is hidden. Five time rows share one TimePickerDialog. The confirm
 * button checks the mileage, builds the request map and passes it to
 * ConfirmbackController.ConfirmBackTrack. On success, that call's callback shows the server
 * message and closes the screen.
 */
package com.zenvitra.gwc.ConfirmBack.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.ConfirmBack.ConfirmbackController;
import com.zenvitra.gwc.Dialog.TimePickerDialog;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;
import com.zenvitra.gwc.Web.Bean.Dispatch.Response_dispatchAssignDetail;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class ConfirmBackTrackActivity extends BasicActivity {

    /**
     * Intent extra key under which the caller passes the assignment to show.
     */
    public static final String DispatchAssignInfo = "Dispatch_AssignInfo";
    ConfirmbackController controller;
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.assignID_edit)
    EditText assignIDEdit;
    @BindView(R.id.taskBeginTime_text)
    TextView taskBeginTimeText;
    @BindView(R.id.waitTime_text)
    TextView waitTimeText;
    @BindView(R.id.destBeginTime_text)
    TextView destBeginTimeText;
    @BindView(R.id.disuseTime_text)
    TextView disuseTimeText;
    @BindView(R.id.cancelReason_text)
    TextView cancelReasonText;
    @BindView(R.id.destEndTime_text)
    TextView destEndTimeText;
    @BindView(R.id.backTrackTime_text)
    TextView backTrackTimeText;
    @BindView(R.id.dissentNote_text)
    TextView dissentNoteText;
    @BindView(R.id.vehDrivingKm_text)
    EditText vehDrivingKmText;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;

    @BindView(R.id.assignID_layout)
    RelativeLayout assignIDLayout;
    @BindView(R.id.taskBeginTime_layout)
    RelativeLayout taskBeginTimeLayout;
    @BindView(R.id.waitTime_layout)
    RelativeLayout waitTimeLayout;
    @BindView(R.id.destBeginTime_layout)
    RelativeLayout destBeginTimeLayout;
    @BindView(R.id.disuseTime_layout)
    RelativeLayout disuseTimeLayout;
    @BindView(R.id.cancelReason_layout)
    RelativeLayout cancelReasonLayout;
    @BindView(R.id.destEndTime_layout)
    RelativeLayout destEndTimeLayout;
    @BindView(R.id.backTrackTime_layout)
    RelativeLayout backTrackTimeLayout;
    @BindView(R.id.dissentNote_layout)
    RelativeLayout dissentNoteLayout;
    @BindView(R.id.vehDrivingKm_layout)
    RelativeLayout vehDrivingKmLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new ConfirmbackController(this);
        setContentView(R.layout.activity_confirm_back_track);

        // Must come after setContentView, because the views are looked up in the layout it
        // inflated, and initView dereferences every bound field.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        backImgBtn.setOnClickListener(view -> finish());

        Intent intent = getIntent();
        if (intent != null) {
            Dispatch_AssignInfo assignInfo = (Dispatch_AssignInfo) intent.getSerializableExtra(DispatchAssignInfo);

            // Without an assignment, the rows keep their layout defaults and the confirm button
            // gets no listener, so nothing can be submitted.
            if (assignInfo == null) {
                return;
            }

            displayView(assignIDEdit, assignIDLayout, assignInfo.getVehAssignId());
            displayView(taskBeginTimeText, taskBeginTimeLayout, assignInfo.getTaskBeginTime());
            displayView(waitTimeText, waitTimeLayout, assignInfo.getWaitTime());
            displayView(destBeginTimeText, destBeginTimeLayout, assignInfo.getDestBeginTime());
            displayView(disuseTimeText, disuseTimeLayout, assignInfo.getCancelTime());
            displayView(cancelReasonText, cancelReasonLayout, assignInfo.getCancelReason());
            displayView(destEndTimeText, destEndTimeLayout, assignInfo.getDestEndTime());
            displayView(backTrackTimeText, backTrackTimeLayout, assignInfo.getBackTrackTime());
            displayView(dissentNoteText, dissentNoteLayout, assignInfo.getDissentNote());
            displayEditTextView(vehDrivingKmText, vehDrivingKmLayout, assignInfo.getVehDrivingKm() + "");

            // One dialog instance serves all five rows. Disuse time, cancel reason and dissent
            // note get no picker and are not sent on confirm.
            TimePickerDialog timePickerDialog = new TimePickerDialog(this);
            initTimePicker(timePickerDialog, taskBeginTimeText);
            initTimePicker(timePickerDialog, waitTimeText);
            initTimePicker(timePickerDialog, destBeginTimeText);
            initTimePicker(timePickerDialog, destEndTimeText);
            initTimePicker(timePickerDialog, backTrackTimeText);

            // The map is rebuilt on every click from the rows' current text, so times changed
            // through the picker are what gets sent. The time values are the CharSequence returned
            // by getText, not converted Strings.
            confirmBtn.setOnClickListener(view -> {
                Map<String, Object> params = new HashMap<>();
                params.put("recordId", assignInfo.getRecordId());
                params.put("taskBeginTime", taskBeginTimeText.getText());
                params.put("waitTime", waitTimeText.getText());
                params.put("destBeginTime", destBeginTimeText.getText());
                params.put("destEndTime", destEndTimeText.getText());
                params.put("backTrackTime", backTrackTimeText.getText());

                //提交时判断车驾里程是否为空，为0
                if (TextUtils.isEmpty(vehDrivingKmText.getText().toString().trim())) {
                    ToastUtil.TOAST("里程不能为空");
                    return;
                }
                double vehDrivingKm;
                try {
                    // Double.valueOf ignores leading and trailing whitespace, so " 12 " parses as
                    // 12.0 even though the text is not trimmed here.
                    vehDrivingKm = Double.valueOf(vehDrivingKmText.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.TOAST("里程格式不正确");
                    return;
                }
                if (vehDrivingKm <= 0) {
                    ToastUtil.TOAST("里程不能为0,可以修改");
                    return;
                }
                // Put as a Double, not as the entered text.
                params.put("vehDrivingKm", vehDrivingKm);

                controller.ConfirmBackTrack(params, responseIHttpCallback);
            });

        }
    }


    /**
     * Result handler for the submit request. On success it shows the retMsg from the response and
     * finishes the activity; on error or failure it does nothing, so the screen stays open for
     * another try.
     */
    IHttpCallback<Response> responseIHttpCallback = new IHttpCallback<Response>() {

        @Override
        public void OnSuccess(Response data) {
            ToastUtil.TOAST(data.getRetMsg());
            finish();
        }

        @Override
        public void OnError(Response data) {
        }

        @Override
        public void OnFailure(Exception e) {
        }

    };

    IHttpCallback<Response_dispatchAssignDetail> dispatchAssignDetailIHttpCallback = new IHttpCallback<Response_dispatchAssignDetail>() {
        @Override
        public void OnSuccess(Response_dispatchAssignDetail data) {
            // The update is posted through runOnUiThread so the EditText is only touched on the
            // main thread; the mileage is rendered with one decimal place.
            ConfirmBackTrackActivity.this.runOnUiThread(() -> vehDrivingKmText.setText(StringUtil.format("%.1f", Double.valueOf(data.getDetail().getVehDrivingKm()))));
        }

        @Override
        public void OnError(Response_dispatchAssignDetail data) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };

    /**
     * Makes a tap on textView open the shared dialog. If the row already has text, it is parsed
     * with TimeUtil.String2Date and preset in the dialog. Empty text skips the preset. A parse
     * failure only prints the stack trace, and the dialog opens at whatever time it held before.
     */
    private void initTimePicker(TimePickerDialog timePickerDialog, TextView textView) {
        textView.setOnClickListener(view -> {
            String timeStr = textView.getText().toString();
            if (!TextUtils.isEmpty(timeStr)) {
                try {
                    timePickerDialog.setTime(TimeUtil.String2Date(timeStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The listener is set again on each tap because the dialog is shared; this makes the
            // picked date land in the row last tapped. That row gets the date as text from
            // TimeUtil.Date2String.
            timePickerDialog.setOnTimeSelectedListener(date -> textView.setText(TimeUtil.Date2String(date)));
            timePickerDialog.show();
        });
    }


    /**
     * Same rule as displayView, but for the editable mileage field: a null or "" value hides the
     * whole row, while a value of only whitespace still shows it.
     */
    private void displayEditTextView(EditText editText, ViewGroup viewGroup, String value) {
        if (TextUtils.isEmpty(value)) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            editText.setText(value);
        }
    }

    /**
     * Hides the row holding textView when value is null or "", so no empty label appears;
     * otherwise it makes the row visible and fills in the value.
     */
    private void displayView(TextView textView, ViewGroup viewGroup, String value) {
        if (TextUtils.isEmpty(value)) {
            viewGroup.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }


}
