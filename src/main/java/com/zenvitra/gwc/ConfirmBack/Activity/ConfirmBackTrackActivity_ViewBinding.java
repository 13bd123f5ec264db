/*
 * Connects ConfirmBackTrackActivity's @BindView fields to the views of its inflated layout, and
 * clears them again on unbind. Each of the 22 lookups goes through Utils.findRequiredViewAsType,
 * which throws with the quoted field name if the id is missing or the view has another type.
 * unbind sets every field and the stored target to null, so a second call throws.
 */
package com.zenvitra.gwc.ConfirmBack.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class ConfirmBackTrackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private ConfirmBackTrackActivity target;

  public ConfirmBackTrackActivity_ViewBinding(ConfirmBackTrackActivity target) {
    // The decor view is the window's root, so it contains whatever setContentView installed; this
    // constructor only works after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmBackTrackActivity_ViewBinding(ConfirmBackTrackActivity target, View source) {
    this.target = target;

    // A wrong id or type makes the lookup fail here at bind time, not later when the activity
    // first uses the field.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.assignIDEdit = Utils.findRequiredViewAsType(source, R.id.assignID_edit, "field 'assignIDEdit'", EditText.class);
    target.taskBeginTimeText = Utils.findRequiredViewAsType(source, R.id.taskBeginTime_text, "field 'taskBeginTimeText'", TextView.class);
    target.waitTimeText = Utils.findRequiredViewAsType(source, R.id.waitTime_text, "field 'waitTimeText'", TextView.class);
    target.destBeginTimeText = Utils.findRequiredViewAsType(source, R.id.destBeginTime_text, "field 'destBeginTimeText'", TextView.class);
    target.disuseTimeText = Utils.findRequiredViewAsType(source, R.id.disuseTime_text, "field 'disuseTimeText'", TextView.class);
    target.cancelReasonText = Utils.findRequiredViewAsType(source, R.id.cancelReason_text, "field 'cancelReasonText'", TextView.class);
    target.destEndTimeText = Utils.findRequiredViewAsType(source, R.id.destEndTime_text, "field 'destEndTimeText'", TextView.class);
    target.backTrackTimeText = Utils.findRequiredViewAsType(source, R.id.backTrackTime_text, "field 'backTrackTimeText'", TextView.class);
    target.dissentNoteText = Utils.findRequiredViewAsType(source, R.id.dissentNote_text, "field 'dissentNoteText'", TextView.class);
    target.vehDrivingKmText = Utils.findRequiredViewAsType(source, R.id.vehDrivingKm_text, "field 'vehDrivingKmText'", EditText.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    // The surrounding row layouts are bound separately from their value views because the activity
    // hides whole rows when a value is empty.
    target.assignIDLayout = Utils.findRequiredViewAsType(source, R.id.assignID_layout, "field 'assignIDLayout'", RelativeLayout.class);
    target.taskBeginTimeLayout = Utils.findRequiredViewAsType(source, R.id.taskBeginTime_layout, "field 'taskBeginTimeLayout'", RelativeLayout.class);
    target.waitTimeLayout = Utils.findRequiredViewAsType(source, R.id.waitTime_layout, "field 'waitTimeLayout'", RelativeLayout.class);
    target.destBeginTimeLayout = Utils.findRequiredViewAsType(source, R.id.destBeginTime_layout, "field 'destBeginTimeLayout'", RelativeLayout.class);
    target.disuseTimeLayout = Utils.findRequiredViewAsType(source, R.id.disuseTime_layout, "field 'disuseTimeLayout'", RelativeLayout.class);
    target.cancelReasonLayout = Utils.findRequiredViewAsType(source, R.id.cancelReason_layout, "field 'cancelReasonLayout'", RelativeLayout.class);
    target.destEndTimeLayout = Utils.findRequiredViewAsType(source, R.id.destEndTime_layout, "field 'destEndTimeLayout'", RelativeLayout.class);
    target.backTrackTimeLayout = Utils.findRequiredViewAsType(source, R.id.backTrackTime_layout, "field 'backTrackTimeLayout'", RelativeLayout.class);
    target.dissentNoteLayout = Utils.findRequiredViewAsType(source, R.id.dissentNote_layout, "field 'dissentNoteLayout'", RelativeLayout.class);
    target.vehDrivingKmLayout = Utils.findRequiredViewAsType(source, R.id.vehDrivingKm_layout, "field 'vehDrivingKmLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConfirmBackTrackActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard trips on any later call.
    this.target = null;

    // After these assignments the activity no longer reaches the views through these fields; any
    // later use of them in the activity throws NullPointerException.
    target.backImgBtn = null;
    target.assignIDEdit = null;
    target.taskBeginTimeText = null;
    target.waitTimeText = null;
    target.destBeginTimeText = null;
    target.disuseTimeText = null;
    target.cancelReasonText = null;
    target.destEndTimeText = null;
    target.backTrackTimeText = null;
    target.dissentNoteText = null;
    target.vehDrivingKmText = null;
    target.confirmBtn = null;
    target.assignIDLayout = null;
    target.taskBeginTimeLayout = null;
    target.waitTimeLayout = null;
    target.destBeginTimeLayout = null;
    target.disuseTimeLayout = null;
    target.cancelReasonLayout = null;
    target.destEndTimeLayout = null;
    target.backTrackTimeLayout = null;
    target.dissentNoteLayout = null;
    target.vehDrivingKmLayout = null;
  }
}
