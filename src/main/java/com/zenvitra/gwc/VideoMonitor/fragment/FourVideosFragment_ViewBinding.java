/*
 * Fills the four player fields and the four cover fields of a FourVideosFragment from its inflated
 * layout, and nulls them again on unbind. Each lookup throws if its id is absent or its view has
 * the wrong type. unbind throws if it is called a second time.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.MultiSampleVideo;

public class FourVideosFragment_ViewBinding implements Unbinder {

    private FourVideosFragment target;

    public FourVideosFragment_ViewBinding(FourVideosFragment target, View source) {
        this.target = target;

        target.video1 = Utils.findRequiredViewAsType(source, R.id.video1, "field 'video1'", MultiSampleVideo.class);
        target.video2 = Utils.findRequiredViewAsType(source, R.id.video2, "field 'video2'", MultiSampleVideo.class);
        target.video3 = Utils.findRequiredViewAsType(source, R.id.video3, "field 'video3'", MultiSampleVideo.class);
        target.video4 = Utils.findRequiredViewAsType(source, R.id.video4, "field 'video4'", MultiSampleVideo.class);
        target.cover1 = Utils.findRequiredViewAsType(source, R.id.cover1, "field 'cover1'", ImageView.class);
        target.cover2 = Utils.findRequiredViewAsType(source, R.id.cover2, "field 'cover2'", ImageView.class);
        target.cover3 = Utils.findRequiredViewAsType(source, R.id.cover3, "field 'cover3'", ImageView.class);
        target.cover4 = Utils.findRequiredViewAsType(source, R.id.cover4, "field 'cover4'", ImageView.class);
    }

    @Override
    public void unbind() {
        FourVideosFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeated unbind hit the check above.
        this.target = null;

        // Once these are null, the null checks in FourVideosFragment.updateSource skip the
        // players.
        target.video1 = null;
        target.video2 = null;
        target.video3 = null;
        target.video4 = null;
        target.cover1 = null;
        target.cover2 = null;
        target.cover3 = null;
        target.cover4 = null;
    }
}
