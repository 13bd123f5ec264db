/*
 * onCreate reads the intent, binds the views and asks the controller for six dictionaries. Each
 * reply fills one RadioGroup with buttons whose tags hold the item values, and when editing it
 * checks the button that matches the old value. Submitting reads the checked tags back into a
 * parameter map, requires a record id and an overall grade, and sends the map to the add or edit
 * endpoint depending on the "edit" extra. On success the screen shows the server message, sets
 * RESULT_OK and closes.
 */
package com.zenvitra.gwc.Evaluation.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Evaluation.EvaluationController;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Dirc.Dirc;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.Dispatch.Dispatch_AssignInfo;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 用车评价：新增评价(我的用车)或编辑评价(我的评价)
 * 各评价项取自数据字典，单选；综合评价必选，评价内容选填
 */
public class EvaluateActivity extends BasicActivity implements View.OnClickListener {

    ImageButton backImgBtn;
    RadioGroup arriveBusRideGroup;     //到达乘车地点
    RadioGroup rideEnvironmentGroup;   //乘车环境
    RadioGroup serviceAttitudeGroup;   //服务态度
    RadioGroup drivingSkillsGroup;     //驾驶技能
    RadioGroup seatBeltGroup;          //司机是否系安全带
    RadioGroup gradeGroup;             //综合评价
    EditText remarkEdit;               //评价内容
    Button commitBtn;

    /**
     * Created before initDic, which uses it straight away.
     */
    EvaluationController controller;

