/*
 * Fills the view fields of a SourceConditionFragment by looking up each id in the given root view,
 * and clears them again on unbind. ButterKnife.bind in the fragment's onCreateView creates it, and
 * the fragment's onDestroyView calls unbind.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class SourceConditionFragment_ViewBinding implements Unbinder {
  private SourceConditionFragment target;

  @UiThread
  public SourceConditionFragment_ViewBinding(SourceConditionFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type. A layout change therefore shows up here as soon as the fragment binds.
    target.searchSourceBtn = Utils.findRequiredViewAsType(source, R.id.searchSourceBtn, "field 'searchSourceBtn'", TextView.class);
    target.channelText = Utils.findRequiredViewAsType(source, R.id.channel_text, "field 'channelText'", TextView.class);
    target.channelLayout = Utils.findRequiredViewAsType(source, R.id.channelLayout, "field 'channelLayout'", RelativeLayout.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.start_time_text, "field 'startTimeText'", TextView.class);
    target.startTimeLayout = Utils.findRequiredViewAsType(source, R.id.startTimeLayout, "field 'startTimeLayout'", RelativeLayout.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.end_time_text, "field 'endTimeText'", TextView.class);
    target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.endTimeLayout, "field 'endTimeLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceConditionFragment target = this.target;
    // A second unbind throws instead of running silently. Clearing target first makes that check
    // work on the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchSourceBtn = null;
    target.channelText = null;
    target.channelLayout = null;
    target.startTimeText = null;
    target.startTimeLayout = null;
    target.endTimeText = null;
    target.endTimeLayout = null;
    target.recyclerView = null;
  }
}
