/*
 * Binds SignMainActivity's six view fields to the views with matching ids, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches any given root. Each lookup fails with an exception naming the field
 * if the id is absent or the view has another type.
 */
package com.zenvitra.gwc.Sign.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class SignMainActivity_ViewBinding implements Unbinder {
  private SignMainActivity target;

  public SignMainActivity_ViewBinding(SignMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignMainActivity_ViewBinding(SignMainActivity target, View source) {
    this.target = target;

    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", ImageButton.class);
    target.undoBtn = Utils.findRequiredViewAsType(source, R.id.undoBtn, "field 'undoBtn'", RadioButton.class);
    target.doingBtn = Utils.findRequiredViewAsType(source, R.id.doingBtn, "field 'doingBtn'", RadioButton.class);
    target.abortedBtn = Utils.findRequiredViewAsType(source, R.id.abortedBtn, "field 'abortedBtn'", RadioButton.class);
    target.doneBtn = Utils.findRequiredViewAsType(source, R.id.doneBtn, "field 'doneBtn'", RadioButton.class);
  }

  /**
   * A second call throws, because the first sets target to null before clearing the fields.
   */
  @Override
  public void unbind() {
    SignMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.searchButton = null;
    target.undoBtn = null;
    target.doingBtn = null;
    target.abortedBtn = null;
    target.doneBtn = null;
  }
}
