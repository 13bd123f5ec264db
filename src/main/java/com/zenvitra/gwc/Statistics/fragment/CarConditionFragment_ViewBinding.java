/*
 * Fills the fragment's add button and recycler view fields from the views with those ids in the
 * inflated layout. unbind sets both fields back to null, and calling it again after the bindings
 * are cleared throws IllegalStateException.
 */
package com.zenvitra.gwc.Statistics.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class CarConditionFragment_ViewBinding implements Unbinder {
  private CarConditionFragment target;

  public CarConditionFragment_ViewBinding(CarConditionFragment target, View source) {
    this.target = target;

    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CarConditionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a second unbind detect it and throw.
    this.target = null;

    target.addBtn = null;
    target.recyclerView = null;
  }
}
