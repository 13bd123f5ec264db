/*
 * Binds AlarmHistoryActivity's back button and radio group to views in a layout and clears them in
 * unbind(). A lookup fails if a view is missing or of the wrong type.
 */
package com.zenvitra.gwc.VideoMonitor.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class AlarmHistoryActivity_ViewBinding implements Unbinder {
  private AlarmHistoryActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must be set first.
   */
  public AlarmHistoryActivity_ViewBinding(AlarmHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlarmHistoryActivity_ViewBinding(AlarmHistoryActivity target, View source) {
    this.target = target;

    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AlarmHistoryActivity target = this.target;
    // A second unbind() throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.radioGroup = null;
  }
}
