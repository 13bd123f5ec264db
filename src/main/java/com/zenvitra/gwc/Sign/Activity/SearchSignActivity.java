/*
 * Builds a search form for sign records: two text fields, a start and end time chosen through one
 * shared TimePickerDialog, and five groups of status checkboxes whose choices come from dictionary
 * requests made through SignController. Each dictionary response is posted to the main thread and
 * turned into one checkbox per entry, with the entry's value stored as the box's tag. Each group
 * keeps its boxes in its own list, which makes the group act as single choice. On commit,
 * getParamsMap reads every field, skips empty text and unselected groups, and passes the resulting
 * HashMap to SignSearchListActivity under the extra key "paramsMap". The clear button empties the
 * text fields and unchecks all five groups.
 */
package com.zenvitra.gwc.Sign.Activity;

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
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Sign.SignController;
import com.zenvitra.gwc.Util.LoggerUtil;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Web.Bean.Dirc.Dirc;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The back, clear, time and commit views all register this activity as their listener, so every
 * click is routed through onClick by view id.
 */
public class SearchSignActivity extends BasicActivity implements View.OnClickListener{
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.clearBtn)
    Button clearBtn;
    @BindView(R.id.assignOrderId_edit)
    EditText assignOrderIdEdit;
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
    @BindView(R.id.dissentStatus_layout)
    GridLayout dissentStatuslayout;

    /**
     * One dialog instance serves both time fields, and onClick replaces its listener on each open,
     * so the field that opened it last receives the picked time.
     */
    TimePickerDialog timePickerDialog;

    SignController searchController;

    /**
     * Inflated once per dictionary entry; it must contain a CheckBox with id checkbox, which the
     * add*ToView methods look up.
     */
    int resRadiolayout= R.layout.evaluation_radiobtn_layout;
    /**
     * One list per status group, filled in dictionary order as responses arrive; each list is both
     * the single-choice scope for uncheckBeside and the source that the matching getChecked*
     * method scans.
     */
    List<CheckBox> AssignListStatusBoxes =new ArrayList<>();
    List<CheckBox> SignStatusBoxes =new ArrayList<>();
    List<CheckBox> ExecuteStatusBoxes =new ArrayList<>();
    List<CheckBox> EvaluationStatusBoxes =new ArrayList<>();
    List<CheckBox> DissentStatusBoxes =new ArrayList<>();
    /**
     * Value the getChecked* methods return when no box in a group is checked; getParamsMap leaves
     * the matching filter out when it sees -100.
     */
    int StatusError=-100;

    private static final String TAG= SearchSignActivity.class.getCanonicalName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_search);
        // Binding must follow setContentView so the annotated views already exist in the layout
        // when they are looked up.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // The dialog and controller are created before anything uses them: the click handlers
        // dereference timePickerDialog, and the dynamicToAdd* calls below dereference
        // searchController.
        initPickTimeView();
        searchController = new SignController(this);
        backImgBtn.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);

        // Five dictionary requests start here without waiting for each other. Each response fills
        // only its own layout and list, so the order in which they return does not matter. A group
        // whose request errors or fails stays empty, and its filter is then never sent.
        dynamicToAddAssignListStatus();
        dynamicToAddSignStatus();
        dynamicToAddExecuteStatus();
        dynamicToAddEvaluationStatus();
        dynamicToAddDissentStatus();

        commit.setOnClickListener(this);
    }

    //获取数据字典，动态添加派单状态信息
    private void dynamicToAddAssignListStatus(){
        // On success the array is handed to addAssignListStatusToView through runOnUiThread. That
        // runs it on the main thread whatever thread the callback arrived on, because views may
        // only be changed there.
        searchController.getAssignListStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc response_dirc) {
                SearchSignActivity.this.runOnUiThread(()->addAssignListStatusToView(response_dirc.getList()));
            }

            @Override
            public void OnError(Response_dirc response_dirc) {

            }

            @Override
            public void OnFailure(Exception ex) {

            }
        });
    }
    //获取数据字典，动态添加签收状态信息
    private void dynamicToAddSignStatus(){
        searchController.getSignStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc response_dirc) {
                SearchSignActivity.this.runOnUiThread(()->addSignStatusToView(response_dirc.getList()));
            }

            @Override
            public void OnError(Response_dirc response_dirc) {

            }

            @Override
            public void OnFailure(Exception ex) {

            }
        });
    }
    //获取数据字典，动态添加执行状态信息
    private void dynamicToAddExecuteStatus(){
        searchController.getExecuteStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc response_dirc) {
                SearchSignActivity.this.runOnUiThread(()->addExecuteStatusToView(response_dirc.getList()));
            }

            @Override
            public void OnError(Response_dirc response_dirc) {

            }

            @Override
            public void OnFailure(Exception ex) {

            }
        });
    }
    //获取数据字典，动态添加评价状态信息
    private void dynamicToAddEvaluationStatus(){
        searchController.getEvaluationStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc response_dirc) {
                SearchSignActivity.this.runOnUiThread(()->addEvaluationStatusToView(response_dirc.getList()));
            }

            @Override
            public void OnError(Response_dirc response_dirc) {

            }

            @Override
            public void OnFailure(Exception ex) {

            }
        });
    }
    //获取数据字典，动态添加异议状态信息
    private void dynamicToAddDissentStatus(){
        searchController.getDissentStatusDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc response_dirc) {
                SearchSignActivity.this.runOnUiThread(()->addDissentStatusToView(response_dirc.getList()));
            }

            @Override
            public void OnError(Response_dirc response_dirc) {

            }

            @Override
            public void OnFailure(Exception ex) {

            }
        });
    }

    //派单状态
    private void addAssignListStatusToView(Dirc[] dircs){
        // Each entry becomes one inflated row: its CheckBox shows getItemName and carries
        // getItemValue as its tag, which getCheckedAssignListStatus later parses as an int. A null
        // array adds nothing. Inflating with a null parent means the row root's layout params are
        // not applied, so addView gives it GridLayout defaults.
        LayoutInflater inflater=LayoutInflater.from(this);
        if(dircs!=null){
            for (Dirc dirc:dircs ){
                View view=inflater.inflate(resRadiolayout,null,false);
                CheckBox checkBox=view.findViewById(R.id.checkbox);
                checkBox.setText(dirc.getItemName());
                checkBox.setTag(dirc.getItemValue());
                // Checking a box unchecks the rest of this group. The boxes being unchecked fire
                // this same listener with isChecked false, which does nothing, so there is no
                // cascade. Tapping the checked box again unchecks it and leaves the group with no
                // choice.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked){
                        uncheckBeside(AssignListStatusBoxes,checkBox);
                    }
                });
                AssignListStatusBoxes.add(checkBox);
                assignListStatusLayout.addView(view);
            }
        }
    }

    //签收状态
    private void addSignStatusToView(Dirc[] dircs){
        // Same row building as addAssignListStatusToView, feeding SignStatusBoxes and
        // signStatusLayout.
        LayoutInflater inflater=LayoutInflater.from(this);
        if(dircs!=null){
            for (Dirc dirc:dircs ) {
                View view=inflater.inflate(resRadiolayout,null,false);
                CheckBox checkBox=view.findViewById(R.id.checkbox);
                checkBox.setText(dirc.getItemName());
                checkBox.setTag(dirc.getItemValue());
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked){
                        uncheckBeside(SignStatusBoxes,checkBox);
                    }
                });
                SignStatusBoxes.add(checkBox);
                signStatusLayout.addView(view);
            }
        }
    }

    //执行状态
    private void addExecuteStatusToView(Dirc[] dircs){
        // Same row building as addAssignListStatusToView, feeding ExecuteStatusBoxes and
        // executeStatusLayout.
        LayoutInflater inflater=LayoutInflater.from(this);
        if(dircs!=null){
            for (Dirc dirc:dircs ) {
                View view=inflater.inflate(resRadiolayout,null,false);
                CheckBox checkBox=view.findViewById(R.id.checkbox);
                checkBox.setText(dirc.getItemName());
                checkBox.setTag(dirc.getItemValue());
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked){
                        uncheckBeside(ExecuteStatusBoxes,checkBox);
                    }
                });
                ExecuteStatusBoxes.add(checkBox);
                executeStatusLayout.addView(view);
            }
        }
    }

    //评价状态
    private void addEvaluationStatusToView(Dirc[] dircs){
        // Same row building as addAssignListStatusToView, feeding EvaluationStatusBoxes and
        // evaluationStatusLayout.
        LayoutInflater inflater=LayoutInflater.from(this);
        if(dircs!=null){
            for (Dirc dirc:dircs ) {
                View view=inflater.inflate(resRadiolayout,null,false);
                CheckBox checkBox=view.findViewById(R.id.checkbox);
                checkBox.setText(dirc.getItemName());
                checkBox.setTag(dirc.getItemValue());
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked){
                        uncheckBeside(EvaluationStatusBoxes,checkBox);
                    }
                });
                EvaluationStatusBoxes.add(checkBox);
                evaluationStatusLayout.addView(view);
            }
        }
    }

    //异议状态
    private void addDissentStatusToView(Dirc[] dircs){
        // Same row building as addAssignListStatusToView, feeding DissentStatusBoxes and
        // dissentStatuslayout.
        LayoutInflater inflater=LayoutInflater.from(this);
        if(dircs!=null){
            for (Dirc dirc:dircs ) {
                View view=inflater.inflate(resRadiolayout,null,false);
                CheckBox checkBox=view.findViewById(R.id.checkbox);
                checkBox.setText(dirc.getItemName());
                checkBox.setTag(dirc.getItemValue());
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked){
                        uncheckBeside(DissentStatusBoxes,checkBox);
                    }
                });
                DissentStatusBoxes.add(checkBox);
                dissentStatuslayout.addView(view);
            }
        }
    }

    /**
     * 单选
     * @param checkBox 当前选中
     */
    private void uncheckBeside(List<CheckBox> checkBoxes,CheckBox checkBox){
        // Unchecks every box in the list except the given one, compared with equals, which for
        // views means the same instance. Passing null, as clearView does, unchecks all of them
        // because no box equals null. A null list is ignored.
        if(checkBoxes!=null){
            for (CheckBox checkBox1:checkBoxes ) {
                if(!checkBox1.equals(checkBox)){
                    checkBox1.setChecked(false);
                }
            }
        }
    }


    //获取当前选中的派单状态
    private int getCheckedAssignListStatus() {
        // Returns the tag of the first checked box as an int; for example a tag of "2" gives 2.
        // The tag must be a decimal integer string, or Integer.valueOf throws
        // NumberFormatException. With no box checked, including before the dictionary has loaded,
        // StatusError is returned.
        for (CheckBox checkBox : AssignListStatusBoxes) {
            if (checkBox.isChecked()) {
                return Integer.valueOf(checkBox.getTag().toString());
            }
        }
        return StatusError;
    }

    //获取当前选中的签收状态
    private int getCheckedSignStatus() {
        // Same scan as getCheckedAssignListStatus, over SignStatusBoxes.
        for (CheckBox checkBox : SignStatusBoxes) {
            if (checkBox.isChecked()) {
                return Integer.valueOf(checkBox.getTag().toString());
            }
        }
        return StatusError;
    }

    //获取当前选中的执行状态
    private int getCheckedExecuteStatus() {
        // Same scan as getCheckedAssignListStatus, over ExecuteStatusBoxes.
        for (CheckBox checkBox : ExecuteStatusBoxes) {
            if (checkBox.isChecked()) {
                return Integer.valueOf(checkBox.getTag().toString());
            }
        }
        return StatusError;
    }

    //获取当前选中的评价状态
    private int getCheckedEvaluationStatus() {
        // Same scan as getCheckedAssignListStatus, over EvaluationStatusBoxes.
        for (CheckBox checkBox : EvaluationStatusBoxes) {
            if (checkBox.isChecked()) {
                return Integer.valueOf(checkBox.getTag().toString());
            }
        }
        return StatusError;
    }
    //获取当前选中的异议状态
    private int getCheckedDissentStatus() {
        // Same scan as getCheckedAssignListStatus, over DissentStatusBoxes.
        for (CheckBox checkBox : DissentStatusBoxes) {
            if (checkBox.isChecked()) {
                return Integer.valueOf(checkBox.getTag().toString());
            }
        }
        return StatusError;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.clearBtn:
                clearView();
                break;
            case R.id.startTime_text:
                // An existing start time seeds the dialog. If it cannot be parsed, the stack trace
                // is printed and the dialog opens with whatever time it held before.
                String startTime= startTimeText.getText().toString();
                if (!TextUtils.isEmpty(startTime)){
                    try {
                        timePickerDialog.setTime(TimeUtil.String2Date(startTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The listener is reassigned on every open because the dialog is shared with the
                // end field. The picked time is written only when TimeUtil.TimeLimit accepts it as
                // the first argument, paired with the current end text, which may be empty.
                // Otherwise the field keeps its old value.
                timePickerDialog.setOnTimeSelectedListener(time -> {
                    String time2 = TimeUtil.Date2String(time);
                    if(TimeUtil.TimeLimit(time2,endTimeText.getText().toString()))
                    startTimeText.setText(TimeUtil.Date2String(time));
                });
                timePickerDialog.show();
                break;
            case R.id.endTime_text:
                String endTime= endTimeText.getText().toString();
                if (!TextUtils.isEmpty(endTime)){
                    try {
                        timePickerDialog.setTime(TimeUtil.String2Date(endTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Mirror of the start case: the current start text goes first and the picked time
                // second, and the end field changes only if TimeUtil.TimeLimit accepts that pair.
                timePickerDialog.setOnTimeSelectedListener(time -> {
                    String time2 = TimeUtil.Date2String(time);
                    if (TimeUtil.TimeLimit(startTimeText.getText().toString(),time2))
                    endTimeText.setText(TimeUtil.Date2String(time));
                });
                timePickerDialog.show();
                break;
            case R.id.commit:
                // HashMap is Serializable and its values here are only Strings and Integers, so
                // the whole map can travel as one Intent extra; the list screen reads it back
                // under the key "paramsMap".
                HashMap<String, Object> paramsMap = getParamsMap();
                Intent intent = new Intent(this, SignSearchListActivity.class);
                intent.putExtra("paramsMap", paramsMap);
                this.startActivity(intent);
                break;
        }
    }

    /**
     * Only filled fields and selected groups become entries, so an untouched form yields an empty
     * map. Text is taken as typed, without trimming, so a field holding only spaces is still sent.
     */
    private HashMap<String,Object> getParamsMap(){
        HashMap<String, Object> map = new HashMap<>();
        String assignIdNo = assignOrderIdEdit.getText().toString();
        if(!TextUtils.isEmpty(assignIdNo))
            map.put("vehAssignId",assignIdNo);
        String applyName=applyNameEdit.getText().toString();
        if (!TextUtils.isEmpty(applyName)){
            //申请人
            map.put("applyUserName",applyName);
        }
        //派单时间
        String startTime = startTimeText.getText().toString();
        if (!TextUtils.isEmpty(startTime)){
            map.put("dispatchBeginTime",startTime);
        }
        String endTime = endTimeText.getText().toString();
        if(!TextUtils.isEmpty(endTime)){
            map.put("dispatchEndTime",endTime);
        }
        // The assign status goes in as a String under multiStatus, while the other groups go in as
        // Integer. For example, a checked box tagged "3" gives multiStatus="3", while a sign box
        // tagged "1" gives signStatus=1.
        int assignStatus = getCheckedAssignListStatus();
        LoggerUtil.Info(TAG, StringUtil.format("当前选中的派单状态码为：%d",assignStatus));
        if (assignStatus!=StatusError){
            map.put("multiStatus", StringUtil.format("%d",assignStatus));
        }
        int signStatus = getCheckedSignStatus();
        LoggerUtil.Info(TAG, StringUtil.format("当前选中的签收状态码为：%d",signStatus));
        if (signStatus!=StatusError){
            map.put("signStatus", signStatus);
        }
        int executeStatus = getCheckedExecuteStatus();
        LoggerUtil.Info(TAG, StringUtil.format("当前选中的执行状态码为：%d",executeStatus));
        if (executeStatus!=StatusError){
            map.put("executeStatus", executeStatus);
        }
        int evaluationStatus = getCheckedEvaluationStatus();
        LoggerUtil.Info(TAG, StringUtil.format("当前选中的评价状态码为：%d",evaluationStatus));
        if (evaluationStatus!=StatusError){
            map.put("evaluationStatus", evaluationStatus);
        }
        // The dissent choice is added under the key dissent without the log line the other groups
        // get.
        int dissent = getCheckedDissentStatus();
        if (dissent!=StatusError){
            map.put("dissent", dissent);
        }
        return map;
    }

    private void initPickTimeView(){
        timePickerDialog = new TimePickerDialog(this);
    }
    //清空数据
    private void clearView(){
        // setText(null) leaves an empty field, so getParamsMap then skips these entries.
        assignOrderIdEdit.setText(null);
        applyNameEdit.setText(null);
        startTimeText.setText(null);
        endTimeText.setText(null);
        // Passing null as the kept box unchecks every box in each group; the change listeners see
        // isChecked false and do nothing.
        uncheckBeside(AssignListStatusBoxes,null);
        uncheckBeside(SignStatusBoxes,null);
        uncheckBeside(ExecuteStatusBoxes,null);
        uncheckBeside(EvaluationStatusBoxes,null);
        uncheckBeside(DissentStatusBoxes,null);

    }
}
