/*
 * Fills FeeDetailActivity's back button, id label and list fields from its layout by id, and nulls
 * them on unbind.
 */
package com.zenvitra.gwc.Sign.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class FeeDetailActivity_ViewBinding implements Unbinder {
  private FeeDetailActivity target;

  public FeeDetailActivity_ViewBinding(FeeDetailActivity target) {
    // With no root view given, it searches the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeeDetailActivity_ViewBinding(FeeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, so layout
    // mismatches show up at bind time.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.signIdText = Utils.findRequiredViewAsType(source, R.id.signId_text, "field 'signIdText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeeDetailActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.signIdText = null;
    target.recyclerView = null;
  }
}
