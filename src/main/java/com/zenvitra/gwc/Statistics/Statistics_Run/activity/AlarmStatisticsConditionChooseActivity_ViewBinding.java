/*
 * Looks up eight views of the alarm statistics condition screen by resource id, stores them in
 * that activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches the whole window through its decor view, while the two-argument one searches any given
 * root view. The binding keeps the activity only until unbind, which may be called once.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class AlarmStatisticsConditionChooseActivity_ViewBinding implements Unbinder {
  private AlarmStatisticsConditionChooseActivity target;

  public AlarmStatisticsConditionChooseActivity_ViewBinding(
      AlarmStatisticsConditionChooseActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmStatisticsConditionChooseActivity_ViewBinding(
      AlarmStatisticsConditionChooseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.statisticsBtn = Utils.findRequiredViewAsType(source, R.id.statisticsBtn, "field 'statisticsBtn'", Button.class);
    target.dateRadioBtn = Utils.findRequiredViewAsType(source, R.id.dateRadioBtn, "field 'dateRadioBtn'", RadioButton.class);
    target.timeConditionGroup = Utils.findRequiredViewAsType(source, R.id.timeConditionGroup, "field 'timeConditionGroup'", RadioGroup.class);
    target.sysDeptLayout = Utils.findRequiredViewAsType(source, R.id.sysDeptLayout, "field 'sysDeptLayout'", RelativeLayout.class);
    target.sysDptText = Utils.findRequiredViewAsType(source, R.id.sysDptText, "field 'sysDptText'", TextView.class);
    target.monthRadioBtn = Utils.findRequiredViewAsType(source, R.id.monthRadioBtn, "field 'monthRadioBtn'", RadioButton.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    AlarmStatisticsConditionChooseActivity target = this.target;
    // A second call finds the target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity afterwards.
    this.target = null;

    target.backImgBtn = null;
    target.statisticsBtn = null;
    target.dateRadioBtn = null;
    target.timeConditionGroup = null;
    target.sysDeptLayout = null;
    target.sysDptText = null;
    target.monthRadioBtn = null;
    target.titleText = null;
  }
}
