/*
 * Condition screen where the user picks a department and a day or month range, then opens the
 * chart screen for one statistic kind. The kind comes from the "runType" extra and chooses the
 * title and the two permission codes. Two condition fragments share one container and are switched
 * by show/hide through the radio group. The "统计" button validates the choices into a parameter map
 * and starts `AlarmStatisticsChartActivity` with that map and the same kind. The department comes
 * back from `SysDeptActivity` through `onActivityResult`.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Apply.Activity.SysDeptActivity;
import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.fragment.DateConditionFragment;
import com.zenvitra.gwc.Statistics.fragment.MonthConditionFragment;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;

import java.util.Date;
import java.util.HashMap;

public class AlarmStatisticsConditionChooseActivity extends BasicActivity {
    /**
     * These values are also stored as "timeType" in the parameter map, and the chart screen
     * switches on them.
     */
    public static final int DATE = 0;
    public static final int MONTH = 1;

    DateConditionFragment dateConditionFragment;
    MonthConditionFragment monthConditionFragment;

    FragmentManager fragmentManager;

    @BindView(R.id.titleText)
    TextView titleText;

    @BindView(R.id.dateRadioBtn)
    RadioButton dateRadioBtn;
    @BindView(R.id.monthRadioBtn)
    RadioButton monthRadioBtn;

    @BindView(R.id.timeConditionGroup)
    RadioGroup timeConditionGroup;

    @BindView(R.id.sysDeptLayout)
    RelativeLayout sysDeptLayout;
    @BindView(R.id.sysDptText)
    TextView sysDptText;

    /**
     * Department picked in `SysDeptActivity`; stays null until a pick returns, which blocks
     * `getParamsMap`.
     */
    private Node choosenNode;

    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;

    /**
     * Tracks the visible fragment and decides which fragment `getParamsMap` reads.
     */
    int timeCondition = DATE;

    private static final int SysDeptChooseRequestCode = 16;

    @BindView(R.id.statisticsBtn)
    Button statisticsBtn;
    RunFunctionType runFunctionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_statistics_condition);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        runFunctionType = (RunFunctionType) getIntent().getSerializableExtra("runType");

        initTitle();

        fragmentManager = getSupportFragmentManager();
        dateConditionFragment = (DateConditionFragment) fragmentManager.findFragmentByTag("dateCondition");
        monthConditionFragment = (MonthConditionFragment) fragmentManager.findFragmentByTag("monthCondition");
        // Fragments are looked up by tag so that copies restored by the fragment manager are
        // reused. If either one is missing, both are created again and added, with the month
        // fragment hidden.
        if (dateConditionFragment == null || monthConditionFragment == null) {
            dateConditionFragment = new DateConditionFragment();
            monthConditionFragment = new MonthConditionFragment();
            fragmentManager.beginTransaction().add(R.id.timeConditionFrameLayout, dateConditionFragment, "dateCondition")
                    .add(R.id.timeConditionFrameLayout, monthConditionFragment, "monthCondition")
                    .hide(monthConditionFragment)
                    .commit();
        }

        // Codes are read once here and captured by the radio listener below.
        String datePermission = getDatePermission();
        String monthPermission = getMonthPermission();

        backImgBtn.setOnClickListener(v -> finish());

        timeConditionGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.dateRadioBtn:
                    // When the check fails, the selection jumps back to the month button and the
                    // visible fragment is left unchanged.
                    if (!FunctionHelper.hasNoPermissionToHide(null, datePermission)) {
                        monthRadioBtn.setChecked(true);
                        return;
                    }
                    timeCondition = DATE;
                    fragmentManager.beginTransaction().show(dateConditionFragment).hide(monthConditionFragment).commit();
                    break;
                case R.id.monthRadioBtn:
                    // The same rule in reverse: a failed month check reselects the date button.
                    if (!FunctionHelper.hasNoPermissionToHide(null, monthPermission)) {
                        dateRadioBtn.setChecked(true);
                        return;
                    }
                    timeCondition = MONTH;
                    fragmentManager.beginTransaction().show(monthConditionFragment).hide(dateConditionFragment).commit();
                    break;
            }
        });
        // The listener is registered before this so that the initial check also sets
        // `timeCondition` and shows the matching fragment.
        if (FunctionHelper.hasNoPermissionToHide(dateRadioBtn, datePermission)) {
            dateRadioBtn.setChecked(true);
        } else {
            monthRadioBtn.setChecked(true);
        }
        FunctionHelper.hasNoPermissionToHide(monthRadioBtn, monthPermission);
        // Request code 16 marks the department-picker result in `onActivityResult`.
        sysDeptLayout.setOnClickListener(v -> startActivityForResult(new Intent(this, SysDeptActivity.class), SysDeptChooseRequestCode));
        statisticsBtn.setOnClickListener(v -> {
            HashMap<String, Object> map = getParamsMap();
            // A null map means a validation step failed, and the user has already been told why
            // where a toast applies.
            if (map == null)
                return;
            Intent intent = new Intent(this, AlarmStatisticsChartActivity.class);
            intent.putExtra("paramsMap", map);
            intent.putExtra("runType", runFunctionType);
            startActivity(intent);
        });
    }

    private void initTitle() {
        // An unmatched kind leaves the title from the layout.
        switch (runFunctionType) {
            case transboundaryAlarm:
                titleText.setText(R.string.transboundaryAlarmStatistics);
                break;
            case onlineRate:
                titleText.setText(R.string.onlineRateStatistics);
                break;
            case noOrderCarUseAlarm:
                titleText.setText(R.string.noOrderCarUseAlarmStatistics);
                break;
            case speedAlarm:
                titleText.setText(R.string.speedAlarmStatistics);
                break;
            case entryProhibitionAlarm:
                titleText.setText(R.string.entryProhibitionAlarmStatistics);
                break;
        }
    }

    /**
     * Permission code for the day condition on this screen; null for an unmatched kind. The chart
     * screen checks its own separate codes.
     */
    private String getDatePermission() {
        String permission = null;
        switch (runFunctionType) {
            case transboundaryAlarm:
                permission = "12030105";
                break;
            case onlineRate:
                permission = "12010104";
                break;
            case noOrderCarUseAlarm:
                permission = "12140105";
                break;
            case speedAlarm:
                permission = "12020105";
                break;
            case entryProhibitionAlarm:
                permission = "12100105";
                break;
        }
        return permission;
    }

    private String getMonthPermission() {
        String permission = null;
        switch (runFunctionType) {
            case transboundaryAlarm:
                permission = "12030203";
                break;
            case onlineRate:
                permission = "12010303";
                break;
            case noOrderCarUseAlarm:
                permission = "12140303";
                break;
            case speedAlarm:
                permission = "12020303";
                break;
            case entryProhibitionAlarm:
                permission = "12100303";
                break;
        }
        return permission;
    }

    /**
     * Builds the keys the chart screen reads ("node", "beginTime", "endTime", "timeType") from
     * whichever fragment is active. A missing department or date shows a toast and returns null.
     */
    private HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> map = new HashMap<>();
        switch (timeCondition) {
            case DATE:
                if (choosenNode == null) {
                    ToastUtil.TOAST("请选择统计部门");
                    return null;
                }
                map.put("node", choosenNode);
                Date beginDate = dateConditionFragment.getStartDate();
                if (beginDate == null) {
                    ToastUtil.TOAST("请选择统计开始日期");
                    return null;
                }
                map.put("beginTime", beginDate);
                Date endDate = dateConditionFragment.getEndDate();
                if (endDate == null) {
                    ToastUtil.TOAST("请选择统计结束日期");
                    return null;
                }
                // The range check uses a limit of 31 for days; on failure null is returned and the
                // partly filled map is discarded.
                if (!TimeUtil.TimeLimit(beginDate, endDate, 31, 0))
                    return null;
                map.put("endTime", endDate);
                map.put("timeType", DATE);
                break;
            case MONTH:
                if (choosenNode == null) {
                    ToastUtil.TOAST("请选择统计部门");
                    return null;
                }
                map.put("node", choosenNode);
                beginDate = monthConditionFragment.getStartDate();
                if (beginDate == null) {
                    ToastUtil.TOAST("请选择统计开始月份");
                    return null;
                }
                map.put("beginTime", beginDate);
                endDate = monthConditionFragment.getEndDate();
                if (endDate == null) {
                    ToastUtil.TOAST("请选择统计结束月份");
                    return null;
                }
                // Months are checked the same way with a limit of 12.
                if (!TimeUtil.TimeLimit(beginDate, endDate, 12, 1))
                    return null;
                map.put("endTime", endDate);
                map.put("timeType", MONTH);
                break;
        }
        return map;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any return carrying data replaces the chosen department.
        if (requestCode == SysDeptChooseRequestCode) {
            if (data != null) {
                choosenNode = (Node) data.getSerializableExtra("node");
                sysDptText.setText(choosenNode.getText());
            }
        }
    }
}
