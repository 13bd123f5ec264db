/*
 * Looks up keyText and valueText in the source view on construction and clears both references on
 * unbind.
 */
package com.zenvitra.gwc.ItemGroup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class DisEditableItemGroup_ViewBinding implements Unbinder {
  private DisEditableItemGroup target;

  public DisEditableItemGroup_ViewBinding(DisEditableItemGroup target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.keyText = Utils.findRequiredViewAsType(source, R.id.keyText, "field 'keyText'", TextView.class);
    target.valueText = Utils.findRequiredViewAsType(source, R.id.valueText, "field 'valueText'", TextView.class);
  }

  @Override
  public void unbind() {
    DisEditableItemGroup target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyText = null;
    target.valueText = null;
  }
}
