/*
 * A banner indicator that draws one drawable per page in a row, spaced by config's indicator
 * space. The current page uses the selected drawable and every other page uses the normal one.
 * Sizes come from each drawable's intrinsic size, falling back to config's normal or selected
 * width and config's height when a drawable is null or has no size. With one page or none, it
 * keeps the base class's measure and draws nothing of its own.
 */
package com.callenia.baselibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.youth.banner.indicator.BaseIndicator;

/**
 * Banner 指示器：未选中和选中各用一张图（位图或 shape 都可）
 */
public class MyDrawableIndicator extends BaseIndicator {

    private final Drawable normal;
    private final Drawable selected;

    public MyDrawableIndicator(Context context, int normalResId, int selectedResId) {
        super(context);
        normal = ContextCompat.getDrawable(context, normalResId);
        selected = ContextCompat.getDrawable(context, selectedResId);
    }

    private int widthOf(Drawable d, int fallback) {
        // A shape drawable with no size reports -1, so it falls back to the config width.
        return d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : fallback;
    }

    private int heightOf(Drawable d) {
        return d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : config.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        // For 4 pages with a 10 px normal width, a 20 px selected width and 8 px spacing, the
        // width is 10*3 + 20 + 8*3 = 74 px.
        int width = widthOf(normal, config.getNormalWidth()) * (count - 1)
                + widthOf(selected, config.getSelectedWidth())
                + config.getIndicatorSpace() * (count - 1);
        // The height is the taller of the two drawables. Each one is drawn from y 0, so a shorter
        // drawable is top-aligned rather than centered.
        setMeasuredDimension(width, Math.max(heightOf(normal), heightOf(selected)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        int left = 0;
        for (int i = 0; i < count; i++) {
            boolean isSelected = i == config.getCurrentPosition();
            Drawable d = isSelected ? selected : normal;
            int w = isSelected ? widthOf(selected, config.getSelectedWidth()) : widthOf(normal, config.getNormalWidth());
            if (d != null) {
                d.setBounds(left, 0, left + w, heightOf(d));
                d.draw(canvas);
            }
            // Advancing by the same widths onMeasure adds up keeps the row inside the measured
            // width. A null drawable still takes up its slot.
            left += w + config.getIndicatorSpace();
        }
    }
}
