/*
 * Looks up the cost-statistics screen's views by resource id and stores them on a
 * CostStatisticsMainActivity, then clears them again on request. Building the binding fills 49 of
 * the activity's fields at once: a back button plus pairs of TextView and RelativeLayout, one pair
 * per statistics entry. Unbinder.unbind() reverses this by nulling the same fields. The order of
 * calls is fixed: bind once, after the activity's layout is in place, and unbind at most once,
 * since a second unbind throws.
 */
package com.zenvitra.gwc.Statistics.Statistics_Cost;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

/**
 * Holds the activity between binding and unbinding; a null target marks the binding as already
 * released.
 */
public class CostStatisticsMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the two-argument constructor and cleared as the first write in unbind, so it is
   * non-null only while the views are bound.
   */
  private CostStatisticsMainActivity target;

  /**
   * Binds against the activity's whole window by using its decor view as the search root, so every
   * id below must be somewhere in the activity's view tree. The content view has to be set before
   * this runs, or the lookups find nothing and fail.
   */
  public CostStatisticsMainActivity_ViewBinding(CostStatisticsMainActivity target) {
    // Delegates to the (target, source) constructor, which does all the lookups.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches only below source, so callers that pass a narrower view than the decor view must make
   * sure every id below sits under it. The fields are written directly on target, so they must be
   * visible from this package rather than private.
   */
  public CostStatisticsMainActivity_ViewBinding(CostStatisticsMainActivity target, View source) {
    // Stored before any lookup; if a lookup then throws, construction fails and no binding object
    // is returned to unbind later.
    this.target = target;

    // Each findRequiredViewAsType call finds the view by id and casts it to the given class. It
    // throws IllegalStateException, quoting the "field '...'" text, if the id is absent or the
    // view has a different type. A layout change that drops or retypes any of these ids therefore
    // fails here, when the screen opens, rather than later as a null field.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    // Cost entries come in pairs: a TextView for the label and the RelativeLayout around it, which
    // the activity can use as the tap target.
    target.costByCarText = Utils.findRequiredViewAsType(source, R.id.costByCarText, "field 'costByCarText'", TextView.class);
    target.costStatisticsByCarLayout = Utils.findRequiredViewAsType(source, R.id.costStatisticsByCarLayout, "field 'costStatisticsByCarLayout'", RelativeLayout.class);
    target.costByDeptText = Utils.findRequiredViewAsType(source, R.id.costByDeptText, "field 'costByDeptText'", TextView.class);
    target.costStatisticsByDeptLayout = Utils.findRequiredViewAsType(source, R.id.costStatisticsByDeptLayout, "field 'costStatisticsByDeptLayout'", RelativeLayout.class);
    // Oil card and ETC recharge are bound only in their SysDept form, with no ByCar pair, unlike
    // the fee categories further down.
    target.oilCardRechargeStatisticsBySysDeptText = Utils.findRequiredViewAsType(source, R.id.oilCardRechargeStatisticsBySysDeptText, "field 'oilCardRechargeStatisticsBySysDeptText'", TextView.class);
    target.oilCardRechargeStatisticsBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.oilCardRechargeStatisticsBySysDeptLayout, "field 'oilCardRechargeStatisticsBySysDeptLayout'", RelativeLayout.class);
    target.ETCRechargeStatisticsBySysDeptText = Utils.findRequiredViewAsType(source, R.id.ETCRechargeStatisticsBySysDeptText, "field 'ETCRechargeStatisticsBySysDeptText'", TextView.class);
    target.ETCRechargeStatisticsBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.ETCRechargeStatisticsBySysDeptLayout, "field 'ETCRechargeStatisticsBySysDeptLayout'", RelativeLayout.class);
    // From here to the end, each fee category is bound four times: ByCar text and layout, then
    // BySysDept text and layout. Adding a category means adding four ids to the layout and four
    // matching lines both here and in unbind.
    target.oilFeeStatisticsByCarText = Utils.findRequiredViewAsType(source, R.id.oilFeeStatisticsByCarText, "field 'oilFeeStatisticsByCarText'", TextView.class);
    target.oilFeeStatisticsByCarLayout = Utils.findRequiredViewAsType(source, R.id.oilFeeStatisticsByCarLayout, "field 'oilFeeStatisticsByCarLayout'", RelativeLayout.class);
    target.oilFeeStatisticsBySysDeptText = Utils.findRequiredViewAsType(source, R.id.oilFeeStatisticsBySysDeptText, "field 'oilFeeStatisticsBySysDeptText'", TextView.class);
    target.oilFeeStatisticsBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.oilFeeStatisticsBySysDeptLayout, "field 'oilFeeStatisticsBySysDeptLayout'", RelativeLayout.class);
    target.yearlyInspectionFeeByCarText = Utils.findRequiredViewAsType(source, R.id.yearlyInspectionFeeByCarText, "field 'yearlyInspectionFeeByCarText'", TextView.class);
    target.yearlyInspectionFeeByCarLayout = Utils.findRequiredViewAsType(source, R.id.yearlyInspectionFeeByCarLayout, "field 'yearlyInspectionFeeByCarLayout'", RelativeLayout.class);
    target.yearlyInspectionFeeBySysDeptText = Utils.findRequiredViewAsType(source, R.id.yearlyInspectionFeeBySysDeptText, "field 'yearlyInspectionFeeBySysDeptText'", TextView.class);
    target.yearlyInspectionFeeBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.yearlyInspectionFeeBySysDeptLayout, "field 'yearlyInspectionFeeBySysDeptLayout'", RelativeLayout.class);
    target.insuranceFeeByCarText = Utils.findRequiredViewAsType(source, R.id.insuranceFeeByCarText, "field 'insuranceFeeByCarText'", TextView.class);
    target.insuranceFeeByCarLayout = Utils.findRequiredViewAsType(source, R.id.insuranceFeeByCarLayout, "field 'insuranceFeeByCarLayout'", RelativeLayout.class);
    target.insuranceFeeBySysDeptText = Utils.findRequiredViewAsType(source, R.id.insuranceFeeBySysDeptText, "field 'insuranceFeeBySysDeptText'", TextView.class);
    target.insuranceFeeBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.insuranceFeeBySysDeptLayout, "field 'insuranceFeeBySysDeptLayout'", RelativeLayout.class);
    target.maintenanceFeeByCarText = Utils.findRequiredViewAsType(source, R.id.maintenanceFeeByCarText, "field 'maintenanceFeeByCarText'", TextView.class);
    target.maintenanceFeeByCarLayout = Utils.findRequiredViewAsType(source, R.id.maintenanceFeeByCarLayout, "field 'maintenanceFeeByCarLayout'", RelativeLayout.class);
    target.maintenanceFeeBySysDeptText = Utils.findRequiredViewAsType(source, R.id.maintenanceFeeBySysDeptText, "field 'maintenanceFeeBySysDeptText'", TextView.class);
    target.maintenanceFeeBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.maintenanceFeeBySysDeptLayout, "field 'maintenanceFeeBySysDeptLayout'", RelativeLayout.class);
    target.violationOfRegulationsFeeByCarText = Utils.findRequiredViewAsType(source, R.id.violationOfRegulationsFeeByCarText, "field 'violationOfRegulationsFeeByCarText'", TextView.class);
    target.violationOfRegulationsFeeByCarLayout = Utils.findRequiredViewAsType(source, R.id.violationOfRegulationsFeeByCarLayout, "field 'violationOfRegulationsFeeByCarLayout'", RelativeLayout.class);
    target.violationOfRegulationsFeeBySysDeptText = Utils.findRequiredViewAsType(source, R.id.violationOfRegulationsFeeBySysDeptText, "field 'violationOfRegulationsFeeBySysDeptText'", TextView.class);
    target.violationOfRegulationsFeeBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.violationOfRegulationsFeeBySysDeptLayout, "field 'violationOfRegulationsFeeBySysDeptLayout'", RelativeLayout.class);
    target.accidentFeeByCarText = Utils.findRequiredViewAsType(source, R.id.accidentFeeByCarText, "field 'accidentFeeByCarText'", TextView.class);
    target.accidentFeeByCarLayout = Utils.findRequiredViewAsType(source, R.id.accidentFeeByCarLayout, "field 'accidentFeeByCarLayout'", RelativeLayout.class);
    target.accidentFeeBySysDeptText = Utils.findRequiredViewAsType(source, R.id.accidentFeeBySysDeptText, "field 'accidentFeeBySysDeptText'", TextView.class);
    target.accidentFeeBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.accidentFeeBySysDeptLayout, "field 'accidentFeeBySysDeptLayout'", RelativeLayout.class);
    target.crossingFeeByCarText = Utils.findRequiredViewAsType(source, R.id.crossingFeeByCarText, "field 'crossingFeeByCarText'", TextView.class);
    target.crossingFeeByCarLayout = Utils.findRequiredViewAsType(source, R.id.crossingFeeByCarLayout, "field 'crossingFeeByCarLayout'", RelativeLayout.class);
    target.crossingFeeBySysDeptText = Utils.findRequiredViewAsType(source, R.id.crossingFeeBySysDeptText, "field 'crossingFeeBySysDeptText'", TextView.class);
    target.crossingFeeBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.crossingFeeBySysDeptLayout, "field 'crossingFeeBySysDeptLayout'", RelativeLayout.class);
    target.decorationFeeByCarText = Utils.findRequiredViewAsType(source, R.id.decorationFeeByCarText, "field 'decorationFeeByCarText'", TextView.class);
    target.decorationFeeByCarLayout = Utils.findRequiredViewAsType(source, R.id.decorationFeeByCarLayout, "field 'decorationFeeByCarLayout'", RelativeLayout.class);
    target.decorationFeeBySysDeptText = Utils.findRequiredViewAsType(source, R.id.decorationFeeBySysDeptText, "field 'decorationFeeBySysDeptText'", TextView.class);
    target.decorationFeeBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.decorationFeeBySysDeptLayout, "field 'decorationFeeBySysDeptLayout'", RelativeLayout.class);
    target.parkingFeeByCarText = Utils.findRequiredViewAsType(source, R.id.parkingFeeByCarText, "field 'parkingFeeByCarText'", TextView.class);
    target.parkingFeeByCarLayout = Utils.findRequiredViewAsType(source, R.id.parkingFeeByCarLayout, "field 'parkingFeeByCarLayout'", RelativeLayout.class);
    target.parkingFeeBySysDeptText = Utils.findRequiredViewAsType(source, R.id.parkingFeeBySysDeptText, "field 'parkingFeeBySysDeptText'", TextView.class);
    target.parkingFeeBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.parkingFeeBySysDeptLayout, "field 'parkingFeeBySysDeptLayout'", RelativeLayout.class);
    target.otherFeeByCarText = Utils.findRequiredViewAsType(source, R.id.otherFeeByCarText, "field 'otherFeeByCarText'", TextView.class);
    target.otherFeeByCarLayout = Utils.findRequiredViewAsType(source, R.id.otherFeeByCarLayout, "field 'otherFeeByCarLayout'", RelativeLayout.class);
    target.otherFeeBySysDeptText = Utils.findRequiredViewAsType(source, R.id.otherFeeBySysDeptText, "field 'otherFeeBySysDeptText'", TextView.class);
    // This is the last lookup. At this point all 49 fields on target hold views from source.
    target.otherFeeBySysDeptLayout = Utils.findRequiredViewAsType(source, R.id.otherFeeBySysDeptLayout, "field 'otherFeeBySysDeptLayout'", RelativeLayout.class);
  }

  /**
   * Releases the view references held by the activity. Run it when those views are being torn
   * down, so that the activity's fields do not keep the view tree reachable.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled
    // through the local.
    CostStatisticsMainActivity target = this.target;
    // Makes a second unbind fail loudly instead of silently doing nothing. It also fires for an
    // instance whose target was never set. Callers must keep to one unbind per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes, so the instance is marked as used even while the nulling
    // below is still running.
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, in the same order. Any field added to
    // the constructor must also be nulled here, or the activity keeps that view after unbinding.
    target.backImgBtn = null;
    target.costByCarText = null;
    target.costStatisticsByCarLayout = null;
    target.costByDeptText = null;
    target.costStatisticsByDeptLayout = null;
    target.oilCardRechargeStatisticsBySysDeptText = null;
    target.oilCardRechargeStatisticsBySysDeptLayout = null;
    target.ETCRechargeStatisticsBySysDeptText = null;
    target.ETCRechargeStatisticsBySysDeptLayout = null;
    target.oilFeeStatisticsByCarText = null;
    target.oilFeeStatisticsByCarLayout = null;
    target.oilFeeStatisticsBySysDeptText = null;
    target.oilFeeStatisticsBySysDeptLayout = null;
    target.yearlyInspectionFeeByCarText = null;
    target.yearlyInspectionFeeByCarLayout = null;
    target.yearlyInspectionFeeBySysDeptText = null;
    target.yearlyInspectionFeeBySysDeptLayout = null;
    target.insuranceFeeByCarText = null;
    target.insuranceFeeByCarLayout = null;
    target.insuranceFeeBySysDeptText = null;
    target.insuranceFeeBySysDeptLayout = null;
    target.maintenanceFeeByCarText = null;
    target.maintenanceFeeByCarLayout = null;
    target.maintenanceFeeBySysDeptText = null;
    target.maintenanceFeeBySysDeptLayout = null;
    target.violationOfRegulationsFeeByCarText = null;
    target.violationOfRegulationsFeeByCarLayout = null;
    target.violationOfRegulationsFeeBySysDeptText = null;
    target.violationOfRegulationsFeeBySysDeptLayout = null;
    target.accidentFeeByCarText = null;
    target.accidentFeeByCarLayout = null;
    target.accidentFeeBySysDeptText = null;
    target.accidentFeeBySysDeptLayout = null;
    target.crossingFeeByCarText = null;
    target.crossingFeeByCarLayout = null;
    target.crossingFeeBySysDeptText = null;
    target.crossingFeeBySysDeptLayout = null;
    target.decorationFeeByCarText = null;
    target.decorationFeeByCarLayout = null;
    target.decorationFeeBySysDeptText = null;
    target.decorationFeeBySysDeptLayout = null;
    target.parkingFeeByCarText = null;
    target.parkingFeeByCarLayout = null;
    target.parkingFeeBySysDeptText = null;
    target.parkingFeeBySysDeptLayout = null;
    target.otherFeeByCarText = null;
    target.otherFeeByCarLayout = null;
    target.otherFeeBySysDeptText = null;
    // After this, the activity's bound fields are all null, and any code that still reads them
    // must expect null.
    target.otherFeeBySysDeptLayout = null;
  }
}
