/*
 * Builds a menu of 24 cost statistics rows, each a row layout with its own label, and turns each
 * usable row into a launcher for CostStatisticsConditionChooseActivity. onCreate inflates the
 * layout, binds the views with ButterKnife and then calls initView, which handles the rows one
 * after another. For each row it calls FunctionHelper.hasNoPermissionToHide with the row's layout
 * and a permission code string. When the call returns true, the row gets a click listener and its
 * label takes the apply_key_text color; when it returns false, the label takes the
 * function_disable color and no listener is attached. Each listener sends two extras: an integer
 * under "condition" and a CostFunctionType value under "costType".
 */
package com.zenvitra.gwc.Statistics.Statistics_Cost;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvitra.gwc.Basic.BasicActivity;
import com.zenvitra.gwc.FunctionManager.FunctionHelper;
import com.zenvitra.gwc.R;

/**
 * Its only fields are the bound views; the user's choice is passed to the next screen through
 * Intent extras rather than kept in fields here.
 */
public class CostStatisticsMainActivity extends BasicActivity {

    /**
     * Header back button; initView wires it to finish(), which closes this activity.
     */
    @BindView(R.id.backImgBtn)
    ImageButton backImgBtn;
    /**
     * Row layouts, 24 in all, named by fee kind and by grouping per car or per department. Each
     * one is passed to the permission check and gets a click listener only when that check returns
     * true.
     */
    @BindView(R.id.costStatisticsByCarLayout)
    RelativeLayout costStatisticsByCarLayout;
    @BindView(R.id.costStatisticsByDeptLayout)
    RelativeLayout costStatisticsByDeptLayout;
    /**
     * The oil card and ETC recharge entries exist only as by-department rows; no by-car layout is
     * declared for either.
     */
    @BindView(R.id.oilCardRechargeStatisticsBySysDeptLayout)
    RelativeLayout oilCardRechargeStatisticsBySysDeptLayout;
    @BindView(R.id.ETCRechargeStatisticsBySysDeptLayout)
    RelativeLayout ETCRechargeStatisticsBySysDeptLayout;
    @BindView(R.id.oilFeeStatisticsByCarLayout)
    RelativeLayout oilFeeStatisticsByCarLayout;
    @BindView(R.id.oilFeeStatisticsBySysDeptLayout)
    RelativeLayout oilFeeStatisticsBySysDeptLayout;
    @BindView(R.id.yearlyInspectionFeeByCarLayout)
    RelativeLayout yearlyInspectionFeeByCarLayout;
    @BindView(R.id.yearlyInspectionFeeBySysDeptLayout)
    RelativeLayout yearlyInspectionFeeBySysDeptLayout;
    @BindView(R.id.insuranceFeeByCarLayout)
    RelativeLayout insuranceFeeByCarLayout;
    @BindView(R.id.insuranceFeeBySysDeptLayout)
    RelativeLayout insuranceFeeBySysDeptLayout;
    @BindView(R.id.maintenanceFeeByCarLayout)
    RelativeLayout maintenanceFeeByCarLayout;
    @BindView(R.id.maintenanceFeeBySysDeptLayout)
    RelativeLayout maintenanceFeeBySysDeptLayout;
    @BindView(R.id.violationOfRegulationsFeeByCarLayout)
    RelativeLayout violationOfRegulationsFeeByCarLayout;
    @BindView(R.id.violationOfRegulationsFeeBySysDeptLayout)
    RelativeLayout violationOfRegulationsFeeBySysDeptLayout;
    @BindView(R.id.accidentFeeByCarLayout)
    RelativeLayout accidentFeeByCarLayout;
    @BindView(R.id.accidentFeeBySysDeptLayout)
    RelativeLayout accidentFeeBySysDeptLayout;
    @BindView(R.id.crossingFeeByCarLayout)
    RelativeLayout crossingFeeByCarLayout;
    @BindView(R.id.crossingFeeBySysDeptLayout)
    RelativeLayout crossingFeeBySysDeptLayout;
    @BindView(R.id.decorationFeeByCarLayout)
    RelativeLayout decorationFeeByCarLayout;
    @BindView(R.id.decorationFeeBySysDeptLayout)
    RelativeLayout decorationFeeBySysDeptLayout;
    @BindView(R.id.parkingFeeByCarLayout)
    RelativeLayout parkingFeeByCarLayout;
    @BindView(R.id.parkingFeeBySysDeptLayout)
    RelativeLayout parkingFeeBySysDeptLayout;
    @BindView(R.id.otherFeeByCarLayout)
    RelativeLayout otherFeeByCarLayout;
    @BindView(R.id.otherFeeBySysDeptLayout)
    RelativeLayout otherFeeBySysDeptLayout;

