/*
 * Shows or hides a view with a 300 ms slide and fade. Showing makes the view visible, slides it
 * down from one of its own heights above and fades it in. Hiding slides it up, fades it out and
 * sets it GONE at the end. A weak map keeps the latest request for each view, so a hide's end
 * callback can tell whether a show came in the meantime, and a view dropped elsewhere is not held
 * by the map.
 */
package com.zenvitra.gwc.Util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 视图的显示、隐藏动画
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    //每个视图最后一次要求的状态：true-显示 false-隐藏
    private static final Map<View, Boolean> targetStates = new WeakHashMap<>();

    /**
     * 以自上而下展开（渐显）的动画显示视图，或以向上收起（渐隐）的动画隐藏视图（隐藏后为 GONE）
     *
     * @param view 视图
     * @param show true-显示 false-隐藏
     */
    public static void showOrHide(final View view, boolean show) {
        if (view == null) {
            return;
        }
        // The request is recorded before clearAnimation and before any new animation starts, so a
        // hide animation's end callback that runs from this point on already sees it.
        targetStates.put(view, show);
        view.clearAnimation();
        if (show) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(createAnimation(true));
        } else {
            // A view that is already INVISIBLE or GONE becomes GONE at once, with no animation.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.GONE);
                return;
            }
            Animation animation = createAnimation(false);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //动画期间又要求显示时，不再隐藏
                    if (Boolean.FALSE.equals(targetStates.get(view))) {
                        view.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(animation);
        }
    }

    private static Animation createAnimation(boolean show) {
        AnimationSet set = new AnimationSet(true);
        // Translation values are fractions of the view's own height: -1 is one full height above
        // its laid-out place, and 0 is that place.
        float fromY = show ? -1f : 0f;
        float toY = show ? 0f : -1f;
        set.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f));
        set.setDuration(DURATION);
        return set;
    }
}
