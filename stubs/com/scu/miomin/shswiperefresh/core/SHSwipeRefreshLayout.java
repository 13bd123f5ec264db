/** Stand-in for SHSwipeRefreshLayout, not the real library: a FrameLayout around one content view; pulling
 *  down at the top calls onRefresh, pulling up at the end calls onLoading (each while enabled), and
 *  finishRefresh / finishLoadmore end them. */
package com.scu.miomin.shswiperefresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SHSwipeRefreshLayout extends FrameLayout {

    public interface SHSOnRefreshListener {
        void onRefresh();

        void onLoading();

        /** state: 1 pulled less than the trigger distance, 2 past it, 3 refreshing. */
        void onRefreshPulStateChange(float percent, int state);

        /** state: 1 pulled less than the trigger distance, 2 past it, 3 loading. */
        void onLoadmorePullStateChange(float percent, int state);
    }

    private static final int NOT_OVER_TRIGGER_POINT = 1;
    private static final int OVER_TRIGGER_POINT = 2;
    private static final int START = 3;

    private final TextView headerView;
    private final int touchSlop;
    private final float triggerDistance;
    private View footerView;
    private SHSOnRefreshListener listener;
    private boolean refreshEnable = true;
    private boolean loadmoreEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private int pullDirection; // 1 down (refresh), -1 up (load more), 0 none

    public SHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * getResources().getDisplayMetrics().density;
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) triggerDistance, Gravity.TOP));
    }

    public void setOnRefreshListener(SHSOnRefreshListener listener) {
        this.listener = listener;
    }

    /** The view shown under the content while pulling up / loading; the listener usually sets its text. */
    public void setFooterView(View view) {
        if (footerView != null) removeView(footerView);
        footerView = view;
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view.setVisibility(loading ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setRefreshViewText(String text) {
        headerView.setText(text == null ? "" : text);
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadmoreEnable(boolean enable) {
        loadmoreEnable = enable;
    }

    public void finishRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
        moveContent(0);
    }

    public void finishLoadmore() {
        loading = false;
        if (footerView != null) footerView.setVisibility(GONE);
        moveContent(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                pullDirection = directionFor(ev.getY() - downY);
                return pullDirection != 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (pullDirection == 0) pullDirection = directionFor(dy);
                if (pullDirection == 0) return true;
                float distance = Math.max(0f, dy * pullDirection) / 2f;
                int state = distance >= triggerDistance ? OVER_TRIGGER_POINT : NOT_OVER_TRIGGER_POINT;
                pullStateChange(Math.min(1f, distance / triggerDistance), state);
                moveContent(pullDirection * Math.min(distance, 2 * triggerDistance));
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float distance = Math.max(0f, (ev.getY() - downY) * pullDirection) / 2f;
                int direction = pullDirection;
                pullDirection = 0;
                if (direction != 0 && distance >= triggerDistance) {
                    start(direction);
                } else if (direction > 0) {
                    finishRefresh();
                } else if (direction < 0) {
                    finishLoadmore();
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection > 0) finishRefresh();
                if (pullDirection < 0) finishLoadmore();
                pullDirection = 0;
                return true;
            default:
                return true;
        }
    }

    /** 1 to pull for a refresh, -1 to pull for more, 0 if this move starts neither. */
    private int directionFor(float dy) {
        if (refreshing || loading) return 0;
        View content = content();
        if (dy > touchSlop && refreshEnable && (content == null || !content.canScrollVertically(-1))) return 1;
        if (-dy > touchSlop && loadmoreEnable && (content == null || !content.canScrollVertically(1))) return -1;
        return 0;
    }

    private void pullStateChange(float percent, int state) {
        if (pullDirection > 0) {
            headerView.setVisibility(VISIBLE);
            if (listener != null) listener.onRefreshPulStateChange(percent, state);
        } else {
            if (footerView != null) footerView.setVisibility(VISIBLE);
            if (listener != null) listener.onLoadmorePullStateChange(percent, state);
        }
    }

    private void start(int direction) {
        moveContent(direction * triggerDistance);
        if (direction > 0) {
            refreshing = true;
            headerView.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onRefreshPulStateChange(1f, START);
                listener.onRefresh();
            }
        } else {
            loading = true;
            if (footerView != null) footerView.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onLoadmorePullStateChange(1f, START);
                listener.onLoading();
            }
        }
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null) content.setTranslationY(y);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) return child;
        }
        return null;
    }
}
