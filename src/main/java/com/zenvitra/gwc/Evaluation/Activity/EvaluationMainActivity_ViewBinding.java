/*
 * Connects EvaluationMainActivity.myEvaluationRadioBtn to the view with that id and clears the
 * field again on unbind.
 */
package com.zenvitra.gwc.Evaluation.Activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class EvaluationMainActivity_ViewBinding implements Unbinder {
    private EvaluationMainActivity target;

    public EvaluationMainActivity_ViewBinding(EvaluationMainActivity target) {
        // With no explicit root, the search starts from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public EvaluationMainActivity_ViewBinding(EvaluationMainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing from the layout.
        target.myEvaluationRadioBtn = Utils.findRequiredViewAsType(source, R.id.myEvaluationRadioBtn, "field 'myEvaluationRadioBtn'", RadioButton.class);
    }

    @Override
    public void unbind() {
        EvaluationMainActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myEvaluationRadioBtn = null;
    }
}
