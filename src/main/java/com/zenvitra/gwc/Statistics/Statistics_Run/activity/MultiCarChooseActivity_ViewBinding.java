/*
 * Binds the views of MultiCarChooseActivity's layout to that activity's fields, and releases them
 * again. The constructor looks up each view by id under a root view. unbind() clears the same
 * seven fields, so both lists must stay in step with the activity's fields.
 */
package com.zenvitra.gwc.Statistics.Statistics_Run.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class MultiCarChooseActivity_ViewBinding implements Unbinder {
  private MultiCarChooseActivity target;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity layout.
   */
  public MultiCarChooseActivity_ViewBinding(MultiCarChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiCarChooseActivity_ViewBinding(MultiCarChooseActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class, and ButterKnife throws if
    // the view is missing or of another type.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchButton = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchButton'", Button.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", Button.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiCarChooseActivity target = this.target;
    // target is nulled just below, so a second unbind() call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.searchButton = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.backImgBtn = null;
    target.confirmBtn = null;
    target.titleText = null;
  }
}
