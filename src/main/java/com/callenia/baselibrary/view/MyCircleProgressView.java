/*
 * A ring progress view: a faint white full ring with a round-capped white arc over it. The arc
 * starts at twelve o'clock and sweeps clockwise in proportion to progress / total. setProgress
 * clamps to 0..total and either sets the value at once or animates to it over 300 ms from the
 * current value. Any animation still running is cancelled first. The 3 dp stroke is kept inside
 * the padding.
 */
package com.callenia.baselibrary.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度，进度 0 到总进度（默认 100）
 */
public class MyCircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    protected float progress;
    private int total = 100;
    private ValueAnimator animator;

    public MyCircleProgressView(Context context) {
        this(context, null);
    }

    public MyCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 3 dp to pixels, so a density of 2.0 gives 6 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        // White with an alpha of 0x33 out of 0xFF, about 20% opacity.
        ringPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * The current progress is not re-clamped here. Only the next setProgress clamps against the
     * new total.
     */
    public void setTotalProgress(int total) {
        this.total = total;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * @param animate 为 true 时从当前进度平滑过渡
     */
    public void setProgress(int progress, boolean animate) {
        // Clamped to 0..total, so 120 with a total of 100 becomes 100.
        float target = Math.max(0, Math.min(total, progress));
        if (animator != null) {
            // Cancelling first stops an earlier animation from overwriting progress after this
            // call.
            animator.cancel();
        }
        if (!animate) {
            this.progress = target;
            invalidate();
            return;
        }
        // The animation starts from the current value, even one partway through an earlier
        // animation, so quick successive calls carry on without a jump.
        animator = ValueAnimator.ofFloat(this.progress, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole stroke inside the padded area.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(oval, ringPaint);
        // Progress 25 of 100 sweeps 90 degrees, from the top to three o'clock.
        canvas.drawArc(oval, -90, 360 * progress / total, false, progressPaint);
    }
}