    //派遣单id
    String recordId;
    //是否为编辑评价
    boolean edit;
    //编辑时原来的评价
    Dispatch_AssignInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        controller = new EvaluationController(this);
        initData();
        initView();
        initDic();
    }

    private void initData() {
        Intent intent = getIntent();
        // Needed for both add and edit; an empty or missing id blocks submission.
        recordId = intent.getStringExtra("recordId");
        edit = intent.getBooleanExtra("edit", false);
        // Only used when edit is true, where it supplies the old remark and the values to
        // preselect.
        info = (Dispatch_AssignInfo) intent.getSerializableExtra("dispatch_AssignInfo");
    }

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(this);

        arriveBusRideGroup = findViewById(R.id.arriveBusRideGroup);
        rideEnvironmentGroup = findViewById(R.id.rideEnvironmentGroup);
        serviceAttitudeGroup = findViewById(R.id.serviceAttitudeGroup);
        drivingSkillsGroup = findViewById(R.id.drivingSkillsGroup);
        seatBeltGroup = findViewById(R.id.seatBeltGroup);
        gradeGroup = findViewById(R.id.gradeGroup);

        remarkEdit = findViewById(R.id.remarkEdit);
        // For a new evaluation the remark starts empty even if info was passed.
        if (edit && info != null) {
            remarkEdit.setText(info.getEvaluationRemark());
        }

        commitBtn = findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
    }

    //加载各评价项的字典，编辑时选中原来的值
    private void initDic() {
        // Without old values, every group starts with nothing checked. The six requests are
        // independent, and each reply fills only its own group, in whatever order the replies
        // arrive.
        boolean showOld = edit && info != null;
        // Old int values become strings so they can be compared with dictionary item values in
        // addDircToGroup. For example, an old value of 3 becomes "3" and checks the item whose
        // value is "3".
        controller.getArriveBusRideDic(new DicCallback(arriveBusRideGroup,
                showOld ? String.valueOf(info.getArriveBusRide()) : null));
        controller.getRideEnvironmentDic(new DicCallback(rideEnvironmentGroup,
                showOld ? String.valueOf(info.getRideEnvironment()) : null));
        controller.getServiceAttitudeDic(new DicCallback(serviceAttitudeGroup,
                showOld ? String.valueOf(info.getServiceAttitude()) : null));
        controller.getDrivingSkillsDic(new DicCallback(drivingSkillsGroup,
                showOld ? String.valueOf(info.getDrivingSkills()) : null));
        // The seat belt value is passed as it is, with no String.valueOf, so it is compared
        // directly as a string.
        controller.getSeatBeltDic(new DicCallback(seatBeltGroup,
                showOld ? info.getWearSeatBelt() : null));
        controller.getGradeTypeDic(new DicCallback(gradeGroup,
                showOld ? String.valueOf(info.getEvaluationGrade()) : null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backImgBtn:
                finish();
                break;
            case R.id.commitBtn:
                Map<String, Object> params = getParamsMap();
                // A null map means a check failed and a toast has already been shown, so nothing
                // is sent.
                if (params == null)
                    return;
                // The same map goes to edit or to add, and edit is fixed by the intent.
                if (edit) {
                    controller.EvaluationEdit(params, responseIHttpCallback);
                } else {
                    controller.EvaluationAdd(params, responseIHttpCallback);
                }
                break;
        }
    }

    private Map<String, Object> getParamsMap() {
        // Checked first, since nothing else matters without a record id.
        if (TextUtils.isEmpty(recordId)) {
            ToastUtil.TOAST("派遣单不存在");
            return null;
        }
        String grade = getCheckedValue(gradeGroup);
        // Only the overall grade is required; the other groups are sent only when one of their
        // buttons is checked.
        if (grade == null) {
            ToastUtil.TOAST("请选择综合评价");
            return null;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("recordId", recordId);
        // Example: a checked tag "4" is sent as Integer 4, while a non-numeric tag is sent as the
        // string.
        params.put("evaluationGrade", toInt(grade));

        String arriveBusRide = getCheckedValue(arriveBusRideGroup);
        if (arriveBusRide != null)
            params.put("arriveBusRide", toInt(arriveBusRide));
        String rideEnvironment = getCheckedValue(rideEnvironmentGroup);
        if (rideEnvironment != null)
            params.put("rideEnvironment", toInt(rideEnvironment));
        String serviceAttitude = getCheckedValue(serviceAttitudeGroup);
        if (serviceAttitude != null)
            params.put("serviceAttitude", toInt(serviceAttitude));
        String drivingSkills = getCheckedValue(drivingSkillsGroup);
        if (drivingSkills != null)
            params.put("drivingSkills", toInt(drivingSkills));
        String wearSeatBelt = getCheckedValue(seatBeltGroup);
        // The seat belt value is sent as a string and does not go through toInt.
        if (wearSeatBelt != null)
            params.put("wearSeatBelt", wearSeatBelt);

        String remark = remarkEdit.getText().toString().trim();
        // The remark is trimmed, and a new evaluation leaves out an empty one.
        if (edit || !TextUtils.isEmpty(remark))   // 编辑时清空了也要提交
            params.put("evaluationRemark", remark);
        return params;
    }

    //评价等级等字段为整数，字典值不是整数时原样提交
    private Object toInt(String value) {
        try {
            // Integer.valueOf rejects empty strings, spaces and values outside the int range, and
            // those are sent as text instead.
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    //选中项的字典值，未选返回null
    private String getCheckedValue(RadioGroup group) {
        int checkedId = group.getCheckedRadioButtonId();
        // With no button checked the group reports NO_ID.
        if (checkedId == View.NO_ID)
            return null;
        View checked = group.findViewById(checkedId);
        // Buttons without a tag count as unchecked; the value tag is set in addDircToGroup.
        if (checked == null || checked.getTag() == null)
            return null;
        return checked.getTag().toString();
    }

    //把字典项加到RadioGroup，选中value对应的项
    private void addDircToGroup(RadioGroup group, Dirc[] dircs, String value) {
        // Cleared first so that a repeated dictionary reply replaces the buttons instead of adding
        // a second set.
        group.removeAllViews();
        // A null dictionary leaves the group empty, so that item cannot be chosen; for the grade
        // group this blocks submission.
        if (dircs == null)
            return;
        for (Dirc dirc : dircs) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(dirc.getItemName());
            // getCheckedValue later submits the item value from this tag, not the label.
            radioButton.setTag(dirc.getItemValue());
            group.addView(radioButton);
            // Matching uses exact string equality. If several items match, the RadioGroup keeps
            // only the last one checked.
            if (value != null && value.equals(dirc.getItemValue())) {
                radioButton.setChecked(true);
            }
        }
    }

    /**
     * 评价项字典的回调
     */
    private class DicCallback implements IHttpCallback<Response_dirc> {
        /**
         * Each callback keeps its own group and old value, so replies arriving in any order fill
         * the right group.
         */
        final RadioGroup group;
        final String value;

        DicCallback(RadioGroup group, String value) {
            this.group = group;
            this.value = value;
        }

        @Override
        public void OnSuccess(Response_dirc response_dirc) {
            // Views are changed through runOnUiThread, so this works whichever thread delivers the
            // reply.
            runOnUiThread(() -> addDircToGroup(group, response_dirc.getList(), value));
        }

        @Override
        public void OnError(Response_dirc response_dirc) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    }

    //新增、编辑评价的回调
    private IHttpCallback<Response> responseIHttpCallback = new IHttpCallback<Response>() {
        @Override
        public void OnSuccess(Response response) {
            runOnUiThread(() -> {
                ToastUtil.TOAST(response.getRetMsg());
                // RESULT_OK tells the opening screen that an evaluation was saved before this one
                // closes.
                setResult(RESULT_OK);
                finish();
            });
        }

        @Override
        public void OnError(Response response) {

        }

        @Override
        public void OnFailure(Exception e) {

        }
    };
}
