/*
 * Connects the run-statistics screen's view fields to the views in its layout and clears them
 * again later. The one-argument constructor uses the activity's window decor view as the lookup
 * root and passes it to the two-argument constructor, which finds each id and assigns the matching
 * field. unbind drops the activity reference and nulls each field it set. The layout must be in
 * place before binding, and each binding can be unbound only once.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class RunStatisticsMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that is how a second unbind
   * is detected.
   */
  private RunStatisticsMainActivity target;

  @UiThread
  public RunStatisticsMainActivity_ViewBinding(RunStatisticsMainActivity target) {
    // Lookups start from the decor view, so the content view must already be set or the first
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunStatisticsMainActivity_ViewBinding(RunStatisticsMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the view tree or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.kmStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.kmStatisticsLayout, "field 'kmStatisticsLayout'", RelativeLayout.class);
    target.transboundaryAlarmStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.transboundaryAlarmStatisticsLayout, "field 'transboundaryAlarmStatisticsLayout'", RelativeLayout.class);
    target.kmText = Utils.findRequiredViewAsType(source, R.id.kmText, "field 'kmText'", TextView.class);
    target.transboundaryAlarmText = Utils.findRequiredViewAsType(source, R.id.transboundaryAlarmText, "field 'transboundaryAlarmText'", TextView.class);
    target.onlineRateStatisticsText = Utils.findRequiredViewAsType(source, R.id.onlineRateStatisticsText, "field 'onlineRateStatisticsText'", TextView.class);
    target.onlineRateStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.onlineRateStatisticsLayout, "field 'onlineRateStatisticsLayout'", RelativeLayout.class);
    target.noSingleCarAlarmStatisticsText = Utils.findRequiredViewAsType(source, R.id.noSingleCarAlarmStatisticsText, "field 'noSingleCarAlarmStatisticsText'", TextView.class);
    target.noSingleCarAlarmStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.noSingleCarAlarmStatisticsLayout, "field 'noSingleCarAlarmStatisticsLayout'", RelativeLayout.class);
    target.speedAlarmStatisticsText = Utils.findRequiredViewAsType(source, R.id.speedAlarmStatisticsText, "field 'speedAlarmStatisticsText'", TextView.class);
    target.speedAlarmStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.speedAlarmStatisticsLayout, "field 'speedAlarmStatisticsLayout'", RelativeLayout.class);
    target.entryProhibitionAlarmStatisticsText = Utils.findRequiredViewAsType(source, R.id.entryProhibitionAlarmStatisticsText, "field 'entryProhibitionAlarmStatisticsText'", TextView.class);
    target.entryProhibitionAlarmStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.entryProhibitionAlarmStatisticsLayout, "field 'entryProhibitionAlarmStatisticsLayout'", RelativeLayout.class);
    target.earlyWarningStatisticsLayout = Utils.findRequiredViewAsType(source, R.id.earlyWarningStatisticsLayout, "field 'earlyWarningStatisticsLayout'", RelativeLayout.class);
    target.earlyWarningText = Utils.findRequiredViewAsType(source, R.id.earlyWarningText, "field 'earlyWarningText'", TextView.class);
  }

  @Override
  public void unbind() {
    RunStatisticsMainActivity target = this.target;
    // A second unbind on the same binding throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object stops holding the activity once unbind has run.
    this.target = null;

    // After this point the activity's view fields are null, so any code that still uses them after
    // unbind gets a NullPointerException.
    target.backImgBtn = null;
    target.kmStatisticsLayout = null;
    target.transboundaryAlarmStatisticsLayout = null;
    target.kmText = null;
    target.transboundaryAlarmText = null;
    target.onlineRateStatisticsText = null;
    target.onlineRateStatisticsLayout = null;
    target.noSingleCarAlarmStatisticsText = null;
    target.noSingleCarAlarmStatisticsLayout = null;
    target.speedAlarmStatisticsText = null;
    target.speedAlarmStatisticsLayout = null;
    target.entryProhibitionAlarmStatisticsText = null;
    target.entryProhibitionAlarmStatisticsLayout = null;
    target.earlyWarningStatisticsLayout = null;
    target.earlyWarningText = null;
  }
}
