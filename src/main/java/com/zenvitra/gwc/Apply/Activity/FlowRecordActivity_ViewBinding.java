/*
 * Sets FlowRecordActivity's back button and list fields from views found under a root view, and
 * nulls them again on unbind.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class FlowRecordActivity_ViewBinding implements Unbinder {
  private FlowRecordActivity target;

  public FlowRecordActivity_ViewBinding(FlowRecordActivity target) {
    // With no root view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public FlowRecordActivity_ViewBinding(FlowRecordActivity target, View source) {
    this.target = target;

    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FlowRecordActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.recyclerView = null;
  }
}
