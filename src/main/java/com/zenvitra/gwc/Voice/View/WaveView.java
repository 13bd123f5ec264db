/*
 * Draws recorded audio samples as vertical bars mirrored around a horizontal center line, with the
 * newest sample at the right edge. Samples go into a fixed ring buffer of MAX_POINTS shorts, and
 * both writer and reader lock on that array. As a result, addData from a recording thread and
 * onDraw on the UI thread never see pointCount and pointStart half-updated. addData then posts an
 * invalidate. onDraw reads back as many of the newest samples as fit across the padded width, one
 * step per bar.
 */
package com.zenvitra.gwc.Voice.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 声波视图：把录音的采样值画成随时间向左滚动的波形（以中线为轴上下对称的竖线，越新的越靠右）。
 * addData 可以在录音线程中调用。
 */
public class WaveView extends View {
    //每个采样点占的宽度（dp）
    private static final float STEP_DP = 3f;
    //wrap_content 时的默认高度（dp）
    private static final float DEFAULT_HEIGHT_DP = 60f;
    //保存的最大采样点数（视图宽度之外的丢弃）
    private static final int MAX_POINTS = 1024;

    /**
     * Ring buffer: the valid samples are the pointCount entries starting at pointStart, wrapping
     * at MAX_POINTS.
     */
    private final short[] points = new short[MAX_POINTS];
    private int pointCount;   //已有的采样点数
    private int pointStart;   //环形缓存中最早的采样点位置

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float step;
    private final int defaultHeight;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        step = STEP_DP * density;
        // Rounded to the nearest pixel; for example, at density 2.625, 157.5 plus 0.5 truncates to
        // 158.
        defaultHeight = (int) (DEFAULT_HEIGHT_DP * density + 0.5f);

        wavePaint.setColor(Color.rgb(0x1E, 0x90, 0xFF));
        // The bar width is 60% of the step, which leaves a gap between bars; at density 3 the step
        // is 9 px and the stroke 5.4 px. It never drops below 1 px.
        wavePaint.setStrokeWidth(Math.max(1f, step * 0.6f));
        wavePaint.setStrokeCap(Paint.Cap.ROUND);

        centerLinePaint.setColor(Color.argb(0x60, 0x1E, 0x90, 0xFF));
        centerLinePaint.setStrokeWidth(Math.max(1f, density));
    }

    /**
     * 添加一个采样值（16位 PCM），并刷新波形
     */
    public void addData(short data) {
        synchronized (points) {
            // Until the buffer is full, a sample is appended after the last one. Once full, the
            // oldest sample at pointStart is overwritten and pointStart advances, so the newest
            // 1024 are kept. For example, with pointStart at 1023 the write goes to 1023 and
            // pointStart wraps to 0.
            if (pointCount < MAX_POINTS) {
                points[(pointStart + pointCount) % MAX_POINTS] = data;
                pointCount++;
            } else {
                points[pointStart] = data;
                pointStart = (pointStart + 1) % MAX_POINTS;
            }
        }
        // postInvalidate is used instead of invalidate so this call also works off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // With wrap_content the height falls back to 60 dp; the width takes what the parent
        // offers.
        int height = resolveSize(Math.max(defaultHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        // Nothing is drawn when the padding leaves no room.
        if (right <= left || bottom <= top) {
            return;
        }
        float centerY = (top + bottom) / 2f;
        float halfHeight = (bottom - top) / 2f;
        canvas.drawLine(left, centerY, right, centerY, centerLinePaint);

        // Number of bars that fit; for example, 300 px of content at a 9 px step gives 33.
        int visible = (int) ((right - left) / step);
        synchronized (points) {
            int count = Math.min(visible, pointCount);
            // i = 0 is the newest sample, at index (pointStart + pointCount - 1) mod MAX_POINTS.
            // Each iteration moves one sample older and one step left.
            for (int i = 0; i < count; i++) {
                //从最新的采样点开始，由右向左画
                short value = points[(pointStart + pointCount - 1 - i) % MAX_POINTS];
                // Scales |value| against half the height. Since 32768 is the magnitude of
                // Short.MIN_VALUE, the bar never exceeds halfHeight; a value of 16384 reaches half
                // of it.
                float amplitude = Math.abs(value) / 32768f * halfHeight;
                // Silent samples still draw a dot at least half the stroke width high.
                amplitude = Math.max(amplitude, wavePaint.getStrokeWidth() / 2f);
                // Centers each bar within its step slot, counting from the right edge.
                float x = right - step / 2f - i * step;
                canvas.drawLine(x, centerY - amplitude, x, centerY + amplitude, wavePaint);
            }
        }
    }
}
