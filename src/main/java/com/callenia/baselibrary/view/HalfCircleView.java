/*
 * Draws an upper-semicircle gauge: a light-gray track with a pink arc over it, whose sweep grows
 * with value. Up to three centered text lines sit just above the circle's center. Every size is
 * derived from the view's width, and the height is never read. Each setter stores its value and
 * invalidates the view.
 */
package com.callenia.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 半圆进度：值 0 到 100，弧内写提示、单位和第二行提示
 */
public class HalfCircleView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float value;
    private boolean showUnit = true;
    private String hint = "";
    private String hint1 = "";
    private String unit = "";

    public HalfCircleView(Context context) {
        this(context, null);
    }

    public HalfCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setValue(float value) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        this.value = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public void setShowUnit(boolean showUnit) {
        this.showUnit = showUnit;
        invalidate();
    }

    public void setHint(String hint) {
        this.hint = hint;
        invalidate();
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 320 px wide view, the stroke is 20 px and the oval spans 20 to 300 on both axes.
        // The text is 25.6 px, with baselines at y 96, 128 and 160.
        float stroke = getWidth() / 16f;
        arcPaint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getWidth() - stroke);
        arcPaint.setColor(Color.LTGRAY);
        // Angles start at three o'clock and run clockwise, so a start of 180 with a sweep of 180
        // is the upper half, drawn from left to right.
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        arcPaint.setColor(Color.rgb(255, 96, 128));
        // The sweep scales linearly, so a value of 25 draws 45 degrees from the left end.
        canvas.drawArc(oval, 180, 180 * value / 100, false, arcPaint);
        float cx = getWidth() / 2f;
        float line = getWidth() / 10f;
        textPaint.setTextSize(line * 0.8f);
        canvas.drawText(hint, cx, getWidth() / 2f - line * 2, textPaint);
        canvas.drawText(hint1, cx, getWidth() / 2f - line, textPaint);
        // The y passed to drawText is the baseline, so the unit sits on the circle's horizontal
        // center line and the two hints stack above it.
        if (showUnit) canvas.drawText(unit, cx, getWidth() / 2f, textPaint);
    }
}
