/*
 * Binds the player and the cover image of a SingleVideoFragment from the ids video_player and
 * cover, and nulls both on unbind. A missing or wrongly typed view throws during binding.
 */
package com.zenvitra.gwc.VideoMonitor.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvitra.gwc.R;
import com.zenvitra.gwc.VideoMonitor.VideoPlayer.SampleCoverVideo;

public class SingleVideoFragment_ViewBinding implements Unbinder {

    private SingleVideoFragment target;

    public SingleVideoFragment_ViewBinding(SingleVideoFragment target, View source) {
        this.target = target;

        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SampleCoverVideo.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    }

    @Override
    public void unbind() {
        SingleVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind finds the target already null and throws.
        this.target = null;

        target.videoPlayer = null;
        target.cover = null;
    }
}
