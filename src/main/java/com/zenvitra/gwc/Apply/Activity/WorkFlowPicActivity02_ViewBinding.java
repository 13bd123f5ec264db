/*
 * Sets WorkFlowPicActivity02's image and back button fields from views under a root view, and
 * nulls them on unbind.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class WorkFlowPicActivity02_ViewBinding implements Unbinder {
  private WorkFlowPicActivity02 target;

  public WorkFlowPicActivity02_ViewBinding(WorkFlowPicActivity02 target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkFlowPicActivity02_ViewBinding(WorkFlowPicActivity02 target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
    // The back button is looked up as an ImageView to match its field type; a missing id or a
    // different view type makes the lookup throw.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkFlowPicActivity02 target = this.target;
    // The first unbind nulls target, so a repeated call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.backImgBtn = null;
  }
}
