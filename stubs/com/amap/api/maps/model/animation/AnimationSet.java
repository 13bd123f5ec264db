/**
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.animation.AnimationSet), not the real
 * library: animations run together; it lasts as long as its longest part (unless its own duration
 * is set) and ends where its last moving part ends.
 */
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    private final List<Animation> animations = new ArrayList<>();
    private boolean durationSet;

    public AnimationSet(boolean shareInterpolator) {
    }

    public void addAnimation(Animation animation) {
        if (animation != null) animations.add(animation);
    }

    @Override
    public void setDuration(long duration) {
        super.setDuration(duration);
        durationSet = true;
    }

    @Override
    public long getDuration() {
        if (durationSet || animations.isEmpty()) return super.getDuration();
        long longest = 0L;
        for (Animation animation : animations) longest = Math.max(longest, animation.getDuration());
        return longest;
    }

    @Override
    public LatLng getEndPosition() {
        LatLng end = null;
        for (Animation animation : animations) {
            LatLng e = animation.getEndPosition();
            if (e != null) end = e;
        }
        return end;
    }
}
