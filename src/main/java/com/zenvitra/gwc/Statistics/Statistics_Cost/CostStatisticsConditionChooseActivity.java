/*
 * Collects the inputs for a cost chart and opens the matching chart screen. The intent's condition
 * decides which subject fragment goes into the upper container: departments for DeptCondition,
 * cars for anything else. Both the date and month fragments sit in the lower container with only
 * one shown at a time. The radio group switches between them and also records timeCondition. The
 * statistics button runs getParamsMap, which validates the subject and the time range and, on any
 * gap, shows a toast and returns null. A non-null map is sent with costType to the dept or car
 * chart activity, and the title combines the cost type's label with the grouping.
 */
package com.zenvitra.gwc.Statistics.Statistics_Cost;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.R;
import com.zenvitra.gwc.Statistics.fragment.CarConditionFragment;
import com.zenvitra.gwc.Statistics.fragment.DateConditionFragment;
import com.zenvitra.gwc.Statistics.fragment.MonthConditionFragment;
import com.zenvitra.gwc.Statistics.fragment.SysDeptConditionFragment;
import com.zenvitra.gwc.Util.StringUtil;
import com.zenvitra.gwc.Util.TimeUtil;
import com.zenvitra.gwc.Util.ToastUtil;
import com.zenvitra.gwc.Web.Bean.Car.Car;
import com.zenvitra.gwc.Web.Bean.SysDeptCarTree.Node;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 费用统计的条件选择：按车(选择车辆)或按部门(选择部门)，按日或按月的时间范围
 * 统计时打开CostStatisticsCarChartActivity或CostStatisticsDeptChartActivity
 */
public class CostStatisticsConditionChooseActivity extends BasicActivity {

    //统计条件：按车、按部门(CostStatisticsMainActivity传入的condition)
    public static final int CarCondition = 16;
    public static final int DeptCondition = 17;

    /**
     * DATE and MONTH serve both as the timeCondition value and as the unit argument handed to
     * TimeUtil.TimeLimit.
     */
    public static final int DATE = 0;
    public static final int MONTH = 1;

    ImageButton backImgBtn;
    TextView titleText;
    RadioGroup timeConditionGroup;
    RadioButton dateRadioBtn;
    RadioButton monthRadioBtn;
    Button statisticsBtn;

    FragmentManager fragmentManager;
    DateConditionFragment dateConditionFragment;
    MonthConditionFragment monthConditionFragment;
    CarConditionFragment carConditionFragment;
    SysDeptConditionFragment sysDeptConditionFragment;