    /**
     * Labels inside the rows, one per row layout with a matching name. Only their text color is
     * changed here, so it tracks whether the row was given a listener.
     */
    @BindView(R.id.costByCarText)
    TextView costByCarText;
    @BindView(R.id.costByDeptText)
    TextView costByDeptText;
    @BindView(R.id.oilCardRechargeStatisticsBySysDeptText)
    TextView oilCardRechargeStatisticsBySysDeptText;
    @BindView(R.id.ETCRechargeStatisticsBySysDeptText)
    TextView ETCRechargeStatisticsBySysDeptText;
    @BindView(R.id.oilFeeStatisticsByCarText)
    TextView oilFeeStatisticsByCarText;
    @BindView(R.id.oilFeeStatisticsBySysDeptText)
    TextView oilFeeStatisticsBySysDeptText;
    @BindView(R.id.yearlyInspectionFeeByCarText)
    TextView yearlyInspectionFeeByCarText;
    @BindView(R.id.yearlyInspectionFeeBySysDeptText)
    TextView yearlyInspectionFeeBySysDeptText;
    @BindView(R.id.insuranceFeeByCarText)
    TextView insuranceFeeByCarText;
    @BindView(R.id.insuranceFeeBySysDeptText)
    TextView insuranceFeeBySysDeptText;
    @BindView(R.id.maintenanceFeeByCarText)
    TextView maintenanceFeeByCarText;
    @BindView(R.id.maintenanceFeeBySysDeptText)
    TextView maintenanceFeeBySysDeptText;
    @BindView(R.id.violationOfRegulationsFeeByCarText)
    TextView violationOfRegulationsFeeByCarText;
    @BindView(R.id.violationOfRegulationsFeeBySysDeptText)
    TextView violationOfRegulationsFeeBySysDeptText;
    @BindView(R.id.accidentFeeByCarText)
    TextView accidentFeeByCarText;
    @BindView(R.id.accidentFeeBySysDeptText)
    TextView accidentFeeBySysDeptText;
    @BindView(R.id.crossingFeeByCarText)
    TextView crossingFeeByCarText;
    @BindView(R.id.crossingFeeBySysDeptText)
    TextView crossingFeeBySysDeptText;
    @BindView(R.id.decorationFeeByCarText)
    TextView decorationFeeByCarText;
    @BindView(R.id.decorationFeeBySysDeptText)
    TextView decorationFeeBySysDeptText;
    @BindView(R.id.parkingFeeByCarText)
    TextView parkingFeeByCarText;
    @BindView(R.id.parkingFeeBySysDeptText)
    TextView parkingFeeBySysDeptText;
    @BindView(R.id.otherFeeByCarText)
    TextView otherFeeByCarText;
    @BindView(R.id.otherFeeBySysDeptText)
    TextView otherFeeBySysDeptText;

