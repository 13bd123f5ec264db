/*
 * Wires the three view fields of ApplyDetailActivity to their views and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument form searches
 * any root it is given. Each lookup requires the view to exist with the stated type.
 */
package com.zenvitra.gwc.Apply.Activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class ApplyDetailActivity_ViewBinding implements Unbinder {
    private ApplyDetailActivity target;

    public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyDetailActivity_ViewBinding(ApplyDetailActivity target, View source) {
        this.target = target;

        target.dispatchBtn = Utils.findRequiredViewAsType(source, R.id.dispatchBtn, "field 'dispatchBtn'", TextView.class);
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", LinearLayout.class);
        target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.backImgBtn, "field 'backImgBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ApplyDetailActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dispatchBtn = null;
        target.containerLayout = null;
        target.backImgBtn = null;
    }
}
