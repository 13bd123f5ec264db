/*
 * Fills the activity's view fields by looking up each id in a root view, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root, so
 * setContentView has to have run before it is called.
 */
package com.zenvitra.gwc.Statistics.EarlyWarning;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class EarlyWarningConditionChooseActivity_ViewBinding implements Unbinder {
  private EarlyWarningConditionChooseActivity target;

  @UiThread
  public EarlyWarningConditionChooseActivity_ViewBinding(
      EarlyWarningConditionChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarlyWarningConditionChooseActivity_ViewBinding(EarlyWarningConditionChooseActivity target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view is not of the requested
    // class; the quoted field name appears in the error message.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.timeConditionGroup = Utils.findRequiredViewAsType(source, R.id.timeConditionGroup, "field 'timeConditionGroup'", RadioGroup.class);
    target.dateRadioBtn = Utils.findRequiredViewAsType(source, R.id.dateRadioBtn, "field 'dateRadioBtn'", RadioButton.class);
    target.statisticsBtn = Utils.findRequiredViewAsType(source, R.id.statisticsBtn, "field 'statisticsBtn'", Button.class);
    target.monthRadioBtn = Utils.findRequiredViewAsType(source, R.id.monthRadioBtn, "field 'monthRadioBtn'", RadioButton.class);
    target.earlyWarningText = Utils.findRequiredViewAsType(source, R.id.earlyWarningText, "field 'earlyWarningText'", TextView.class);
    target.clearWarningTypeBtn = Utils.findRequiredViewAsType(source, R.id.clearWarningTypeBtn, "field 'clearWarningTypeBtn'", ImageButton.class);
    target.earlyWarningLayout = Utils.findRequiredViewAsType(source, R.id.earlyWarningLayout, "field 'earlyWarningLayout'", RelativeLayout.class);
    target.allRadioBtn = Utils.findRequiredViewAsType(source, R.id.allRadioBtn, "field 'allRadioBtn'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarlyWarningConditionChooseActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbinding.
    target.backImgBtn = null;
    target.timeConditionGroup = null;
    target.dateRadioBtn = null;
    target.statisticsBtn = null;
    target.monthRadioBtn = null;
    target.earlyWarningText = null;
    target.clearWarningTypeBtn = null;
    target.earlyWarningLayout = null;
    target.allRadioBtn = null;
  }
}
