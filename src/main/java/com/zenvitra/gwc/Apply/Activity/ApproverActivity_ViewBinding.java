/*
 * Binds the seven @BindView fields of ApproverActivity to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. Each lookup goes through findRequiredViewAsType with the id, a field description for its
 * error message and the expected class. unbind nulls the stored target first, so a second call
 * throws IllegalStateException.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class ApproverActivity_ViewBinding implements Unbinder {
  private ApproverActivity target;

  public ApproverActivity_ViewBinding(ApproverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproverActivity_ViewBinding(ApproverActivity target, View source) {
    this.target = target;

    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", Button.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    // refreshLayout is bound to the swipeRefreshLayout id, whose name differs from the field's.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", SHSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ApproverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.searchButton = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.backImgBtn = null;
    target.confirmBtn = null;
    target.refreshLayout = null;
  }
}