    /**
     * Setup runs in a fixed order: inflate the layout, bind the views, then wire the rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because ButterKnife.bind looks up the @BindView ids
        // in the content view.
        setContentView(R.layout.activity_cost_statistics_main);
        // Fills every @BindView field. initView dereferences these fields, so it must run after
        // this call or it would hit null fields.
        ButterKnife.bind(this);
        // initView is called only here, so listeners and colors are set once per activity
        // instance; a later change in permissions shows up only when the activity is created
        // again.
        initView();
    }

    /**
     * Every row follows one pattern: check permission, then attach the listener and set the
     * enabled color, or set only the disabled color. All 24 permission codes are distinct strings,
     * one per row. Rows do not depend on each other. To add an entry, declare a new layout and
     * label pair, give it its own code, and add one more block of this shape.
     */
    private void initView() {
        //返回
        backImgBtn.setOnClickListener(v -> finish());

        //费用统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(costStatisticsByCarLayout, "16130103")){
            // The lambda captures this activity, so the Intent context and startActivity both
            // refer to the current screen. A new Intent is built on every tap, so extras never
            // carry over between taps.
            costStatisticsByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                // Every by-car row sends 16 under "condition" and every by-department row sends
                // 17. The key and the numbers must match whatever
                // CostStatisticsConditionChooseActivity reads.
                intent.putExtra("condition", 16);
                // The fee kind goes under "costType". Together the two extras tell the rows apart:
                // this row sends (16, cost) and the next sends (17, cost). No two of the 24 rows
                // send the same pair.
                intent.putExtra("costType", CostFunctionType.cost);
                // startActivity opens the new screen on top without finishing this one. Going back
                // from it returns here with the same listeners still attached.
                startActivity(intent);
            });
            // The enabled color is set only on the branch that attached the listener, so label
            // color and clickability stay in step.
            costByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            // On this branch no listener is set, so tapping the row does nothing in this class.
            // This code never changes the row's visibility itself.
            costByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //费用统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(costStatisticsByDeptLayout, "16130203")){
            // Same total-cost type as the row above, but grouped per department.
            costStatisticsByDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                // 17 here, against 16 for the by-car cost row, is the only difference between the
                // two cost rows' extras.
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.cost);
                startActivity(intent);
            });
            // Usable color, applied only together with the listener just set.
            costByDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            // Disabled color only; the row keeps no click listener from this code.
            costByDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //油卡充值统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(oilCardRechargeStatisticsBySysDeptLayout, "16010303")){
            // Oil card recharge has only this department row, so it always sends 17.
            oilCardRechargeStatisticsBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                // Pair sent: (17, oilCardRecharge).
                intent.putExtra("costType", CostFunctionType.oilCardRecharge);
                startActivity(intent);
            });
            // Marks the recharge row as usable.
            oilCardRechargeStatisticsBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            oilCardRechargeStatisticsBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //ETC充值统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(ETCRechargeStatisticsBySysDeptLayout, "16090303")){
            // ETC recharge, like oil card recharge, has no by-car counterpart.
            ETCRechargeStatisticsBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                // Pair sent: (17, ETCRecharge).
                intent.putExtra("costType", CostFunctionType.ETCRecharge);
                startActivity(intent);
            });
            ETCRechargeStatisticsBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            // Without permission the label alone signals the state; no listener is set.
            ETCRechargeStatisticsBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //油费统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(oilFeeStatisticsByCarLayout, "16020203")){
            // Oil fee per car. Pair sent: (16, oilFee).
            oilFeeStatisticsByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 16);
                intent.putExtra("costType", CostFunctionType.oilFee);
                startActivity(intent);
            });
            oilFeeStatisticsByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            oilFeeStatisticsByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //油费统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(oilFeeStatisticsBySysDeptLayout, "16020303")){
            // Oil fee per department. Pair sent: (17, oilFee); it differs from the row above only
            // in the condition value.
            oilFeeStatisticsBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.oilFee);
                startActivity(intent);
            });
            oilFeeStatisticsBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            oilFeeStatisticsBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //年检费用统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(yearlyInspectionFeeByCarLayout, "16030503")){
            // Yearly inspection fee per car: (16, yearlyInspectionFee).
            yearlyInspectionFeeByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 16);
                intent.putExtra("costType", CostFunctionType.yearlyInspectionFee);
                startActivity(intent);
            });
            yearlyInspectionFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            yearlyInspectionFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //年检费用统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(yearlyInspectionFeeBySysDeptLayout, "16030603")){
            // Yearly inspection fee per department: (17, yearlyInspectionFee).
            yearlyInspectionFeeBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.yearlyInspectionFee);
                startActivity(intent);
            });
            yearlyInspectionFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            yearlyInspectionFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //保险费统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(insuranceFeeByCarLayout, "16040303")){
            // Insurance fee per car: (16, insuranceFee).
            insuranceFeeByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 16);
                intent.putExtra("costType", CostFunctionType.insuranceFee);
                startActivity(intent);
            });
            insuranceFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            insuranceFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //保险费统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(insuranceFeeBySysDeptLayout, "16040403")){
            // Insurance fee per department: (17, insuranceFee).
            insuranceFeeBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.insuranceFee);
                startActivity(intent);
            });
            insuranceFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            insuranceFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //维修费用统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(maintenanceFeeByCarLayout, "16060203")){
            // Maintenance fee per car: (16, maintenanceFee).
            maintenanceFeeByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 16);
                intent.putExtra("costType", CostFunctionType.maintenanceFee);
                startActivity(intent);
            });
            maintenanceFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            maintenanceFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //维修费用统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(maintenanceFeeBySysDeptLayout, "16060303")){
            // Maintenance fee per department: (17, maintenanceFee).
            maintenanceFeeBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.maintenanceFee);
                startActivity(intent);
            });
            maintenanceFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            maintenanceFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //违章费用统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(violationOfRegulationsFeeByCarLayout, "16080203")){
            // Violation fee per car: (16, violationOfRegulationsFee).
            violationOfRegulationsFeeByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 16);
                intent.putExtra("costType", CostFunctionType.violationOfRegulationsFee);
                startActivity(intent);
            });
            violationOfRegulationsFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            violationOfRegulationsFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //违章费用统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(violationOfRegulationsFeeBySysDeptLayout, "16080303")){
            // Violation fee per department: (17, violationOfRegulationsFee).
            violationOfRegulationsFeeBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.violationOfRegulationsFee);
                startActivity(intent);
            });
            violationOfRegulationsFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            violationOfRegulationsFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //事故费用统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(accidentFeeByCarLayout, "16070203")){
            // Accident fee per car: (16, accidentFee).
            accidentFeeByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 16);
                intent.putExtra("costType", CostFunctionType.accidentFee);
                startActivity(intent);
            });
            accidentFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            accidentFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //事故费用统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(accidentFeeBySysDeptLayout, "16070303")){
            // Accident fee per department: (17, accidentFee).
            accidentFeeBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.accidentFee);
                startActivity(intent);
            });
            accidentFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            accidentFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //过路费统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(crossingFeeByCarLayout, "16100203")){
            // Crossing fee per car: (16, crossingFee).
            crossingFeeByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 16);
                intent.putExtra("costType", CostFunctionType.crossingFee);
                startActivity(intent);
            });
            crossingFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            crossingFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //过路费统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(crossingFeeBySysDeptLayout, "16100303")){
            // Crossing fee per department: (17, crossingFee).
            crossingFeeBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.crossingFee);
                startActivity(intent);
            });
            crossingFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            crossingFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //装潢费统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(decorationFeeByCarLayout, "16200203")){
            // Decoration fee per car: (16, decorationFee).
            decorationFeeByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 16);
                intent.putExtra("costType", CostFunctionType.decorationFee);
                startActivity(intent);
            });
            decorationFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            decorationFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //装潢费统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(decorationFeeBySysDeptLayout, "16200303")){
            // Decoration fee per department: (17, decorationFee).
            decorationFeeBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.decorationFee);
                startActivity(intent);
            });
            decorationFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            decorationFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //停车费统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(parkingFeeByCarLayout, "16120203")){
            // Parking fee per car: (16, parkingFee).
            parkingFeeByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 16);
                intent.putExtra("costType", CostFunctionType.parkingFee);
                startActivity(intent);
            });
            parkingFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            parkingFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //停车费统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(parkingFeeBySysDeptLayout, "16120303")){
            // Parking fee per department: (17, parkingFee).
            parkingFeeBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.parkingFee);
                startActivity(intent);
            });
            parkingFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            parkingFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //其他费统计（按车）
        if(FunctionHelper.hasNoPermissionToHide(otherFeeByCarLayout, "16110203")){
            // Other fee per car: (16, otherFee).
            otherFeeByCarLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 16);
                intent.putExtra("costType", CostFunctionType.otherFee);
                startActivity(intent);
            });
            // Enabled color for the other-fee row, set with its listener.
            otherFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            otherFeeByCarText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }

        //其他费统计（按部门）
        if(FunctionHelper.hasNoPermissionToHide(otherFeeBySysDeptLayout, "16110303")){
            // Last row handled: other fee per department, sending (17, otherFee).
            otherFeeBySysDeptLayout.setOnClickListener(v -> {
                Intent intent = new Intent(this, CostStatisticsConditionChooseActivity.class);
                intent.putExtra("condition", 17);
                intent.putExtra("costType", CostFunctionType.otherFee);
                startActivity(intent);
            });
            // Enabled color, applied only where the listener above was attached.
            otherFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.apply_key_text));
        } else {
            // Disabled color; with no listener set, this row stays inert here.
            otherFeeBySysDeptText.setTextColor(ContextCompat.getColor(this, R.color.function_disable));
        }
    }
}
