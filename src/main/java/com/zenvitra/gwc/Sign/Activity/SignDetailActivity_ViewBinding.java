/*
 * Assigns SignDetailActivity's three view fields from a root view, which is the window's decor
 * view by default. It fails if a view is missing or of the wrong class, and it clears the fields
 * on unbind.
 */
package com.zenvitra.gwc.Sign.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class SignDetailActivity_ViewBinding implements Unbinder {
  private SignDetailActivity target;

  public SignDetailActivity_ViewBinding(SignDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignDetailActivity_ViewBinding(SignDetailActivity target, View source) {
    this.target = target;

    target.navBtn = Utils.findRequiredViewAsType(source, R.id.navBtn, "field 'navBtn'", Button.class);
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignDetailActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBtn = null;
    target.backImgBtn = null;
    target.containerLayout = null;
  }
}
