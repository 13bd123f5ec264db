/*
 * Connects the car-picker activity's four view fields to views found under a root view and clears
 * them on unbind. The one-argument constructor uses the window decor view as that root. unbind
 * works only once per binding.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class SingleCarChooseActivity_ViewBinding implements Unbinder {
  private SingleCarChooseActivity target;

  @UiThread
  public SingleCarChooseActivity_ViewBinding(SingleCarChooseActivity target) {
    // The activity's layout must already be set, because the lookups below search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleCarChooseActivity_ViewBinding(SingleCarChooseActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different class; the field name is used in the
    // message.
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SingleCarChooseActivity target = this.target;
    // Throws on a repeated unbind; otherwise the target is dropped and all four fields are set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImgBtn = null;
    target.searchEdit = null;
    target.searchButton = null;
    target.recyclerView = null;
  }
}
