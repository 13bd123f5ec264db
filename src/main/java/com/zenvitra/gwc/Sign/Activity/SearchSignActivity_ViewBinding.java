/*
 * Looks up each view field of SearchSignActivity in a root view, assigns it, and clears the fields
 * again on unbind. The one-argument constructor uses the window's decor view as that root, so it
 * can only work once the content view is set. Each lookup passes the view id, a field description
 * used in the error message, and the expected class to Utils.findRequiredViewAsType. A missing
 * view or a view of another type makes construction fail instead of leaving a field null.
 */
package com.zenvitra.gwc.Sign.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class SearchSignActivity_ViewBinding implements Unbinder {
  private SearchSignActivity target;

  public SearchSignActivity_ViewBinding(SearchSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchSignActivity_ViewBinding(SearchSignActivity target, View source) {
    this.target = target;

    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.clearBtn, "field 'clearBtn'", Button.class);
    target.applyNameEdit = Utils.findRequiredViewAsType(source, R.id.applyName_edit, "field 'applyNameEdit'", EditText.class);
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.startTime_text, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.endTime_text, "field 'endTimeText'", TextView.class);
    target.assignListStatusLayout = Utils.findRequiredViewAsType(source, R.id.assignListStatus_layout, "field 'assignListStatusLayout'", GridLayout.class);
    target.signStatusLayout = Utils.findRequiredViewAsType(source, R.id.signStatus_layout, "field 'signStatusLayout'", GridLayout.class);
    target.executeStatusLayout = Utils.findRequiredViewAsType(source, R.id.executeStatus_layout, "field 'executeStatusLayout'", GridLayout.class);
    target.evaluationStatusLayout = Utils.findRequiredViewAsType(source, R.id.evaluationStatus_layout, "field 'evaluationStatusLayout'", GridLayout.class);
    target.dissentStatuslayout = Utils.findRequiredViewAsType(source, R.id.dissentStatus_layout, "field 'dissentStatuslayout'", GridLayout.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", Button.class);
    target.assignOrderIdEdit = Utils.findRequiredViewAsType(source, R.id.assignOrderId_edit, "field 'assignOrderIdEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchSignActivity target = this.target;
    // unbind may run only once: it nulls target first, so a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, so the activity no longer holds its views through
    // these fields.
    target.backImgBtn = null;
    target.clearBtn = null;
    target.applyNameEdit = null;
    target.startTimeText = null;
    target.endTimeText = null;
    target.assignListStatusLayout = null;
    target.signStatusLayout = null;
    target.executeStatusLayout = null;
    target.evaluationStatusLayout = null;
    target.dissentStatuslayout = null;
    target.commit = null;
    target.assignOrderIdEdit = null;
  }
}
