/*
 * Binds the activity's image view by id from a root view when constructed and clears that field on
 * unbind; each binding object serves one target until it is unbound.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class WorkFlowPicActivity_ViewBinding implements Unbinder {
  private WorkFlowPicActivity target;

  /**
   * Uses the window's decor view as the root, so the image view is looked up across the whole
   * activity layout.
   */
  public WorkFlowPicActivity_ViewBinding(WorkFlowPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkFlowPicActivity_ViewBinding(WorkFlowPicActivity target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkFlowPicActivity target = this.target;
    // Unbinding drops the target reference, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
  }
}
