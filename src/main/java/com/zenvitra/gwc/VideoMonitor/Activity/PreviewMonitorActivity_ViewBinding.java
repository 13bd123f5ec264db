/*
 * ButterKnife view binding for PreviewMonitorActivity: the constructor looks up five views by id
 * under a root view and stores them in the activity's fields, and unbind sets those fields back to
 * null. findRequiredViewAsType fails with an exception naming the field when a view is missing or
 * has the wrong type.
 */
package com.zenvitra.gwc.VideoMonitor.Activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class PreviewMonitorActivity_ViewBinding implements Unbinder {
  private PreviewMonitorActivity target;

  @UiThread
  public PreviewMonitorActivity_ViewBinding(PreviewMonitorActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewMonitorActivity_ViewBinding(PreviewMonitorActivity target, View source) {
    this.target = target;

    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.resConditionFrame = Utils.findRequiredViewAsType(source, R.id.resConditionFrame, "field 'resConditionFrame'", FrameLayout.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", CheckBox.class);
    target.hostNo = Utils.findRequiredViewAsType(source, R.id.hostNo, "field 'hostNo'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviewMonitorActivity target = this.target;
    // Because target is cleared first, a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.titleText = null;
    target.resConditionFrame = null;
    target.setting = null;
    target.hostNo = null;
  }
}
