/*
 * Binds the two views of a statistics filter fragment. The constructor looks each view up by id in
 * the given root view and stores it in the fragment's field. unbind nulls both fields and drops
 * the fragment, so it may run only once for each binding.
 */
package com.zenvitra.gwc.Statistics.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class SysDeptConditionFragment_ViewBinding implements Unbinder {
  private SysDeptConditionFragment target;

  public SysDeptConditionFragment_ViewBinding(SysDeptConditionFragment target, View source) {
    this.target = target;

    target.sysDeptLayout = Utils.findRequiredViewAsType(source, R.id.sysDeptLayout, "field 'sysDeptLayout'", RelativeLayout.class);
    target.sysDptText = Utils.findRequiredViewAsType(source, R.id.sysDptText, "field 'sysDptText'", TextView.class);
  }

  @Override
  public void unbind() {
    SysDeptConditionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysDeptLayout = null;
    target.sysDptText = null;
  }
}
