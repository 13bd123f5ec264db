/*
 * Builds a dispatch-application search from applicant name, using department, a planned time range
 * and one dispatch status. It then opens DispatchSearchListActivity with type "apply" and the
 * filters as "paramsMap". The department comes back from SysDeptActivity (request code 1) as a
 * Node. The start and end buttons share one TimePickerDialog whose listener is replaced on each
 * press, and TimeUtil.TimeLimit checks each pick against the other field before it is shown.
 * Status checkboxes load from ApplyController.getDispatchStatusDic and act as a single choice.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.annotation.SuppressLint;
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

import com.zenvitra.gwc.Apply.Activity.SysDeptActivity;
import com.zenvitra.gwc.Apply.ApplyController;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dialog.TimePickerDialog;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Web.Bean.Dirc.Dirc;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDispatchApplyActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Used here only to fetch the dispatch status dictionary.
     */
    ApplyController searchController;
    ImageButton backImgBtn;
    Button clearBtn;
    EditText userEdit;//用车人
    TextView sysDeptText;//部门
    ImageButton sysDeptImgBtn;
    TextView startTime;
    TextView endTime;
    ImageButton startTimeImgBtn;
    ImageButton endTimeImgBtn;
    /**
     * A single dialog shared by both time buttons. Each button installs its own listener just
     * before showing it.
     */
    TimePickerDialog timePickerDialog;
    GridLayout dispatchStatusGridLayout;
    Button commitBtn;

    Node sysDptNode;

    List<CheckBox> dispatchStatusBox = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatching_search);
        initView();
    }

    private void initView() {
        initPickTimeView();
        searchController = new ApplyController(SearchDispatchApplyActivity.this);

        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(this);
        clearBtn = findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(this);
        userEdit = findViewById(R.id.applyName_edit);

        sysDeptText = findViewById(R.id.carUser_sysDpt);
        sysDeptImgBtn = findViewById(R.id.userSysDpt_imgBtn);
        sysDeptImgBtn.setOnClickListener(this);

        startTimeImgBtn = findViewById(R.id.start_time);
        startTimeImgBtn.setOnClickListener(this);
        startTime = findViewById(R.id.start_time_text);
        endTime = findViewById(R.id.end_time_text);
        endTimeImgBtn = findViewById(R.id.end_time);
        endTimeImgBtn.setOnClickListener(this);

        dispatchStatusGridLayout = findViewById(R.id.dispatchStatus_layout);
        // Starts the asynchronous status request; the status boxes appear only after it succeeds.
        dynamicToAddDispatchStatus();

        commitBtn = findViewById(R.id.commit);
        commitBtn.setOnClickListener(this);

    }
    private void dynamicToAddDispatchStatus() {
        searchController.getDispatchStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc response_dirc) {
                SearchDispatchApplyActivity.this.runOnUiThread(() -> {
                    addDispatchStatusToView(response_dirc.getList());
                });
            }

            @Override
            public void OnError(Response_dirc response_dirc) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        });
    }

    private void addDispatchStatusToView(Dirc[] dirc) {
        LayoutInflater inflater = LayoutInflater.from(this);
        if (dirc != null) {
            for (Dirc item : dirc) {
                @SuppressLint("InflateParams")
                View view = inflater.inflate(R.layout.apply_status_radiobtn_layout, null, false);
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                checkBox.setText(item.getItemName());
                checkBox.setTag(item.getItemValue());
                // Reacts only when a box becomes checked. The setChecked(false) calls inside
                // uncheckBeside fire this listener with false, so they do not recurse. Checking a
                // box from code also triggers it.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if(isChecked)
                    uncheckBeside(checkBox);
                });
                dispatchStatusBox.add(checkBox);
                dispatchStatusGridLayout.addView(view);
            }
        }
    }

    /**
     * Passing null unchecks every box, because no box equals null; clearView relies on this.
     */
    private void uncheckBeside(CheckBox self) {
        if (dispatchStatusBox != null) {
            for (CheckBox status : dispatchStatusBox) {
                if (!status.equals(self)) {
                    status.setChecked(false);
                }
            }
        }
    }

    /**
     * Returns the first checked box's tag as an int, or -1 when none is checked. Tags must be
     * decimal integer text from the dictionary.
     */
    private int getCheckedDispatchStatus() {
        for (CheckBox status : dispatchStatusBox) {
            if (status.isChecked()) {
                return Integer.valueOf(status.getTag().toString());
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted for any resultCode when data is present. A missing node extra sets sysDptNode
        // to null but leaves the displayed text unchanged.
        if (requestCode == 1 && data != null) {
            sysDptNode = (Node) data.getSerializableExtra("node");
            if (sysDptNode != null) {
                sysDeptText.setText(sysDptNode.getText());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.clearBtn:
                clearView();
                break;
            case R.id.userSysDpt_imgBtn:
                Intent intent = new Intent(SearchDispatchApplyActivity.this, SysDeptActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.commit:
                commit();
                break;
            case R.id.end_time:
                // Seeds the dialog with the current end text when there is any. An unparseable
                // value is only logged, and the dialog keeps its previous time.
                String end = endTime.getText().toString();
                if (!TextUtils.isEmpty(end)) {
                    try {
                        timePickerDialog.setTime(TimeUtil.String2Date(end));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Replaces the listener installed by the start button, so the pick goes to the end
                // field. The new end is kept only if TimeUtil.TimeLimit accepts it against the
                // current start text, which may be empty.
                timePickerDialog.setOnTimeSelectedListener(date -> {
                    String endStr = TimeUtil.Date2String(date);
                    String start = startTime.getText().toString();
                    if (TimeUtil.TimeLimit(start, endStr)) {
                        endTime.setText(TimeUtil.Date2String(date));
                    }
                });
                timePickerDialog.show();
                break;
            case R.id.start_time:
                String start = startTime.getText().toString();
                if (!TextUtils.isEmpty(start)) {
                    try {
                        timePickerDialog.setTime(TimeUtil.String2Date(start));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Mirrors the end-time case: the pick becomes the start only if TimeUtil.TimeLimit
                // accepts it against the current end text.
                timePickerDialog.setOnTimeSelectedListener(date -> {
                    String startStr = TimeUtil.Date2String(date);
                    String endStr = endTime.getText().toString();
                    if (TimeUtil.TimeLimit(startStr, endStr)) {
                        startTime.setText(TimeUtil.Date2String(date));
                    }
                });
                timePickerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the result list on top of this screen, so going back from it returns here with the
     * entered filters still in place.
     */
    private void commit() {
        HashMap<String, Object> paramsMap = getParamsMap();
        Intent intent = new Intent(SearchDispatchApplyActivity.this, DispatchSearchListActivity.class);
        intent.putExtra("type", "apply");
        intent.putExtra("paramsMap", paramsMap);
        startActivity(intent);
    }

    /**
     * Keys are added only for filled inputs. The times are the raw field text written by
     * TimeUtil.Date2String, and dispatchStatus is stored as a String.
     */
    private HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        //1. 车辆使用人
        String applyPerson = userEdit.getText().toString();
        if (!TextUtils.isEmpty(applyPerson)) {
            paramsMap.put("vehUserName", applyPerson);
        }
        //2. 用车单位
        if (sysDptNode != null) {
            String sysId_deptId = sysDptNode.getId();
            // An id like "3_17" gives vehUseSysId "3" and vehUseDeptId "17". Both parts are read
            // without a length check, so the id must contain an underscore.
            String[] arr = sysId_deptId.split("_");
            paramsMap.put("vehUseSysId", arr[0]);
            paramsMap.put("vehUseDeptId", arr[1]);
        }
        //3. 开始时间
        String start = startTime.getText().toString();
        if (!TextUtils.isEmpty(start)) {
            paramsMap.put("planBeginTime", start);
        }
        //4. 结束时间
        String end = endTime.getText().toString();
        if (!TextUtils.isEmpty(end)) {
            paramsMap.put("planEndTime", end);
        }
        //5. 申请单状态
        int applyStatus = getCheckedDispatchStatus();
        if (applyStatus != -1) {
            paramsMap.put("dispatchStatus", String.valueOf(applyStatus));
        }
        return paramsMap;
    }

    private void initPickTimeView() {
        timePickerDialog = new TimePickerDialog(SearchDispatchApplyActivity.this);
    }

    /**
     * Resets every filter input and the stored node; uncheckBeside(null) clears all the status
     * boxes.
     */
    private void clearView() {
        userEdit.setText(null);
        sysDeptText.setText(null);
        sysDptNode = null;
        startTime.setText(null);
        endTime.setText(null);
        uncheckBeside(null);
    }

}
