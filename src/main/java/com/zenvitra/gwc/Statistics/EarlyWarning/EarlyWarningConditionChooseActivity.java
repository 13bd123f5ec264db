/*
 * Collects the conditions for an early-warning statistics query and opens a chart screen with
 * them. The conditions are a day, month or All mode, an optional alarm type taken from a server
 * dictionary, and one or more cars. The radio group decides which stacked fragments are visible,
 * and the timeCondition field carries that mode to the statistics button and to getParamsMap,
 * which reads only the fragments for that mode. The alarm-type dialog is filled from a dictionary
 * request, and its click handler maps the clicked index back into warningTypes. getParamsMap
 * checks the inputs for the current mode and returns null to stop the launch.
 */
package com.zenvitra.gwc.Statistics.EarlyWarning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.Basic.BasicController;
import com.zenvitra.gwc.Dialog.StringListDialog;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.Statistics_Run.activity.KmStatisticsChartActivity;
import com.zenvitra.gwc.Statistics.Statistics_Run.activity.RunFunctionType;
import com.zenvitra.gwc.Statistics.fragment.DateConditionFragment;
import com.zenvitra.gwc.Statistics.fragment.MonthConditionFragment;
import com.zenvitra.gwc.Statistics.fragment.MultiCarChooseFragment;
import com.zenvitra.gwc.Statistics.fragment.SingleCarChooseFragment;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.Dirc.Dirc;
import com.zenvitra.gwc.Web.Bean.Dirc.Response_dirc;
import com.zenvitra.gwc.Web.Http.IHttpCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class EarlyWarningConditionChooseActivity extends BasicActivity {

    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    @BindView(R.id.statisticsBtn)
    Button statisticsBtn;

    @BindView(R.id.timeConditionGroup)
    RadioGroup timeConditionGroup;
    @BindView(R.id.dateRadioBtn)
    RadioButton dateRadioBtn;
    @BindView(R.id.monthRadioBtn)
    RadioButton monthRadioBtn;
    @BindView(R.id.allRadioBtn)
    RadioButton allRadioBtn;

    @BindView(R.id.earlyWarningText)
    TextView earlyWarningText;
    @BindView(R.id.clearWarningTypeBtn)
    ImageButton clearWarningTypeBtn;
    @BindView(R.id.earlyWarningLayout)
    RelativeLayout earlyWarningLayout;
    BasicController controller;
    DateConditionFragment dateConditionFragment;
    MonthConditionFragment monthConditionFragment;
    MultiCarChooseFragment multiCarChooseFragment;
    SingleCarChooseFragment singleCarChooseFragment;

    FragmentManager fragmentManager;

    /**
     * Mode values held in timeCondition; getParamsMap only ever writes DATE or MONTH as timeType,
     * and All mode sends DATE.
     */
    public static final int DATE = 0;
    public static final int MONTH = 1;
    public static final int All = -1;
    /**
     * 0:日统计 1：月统计 -1全部统计
     */
    int timeCondition = DATE;

    /**
     * null means no alarm-type filter, and getParamsMap then leaves out the alarmType key.
     */
    Dirc choosenWarningType;
    /**
     * Set only by the dictionary response, so it is null until the first reply; its order matches
     * the dialog's string list, which lets a dialog index be used directly as an array index.
     */
    Dirc[] warningTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new BasicController(this);
        setContentView(R.layout.activity_earlywarning_condition);
        // Must follow setContentView, because the @BindView fields are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        StringListDialog dialog = new StringListDialog(this);
        dialog.setOnItemClickListener(integer -> {//按所选字符串中的字段值，设置所选状态
            // The bounds check covers a click that arrives while warningTypes is still null or
            // shorter than the list the dialog is showing.
            if (warningTypes != null && integer < warningTypes.length) {
                choosenWarningType = warningTypes[integer];
                earlyWarningText.setText(choosenWarningType.getItemName());
            }
        });
        earlyWarningLayout.setOnClickListener(v -> {
            // Every tap requests the TERMINAL_ALARM_TYPE dictionary again. The dialog opens at
            // once and receives its strings when the response is handled on the UI thread. OnError
            // and OnFailure do nothing, so the previous list stays.
            controller.getDic("TERMINAL_ALARM_TYPE", new IHttpCallback<Response_dirc>() {
                @Override
                public void OnSuccess(Response_dirc response_ts) {
                    //设置下拉框选项
                    EarlyWarningConditionChooseActivity.this.runOnUiThread(() -> {
                        // The array and the dialog strings are replaced in the same UI-thread
                        // task, so the index mapping in the click handler stays in step with what
                        // is shown.
                        warningTypes = response_ts.getList();
                        dialog.setStrings(getDircStrings());
                    });
                }

                @Override
                public void OnError(Response_dirc response_ts) {

                }

                @Override
                public void OnFailure(Exception e) {

                }
            });
            dialog.show();
        });
        clearWarningTypeBtn.setOnClickListener(v -> {
            // Clears the filter both in the field and in the visible text, so the next parameter
            // map has no alarmType.
            choosenWarningType = null;
            earlyWarningText.setText("");
        });
        dateConditionFragment = new DateConditionFragment();
        monthConditionFragment = new MonthConditionFragment();
        multiCarChooseFragment = new MultiCarChooseFragment();
        singleCarChooseFragment = new SingleCarChooseFragment();

        fragmentManager = getSupportFragmentManager();
        // Both containers are passed to removeRestoredFragments before the new fragments are added
        // into them.
        removeRestoredFragments(R.id.timeConditionFrameLayout, R.id.carFrameLayout);
        // All four fragments are added once and afterwards only shown or hidden, so each keeps its
        // entered dates and cars across mode changes. The month and single-car fragments start
        // hidden, which matches the DATE default of timeCondition.
        fragmentManager.beginTransaction()
                .add(R.id.timeConditionFrameLayout, dateConditionFragment)
                .add(R.id.timeConditionFrameLayout, monthConditionFragment)
                .hide(monthConditionFragment)
                .add(R.id.carFrameLayout, multiCarChooseFragment)
                .add(R.id.carFrameLayout, singleCarChooseFragment)
                .hide(singleCarChooseFragment)
                .commit();

        backImgBtn.setOnClickListener(v ->
                finish()
        );


        // Each mode sets timeCondition and shows one time fragment and one car fragment. DATE and
        // MONTH use the multi-car picker and the alarm-type row. All uses the day range with a
        // single car and hides the row. Hiding the row does not clear choosenWarningType, so a
        // type picked earlier is still sent in All mode.
        timeConditionGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.dateRadioBtn:
                    timeCondition = DATE;
                    //日叠面板
                    fragmentManager.beginTransaction()
                            .show(dateConditionFragment)
                            .hide(monthConditionFragment)
                            .commit();
                    earlyWarningLayout.setVisibility(View.VISIBLE);
                    //选择车辆
                    fragmentManager.beginTransaction()
                            .show(multiCarChooseFragment)
                            .hide(singleCarChooseFragment)
                            .commit();

                    break;
                case R.id.monthRadioBtn:
                    timeCondition = MONTH;
                    //月叠面板
                    fragmentManager.beginTransaction()
                            .show(monthConditionFragment)
                            .hide(dateConditionFragment)
                            .commit();
                    earlyWarningLayout.setVisibility(View.VISIBLE);

                    fragmentManager.beginTransaction()
                            .show(multiCarChooseFragment)
                            .hide(singleCarChooseFragment)
                            .commit();

                    break;
                case R.id.allRadioBtn:
                    timeCondition = All;
                    //日叠面板
                    fragmentManager.beginTransaction()
                            .show(dateConditionFragment)
                            .hide(monthConditionFragment)
                            .commit();
                    earlyWarningLayout.setVisibility(View.GONE);

                    //单选车辆
                    fragmentManager.beginTransaction()
                            .show(singleCarChooseFragment)
                            .hide(multiCarChooseFragment)
                            .commit();

                    break;
                default:
                    break;
            }
        });

        // Runs after the listener is set, so checking a button fires it and brings the fragments
        // in line with the mode. The first button for which FunctionHelper.hasNoPermissionToHide
        // returns true is checked. If none returns true, timeCondition stays DATE with the layout
        // from the initial transaction.
        if (FunctionHelper.hasNoPermissionToHide(dateRadioBtn, "12040104")) {
            dateRadioBtn.setChecked(true);
        } else if (FunctionHelper.hasNoPermissionToHide(monthRadioBtn, "12040204")) {
            monthRadioBtn.setChecked(true);
        } else if (FunctionHelper.hasNoPermissionToHide(allRadioBtn, "12040302")) {
            allRadioBtn.setChecked(true);
        }


        statisticsBtn.setOnClickListener(v -> {
            HashMap<String, Object> paramsMap = getParamsMap();
            // null means one of the checks in getParamsMap failed, so nothing is launched.
            if (paramsMap == null) {
                return;
            }

            Intent intent = new Intent();
            // DATE and MONTH open KmStatisticsChartActivity, and All opens
            // SingleCarTotalChartActivity. In both cases runType marks the parameters as
            // early-warning ones.
            switch (timeCondition) {
                case DATE:
                case MONTH:
                    intent = new Intent(this, KmStatisticsChartActivity.class);
                    break;
                case All:
                    intent = new Intent(this, SingleCarTotalChartActivity.class);
                    break;
            }
            intent.putExtra("paramsMap", paramsMap);
            intent.putExtra("runType", RunFunctionType.earlyWarning);
            startActivity(intent);
        });
    }

    @Nullable
    final List<String> getDircStrings() {
        List<String> s = null;
        if (warningTypes != null) {
            s = new ArrayList<>();
            for (Dirc dirc : warningTypes) {
                s.add(dirc.getItemName());
            }
        }
        return s;
    }

    /**
     * Builds the extras for the chart screen from the current mode: cars, beginTime, endTime and
     * timeType, plus alarmType when a type is chosen. Checks run in the order cars, start date,
     * end date, span, and the first failure returns null. Missing values are reported with a toast
     * first.
     */
    private HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> map = new HashMap<>();

        if (choosenWarningType != null) {
            map.put("alarmType", choosenWarningType.getItemValue());
        }

        switch (timeCondition) {
            case DATE:
                // Only a null result from getCars is rejected here; the same call is made again to
                // fill the map.
                if (multiCarChooseFragment.getCars() == null) {
                    ToastUtil.TOAST("请选择统计车辆");
                    return null;
                }
                map.put("cars", multiCarChooseFragment.getCars());

                Date startDate = dateConditionFragment.getStartDate();
                if (startDate == null) {
                    ToastUtil.TOAST("请选择统计开始日期");
                    return null;
                }
                map.put("beginTime", startDate);

                Date endDate = dateConditionFragment.getEndDate();
                if (endDate == null) {
                    ToastUtil.TOAST("请选择统计结束日期");
                    return null;
                }
                // The span is checked only once both dates are present. With limit 31 and unit
                // DATE, a false result drops the map, and no toast is shown from this method.
                if (!TimeUtil.TimeLimit(startDate, endDate, 31, DATE)) {
                    return null;
                }
                map.put("endTime", endDate);
                map.put("timeType", DATE);

                break;
            case MONTH:
                if (multiCarChooseFragment.getCars() == null) {
                    ToastUtil.TOAST("请选择统计车辆");
                    return null;
                }
                map.put("cars", multiCarChooseFragment.getCars());

                startDate = monthConditionFragment.getStartDate();
                if (startDate == null) {
                    ToastUtil.TOAST("请选择统计开始月份");
                    return null;
                }


                map.put("beginTime", startDate);

                endDate = monthConditionFragment.getEndDate();
                if (endDate == null) {
                    ToastUtil.TOAST("请选择统计结束月份");
                    return null;
                }
                // Month ranges use a limit of 12 with the MONTH unit.
                if (!TimeUtil.TimeLimit(startDate, endDate, 12, MONTH)) {
                    return null;
                }
                map.put("endTime", endDate);
                map.put("timeType", MONTH);

                break;
            case All:
                if (singleCarChooseFragment.getCar() == null) {
                    ToastUtil.TOAST("请选择统计车辆");
                    return null;
                }

                // The single car is wrapped in a one-element list, so the cars key has the same
                // list form in every mode.
                List<Car> cars = new ArrayList<Car>();
                cars.add(singleCarChooseFragment.getCar());
                map.put("cars", cars);

                // All mode reads its dates from dateConditionFragment, the fragment shown for it,
                // and records timeType DATE, so the target screen receives a day range.
                startDate = dateConditionFragment.getStartDate();
                if (startDate == null) {
                    ToastUtil.TOAST("请选择统计开始日期");
                    return null;
                }
                map.put("beginTime", startDate);

                endDate = dateConditionFragment.getEndDate();
                if (endDate == null) {
                    ToastUtil.TOAST("请选择统计结束日期");
                    return null;
                }
                if (!TimeUtil.TimeLimit(startDate, endDate, 31, DATE)) {
                    return null;
                }
                map.put("endTime", endDate);
                map.put("timeType", DATE);

                break;
        }

        return map;
    }
}
