/*
 * Drives a form for creating or editing a vehicle-use application. When the intent carries an
 * ApplyInfo, the application detail is fetched first to seed the workflow's task list, and only
 * then is the view built and filled from the intent; otherwise the view is built at once in add
 * mode. initView looks up widgets, loads car-type and workflow options asynchronously into two
 * checkbox grids, and installs picker and button listeners. Picker results return through
 * onActivityResult into the fields, sysDptStrings and locationMap. Save and submit gather and
 * validate everything through getApplyConditionMap and hand the map to the controller, which
 * reports back through this activity's own callback.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.zenvitra.gwc.Apply.AddEditApplyController;
import com.zenvitra.gwc.Apply.UserChooseActivity;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Dialog.TimePickerDialog;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.ItemGroup.GroupContainer;
import com.zenvitra.gwc.ItemGroup.WorkFlowGroup.WorkFlowEditFragment;
import com.zenvitra.gwc.LocationChoose.LocationChooseActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Apply.ApplyInfo;
import com.zenvitra.gwc.Web.Bean.Apply.Response_applyDetail;
import com.zenvitra.gwc.Web.Bean.CarUser.CarUser;
import com.zenvitra.gwc.Web.Bean.Dirc.Dirc;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Bean.Login.Response_appLogin;
import com.zenvitra.gwc.Web.Bean.Response;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;
import com.zenvitra.gwc.Web.Bean.Task.Task;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Approver;
import com.zenvitra.gwc.Web.Bean.WorkFlow.Response_flow;
import com.zenvitra.gwc.Web.Bean.WorkFlow.WorkFlow;
import com.zenvitra.gwc.Web.Http.GwcBasicHttpImp;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddEditApplyActivity extends BasicActivity implements IHttpCallback<Response> {
    /**
     * Value of the "Function" intent extra that selects edit mode; any other value, including the
     * default -1, leaves the add-mode behaviour from initView in place.
     */
    public static final int Function_Edit = 16;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which picker
     * returned.
     */
    private static final int RequestCode_StartLocation = 10;
    private static final int RequestCode_EndLocation = 11;
    private static final int RequestCode_sysDept = 12;
    private static final int RequestCode_User = 13;
    AddEditApplyController controller;
    ImageButton backImgBtn;
    TextView commitView, saveView;

    TextView ApplySysDpt;

    //用车人
    EditText UserName;
    ImageButton userImgBtn;

    ImageButton DeptImgBtn;
    TextView DeptTextView;
    EditText Phone;
    EditText Num;
    EditText Reason;

    //用车类别
    GridLayout gridLayout;
    /**
     * Comma-separated host vehicle type values taken from the edited application; addCarTypeToView
     * reads it when the car-type options arrive, to pre-check the matching boxes.
     */
    String VehTypes;

    //时间
    TimePickerDialog timePickerDialog;
    TextView startTime;
    ImageButton startTimeImgBtn;
    TextView endTime;
    ImageButton endTimeImgBtn;
    /**
     * Incremented on each workflow selection and passed to the fragment's upDataCurrentWorkFlow
     * along with the current workflow.
     */
    int isEditGo = 0;

    //  需要车辆类型
    LinearLayout ll_gl_yong_che_xu_qiu;
    //流程图
    TextView tvFlowChart;
    RelativeLayout rl_flow_chart;

    //地点
    TextView startLoca;
    TextView endLoca;
    /**
     * Location fields sent with the request; getApplyConditionMap copies this map first, so the
     * later onVehAddr and destAddr puts replace the stored values with the displayed text.
     */
    Map<String, Object> locationMap = new HashMap<>();

    //备注
    EditText extra;

    ApplyInfo applyInfo;
    LinearLayout containerLayout;

    /**
     * sysDptStrings holds [sysId, deptId], split from an id of the form "sysId_deptId";
     * getApplyConditionMap reads indices 0 and 1 and refuses to build a request while it is null.
     */
    Node sysDpt;
    String[] sysDptStrings;


    /**
     * checkBoxes holds the car-type options, of which several may be checked; YongCheHeckBoxes
     * holds the workflow options, kept to a single check by uncheckBeside.
     */
    List<CheckBox> checkBoxes = new ArrayList<>();
    List<CheckBox> YongCheHeckBoxes = new ArrayList<>();

    /**
     * Shared with WorkFlowEditFragment through its arguments; its task list comes from the
     * application detail, its key, name and category from the checked workflow, and
     * getApplyConditionMap reads the approvers from its tasks.
     */
    WorkFlow mCurrentworkFlow;

    WorkFlowEditFragment workFlowEditFragment;
    /**
     * Key of the checked workflow; empty means none is selected, and getApplyConditionMap then
     * refuses to submit.
     */
    String mFlowKey = "";
    GridLayout glYongCheXuQiu;

    /**
     * Edit-mode startup: on success the task list is replaced, the fragment is attached in edit
     * mode, and then the view is built and filled; initView must run before initViewByIntent
     * because the latter writes into the widgets the former looks up. An error or failure closes
     * the screen.
     */
    IHttpCallback<Response_applyDetail> applyDetailCallBack = new IHttpCallback<Response_applyDetail>() {
        @Override
        public void OnSuccess(Response_applyDetail response) {
            AddEditApplyActivity.this.runOnUiThread(() -> {
                Task[] flowTasks = response.getDetail().getFlowTasks();
                // A null task array becomes an empty one, so the fragment and the approver loop
                // receive an empty list instead of null.
                mCurrentworkFlow.setList(flowTasks != null ? flowTasks : new Task[0]);
                updateWorkFragmentByApplyDetail();
                initView();
                initViewByIntent();
            });
        }

        @Override
        public void OnError(Response_applyDetail response_applyDetail) {
            AddEditApplyActivity.this.runOnUiThread(() -> finish());
        }

        @Override
        public void OnFailure(Exception e) {
            AddEditApplyActivity.this.runOnUiThread(() -> finish());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_add);
        // The default key "vehUseApply" stays in place until a workflow checkbox is checked and
        // overwrites it.
        mCurrentworkFlow = new WorkFlow();
        mCurrentworkFlow.setFlowKey("vehUseApply");
        controller = new AddEditApplyController(this);

        // Runs after the controller exists, because the edit path immediately queries the detail
        // through it.
        initWorkFlow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * With an ApplyInfo extra, the view is built only in applyDetailCallBack; without one,
     * initView runs directly and initViewByIntent is never called, so add mode starts with empty
     * fields.
     */
    private void initWorkFlow() {
        ApplyInfo applyInfo = (ApplyInfo) getIntent().getSerializableExtra("ApplyInfo");
        if (applyInfo != null) {
            controller.QuerycarApplydetail(applyInfo.getRecordId(), applyDetailCallBack);
        } else {
            initView();
        }

    }

    private void initViewByIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Only Function_Edit is handled; for any other value the add and save listeners installed
        // by initView remain.
        switch (intent.getIntExtra("Function", -1)) {
            case Function_Edit:
                applyInfo = (ApplyInfo) intent.getSerializableExtra("ApplyInfo");
                if (applyInfo == null) {
                    return;
                }
                {

                    ApplySysDpt.setText(applyInfo.getApplySysDeptDesc());
                    //用车人
                    UserName.setText(applyInfo.getVehUserName());
                    // The Node id is rebuilt as sysId_deptId so sysDptStrings has the same shape
                    // as a picker result; ids 5 and 42 give "5_42", then ["5","42"].
                    sysDpt = new Node();
                    sysDpt.setId(applyInfo.getVehUseSysId() + "_" + applyInfo.getVehUseDeptId());
                    sysDptStrings = sysDpt.getId().split("_");
                    DeptTextView.setText(applyInfo.getVehUseSysDeptDesc());

                    Phone.setText(applyInfo.getVehUserPhone());
                    Num.setText(StringUtil.format("%d", applyInfo.getPassengerNum()));
                    VehTypes = applyInfo.getHostVehType();

                    Reason.setText(applyInfo.getVehUseReason());
                    startTime.setText(applyInfo.getBeginUseTime());

                    endTime.setText(applyInfo.getEndUseTime());

                    startLoca.setText(applyInfo.getOnVehAddr());
                    endLoca.setText(applyInfo.getDestAddr());
                    extra.setText(applyInfo.getRemark());


                    // Seeds the stored address fields so an application whose locations are left
                    // unchanged still sends them; coordinates are added only when a location
                    // picker returns.
                    locationMap.put("onVehAddr",applyInfo.getOnVehAddr());
                    locationMap.put("onVehAddressDetail",applyInfo.getOnVehAddressDetail());
                    locationMap.put("onVehName",applyInfo.getOnVehName());
                    locationMap.put("onVehDistrict",applyInfo.getOnVehDistrict());
                    locationMap.put("destAddr",applyInfo.getDestAddr());
                    locationMap.put("destAddressDetail",applyInfo.getDestAddressDetail());
                    locationMap.put("destName",applyInfo.getDestName());
                    locationMap.put("destDistrict",applyInfo.getDestDistrict());
                }

                dealWithRejected(applyInfo);

                // These listeners replace the ones initView set on the same buttons, so in edit
                // mode both call EditApply with the record and apply ids; submit adds submit=1,
                // save does not. Each listener is set only when FunctionHelper.hasPermission
                // returns true for its code.
                if (FunctionHelper.hasPermission(this, commitView, "15010106")) {
                    commitView.setOnClickListener(v -> {
                        HashMap<String, Object> mapApply = getApplyConditionMap();
                        if (mapApply != null) {
                            mapApply.put("recordId", applyInfo.getRecordId());
                            mapApply.put("applyId", applyInfo.getApplyId());
                            mapApply.put("submit", 1);
                            controller.EditApply(mapApply, this);
                        }
                    });
                }

                if (FunctionHelper.hasPermission(this, saveView, "15010104")) {
                    saveView.setOnClickListener(v -> {
                        HashMap<String, Object> mapApply = getApplyConditionMap();
                        if (mapApply != null) {
                            mapApply.put("recordId", applyInfo.getRecordId());
                            mapApply.put("applyId", applyInfo.getApplyId());
                            Log.i("TAG", "打印" + mapApply.toString());
                            controller.EditApply(mapApply, this);
                        }
                    });
                }


                break;

        }


    }

    /**
     * Checks every workflow box whose tag equals the given key; checking fires that box's
     * listener, which unchecks the others and makes the flow current.
     */
    private void chooseYongCheHeck(String type) {
        for (CheckBox checkbox : YongCheHeckBoxes) {
            if (checkbox.getTag().equals(type)) {
                checkbox.setChecked(true);
            }
        }
    }


    //驳回状态下以卡片形式显示申请单状态和审批意见
    private void dealWithRejected(ApplyInfo applyInfo) {
        // An application status of "9" is shown as a rejected card, built by GroupContainer with
        // the two titles, on a white background at the top of containerLayout.
        if ("9".equals(applyInfo.getApplyStatus())) {
            String[] title = {"申请单状态", "审批意见"};
            GroupContainer g = new GroupContainer<>(this, applyInfo, title, true, 18, 10);
            g.getContentView().setBackgroundColor(ContextCompat.getColor(this, R.color.white_background));
            containerLayout.addView(g.getContentView());
        }
    }

    /**
     * Builds the add-mode form: looks up the widgets, starts the two asynchronous option loads,
     * and installs picker and button listeners. It runs before initViewByIntent in edit mode.
     */
    private void initView() {
        initPickTimeView();
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v -> {
            finish();
        });

        ApplySysDpt = (TextView) findViewById(R.id.apply_text);
        // The applicant's organisation text is taken from the cached login info when it is
        // present.
        Response_appLogin infoBean = GwcBasicHttpImp.getLoginInfo();
        if (infoBean != null) {
            ApplySysDpt.setText(infoBean.getLoginInfo().getUserSysDept().getAppSysDeptName());
        }

        //车辆类型
        gridLayout = (GridLayout) findViewById(R.id.gridLayout);
        // Car-type options arrive asynchronously; on error or failure the grid stays empty, so
        // validation later stops at the vehicle-type check.
        controller.getCarTypeDic(new IHttpCallback<Response_dirc>() {
            @Override
            public void OnSuccess(Response_dirc response) {
                AddEditApplyActivity.this.runOnUiThread(() -> {
                    addCarTypeToView(response.getList());
                });
            }

            @Override
            public void OnError(Response_dirc response) {
            }

            @Override
            public void OnFailure(Exception e) {
            }
        });

        //需要车辆类型
        ll_gl_yong_che_xu_qiu = (LinearLayout) findViewById(R.id.ll_gl_yong_che_xu_qiu);
        rl_flow_chart = (RelativeLayout) findViewById(R.id.rl_flow_chart);
        // Workflow options arrive asynchronously; addNeedCarToView makes the section visible only
        // for a non-empty list.
        controller.QueryWorkflowCategory(new IHttpCallback<Response_flow>() {
            @Override
            public void OnSuccess(Response_flow response) {
                AddEditApplyActivity.this.runOnUiThread(() -> {
                    addNeedCarToView(response.getList());
                });
            }

            @Override
            public void OnError(Response_flow response) {

            }

            @Override
            public void OnFailure(Exception e) {

            }
        });

        //用车人
        UserName = (EditText) findViewById(R.id.userName_edit);
        userImgBtn = findViewById(R.id.carUser_imgBtn);

        DeptImgBtn = findViewById(R.id.userSysDpt_imgBtn);
        DeptTextView = (TextView) findViewById(R.id.carUser_sysDpt);
        Phone = findViewById(R.id.user_phone);
        Num = findViewById(R.id.user_num);
        Reason = findViewById(R.id.reason);

        //时间
        startTime = (TextView) findViewById(R.id.start_time_text);
        startTimeImgBtn = findViewById(R.id.start_time);

        endTime = (TextView) findViewById(R.id.back_time_text);
        endTimeImgBtn = (ImageButton) findViewById(R.id.back_time);

        //地点
        startLoca = (TextView) findViewById(R.id.startLoca);
        endLoca = (TextView) findViewById(R.id.destination);

        //其他信息
        extra = (EditText) findViewById(R.id.extra);

        tvFlowChart = (TextView) findViewById(R.id.tv_flow_chart);
        userImgBtn.setOnClickListener(v -> {
            Intent intent1 = new Intent(AddEditApplyActivity.this, UserChooseActivity.class);
            startActivityForResult(intent1, RequestCode_User);
        });

        // The location picker gets the vehUserId stored in default preferences (empty if absent)
        // and addressFlag "1" for the start; the end picker below sends "2".
        startLoca.setOnClickListener(v -> {
            Intent intent = new Intent(AddEditApplyActivity.this, LocationChooseActivity.class);
            SharedPreferences setPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String userId = setPreferences.getString("vehUserId", "");
            intent.putExtra("vehUserId", userId);
            intent.putExtra("addressFlag", "1");
            startActivityForResult(intent, RequestCode_StartLocation);
        });


        endLoca.setOnClickListener(v -> {
            Intent intent = new Intent(AddEditApplyActivity.this, LocationChooseActivity.class);
            SharedPreferences setPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String userId = setPreferences.getString("vehUserId", "");
            intent.putExtra("vehUserId", userId);
            intent.putExtra("addressFlag", "2");
            startActivityForResult(intent, RequestCode_EndLocation);
        });

        DeptImgBtn.setOnClickListener(v -> {
            Intent intent = new Intent(AddEditApplyActivity.this, SysDeptActivity.class);
            startActivityForResult(intent, RequestCode_sysDept);
        });

        // One dialog serves both time buttons: each click preloads the dialog with the current
        // text and replaces its listener, so the button clicked last receives the result. A new
        // start time is kept only when TimeUtil.TimeLimit(start, end) returns true.
        startTimeImgBtn.setOnClickListener(view -> {
            String toditem = startTime.getText().toString();
            if (!TextUtils.isEmpty(toditem)) {
                try {
                    timePickerDialog.setTime(TimeUtil.String2Date(toditem));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            timePickerDialog.setOnTimeSelectedListener(time -> {
                String stoptime = endTime.getText().toString();
                String curtime = TimeUtil.Date2String(time);
                if (TimeUtil.TimeLimit(curtime, stoptime))
                    startTime.setText(TimeUtil.Date2String(time));
            });
            timePickerDialog.show();
        });

        // The same pattern for the end time, checked as TimeLimit(start, newEnd).
        endTimeImgBtn.setOnClickListener(view -> {
            String toditem = endTime.getText().toString();
            if (!TextUtils.isEmpty(toditem)) {
                try {
                    timePickerDialog.setTime(TimeUtil.String2Date(toditem));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            timePickerDialog.setOnTimeSelectedListener(time -> {
                String curtime = TimeUtil.Date2String(time);
                String stoptime = startTime.getText().toString();
                if (TimeUtil.TimeLimit(stoptime, curtime))
                    endTime.setText(TimeUtil.Date2String(time));
            });
            timePickerDialog.show();
        });

        // In add mode, submit calls AddAndSubmitApply and save calls AddApply; each sends a
        // request only when validation returns a map.
        commitView = (TextView) findViewById(R.id.commitBtn);
        if (FunctionHelper.hasPermission(this, commitView, "15010106")) {
            commitView.setOnClickListener(v -> {
                HashMap<String, Object> mapApply = getApplyConditionMap();
                if (mapApply != null) {
                    controller.AddAndSubmitApply(mapApply, this);
                }
            });
        }
        saveView = (TextView) findViewById(R.id.saveBtn);
        if (FunctionHelper.hasPermission(this, saveView, "15010102")) {
            saveView.setOnClickListener(v -> {
                HashMap<String, Object> mapApply = getApplyConditionMap();
                if (mapApply != null) {
                    controller.AddApply(mapApply, this);
                }
            });
        }

        //流程图
        if (FunctionHelper.hasPermission(this, tvFlowChart, "15010114")) {
            // The chart screen receives the key set as the tag by the workflow checkbox listener;
            // before any workflow is checked, the tag is null.
            tvFlowChart.setOnClickListener(v -> {
                Intent intent = new Intent(AddEditApplyActivity.this, WorkFlowPicActivity02.class);
                intent.putExtra("vehUseApply", (String) tvFlowChart.getTag());
                startActivity(intent);
            });
        } else {
            tvFlowChart.setText("没有查看流程图权限");
        }

        glYongCheXuQiu = (GridLayout) findViewById(R.id.gl_yong_che_xu_qiu);
        containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only when the picker returned data; otherwise the earlier values stay,
        // apart from the department case below.
        switch (requestCode) {
            case RequestCode_StartLocation:
                if (data != null) {
                    String result = data.getStringExtra("address");
                    startLoca.setText(result);

                    // Missing coordinates default to 0.
                    locationMap.put("onVehLong", data.getDoubleExtra("ln", 0));
                    locationMap.put("onVehLat", data.getDoubleExtra("la", 0));
                    locationMap.put("onVehAddr", data.getStringExtra("address"));
                    locationMap.put("onVehAddressDetail", data.getStringExtra("onVehAddressDetail"));
                    locationMap.put("onVehName", data.getStringExtra("onVehName"));
                    locationMap.put("onVehDistrict", data.getStringExtra("onVehDistrict"));
                }
                break;
            case RequestCode_EndLocation:
                if (data != null) {
                    String result = data.getStringExtra("address");
                    endLoca.setText(result);
                    locationMap.put("destLong", data.getDoubleExtra("ln", 0));
                    locationMap.put("destLat", data.getDoubleExtra("la", 0));
                    locationMap.put("destAddr", data.getStringExtra("address"));
                    // The end-location picker returns detail, name and district under the same
                    // onVeh extra names used for the start; here they are stored under dest keys.
                    locationMap.put("destAddressDetail", data.getStringExtra("onVehAddressDetail"));
                    locationMap.put("destName", data.getStringExtra("onVehName"));
                    locationMap.put("destDistrict", data.getStringExtra("onVehDistrict"));
                }

                break;
            case RequestCode_sysDept:
                if (data != null) {
                    sysDpt = (Node) data.getSerializableExtra("node");
                    if (sysDpt != null) {
                        DeptTextView.setText(sysDpt.getText());
                        sysDptStrings = sysDpt.getId().split("_");
                    }
                } else {
                    if (!TextUtils.isEmpty(DeptTextView.getText())) {

                    } else
                        sysDptStrings = null;
                }
                break;
            case RequestCode_User:
                if (data != null) {
                    CarUser user = (CarUser) data.getSerializableExtra("CarUser");
                    UserName.setText(user.getRealName());
                    DeptTextView.setText(user.getAppSysDeptDesc());
                    // Choosing a user overrides any department chosen before with that user's
                    // system and department ids; the phone field is cleared when the user has no
                    // mobile number.
                    sysDptStrings = (user.getAppSysId() + "_" + user.getAppDeptId()).split("_");
                    if (!TextUtils.isEmpty(user.getMobileCmpp())) {
                        Phone.setText(user.getMobileCmpp());
                    } else
                        Phone.setText("");
                }
                break;
        }
    }

    private void initPickTimeView() {
        timePickerDialog = new TimePickerDialog(this);
        timePickerDialog.setDealBeforeNow(true);
    }

    /**
     * Adds one checkbox per dictionary entry, with the name as its text and the value as its tag,
     * and pre-checks it against VehTypes.
     */
    private void addCarTypeToView(Dirc[] parms) {
        LayoutInflater inflater = LayoutInflater.from(AddEditApplyActivity.this);
        if (parms != null)
            for (Dirc tmp : parms) {
                View btnView = inflater.inflate(R.layout.car_type_radiobtn_layout, null, false);
                CheckBox checkbox = (CheckBox) btnView.findViewById(R.id.checkbox);
                checkbox.setText(tmp.getItemName());
                checkbox.setTag(tmp.getItemValue());
                checkBoxByVehTypes(checkbox, VehTypes);
                checkBoxes.add(checkbox);
                gridLayout.addView(btnView);
            }

    }

    //添加需要车辆类型UI
    private void addNeedCarToView(WorkFlow[] parms) {
        LayoutInflater inflater = LayoutInflater.from(AddEditApplyActivity.this);

        // With at least one option, the section is shown and one box is added per workflow. Then
        // the saved flow is checked in edit mode, or the first box in add mode, and that check
        // runs the listener that creates or updates the fragment.
        if (parms != null && parms.length > 0) {
            ll_gl_yong_che_xu_qiu.setVisibility(View.VISIBLE);
            rl_flow_chart.setVisibility(View.VISIBLE);
            for (WorkFlow workFlow : parms) {
                View btnView = inflater.inflate(R.layout.car_type_radiobtn_layout, null, false);
                CheckBox checkbox = (CheckBox) btnView.findViewById(R.id.checkbox);
                checkbox.setText(workFlow.getFlowName());
                checkbox.setTag(workFlow.getFlowKey());

                // The order matters: uncheckBeside fires the other boxes' listeners with false,
                // which clear mFlowKey, and only afterwards does this branch set mFlowKey to the
                // chosen key. Unchecking the checked box itself leaves mFlowKey empty.
                checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        //单选：取消其他流程的勾选，并把所选流程设为当前流程
                        uncheckBeside(checkbox);
                        mCurrentworkFlow.setFlowKey(workFlow.getFlowKey());
                        mCurrentworkFlow.setFlowName(workFlow.getFlowName());
                        mCurrentworkFlow.setFlowCategory(workFlow.getFlowCategory());
                        mCurrentworkFlow.setFlowCategoryName(workFlow.getFlowCategoryName());
                        mFlowKey = workFlow.getFlowKey();
                        //用户修改类型，
                        if (getIntent() != null)
                            isEditGo++;
                        tvFlowChart.setTag(workFlow.getFlowKey());
                        // The first selection in add mode creates the fragment with status "add".
                        // In edit mode updateWorkFragmentByApplyDetail has already created it, so
                        // every selection goes to upDataCurrentWorkFlow.
                        if (workFlowEditFragment == null) {
                            workFlowEditFragment = new WorkFlowEditFragment();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            Bundle bundle = new Bundle();
                            bundle.putString("status", "add");
                            bundle.putSerializable("workFlow", mCurrentworkFlow);
                            workFlowEditFragment.setArguments(bundle);
                            fragmentManager.beginTransaction().replace(R.id.frameLayout, workFlowEditFragment).commit();
                        } else {
                            workFlowEditFragment.upDataCurrentWorkFlow(mCurrentworkFlow, isEditGo);
                        }
                    } else {
                        mFlowKey = "";
                    }

                });

                YongCheHeckBoxes.add(checkbox);
                glYongCheXuQiu.addView(btnView);
            }

            Intent intent = getIntent();
            if (intent != null && intent.getIntExtra("Function", -1) == Function_Edit) {
                ApplyInfo editApplyInfo = (ApplyInfo) intent.getSerializableExtra("ApplyInfo");
                // mFlowKey is set directly from the saved application, so it stays set even when
                // no box tag matches and no box gets checked.
                mFlowKey = editApplyInfo.getFlowKey();
                chooseYongCheHeck(editApplyInfo.getFlowKey());
            } else {
                YongCheHeckBoxes.get(0).setChecked(true);
            }


        }
    }

    /**
     * Unchecks every workflow box except the given one, keeping the workflow choice single.
     */
    private void uncheckBeside(CheckBox checkbox) {
        if (YongCheHeckBoxes == null) {
            return;
        }
        for (CheckBox checkBox : YongCheHeckBoxes) {
            if (!checkBox.equals(checkbox)) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Copies locationMap, then validates the fields in order, stopping at the first failure with a
     * toast and returning null, which makes every caller skip the request. For example, with a
     * name but no department chosen, it shows the department message and returns null.
     */
    private HashMap<String, Object> getApplyConditionMap() {
        HashMap<String, Object> applyConditionMap = new HashMap<String, Object>(locationMap);
        String vuserName = UserName.getText().toString();
        if (!TextUtils.isEmpty(vuserName)) {
            applyConditionMap.put("vehUserName", vuserName);
        } else {
            Toast("用车人姓名不能为空！");
            return null;
        }
        if (sysDptStrings != null) {
            applyConditionMap.put("vehUseSysId", sysDptStrings[0]);
            applyConditionMap.put("vehUseDeptId", sysDptStrings[1]);
        } else {
            Toast("请选择用车人单位！");
            return null;
        }

        String vuserPhone = Phone.getText().toString();
        if (!TextUtils.isEmpty(vuserPhone)) {
            applyConditionMap.put("vehUserPhone", vuserPhone);
        } else {
            Toast("用车人电话不能为空！");
            return null;
        }
        String vusernum = Num.getText().toString();
        if (!TextUtils.isEmpty(vusernum)) {
            try {
                // Integer.valueOf accepts only whole-number text: "3" gives 3, while "3a" shows
                // the format message.
                applyConditionMap.put("passengerNum", Integer.valueOf(vusernum));
            } catch (NumberFormatException e) {
                Toast("用车人数格式不正确");
                return null;
            }
        } else {
            Toast("用车人数不能为空！");
            return null;
        }
        String vehTypeString = getVehTypeString();
        if (vehTypeString != null && !vehTypeString.isEmpty()) {
            applyConditionMap.put("hostVehType", vehTypeString);
        } else {
            Toast("请选择用车类型");
            return null;
        }
        String reasonString = Reason.getText().toString();
        if (!TextUtils.isEmpty(reasonString)) {
            applyConditionMap.put("vehUseReason", reasonString);
        } else {
            Toast("用车事由不能为空！");
            return null;
        }
        String starttime = startTime.getText().toString();
        if (!TextUtils.isEmpty(starttime)) {
            applyConditionMap.put("beginUseTime", starttime);
        } else {
            Toast("开始时间不能为空！");
            return null;
        }
        String endtime = endTime.getText().toString();
        if (!TextUtils.isEmpty(endtime)) {
            applyConditionMap.put("endUseTime", endtime);
        } else {
            Toast("结束时间不能为空！");
            return null;
        }

        // Rejects a start that is equal to or later than the end; an unparsable time gives the
        // format message.
        try {
            if (!TimeUtil.before(starttime, endtime)) {
                Toast("开始时间必须早于结束时间！");
                return null;
            }
        } catch (ParseException e) {
            Toast("时间格式有误！");
            return null;
        }
        String seton = startLoca.getText().toString();
        if (!TextUtils.isEmpty(seton)) {
            applyConditionMap.put("onVehAddr", seton);
        } else {
            Toast("上车地点不能为空！");
            return null;
        }
        String setoff = endLoca.getText().toString();
        if (!TextUtils.isEmpty(setoff)) {
            applyConditionMap.put("destAddr", setoff);
        } else {
            Toast("目的地不能为空！");
            return null;
        }
        String extraString = extra.getText().toString();
        if (!TextUtils.isEmpty(extraString)) {
            applyConditionMap.put("remark", extraString);
        }

        //封装审批人
        List<Map<String, Object>> mapFlowTasks = new ArrayList<>();
        Task[] taskList = mCurrentworkFlow.getList();
        if (taskList != null) {
            for (Task task : taskList) {
                Map<String, Object> approvers = new HashMap<>();
                approvers.put("taskDefKey", task.getTaskDefKey());
                approvers.put("taskName", task.getTaskName());
                String[] ids = getchoosenApproversIDs(task.getApprovers());
                //判断每个环节是否都选择了审批人
                if (ids != null && ids.length > 0) {
                    approvers.put("approvers", ids);
                    mapFlowTasks.add(approvers);
                } else {
                    Toast("请选择" + task.getTaskName());
                    return null;
                }
            }
        }
        // The flow key is checked last, so the errors from all other fields are reported first.
        if (TextUtils.isEmpty(mFlowKey)) {
            Toast("请选择申请流程");
            return null;
        } else {
            applyConditionMap.put("flowKey", mFlowKey);
            applyConditionMap.put("flowTasks", mapFlowTasks);
        }
        return applyConditionMap;
    }

    /**
     * Maps each approver to its app user id, in the same order; returns null when approvers is
     * null, and an empty array for an empty one.
     */
    private String[] getchoosenApproversIDs(Approver[] approvers) {
        if (approvers != null) {
            int count = approvers.length;
            String[] sIds = new String[count];
            for (int j = 0; j < count; j++) {
                Approver appro = approvers[j];
                sIds[j] = appro.getAppUserId();

            }
            return sIds;
        }
        return null;
    }


    /**
     * Joins the tags of the checked car-type boxes with commas; tags "1" and "3" give "1,3", and
     * no checked box gives "".
     */
    private String getVehTypeString() {
        StringBuilder builder = new StringBuilder();
        if (checkBoxes != null)
            for (CheckBox checkbox : checkBoxes) {
                if (checkbox.isChecked()) {
                    builder.append(checkbox.getTag()).append(",");
                }
            }
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ',')
            return builder.substring(0, builder.length() - 1);
        return "";
    }

    /**
     * Accepts either one value or a comma list; "1,3" checks this box if its tag is "1" or "3".
     */
    private void checkBoxByVehTypes(CheckBox checkbox, String vehTypes) {
        if (vehTypes == null || vehTypes.isEmpty()) {
            return;
        }
        if (!vehTypes.contains(",")) {
            checkBoxByVehType(checkbox, vehTypes);
        } else
            for (String vehType : vehTypes.split(",")) {
                checkBoxByVehType(checkbox, vehType);
            }
    }

    private void checkBoxByVehType(CheckBox checkbox, String value) {
        Object flag = checkbox.getTag();
        if (flag != null && flag.toString().equals(value)) {
            checkbox.setChecked(true);
        }
    }

    //===http call back========================================
    private void Toast(String msg) {
        ToastUtil.TOAST(msg);
    }

    /**
     * A successful add, edit or submit shows the server message and closes the form; errors and
     * failures leave it open unchanged.
     */
    @Override
    public void OnSuccess(Response response) {
        Toast(response.getRetMsg());
        finish();
    }

    @Override
    public void OnError(Response response) {

    }

    @Override
    public void OnFailure(Exception e) {

    }

    /**
     * Creates the edit-mode fragment with isEdit 1 and no status before initView runs, so workflow
     * selections made later update this instance.
     */
    private void updateWorkFragmentByApplyDetail() {
        workFlowEditFragment = new WorkFlowEditFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putSerializable("workFlow", mCurrentworkFlow);
        bundle.putInt("isEdit", 1);
        workFlowEditFragment.setArguments(bundle);
        fragmentManager.beginTransaction().replace(R.id.frameLayout, workFlowEditFragment).commit();
    }
}
