/*
 * Binds the single RecyclerView of a ListMultiVideoFragment from the view with id video_list, and
 * nulls it on unbind. A missing view, or a repeated unbind, throws.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;

public class ListMultiVideoFragment_ViewBinding implements Unbinder {

    private ListMultiVideoFragment target;

    public ListMultiVideoFragment_ViewBinding(ListMultiVideoFragment target, View source) {
        this.target = target;

        target.videoList = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListMultiVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind fail at the check above.
        this.target = null;

        target.videoList = null;
    }
}
