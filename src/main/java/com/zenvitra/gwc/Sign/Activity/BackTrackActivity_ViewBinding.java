/*
 * Fills BackTrackActivity's four view fields from its layout by id, and nulls them again on
 * unbind.
 */
package com.zenvitra.gwc.Sign.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class BackTrackActivity_ViewBinding implements Unbinder {
  private BackTrackActivity target;

  public BackTrackActivity_ViewBinding(BackTrackActivity target) {
    // With no root view given, it searches the activity's window decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public BackTrackActivity_ViewBinding(BackTrackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // requested class. As a result, a layout change fails at bind time rather than later.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    target.basicInfoLayout = Utils.findRequiredViewAsType(source, R.id.basicInfoLayout, "field 'basicInfoLayout'", LinearLayout.class);
    target.noteEdit = Utils.findRequiredViewAsType(source, R.id.noteEdit, "field 'noteEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    BackTrackActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.backImgBtn = null;
    target.confirmBtn = null;
    target.basicInfoLayout = null;
    target.noteEdit = null;
  }
}
