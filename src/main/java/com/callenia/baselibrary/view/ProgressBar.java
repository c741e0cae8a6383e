/*
 * A custom horizontal slider that draws a track, a filled segment and a round thumb, and turns the
 * touch x position into a progress value. setProgress clamps the value to 0..1, or to -1..1 when
 * negativeable. onDraw maps progress back to x with the same thumb inset, so touch and drawing
 * agree. Dragging reports each change and the release to the listener; setProgress called from
 * code redraws but does not notify it.
 */
package com.callenia.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可拖动的横向进度条，进度 0 到 1（setNegativeable 后 -1 到 1）
 */
public class ProgressBar extends View {

    /**
     * Every call made by this class passes true for isFormUser.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(ProgressBar progressBar, float progress, boolean isFormUser);

        void onProgressEnd(ProgressBar progressBar, float progress, boolean isFormUser);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both track ends are inset by this radius (8dp), so the thumb stays fully inside the view at
     * the lowest and highest values.
     */
    private final float thumbRadius;
    private float progress;
    // 为 true 时进度 -1 到 1，中点为 0
    private boolean negativeable;
    private OnProgressChangedListener listener;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(Color.parseColor("#66FFFFFF"));
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped, not rejected: 1.5 becomes 1, and -0.4 becomes 0, or stays
        // -0.4 when negativeable.
        this.progress = Math.max(negativeable ? -1f : 0f, Math.min(1f, progress));
        invalidate();
    }

    public void setNegativeable(boolean negativeable) {
        this.negativeable = negativeable;
        // Clamps the stored value again, so turning negativeable off moves -0.5 to 0.
        setProgress(progress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break, so ACTION_DOWN falls through to ACTION_MOVE and a tap also
                // moves the thumb. The parent is told not to intercept, so a scrolling container
                // does not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                // Example: width 200px, thumbRadius 16px, touch at x 108 gives 92/168 ≈ 0.55, or
                // 0.10 when negativeable; setProgress clamps touches outside the track.
                float fraction = (event.getX() - thumbRadius) / (getWidth() - 2 * thumbRadius);
                setProgress(negativeable ? fraction * 2 - 1 : fraction);
                if (listener != null) {
                    listener.onProgressChanged(this, progress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onProgressEnd(this, progress, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float start = thumbRadius;
        float end = getWidth() - thumbRadius;
        float x = start + (end - start) * (negativeable ? (progress + 1) / 2 : progress);
        // In negativeable mode the fill starts at the track's middle, so negative values extend to
        // the left.
        float from = negativeable ? (start + end) / 2 : start;
        canvas.drawLine(start, cy, end, cy, trackPaint);
        canvas.drawLine(from, cy, x, cy, progressPaint);
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
    }
}
