/*
 * Binds SingleCarChooseFragment's choice row and car text by id with required, type-checked
 * lookups. unbind nulls both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.zenvitra.gwc.Statistics.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class SingleCarChooseFragment_ViewBinding implements Unbinder {
  private SingleCarChooseFragment target;

  public SingleCarChooseFragment_ViewBinding(SingleCarChooseFragment target, View source) {
    this.target = target;

    target.carChooseLayout = Utils.findRequiredViewAsType(source, R.id.carChooseLayout, "field 'carChooseLayout'", RelativeLayout.class);
    target.carText = Utils.findRequiredViewAsType(source, R.id.carText, "field 'carText'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleCarChooseFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carChooseLayout = null;
    target.carText = null;
  }
}
