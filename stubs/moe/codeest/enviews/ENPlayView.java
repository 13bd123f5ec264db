/** Stand-in for enviews' ENPlayView, not the real library: a View that keeps a play/pause state and draws a play triangle (paused) or two pause bars (playing), without the animation. */
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Paints in fixed white and passes the XML attributes only to View, whereas enviews' ENPlayView
 * reads its line colors and width from them; play() and pause() just set the state and redraw.
 */
public class ENPlayView extends View {

    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private int mCurrentState = STATE_PAUSE;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ENPlayView(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void play() {
        mCurrentState = STATE_PLAY;
        invalidate();
    }

    public void pause() {
        mCurrentState = STATE_PAUSE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 2f, cx = w / 2f, cy = h / 2f;
        if (mCurrentState == STATE_PLAY) {
            canvas.drawRect(cx - s * 0.5f, cy - s * 0.6f, cx - s * 0.15f, cy + s * 0.6f, mPaint);
            canvas.drawRect(cx + s * 0.15f, cy - s * 0.6f, cx + s * 0.5f, cy + s * 0.6f, mPaint);
        } else {
            mPath.reset();
            mPath.moveTo(cx - s * 0.4f, cy - s * 0.6f);
            mPath.lineTo(cx + s * 0.6f, cy);
            mPath.lineTo(cx - s * 0.4f, cy + s * 0.6f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
