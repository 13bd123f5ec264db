/*
 * Builds a search form for dispatch assignment records and hands the criteria to a result list
 * screen. onCreate binds the views, then initView starts four asynchronous dictionary requests
 * through DispatchController. Each successful request fills one GridLayout with checkboxes on the
 * UI thread, and a listener keeps at most one box checked per group. On commit, getParamsMap
 * gathers the non-empty text fields and the checked value of each group into a HashMap. That map
 * is sent with type "assign" to the activity class named by the "searchList" extra, or to
 * DispatchSearchListActivity when that extra is missing.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dialog.TimePickerDialog;
import com.zenvitra.gwc.Dispatch.DispatchController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Web.Bean.Dirc.Dirc;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SearchDispatchAssignActivity extends BasicActivity implements View.OnClickListener {

    private static final String TAG = SearchDispatchAssignActivity.class.getCanonicalName();
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.clearBtn)
    Button clearBtn;
    @BindView(R.id.applyName_edit)
    EditText applyNameEdit;
    @BindView(R.id.startTime_text)
    TextView startTimeText;
    @BindView(R.id.endTime_text)
    TextView endTimeText;
    @BindView(R.id.assignListStatus_layout)
    GridLayout assignListStatusLayout;
    @BindView(R.id.signStatus_layout)
    GridLayout signStatusLayout;
    @BindView(R.id.executeStatus_layout)
    GridLayout executeStatusLayout;
    @BindView(R.id.evaluationStatus_layout)
    GridLayout evaluationStatusLayout;
    @BindView(R.id.commit)
    Button commit;
    @BindView(R.id.applyOrderId_edit)
    EditText applyOrderIdEdit;
    @BindView(R.id.assignOrderId_edit)
    EditText assignOrderIdEdit;
    @BindView(R.id.driver_edit)
    EditText driverEdit;

    TimePickerDialog timePickerDialog;
    /**
     * Layout inflated once per dictionary item in all four groups. It must contain a CheckBox with
     * id checkbox, because the findViewById result is used without a null check.
     */
    int resRadiolayout = R.layout.evaluation_radiobtn_layout;
    DispatchController searchController;

    /**
     * Each list holds the checkboxes created for one group, in dictionary order. uncheckBeside and
     * the getChecked methods read these lists. They only ever grow, one entry per item in each
     * successful response.
     */
    List<CheckBox> AssignListStatusBoxes = new ArrayList<>();
    List<CheckBox> SignStatusBoxes = new ArrayList<>();
    List<CheckBox> ExecuteStatusBoxes = new ArrayList<>();
    List<CheckBox> EvaluationStatusBoxes = new ArrayList<>();
    /**
     * Sentinel that the getChecked methods return when no box in a group is checked. getParamsMap
     * leaves out that group's key when it sees this value.
     */
    int StatusError = -100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatched_search);
        // Binding must happen before initView, which immediately uses the bound views and their
        // listeners.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The dialog and the controller must exist before any click or dictionary request uses
        // them, so these two steps come first.
        initPickTimeView();
        searchController = new DispatchController(this);
        backImgBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        dynamicToAddAssignListStatus();
        dynamicToAddSignStatus();
        dynamicToAddExecuteStatus();
        dynamicToAddEvaluationStatus();
        commit.setOnClickListener(this);
    }

    private void dynamicToAddAssignListStatus() {
        // The callback may arrive off the main thread, so the views are changed inside
        // runOnUiThread. On error or failure nothing happens: the group stays empty and its status
        // is never sent.
        searchController.getAssignListStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc entity) {
                SearchDispatchAssignActivity.this.runOnUiThread(() -> {
                        addAssignListStatusToView(entity.getList());
                }); }

            @Override
            public void OnError(Response_dirc entity) {

            }

            @Override
            public void OnFailure(Exception exception) {

            }
        });
    }

    private void dynamicToAddSignStatus() {
        searchController.getSignStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc entity) {
                SearchDispatchAssignActivity.this.runOnUiThread(() ->
                        addSignStatusToView(entity.getList()));
            }

            @Override
            public void OnError(Response_dirc entity) {

            }

            @Override
            public void OnFailure(Exception exception) {

            }
        });
    }

    private void dynamicToAddExecuteStatus() {
        searchController.getExecuteStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc entity) {
                SearchDispatchAssignActivity.this.runOnUiThread(() ->
                        addExecuteStatusToView(entity.getList()));
            }

            @Override
            public void OnError(Response_dirc entity) {

            }

            @Override
            public void OnFailure(Exception exception) {

            }
        });
    }

    private void dynamicToAddEvaluationStatus() {
        searchController.getEvaluationStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc entity) {
                SearchDispatchAssignActivity.this.runOnUiThread(() ->
                        addEvaluationStatusToView(entity.getList()));
            }

            @Override
            public void OnError(Response_dirc entity) {

            }

            @Override
            public void OnFailure(Exception exception) {

            }
        });
    }

    /**
     * Inflates one checkbox per dictionary item and stores the item value as its tag;
     * getCheckedAssignListStatus later parses that tag as an int. A null list adds nothing. The
     * other three add methods work the same way on their own list and layout.
     */
    private void addAssignListStatusToView(Dirc[] ls) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (ls != null) {
            for (Dirc item : ls) {
                View view = inflater.inflate(resRadiolayout, null, false);
                CheckBox checkbox = view.findViewById(R.id.checkbox);
                checkbox.setText(item.getItemName());
                checkbox.setTag(item.getItemValue());
                // Only a check triggers uncheckBeside; unchecking does nothing, so a group can end
                // with no box checked. For boxes A, B, C with A checked, checking C sets A and B
                // to false. Those calls fire A's and B's listeners with false, so they do not
                // recurse.
                checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        uncheckBeside(AssignListStatusBoxes, checkbox);
                    }
                });
                AssignListStatusBoxes.add(checkbox);
                assignListStatusLayout.addView(view);
            }
        }
    }

    private void addSignStatusToView(Dirc[] ls) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (ls != null) {
            for (Dirc item : ls) {
                View view = inflater.inflate(resRadiolayout, null, false);
                CheckBox checkbox = view.findViewById(R.id.checkbox);
                checkbox.setText(item.getItemName());
                checkbox.setTag(item.getItemValue());
                checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        uncheckBeside(SignStatusBoxes, checkbox);
                    }
                });
                SignStatusBoxes.add(checkbox);
                signStatusLayout.addView(view);
            }
        }
    }

    private void addExecuteStatusToView(Dirc[] ls) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (ls != null) {
            for (Dirc item : ls) {
                View view = inflater.inflate(resRadiolayout, null, false);
                CheckBox checkbox = view.findViewById(R.id.checkbox);
                checkbox.setText(item.getItemName());
                checkbox.setTag(item.getItemValue());
                checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        uncheckBeside(ExecuteStatusBoxes, checkbox);
                    }
                });
                ExecuteStatusBoxes.add(checkbox);
                executeStatusLayout.addView(view);
            }
        }
    }

    private void addEvaluationStatusToView(Dirc[] ls) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (ls != null) {
            for (Dirc item : ls) {
                View view = inflater.inflate(resRadiolayout, null, false);
                CheckBox checkbox = view.findViewById(R.id.checkbox);
                checkbox.setText(item.getItemName());
                checkbox.setTag(item.getItemValue());
                checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        uncheckBeside(EvaluationStatusBoxes, checkbox);
                    }
                });
                EvaluationStatusBoxes.add(checkbox);
                evaluationStatusLayout.addView(view);
            }
        }
    }

    /**
     * Sets every box in the list to unchecked except the given one. With a null argument, equals
     * is always false, so all boxes are cleared; clearView relies on this.
     */
    private void uncheckBeside(List<CheckBox> list, CheckBox checkBox) {
        if (list != null) {
            for (CheckBox item : list) {
                if( !item.equals(checkBox)){
                    item.setChecked(false);
                }
            }
        }
    }

    /**
     * Returns the tag of the first checked box as an int, or StatusError when none is checked. A
     * non-numeric item value makes Integer.valueOf throw NumberFormatException. The next three
     * methods repeat this for their own groups.
     */
    private int getCheckedAssignListStatus() {
        for (CheckBox chbx : AssignListStatusBoxes) {
            if( chbx.isChecked()) {
                Object obj = chbx.getTag();
                return Integer.valueOf(obj.toString());
            }
        }
        return StatusError;
    }

    private int getCheckedSignStatus() {
        for (CheckBox chbx : SignStatusBoxes) {
            if( chbx.isChecked()) {
                Object obj = chbx.getTag();
                return Integer.valueOf(obj.toString());
            }
        }
        return StatusError;
    }


    private int getCheckedExecuteStatus() {
        for (CheckBox chbx : ExecuteStatusBoxes) {
            if( chbx.isChecked()) {
                Object obj = chbx.getTag();
                return Integer.valueOf(obj.toString());
            }
        }
        return StatusError;
    }

    private int getCheckedEvaluationStatus() {
        for (CheckBox chbx : EvaluationStatusBoxes) {
            if( chbx.isChecked()) {
                Object obj = chbx.getTag();
                return Integer.valueOf(obj.toString());
            }
        }
        return StatusError;
    }

    @Override
    public void onClick(View v) {
        // The back, clear, commit and two time views all share this one listener.
        switch (v.getId()) {
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.clearBtn:
                clearView();
                break;
            case R.id.commit: {
                HashMap<String, Object> paramsMap = getParamsMap();
                // The caller can choose the result screen by passing a Class in the "searchList"
                // extra; otherwise DispatchSearchListActivity opens.
                Class<?> searchList = (Class<?>) getIntent().getSerializableExtra("searchList");   //结果列表，默认派遣单的
                Intent mIntent = new Intent(SearchDispatchAssignActivity.this, searchList != null ? searchList : DispatchSearchListActivity.class);
                mIntent.putExtra("type", "assign");
                // The HashMap goes into the intent as a Serializable extra, so every value it
                // holds must be serializable.
                mIntent.putExtra("paramsMap", paramsMap);
                startActivity(mIntent);
            }
            break;
            case R.id.endTime_text: {
                // Presets the picker from the field's current text when there is any. A parse
                // failure is only printed, and the picker keeps whatever time it already had.
                String str = endTimeText.getText().toString();
                if (! TextUtils.isEmpty(str)) {
                    try {
                        Date date = TimeUtil.String2Date(str);
                        timePickerDialog.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Both time fields share one dialog, so each click replaces its listener and the
                // selection goes to the field opened last. The picked time is written only when
                // TimeUtil.TimeLimit accepts the start text against the picked end; otherwise the
                // field keeps its old value.
                timePickerDialog.setOnTimeSelectedListener(dt -> {
                    String dtstr = TimeUtil.Date2String(dt);
                    if (TimeUtil.TimeLimit(startTimeText.getText().toString(), dtstr)) {
                        endTimeText.setText(TimeUtil.Date2String(dt));
                    }
                });
                timePickerDialog.show();
            }
            break;
            case R.id.startTime_text: {
                String str = startTimeText.getText().toString();
                if (! TextUtils.isEmpty(str)) {
                    try {
                        Date date = TimeUtil.String2Date(str);
                        timePickerDialog.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Mirror of the end-time case, with the picked time passed to TimeUtil.TimeLimit
                // as the start and the current end text as the end.
                timePickerDialog.setOnTimeSelectedListener(dt -> {
                    String dtstr = TimeUtil.Date2String(dt);
                    //判断是否小于结束时间
                    if (TimeUtil.TimeLimit(dtstr, endTimeText.getText().toString())) {
                        startTimeText.setText(TimeUtil.Date2String(dt));
                    }
                });
                timePickerDialog.show();
            }
            break;
        }

    }

    /**
     * Adds a key only for non-empty input, so an untouched form yields an empty map. Go by the
     * keys rather than the local names: assignOrderIdEdit feeds "vehAssignId" and applyNameEdit
     * feeds "applyUserName". Text values are sent untrimmed.
     */
    private HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        String applyOrderId = applyOrderIdEdit.getText().toString();
        if( ! TextUtils.isEmpty(applyOrderId)){
            paramsMap.put("applyId", applyOrderId);
        }
        String driverName = assignOrderIdEdit.getText().toString();
        if( ! TextUtils.isEmpty(driverName)){
            paramsMap.put("vehAssignId", driverName);
        }
        String driverInfo = driverEdit.getText().toString();
        if( ! TextUtils.isEmpty(driverInfo)){
            paramsMap.put("driverName", driverInfo);
        }
        String startDate = applyNameEdit.getText().toString();
        if (! TextUtils.isEmpty(startDate)) {
            paramsMap.put("applyUserName", startDate );
        }
        String startTime = startTimeText.getText().toString();
        if (! TextUtils.isEmpty(startTime)) {
            paramsMap.put("dispatchBeginTime", startTime );
        }
        String endTime = endTimeText.getText().toString();
        if (! TextUtils.isEmpty(endTime)) {
            paramsMap.put("dispatchEndTime", endTime );
        }

        // Each group is logged and then added only if a box is checked. For example, a checked
        // assign-status box tagged 3 puts "multiStatus" with the result of StringUtil.format on 3.
        // The other groups use String.valueOf.
        int status = getCheckedAssignListStatus();
        LoggerUtil.Info(TAG, StringUtil.format("当前选中的派遣单状态码为：%d", status));
        if (status != StatusError) {
            paramsMap.put("multiStatus", StringUtil.format("%d",status));
        }
        status = getCheckedSignStatus();
        LoggerUtil.Info(TAG, StringUtil.format("当前选中的签收状态码为：%d", status));
        if (status != StatusError) {
            paramsMap.put("signStatus", String.valueOf(status) );
        }
        status = getCheckedExecuteStatus();
        LoggerUtil.Info(TAG, StringUtil.format("当前选中的执行状态码为：%d", status));
        if (status != StatusError) {
            paramsMap.put("executeStatus", String.valueOf(status) );
        }
        status = getCheckedEvaluationStatus();
        LoggerUtil.Info(TAG, StringUtil.format("当前选中的评价状态码为：%d", status));
        if (status != StatusError) {
            paramsMap.put("evaluationStatus", String.valueOf(status) );
        }

        return paramsMap;
    }

    private void initPickTimeView() {
        timePickerDialog = new TimePickerDialog(this);
    }

    /**
     * Passing null to setText empties each field, and uncheckBeside with null clears every group.
     * The dynamically added boxes themselves stay in their layouts.
     */
    private void clearView() {
        applyNameEdit.setText(null);
        applyOrderIdEdit.setText(null);
        assignOrderIdEdit.setText(null);
        driverEdit.setText(null);
        startTimeText.setText(null);
        endTimeText.setText(null);
        uncheckBeside(AssignListStatusBoxes, null);
        uncheckBeside(SignStatusBoxes, null);
        uncheckBeside(ExecuteStatusBoxes, null);
        uncheckBeside(EvaluationStatusBoxes, null);
    }

}
