/*
 * Fills the fragment's start and end text views and their clickable layouts from the views with
 * those ids in the inflated layout. unbind sets all four fields back to null so the destroyed view
 * is no longer referenced. Calling unbind a second time throws IllegalStateException, because
 * target is cleared on the first call.
 */
package com.zenvitra.gwc.Statistics.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class DateConditionFragment_ViewBinding implements Unbinder {
  private DateConditionFragment target;

  public DateConditionFragment_ViewBinding(DateConditionFragment target, View source) {
    this.target = target;

    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.start_time_text, "field 'startTimeText'", TextView.class);
    target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.startTimeLayout, "field 'startTimeLayout'", RelativeLayout.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.end_time_text, "field 'endTimeText'", TextView.class);
    target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.endTimeLayout, "field 'endTimeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DateConditionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail instead of silently nulling the
    // fields again.
    this.target = null;

    target.startTimeText = null;
    target.startTimeLayout = null;
    target.endTimeText = null;
    target.endTimeLayout = null;
  }
}
