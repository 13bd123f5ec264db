/*
 * Binds the back button and title text of ApplyGeneralActivity to required views and clears them
 * on unbind. Without an explicit root, lookups start at the window's decor view.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class ApplyGeneralActivity_ViewBinding implements Unbinder {
    private ApplyGeneralActivity target;

    public ApplyGeneralActivity_ViewBinding(ApplyGeneralActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyGeneralActivity_ViewBinding(ApplyGeneralActivity target, View source) {
        this.target = target;

        target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    }

    @Override
    public void unbind() {
        ApplyGeneralActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImgBtn = null;
        target.titleText = null;
    }
}
