/*
 * Binds the views of KmStatisticsConditionChooseActivity's layout to that activity's fields, and
 * releases them again. The constructor looks up each view by id under a root view. unbind() clears
 * the same seven fields, so both lists must stay in step with the activity's fields.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class KmStatisticsConditionChooseActivity_ViewBinding implements Unbinder {
  private KmStatisticsConditionChooseActivity target;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity layout.
   */
  public KmStatisticsConditionChooseActivity_ViewBinding(KmStatisticsConditionChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KmStatisticsConditionChooseActivity_ViewBinding(KmStatisticsConditionChooseActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. A missing view or wrong
    // type makes ButterKnife throw, and the quoted field name appears in the message.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.timeConditionGroup = Utils.findRequiredViewAsType(source, R.id.timeConditionGroup, "field 'timeConditionGroup'", RadioGroup.class);
    target.dateRadioBtn = Utils.findRequiredViewAsType(source, R.id.dateRadioBtn, "field 'dateRadioBtn'", RadioButton.class);
    target.statisticsBtn = Utils.findRequiredViewAsType(source, R.id.statisticsBtn, "field 'statisticsBtn'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageButton.class);
    target.monthRadioBtn = Utils.findRequiredViewAsType(source, R.id.monthRadioBtn, "field 'monthRadioBtn'", RadioButton.class);
  }

  @Override
  public void unbind() {
    KmStatisticsConditionChooseActivity target = this.target;
    // target is nulled just below, so a second unbind() call finds it null and throws here instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.timeConditionGroup = null;
    target.dateRadioBtn = null;
    target.statisticsBtn = null;
    target.recyclerView = null;
    target.addBtn = null;
    target.monthRadioBtn = null;
  }
}
