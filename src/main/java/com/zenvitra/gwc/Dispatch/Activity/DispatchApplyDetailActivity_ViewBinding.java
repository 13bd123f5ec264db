/*
 * Butter Knife binding for DispatchApplyDetailActivity: the constructors look up the three
 * annotated views and assign them to the activity's fields, and unbind nulls them again.
 */
package com.zenvitra.gwc.Dispatch.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class DispatchApplyDetailActivity_ViewBinding implements Unbinder {
  private DispatchApplyDetailActivity target;

  public DispatchApplyDetailActivity_ViewBinding(DispatchApplyDetailActivity target) {
    // Binds against the window's decor view, so the content view must be set before
    // ButterKnife.bind, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public DispatchApplyDetailActivity_ViewBinding(DispatchApplyDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.dispatchBtn = Utils.findRequiredViewAsType(source, R.id.dispatchBtn, "field 'dispatchBtn'", Button.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DispatchApplyDetailActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.dispatchBtn = null;
    target.containerLayout = null;
  }
}