    /**
     * Any value other than DeptCondition is handled as the car grouping everywhere in this class.
     */
    int condition;
    CostFunctionType costType;
    int timeCondition = DATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_statistics_condition);
        Intent intent = getIntent();
        condition = intent.getIntExtra("condition", CarCondition);
        // May be null; the title then has an empty name and the chart intent carries a null
        // costType.
        costType = (CostFunctionType) intent.getSerializableExtra("costType");
        initView();
    }

    private void initView() {
        backImgBtn = findViewById(R.id.backImgBtn);
        backImgBtn.setOnClickListener(v -> finish());

        titleText = findViewById(R.id.titleText);
        initTitle();

        //配置Fragment管理器：车辆或部门条件，日或月时间条件
        dateConditionFragment = new DateConditionFragment();
        monthConditionFragment = new MonthConditionFragment();
        fragmentManager = getSupportFragmentManager();
        // Called before any new fragment is added to either of the two containers.
        removeRestoredFragments(R.id.conditionFrameLayout, R.id.timeConditionFrameLayout);
        // This branch decides which subject fragment exists. getParamsMap tests the same
        // condition, so it only ever reads the fragment created here.
        if (condition == DeptCondition) {
            sysDeptConditionFragment = new SysDeptConditionFragment();
            fragmentManager.beginTransaction().add(R.id.conditionFrameLayout, sysDeptConditionFragment).commit();
        } else {
            carConditionFragment = new CarConditionFragment();
            fragmentManager.beginTransaction().add(R.id.conditionFrameLayout, carConditionFragment).commit();
        }
        // Both time fragments are added up front and toggled with show and hide, so each keeps its
        // own picked range while the other mode is in view.
        fragmentManager.beginTransaction().add(R.id.timeConditionFrameLayout, dateConditionFragment)
                .add(R.id.timeConditionFrameLayout, monthConditionFragment)
                .hide(monthConditionFragment)
                .commit();

        timeConditionGroup = findViewById(R.id.timeConditionGroup);
        dateRadioBtn = findViewById(R.id.dateRadioBtn);
        monthRadioBtn = findViewById(R.id.monthRadioBtn);
        timeConditionGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.dateRadioBtn:
                    timeCondition = DATE;
                    fragmentManager.beginTransaction().show(dateConditionFragment).hide(monthConditionFragment).commit();
                    break;
                case R.id.monthRadioBtn:
                    timeCondition = MONTH;
                    fragmentManager.beginTransaction().show(monthConditionFragment).hide(dateConditionFragment).commit();
                    break;
            }
        });
        // Checking after the listener is attached runs the DATE branch if the button was not
        // already checked. If it was, no change fires, but timeCondition already defaults to DATE
        // and the month fragment starts hidden, so the state matches either way.
        dateRadioBtn.setChecked(true);

        statisticsBtn = findViewById(R.id.statisticsBtn);
        statisticsBtn.setOnClickListener(v -> {
            HashMap<String, Object> params = getParamsMap();
            if (params == null)
                return;
            // The chart class follows the same condition test as the subject fragment, so a map
            // holding Node always goes to the dept chart and one holding Cars to the car chart.
            Intent intent = new Intent(this, condition == DeptCondition
                    ? CostStatisticsDeptChartActivity.class
                    : CostStatisticsCarChartActivity.class);
            intent.putExtra("paramsMap", params);
            intent.putExtra("costType", costType);
            startActivity(intent);
        });
    }

    private void initTitle() {
        // Stays empty when costType is null or not one of the listed cases.
        String name = "";
        if (costType != null) {
            switch (costType) {
                case cost:
                    name = getString(R.string.costStatistics);
                    break;
                case oilCardRecharge:
                    name = getString(R.string.oilCardRechargeStatistics);
                    break;
                case ETCRecharge:
                    name = getString(R.string.ETCRechargeStatistics);
                    break;
                case oilFee:
                    name = getString(R.string.oilFeeStatistics);
                    break;
                case yearlyInspectionFee:
                    name = getString(R.string.yearlyInspectionFeeStatistics);
                    break;
                case insuranceFee:
                    name = getString(R.string.insuranceFeeStatistics);
                    break;
                case maintenanceFee:
                    name = getString(R.string.maintenanceFeeStatistics);
                    break;
                case violationOfRegulationsFee:
                    name = getString(R.string.violationOfRegulationsFeeStatistics);
                    break;
                case accidentFee:
                    name = getString(R.string.accidentFeeStatistics);
                    break;
                case crossingFee:
                    name = getString(R.string.crossingFeeStatistics);
                    break;
                case decorationFee:
                    name = getString(R.string.decorationFeeStatistics);
                    break;
                case parkingFee:
                    name = getString(R.string.parkingFeeStatistics);
                    break;
                case otherFee:
                    name = getString(R.string.otherFeeStatistics);
                    break;
            }
        }
        // For example, oilFee with DeptCondition gives the oilFeeStatistics label followed by
        // （按部门）.
        titleText.setText(StringUtil.format("%s（%s）", name, condition == DeptCondition ? "按部门" : "按车"));
    }

    /**
     * 统计图表的参数：
     * 按车"Cars"(车辆列表)，按部门"Node"(部门)；
     * "timeParams"：按日beginDate、endDate(yyyy-MM-dd)，按月beginMonth、endMonth(yyyy-MM)
     */
    private HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Checks run in a fixed order: subject, start, end, then span. The first failure returns
        // null, so at most one toast shows per press.
        if (condition == DeptCondition) {
            Node node = sysDeptConditionFragment.getChosenNode();
            if (node == null) {
                ToastUtil.TOAST("请选择统计部门");
                return null;
            }
            map.put("Node", node);
        } else {
            ArrayList<Car> cars = carConditionFragment.getChosenCars();
            if (cars == null || cars.isEmpty()) {
                ToastUtil.TOAST("请选择统计车辆");
                return null;
            }
            map.put("Cars", cars);
        }

        // Time values go into their own String map under timeParams, not into the top-level map.
        HashMap<String, String> timeParams = new HashMap<>();
        switch (timeCondition) {
            case DATE:
                Date beginDate = dateConditionFragment.getStartDate();
                if (beginDate == null) {
                    ToastUtil.TOAST("请选择统计开始日期");
                    return null;
                }
                Date endDate = dateConditionFragment.getEndDate();
                if (endDate == null) {
                    ToastUtil.TOAST("请选择统计结束日期");
                    return null;
                }
                // A false result from TimeUtil.TimeLimit, given 31 and the DATE unit, also returns
                // null; no toast is raised here for it.
                if (!TimeUtil.TimeLimit(beginDate, endDate, 31, DATE))
                    return null;
                timeParams.put("beginDate", TimeUtil.Date2String(beginDate, TimeUtil.DatePatten));
                timeParams.put("endDate", TimeUtil.Date2String(endDate, TimeUtil.DatePatten));
                break;
            case MONTH:
                Date beginMonth = monthConditionFragment.getStartDate();
                if (beginMonth == null) {
                    ToastUtil.TOAST("请选择统计开始月份");
                    return null;
                }
                Date endMonth = monthConditionFragment.getEndDate();
                if (endMonth == null) {
                    ToastUtil.TOAST("请选择统计结束月份");
                    return null;
                }
                // The month range uses 12 and the MONTH unit with the same early null return.
                if (!TimeUtil.TimeLimit(beginMonth, endMonth, 12, MONTH))
                    return null;
                timeParams.put("beginMonth", TimeUtil.Date2String(beginMonth, TimeUtil.MonthPattern));
                timeParams.put("endMonth", TimeUtil.Date2String(endMonth, TimeUtil.MonthPattern));
                break;
        }
        // The finished HashMap is what the button handler passes to putExtra as one Serializable
        // value.
        map.put("timeParams", timeParams);
        return map;
    }
}
